package oracle.ojrfc.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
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
import oracle.ojrfc.SAPStructParameter;

/**
 * RMI interface to a SAP client connection.
 * 
 */
public interface ISAPRMIInterface extends Remote
{
    public static final String __RCSID = "@(#) $Id: ISAPRMIInterface.java,v 1.17 2001/05/04 12:22:48 devuser Exp $";

    /**
     * Get the SAPConnectionCredentials object of this SAP connection Note: use
     * hasCredentials() to determine whether credentials are available for this
     * SAP connection.
     */
    public SAPConnectionCredentials getCredentials () throws RemoteException;

    /**
     * Set the SAPConnectionCredentials of this SAP connection
     */
    public void setCredentials (SAPConnectionCredentials credentials) throws RemoteException;

    /**
     * Is credential information present for this SAP connection?
     */
    public boolean hasCredentials () throws RemoteException;

    /**
     * Get a reference to the SAPConnectionProperties object providing read
     * access to the current SAP connection properties
     */
    public SAPConnectionProperties getProperties () throws RemoteException;

    /**
     * Is the SAP connection currently open?
     */
    public boolean isConnected () throws RemoteException;

    /**
     * Open the SAP connection
     */
    public void connect () throws RemoteException, SAPConnectionException;

    /**
     * Close the SAP connection
     */
    public void disconnect () throws RemoteException;

    /**
     * Aborts this SAP client.
     */
    public void abort () throws RemoteException;

    /**
     * Execute a SAP RFC function module
     * 
     * @param functionModule
     *            A SAPFunctionModule object with import & changing parameters
     *            filled in
     * @return The export parameters filled by the call on the server
     */
    public Vector callReceive (SAPFunctionModule functionModule) throws RemoteException,
            SAPFunctionModuleException, OJRfcException;

    /**
     * Create a new internal table
     * 
     * @param tableName
     *            The symbolic name of the table in the ABAP Dictionary.
     * @param rowLength
     *            The length of 1 line in the table.
     * 
     * @return The handle to the table created.
     */
    public long ItCreate (String tableName, int rowLength) throws RemoteException,
            OJRfcException;

    /**
     * Delete an internal table
     * 
     * @param handle
     *            A handle to a table created with [ItCreate]
     */
    public void ItDelete (long handle) throws RemoteException;

    /**
     * Delete a line in an internal table
     * 
     * @param handle
     *            A handle to an internal table
     * @param lineNumber
     *            The index of the line. The index of the first row is 0.
     */
    public void ItDelLine (long handle, int lineNumber) throws RemoteException,
            OJRfcException;

    /**
     * Get the number of rows of an internal table.
     * 
     * @param handle
     *            A handle to an internal table.
     * 
     * @return Number of rows in the internal table.
     */
    public int ItFill (long handle) throws RemoteException;

    /**
     * Get a simple data item by handle
     * 
     * @param handle
     *            The internal handle of the internal table
     * @param lineNumber
     *            The line number in the internal table (starting with line 0)
     */
    public ISAPParameter ItGetLine_Primitive (long handle, int lineNumber,
            SAPPrimitiveParameter metaData) throws RemoteException, OJRfcException;

    /**
     * Get a structured data item by handle
     * 
     * @param handle
     *            The internal handle of the internal table
     * @param lineNumber
     *            The line number in the internal table (starting with line 0)
     */
    public ISAPParameter ItGetLine_Structured (long handle, int lineNumber,
            SAPStructParameter metaData) throws RemoteException, OJRfcException;

    /**
     * Insert a line in the corresponding structure of the internal table.
     * 
     * @param handle
     *            The handle of the internal table
     * @param lineNumber
     *            The index of the row.
     * @param parameter
     *            The actual value of the row.
     */
    public void ItInsLine_Parameter (long handle, int lineNumber, ISAPParameter parameter)
            throws RemoteException, OJRfcException;

    /**
     * Insert a line in the corresponding structure of the internal table.
     * 
     * @param handle
     *            The handle of the internal table
     * @param lineNumber
     *            The index of the row.
     * @param value
     *            The string value of the row.
     */
    public void ItInsLine_String (long handle, int lineNumber, String value)
            throws RemoteException, OJRfcException;

    /**
     * Insert a line in the corresponding structure of the internal table.
     * 
     * @param handle
     *            The handle of the internal table
     * @param lineNumber
     *            The index of the row.
     * @param value
     *            The byte array value of the row.
     */
    public void ItInsLine_ByteArray (long handle, int lineNumber, byte[] value)
            throws RemoteException, OJRfcException;

    /**
     * Get the RfcHandle of this connection
     * 
     * @return The RfcHandle
     */
    public int getRfcHandle () throws RemoteException;

    /**
     * Set the RfcHandle which later is passed to RfcExecute to register a table
     * handle or a file handle
     * 
     * @param rfcHandle
     *            The RfcHandle
     */
    public void setRfcHandle (int rfcHandle) throws RemoteException;

    /**
     * Generate a unique transaction id which can be used for transactional rfc
     * calls. The transaction id must be used only once.
     */
    public String createTransactionId () throws RemoteException, OJRfcException;

    /**
     * Execute a SAP RFC function module in transactional mode. The requests
     * that are sent using this method must be confirmed explicitly using the
     * confirmTransactionId() method.
     * 
     * @param functionModule
     *            A SAPFunctionModule object with import & changing parameters
     *            filled in
     * @param transactionId
     *            A unique transaction id (best retrieved from the
     *            createTransactionId method of this class)
     * @param confirm
     *            Whether the transaction id is confirmed right after the call
     */
    public void callReceiveTransactional (SAPFunctionModule functionModule,
            String transactionId,
            boolean confirm) throws RemoteException,
            SAPFunctionModuleException,
            OJRfcException;

    /**
     * Confirm the processing of an earlier queued request on the SAP R/3 system
     * by the given transaction id.
     */
    public void confirmTransactionId (String transactionId) throws RemoteException,
            OJRfcException;

    /**
     * Handle a connection closed event
     */
    public void handleConnectionClosedEvent () throws RemoteException;

    /**
     * Determine whether the methods of this object are executed locally on the
     * RMI server, or remote
     */
    public boolean isRemote () throws RemoteException;

    /**
     * Get current gateway status information
     */
    SAPGatewayStatus checkGateway (SAPGatewayCredentials credentials) throws RemoteException,
            OJRfcException;

    /**
     * Cancel processing in the R/3 Gateway specified by the given
     * SAPGatewayCredentials
     */
    SAPGatewayStatus cancelGateway (SAPGatewayCredentials credentials) throws RemoteException,
            OJRfcException;
}
