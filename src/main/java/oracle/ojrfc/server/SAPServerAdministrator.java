package oracle.ojrfc.server;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

import oracle.ojrfc.OJRfcJDBCCredentials;
import oracle.ojrfc.OJRfcPersistenceException;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.rmi.ISAPRMIInterface;

/**
 * This interface defines all methods that can be used to control the SAP server
 * from a client side.
 */
public interface SAPServerAdministrator extends Remote {

  /**
   * The __RCSID string keeps track of the develoment history.
   */
  public final static String __RCSID =
    "@(#) $Id: SAPServerAdministrator.java,v 1.10 2000/12/12 11:20:33 jdoe Exp $";

  /**
   * Starts the RFCService loop for the given credentials. This loop supports
   * all RFC as well as IDoc callbacks and handles these calls by invoking
   * the corresponding method of the given project callback object.
   * @param credentials The credentials that need to be used to identify with
   * the SAP gateway.
   * @param callbackobj The object must implement a method for each possible
   * RFC and each possible client-specific IDoc.
   * @throws SAPServerException -&gt; {@link SAPServerException}
   * @throws RemoteException
   */
  public void startMessageService (SAPGatewayCredentials credentials,
                                   Remote callbackobj)
      throws SAPServerException, RemoteException;

  /**
   * This method stops a listener from listen to messages.
   * @param credentials The credentials that identifies the listener.
   * @throws SAPServerException -&gt; {@link SAPServerException}
   * @throws RemoteException
   */
  public void stopMessageService (SAPGatewayCredentials credentials)
      throws SAPServerException, RemoteException;

  /**
   * Makes a server-side instance of ISAPRMIInterface (or an instance of
   * a subclass of ISAPRMIInterface) available under the given serverName.
   * @param serverName The client side looks up an instance of
   * ISAPRMIInterface based on the same serverName.
   * @throws SAPServerException -&gt; {@link SAPServerException}
   * @throws RemoteException
   */
  public void start (String serverName)
      throws SAPServerException, RemoteException;

  /**
   * Removes the RMI registration for the server object registered under the
   * server name. Does not affect any client still holding a client-side
   * instance of ISAPRMIInterface. Behaviour of the remove server object
   * becomes undefined.
   * @param serverName the name of the server object to remove from the server.
   * @throws SAPServerException -&gt; {@link SAPServerException}
   * @throws RemoteException
   */
  public void stop (String serverName)
      throws SAPServerException, RemoteException;

  /**
   * This method returns the list of all available server objects
   * @return a list of all available server objects
   * @throws SAPServerException -&gt; {@link SAPServerException}
   * @throws RemoteException
   */
  public String[] getServerObjectNames()
      throws SAPServerException, RemoteException;

  /**
   * Returns a SAPServerCallback object (a substring of the SAPGatewayCredentials objects
   * is used as well) under which the callback object was registered
   * before. If the method cannot find a ServerCallback under the
   * GatewayCredentials specified, an exception is thrown.
   * The reason behind this method is the fact, that it is possible to assign
   * more than one callback object to one single gateway credential object
   * issued by the SAP ON DEMAND gateway. Assigning of multiple callback
   * objects can be done by SAPServerAdministrator.startMessageService().
   * @param  credentials GatewayCredentials of which a ServerCallback
   * object is to be returned.
   * @return the callback object
   * @throws SAPServerException -&gt; {@link SAPServerException}
   * @throws RemoteException
   */
  public SAPServerCallback getServerCallback (SAPGatewayCredentials credentials)
      throws SAPServerException, RemoteException;

  /**
   * Returns the instance of ISAPRMIInterface (or an instance of
   * a subclass of ISAPRMIInterface) registered under the name
   * given, if it finds a corresponding
   * SAPClientInfo in the ClientInfo Hashtable. If the method cannot
   * find a ServerObject within the client name, an exception is thrown.
   * @param clientName the name the server object was started with
   * @return the server object
   * @throws SAPServerException -&gt; {@link SAPServerException}
   * @throws RemoteException
   */
  public ISAPRMIInterface getServerObject (String clientName)
      throws SAPServerException, RemoteException;

  /**
   * Set all sort of properties which are relevant for the Admin Server for
   * operational purposes such as the File system directory in which to
   * look for IDoc Syntax files.
   * @param props the server properties
   * @throws RemoteException
   */
  public void setProperties (Properties props) throws RemoteException;

  /**
   * Gets all sort of properties which are relevant for the Admin Server.
   * @return the server properties
   * @throws RemoteException
   */
  public Properties getProperties() throws RemoteException;

  /**
   * Sets the TID persistence for the TID logging on server side
   * @param credentials the JDBC credntial object
   * @throws OJRfcPersistenceException if persistence facility can't be
   *         initialized.
   * @throws RemoteException
   */
  public void setTIDPersistence(OJRfcJDBCCredentials credentials)
      throws OJRfcPersistenceException, RemoteException;

}
