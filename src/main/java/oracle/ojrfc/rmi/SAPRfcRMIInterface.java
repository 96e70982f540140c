/*
 * Client-side ISAPInterface that forwards its calls to a remote ISAPRMIInterface stub, got through
 * an RMI registry lookup or injected directly. The stub in server is the only state the calls
 * share; it must be set by the String constructor, setServerName or setServerObject before any
 * forwarding method runs. Each forwarding method turns a RemoteException into an OJRfcException
 * with code OJRFC_REMOTE, a message prefixed by class and method name, and the original as cause.
 * callReceive also writes the returned exports back into its argument, and setCredentials
 * registers this object with SAPConnectionFactory.
 */
package oracle.ojrfc.rmi;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.Vector;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.ISAPParameter;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPConnectionCredentials;
import oracle.ojrfc.SAPConnectionException;
import oracle.ojrfc.SAPConnectionFactory;
import oracle.ojrfc.SAPConnectionProperties;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.SAPGatewayStatus;
import oracle.ojrfc.SAPPrimitiveParameter;
import oracle.ojrfc.SAPStructParameter;

public class SAPRfcRMIInterface implements ISAPInterface
{
  public static final String __RCSID = "@(#) $Id: SAPRfcRMIInterface.java,v 1.20 2001/05/04 12:22:48 devuser Exp $";
  /**
   * Remote stub that the forwarding methods call; it is null after the no-argument constructor,
   * and calls then fail with a NullPointerException that the catch blocks do not wrap.
   */
  private ISAPRMIInterface server;
  /**
   * URL last passed to the String constructor or setServerName; setServerObject leaves it
   * unchanged, so it may not match the stub in use.
   */
  private String           serverName;

  /**
   * Leaves server and serverName null; SAPRMIConnectionFactory uses this form, so the caller must
   * supply the stub afterwards.
   */
  public SAPRfcRMIInterface() {}

  /**
   * Looks the stub up at once, so a bad URL, an unbound name or an unreachable registry shows up
   * here as MalformedURLException, NotBoundException or RemoteException.
   */
  public SAPRfcRMIInterface(String serverName) throws RemoteException, NotBoundException, MalformedURLException
  {
    this.serverName = serverName;

    // Installs an RMISecurityManager for the whole JVM before the lookup.
    System.setSecurityManager(new RMISecurityManager());

    server = (ISAPRMIInterface) Naming.lookup(serverName);
  }

  public String getServerName()
  {
    return serverName;
  }

  public void setServerName(String serverName) throws RemoteException, NotBoundException, MalformedURLException
  {
    // The name is stored before the lookup, so if the lookup throws, serverName holds the new URL
    // while server still holds the previous stub.
    this.serverName = serverName;

    System.setSecurityManager(new RMISecurityManager());

    server = (ISAPRMIInterface) Naming.lookup(this.serverName);
  }

  public ISAPRMIInterface getServerObject()
  {
	  return server;
  }
  
  /**
   * Sets the stub directly with no registry lookup and no security manager; serverName is not
   * updated.
   */
  public void setServerObject(ISAPRMIInterface server)
  {
	  this.server = server;
  }

  public SAPConnectionCredentials getCredentials() throws OJRfcException {
    try {
      return server.getCredentials();
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.getCredentials: " + remoteEx.getMessage(), remoteEx);
    }
  }

