/*
 * Exposes one SAPRfcNativeInterface to remote Java RMI callers. Every method passes its arguments
 * unchanged to that single native instance and returns its result, so all remote clients of one
 * exported object share the same credentials, connection, RFC handle and tables. Calls arrive
 * through the matching skeleton, which unmarshals the arguments and invokes these methods. No
 * method here checks connection state, so any order among setting credentials, connecting and
 * making calls is left to the client and the native layer. callReceive is the only method that
 * adds a step: it returns the function module's exports after the call.
 */
package oracle.ojrfc.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import oracle.ojrfc.ISAPParameter;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPConnectionCredentials;
import oracle.ojrfc.SAPConnectionException;
import oracle.ojrfc.SAPConnectionProperties;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.SAPGatewayStatus;
import oracle.ojrfc.SAPPrimitiveParameter;
import oracle.ojrfc.SAPRfcNativeInterface;
import oracle.ojrfc.SAPStructParameter;

/**
 * Extending UnicastRemoteObject exports each instance while it is being constructed, which is why
 * the constructor can throw RemoteException.
 */
public class ISAPRMIInterfaceImpl extends UnicastRemoteObject
    implements ISAPRMIInterface
{
    public static final String __RCSID="@(#) $Id: ISAPRMIInterfaceImpl.java,v 1.14 2001/05/04 12:22:48 devuser Exp $";

    /**
     * The native bridge behind every method. It is assigned only in the constructor, so its state
     * lasts as long as this exported object and is shared by every caller.
     */
    private SAPRfcNativeInterface sapNativeIF;

    /**
     * The superclass constructor runs first and exports the object. A RemoteException from here
     * therefore comes from the export, before the native interface has been created.
     */
    public ISAPRMIInterfaceImpl()
        throws RemoteException
    {
        this.sapNativeIF=new SAPRfcNativeInterface();
    }

    public SAPConnectionCredentials
        getCredentials()
        throws RemoteException
    {
        return sapNativeIF.getCredentials();
    }

    public void
        setCredentials(
            SAPConnectionCredentials credentials)
        throws RemoteException
    {
        sapNativeIF.setCredentials(credentials);
    }

    public SAPConnectionProperties
        getProperties()
        throws RemoteException
    {
        return sapNativeIF.getProperties();
    }

    public boolean isConnected()
        throws RemoteException
    {
        return sapNativeIF.isConnected();
    }

    public boolean hasCredentials()
        throws RemoteException
    {
        return sapNativeIF.hasCredentials();
    }

    public void
        connect()
        throws RemoteException,
            SAPConnectionException
    {
        sapNativeIF.connect();
    }

    public void disconnect()
        throws RemoteException
    {
        sapNativeIF.disconnect();
    }

    public void abort()
        throws RemoteException
    {
        sapNativeIF.abort();
    }

    /**
     * Makes the call, then returns fm.getExports(). Under RMI, fm is a deserialized copy held on
     * the server, so its contents would not reach the client on their own. Returning the exports
     * Vector is how they travel back.
     */
    public Vector
        callReceive(
            SAPFunctionModule fm)
        throws RemoteException,
            SAPFunctionModuleException,
            OJRfcException
    {
        sapNativeIF.callReceive(fm);
        return fm.getExports();
    }

    /**
     * Returns the long produced by the native layer. The other It* methods take a long as their
     * first argument.
     */
    public long
        ItCreate(
            java.lang.String tableName,
            int rowSize)
        throws RemoteException,
            OJRfcException
    {
        return sapNativeIF.ItCreate(tableName,rowSize);
    }

    public void
        ItDelete(
            long long_table_id)
        throws RemoteException
    {
        sapNativeIF.ItDelete(long_table_id);
    }

    public void
        ItDelLine(
            long long_table_id,
            int line_nr)
        throws RemoteException,
            OJRfcException
    {
        sapNativeIF.ItDelLine(long_table_id,line_nr);
    }

    public int
        ItFill(
            long long_table_id)
        throws RemoteException
    {
        return sapNativeIF.ItFill(long_table_id);
    }

    public ISAPParameter
        ItGetLine_Primitive(
            long long_table_id,
            int line_nr,
            SAPPrimitiveParameter prim_row)
        throws RemoteException,
            OJRfcException
    {
        return sapNativeIF.ItGetLine_Primitive(
            long_table_id,
            line_nr,
            prim_row);
    }

    public ISAPParameter
        ItGetLine_Structured(
            long long_table_id,
            int line_nr,
            SAPStructParameter struct_row)
        throws RemoteException,
            OJRfcException
    {
        return sapNativeIF.ItGetLine_Structured(
            long_table_id,
            line_nr,
            struct_row);
    }

    public void
        ItInsLine_Parameter(
            long long_table_id,
            int line_nr,
            ISAPParameter row)
        throws RemoteException,
            OJRfcException
    {
        sapNativeIF.ItInsLine_Parameter(
            long_table_id,
            line_nr,
            row);
    }

    public void
        ItInsLine_String(
            long long_table_id,
            int line_nr,
            java.lang.String string_row)
        throws RemoteException,
            OJRfcException
    {
        sapNativeIF.ItInsLine_String(
            long_table_id,
            line_nr,
            string_row);
    }

    public void
        ItInsLine_ByteArray(
            long long_table_id,
            int line_nr,
            byte[] binaryData)
        throws RemoteException,
            OJRfcException
    {
        sapNativeIF.ItInsLine_ByteArray(
            long_table_id,
            line_nr,
            binaryData);
    }

    /**
     * Reads the handle from the shared native instance. setRfcHandle replaces it for every later
     * call routed through this object, whichever client made the change.
     */
    public int
        getRfcHandle()
        throws RemoteException
    {
        return sapNativeIF.getRfcHandle();
    }

    public void
        setRfcHandle(
            int rfc_handle)
        throws RemoteException
    {
        sapNativeIF.setRfcHandle(rfc_handle);
    }

    public java.lang.String
        createTransactionId()
        throws RemoteException,
            OJRfcException
    {
        return sapNativeIF.createTransactionId();
    }

    /**
     * Unlike callReceive, this returns nothing, so no exports from fm are sent back to the caller.
     * Only completion or an exception reaches the client.
     */
    public void
        callReceiveTransactional(
            SAPFunctionModule fm,
            java.lang.String transactionId,
            boolean confirm)
        throws RemoteException,
            SAPFunctionModuleException,
            OJRfcException
    {
        sapNativeIF.callReceiveTransactional(
            fm,
            transactionId,
            confirm);
    }

    public void
        confirmTransactionId(
            java.lang.String transactionId)
        throws RemoteException,
            OJRfcException
    {
        sapNativeIF.confirmTransactionId(transactionId);
    }

    public void
        handleConnectionClosedEvent()
        throws RemoteException
    {
        sapNativeIF.handleConnectionClosedEvent();
    }

    /**
     * Returns the native instance's own flag; this wrapper never sets it.
     */
    public boolean
        isRemote()
        throws RemoteException
    {
        return sapNativeIF.isRemote();
    }

    /**
     * Gateway calls take their credentials as an argument on each call. This class does not
     * consult what setCredentials stored.
     */
    public SAPGatewayStatus
        checkGateway(
            SAPGatewayCredentials gatewayCredentials)
        throws RemoteException,
            OJRfcException
    {
        return sapNativeIF.checkGateway(gatewayCredentials);
    }

    public SAPGatewayStatus
        cancelGateway(
            SAPGatewayCredentials gatewayCredentials)
        throws RemoteException,
            OJRfcException
    {
        return sapNativeIF.cancelGateway(gatewayCredentials);
    }
}