  /**
   * The remote side is updated first; storeConnection runs only if that call returns normally, so
   * a RemoteException leaves the local store as it was.
   */
  public void setCredentials(SAPConnectionCredentials credentials) throws OJRfcException {
    try {
      server.setCredentials(credentials);

      /*
       * add the new credentials to the internal store
       */
      SAPConnectionFactory.storeConnection(credentials, this);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.setCredentials: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public SAPConnectionProperties getProperties()
                                        throws OJRfcException
  {
    try {
      return server.getProperties();
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.getProperties: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public boolean isConnected() throws OJRfcException {
    try {
      return server.isConnected();
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.isConnected: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public boolean hasCredentials() throws OJRfcException {
    try {
      return server.hasCredentials();
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.hasCredentials: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public void connect() throws OJRfcException, SAPConnectionException {
    try {
      server.connect();
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.connect: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public void disconnect() throws OJRfcException {
    try {
      server.disconnect();
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.disconnect: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public void abort() throws OJRfcException {
    try {
      server.abort();
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.abort: " + remoteEx.getMessage(), remoteEx);
    }
  }

  /**
   * Runs the function on the server, then replaces the function's export list with the exports the
   * server returns.
   */
  public void callReceive(SAPFunctionModule function)
                   throws SAPFunctionModuleException, OJRfcException {
    try {
      // The result is copied in full before the function's own list is emptied on the next line.
      Vector exports = new Vector(server.callReceive(function));
      // Clearing and refilling in place keeps the same export list object, so code holding the
      // list from getExports sees the new values.
      function.getExports().clear();
      function.getExports().addAll(exports);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.callReceive: " + remoteEx.getMessage(), remoteEx);
    }
  }

  /**
   * Returns the server's handle for the new table; the other It methods take that long to address
   * the same table.
   */
  public long ItCreate(String tabname, int rowLength) throws OJRfcException {
    try {
      return server.ItCreate(tabname, rowLength);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.ItCreate " + remoteEx.getMessage(), remoteEx);
    }
  }

  public void ItDelete(long handle) throws OJRfcException {
    try {
      server.ItDelete(handle);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.ItDelete: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public void ItDelLine(long handle, int index) throws OJRfcException {
    try {
      server.ItDelLine(handle, index);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.ItDelLine: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public int ItFill(long handle) throws OJRfcException {
    try {
      return server.ItFill(handle);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.ItFill: " + remoteEx.getMessage(), remoteEx);
    }
  }

  /**
   * Returns whatever parameter object the server sends back, which may be a different object from
   * param.
   */
  public ISAPParameter ItGetLine_Primitive(long handle, int index, SAPPrimitiveParameter param)
                                    throws OJRfcException {
    try {
      return server.ItGetLine_Primitive(handle, index, param);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.ItGetLine_Primitive: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public ISAPParameter ItGetLine_Structured(long handle, int index, SAPStructParameter param)
                                     throws OJRfcException {
    try {
      return server.ItGetLine_Structured(handle, index, param);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.ItGetLine_Structured: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public void ItInsLine_Parameter(long handle, int index, ISAPParameter param) throws OJRfcException {
    try {
      server.ItInsLine_Parameter(handle, index, param);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.ItInsLine_Parameter: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public void ItInsLine_String(long handle, int index, String rhs) throws OJRfcException {
    try {
      server.ItInsLine_String(handle, index, rhs);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.ItInsLine_String: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public void ItInsLine_ByteArray(long handle, int index, byte[] ByteArray) throws OJRfcException {
    try {
      server.ItInsLine_ByteArray(handle, index, ByteArray);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.ItInsLine_ByteArray: " + remoteEx.getMessage(), remoteEx);
    }
  }

  /**
   * Reads the handle from the server on each call; nothing is cached in this object, and
   * setRfcHandle below likewise writes straight through.
   */
  public int getRfcHandle() throws OJRfcException {
    try {
      return server.getRfcHandle();
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.getRfcHandle: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public void setRfcHandle(int rfcHandle) throws OJRfcException {
    try {
      server.setRfcHandle(rfcHandle);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.setRfcHandle: " + remoteEx.getMessage(), remoteEx);
    }
  }

  /**
   * The id is produced on the server; this object keeps no copy of it.
   */
  public String createTransactionId() throws OJRfcException {
    try {
      return server.createTransactionId();
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.createTranscationId: " + remoteEx.getMessage(), remoteEx);
    }
  }

  /**
   * Only forwards the call; unlike callReceive, it copies no results into the function's exports.
   */
  public void callReceiveTransactional(SAPFunctionModule function, String transactionId, boolean confirm)
                                throws SAPFunctionModuleException, OJRfcException {
    try {

      server.callReceiveTransactional(function, transactionId, confirm);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.callReceiveTransactional: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public void confirmTransactionId(String transactionId) throws OJRfcException {
    try {
      server.confirmTransactionId(transactionId);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.confirmTransactionId: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public void handleConnectionClosedEvent() throws OJRfcException {
    try {
      server.handleConnectionClosedEvent();
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.handleConnectionClosedEvent: " + remoteEx.getMessage(), remoteEx);
    }
  }

  /**
   * Answered locally without contacting the server, so it returns true even while server is null.
   */
  public boolean isRemote() {
    return true;
  }

  /**
   * The gateway check runs on the server, and its status object is returned as received;
   * cancelGateway below works the same way.
   */
  public SAPGatewayStatus checkGateway(SAPGatewayCredentials credentials) throws OJRfcException {
    try {
      return server.checkGateway(credentials);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.checkGateway: " + remoteEx.getMessage(), remoteEx);
    }
  }

  public SAPGatewayStatus cancelGateway(SAPGatewayCredentials credentials) throws OJRfcException {
    try {
      return server.cancelGateway(credentials);
    } catch (RemoteException remoteEx) {
      throw new OJRfcException(OJRfcException.OJRFC_REMOTE, "SAPRfcRMIInterface.cancelGateway: " + remoteEx.getMessage(), remoteEx);
    }
  }

}
