package oracle.ojrfc.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import oracle.ojrfc.OJRfcDBPersistence;
import oracle.ojrfc.OJRfcJDBCCredentials;
import oracle.ojrfc.OJRfcPersistenceException;
import oracle.ojrfc.SAPConnectionCredentials;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.SAPGatewayException;
import oracle.ojrfc.idoc.metadatarepo.SAPIDocMetaDataRepo;
import oracle.ojrfc.rmi.ISAPRMIInterface;
import oracle.ojrfc.rmi.ISAPRMIInterfaceImpl;
import oracle.ojrfc.transaction.SAPTransactionLog;

/**
 * This class implements methods for remote management of the SAP gateway
 * concentrator, starting of client (project) specific service objects,
 * the qeuing of gateway credentials and server registration, and
 * the transaction log (TID log) functionality of the SAP server.
 * The IDoc syntax file(s) for the IDoc metadata repository are read from
 * the property ojrfc.server.idoc.syntaxfile (comma separated) in the file
 * ojrfc.properties when the class is loaded.
 */
public class SAPServerAdministratorImpl extends UnicastRemoteObject
  implements SAPServerAdministrator {

  /**
   * The __RCSID string keeps track of the develoment history.
   */
  public final static String __RCSID =
    "@(#) $Id: SAPServerAdministratorImpl.java,v 1.9 2001/05/23 12:58:01 asmith Exp $";

  /**
   * server properties
   */
  private static Properties defaultProperties;
  private static Properties serverProperties;

  private final static String OJRFC_PROPERTY_FILE                     = "ojrfc.properties";

  private final static String PROP_OJRFC_SERVER_JDBC_DRIVER           = "ojrfc.server.jdbc.driver";
  private final static String PROP_OJRFC_SERVER_JDBC_METHOD           = "ojrfc.server.jdbc.method";
  private final static String PROP_OJRFC_SERVER_TRANSACTION_LOGTABLE  = "ojrfc.server.transaction.logtable";
  private final static String PROP_OJRFC_SERVER_TRANSACTION_TIDLENGTH = "ojrfc.server.transaction.tidlength";
  private final static String PROP_OJRFC_SERVER_IDOC_SYNTAXFILE       = "ojrfc.server.idoc.syntaxfile";

  /**
   * SAP gateway concentrator object
   */
  private SAPGatewayConcentrator gwConcentrator;
  /**
   * Contains the project Client information (credentials and server object).
   */
  private Hashtable sapClient;
  /**
   * Is used for transaction logging
   */
  private OJRfcDBPersistence tidLog;

  static {
    int j = 0;

    File ojrfcProp = new File (OJRFC_PROPERTY_FILE);

    defaultProperties = new Properties();
    defaultProperties.put (PROP_OJRFC_SERVER_JDBC_DRIVER, "oracle.jdbc.driver.OracleDriver");
    defaultProperties.put (PROP_OJRFC_SERVER_JDBC_METHOD, "jdbc:oracle:thin:@");
    defaultProperties.put (PROP_OJRFC_SERVER_TRANSACTION_LOGTABLE, "OJRFC_TIDLOG");
    defaultProperties.put (PROP_OJRFC_SERVER_TRANSACTION_TIDLENGTH, "256");
    defaultProperties.put (PROP_OJRFC_SERVER_IDOC_SYNTAXFILE, "..\\oracle\\ojrfc\\idoc\\input\\ALL.40B.40B");
    serverProperties = new Properties(defaultProperties);
    try (FileInputStream in = new FileInputStream(ojrfcProp)) {
      serverProperties.load (in);                                          // read properties from property file
    } catch (IOException e) {
      System.out.println ("Error reading " + OJRFC_PROPERTY_FILE + ".");    // failure, but we continue with default
    }

    StringTokenizer st = new StringTokenizer (serverProperties.
                                              getProperty(PROP_OJRFC_SERVER_IDOC_SYNTAXFILE), ",");
    String[] syntaxFileNames = new String[st.countTokens()];

    while (st.hasMoreElements()) {
      syntaxFileNames[j++] = st.nextToken();
    }

    // initialize IMetaDataRepository
    try {
      SAPIDocMetaDataRepo.initRepo(syntaxFileNames);
    } catch (Exception e) {
      System.err.println ("Cannot initialize IDOC repository.");
      System.exit(-1);
    }
  }

  /**
   * This class encapsulates all credentials associated with an active client and
   * provides access to the ISAPRMIInterface object associated with a client.
   * This serverObject is returned when the client calls
   * SAPServerAdministrator.getServerObject.
   * @see oracle.ojrfc.server.SAPServerAdministrator
   */

  class SAPClientInfo {

    /**
     * This attribute keeps the connection credential object
     */
    private SAPConnectionCredentials sapCredentials;
    /**
     * This attribute keeps the server object
     */
    private ISAPRMIInterface rmiServerObject;

    /**
     * Constructs a new SAPClientInfo object.
     */
    public SAPClientInfo() {
    }

    /**
     * Constructs a new SAPClientInfo object.
     * @param sapCredentials the SAP connection credential object
     * @param rmiServerObject the SAP server object
     */
    public SAPClientInfo (SAPConnectionCredentials sapCredentials, ISAPRMIInterface rmiServerObject) {
      this.sapCredentials = sapCredentials;
      this.rmiServerObject = rmiServerObject;
    }

    /**
     * Constructs a new SAPClientInfo object.
     * @param rmiServerObject the SAP server object
     */
    public SAPClientInfo (ISAPRMIInterface rmiServerObject) {
      this.rmiServerObject = rmiServerObject;
    }

    /**
     * Gets the SAPConnectionCredentials object from the SAPClientInfo object
     * @return SAPConnectionCredentials object
     */
    public SAPConnectionCredentials getCredentials() {
      return sapCredentials;
    }

    /**
     * Gets the ISAPRMIInterfaceImpl server object from the SAPClientInfo object
     * @return RemoteInterface object
     */
    public ISAPRMIInterface getServerObject() {
      return rmiServerObject;
    }

    /**
     * Set reference to the bound ISAPRMIInterfaceImpl server object to null
     */
    public void destroyServerObject() {
      rmiServerObject = null;
    }

  }

  /**
   * Constructs a new SAPServerAdministratorImpl instance where
   * single attributes are instantiated
   * @throws java.rmi.RemoteException
   * @see UnicastRemoteObject
   * @see Remote
   */
  public SAPServerAdministratorImpl() throws RemoteException {
    super();                                                               // access to RMI - the real thing
    gwConcentrator = new SAPGatewayConcentrator();
    sapClient = new Hashtable();
  }

  /**
   * This method returns the list of all available server objects
   * @return a list of all available server objects
   * @throws SAPServerException -&gt; {@link SAPServerException}
   * @throws RemoteException
   */
  public String[] getServerObjectNames() throws SAPServerException, RemoteException {

    Enumeration e;
    String[] objectNames;
    int i = 0;

    if (sapClient.size() > 0) {
      e = sapClient.keys();
      objectNames = new String[sapClient.size()];
      while (e.hasMoreElements()) {
        objectNames[i++] = (String) e.nextElement();
      }
      return objectNames;
    } else {
      throw new SAPServerException ("SAPServerAdministratorImpl.getServerObjectNames: " +
          "no objects bound.");
    }
  }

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
  public SAPServerCallback getServerCallback (SAPGatewayCredentials credentials) throws SAPServerException, RemoteException {

    SAPServerCallback scb = null;

    try {
      scb = gwConcentrator.getServerCallback(credentials);
    } catch (SAPGatewayException e) {
      throw new SAPServerException ("SAPServerAdministratorImpl.getServerCallback " +
          e.getMessage(), e);
    }

    return scb;
  }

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
  public ISAPRMIInterface getServerObject (String clientName) throws SAPServerException, RemoteException {

    SAPClientInfo si = null;

    if (sapClient.containsKey (clientName)) {
      si = (SAPClientInfo) sapClient.get (clientName);
      return si.getServerObject();
    } else {
      throw new SAPServerException ("SAPServerAdministratorImpl.getServerObject: " +
          "no servr object found with name " + clientName);
    }
  }
  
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
      throws SAPServerException, RemoteException {

    try {

      // add the RFC/IDOC Service Registrar
      gwConcentrator.addRegistrar (credentials, callbackobj);
      gwConcentrator.start (credentials);

    } catch (SAPGatewayException e) {
      throw new SAPServerException ("SAPServerAdministratorImpl.startMessageService: " +
          e.getMessage(), e);
    } catch (Exception e) {
      throw new SAPServerException ("SAPServerAdministratorImpl.startMessageService: " +
          e.getMessage(), e);
    }
  }

  /**
   * This method stops a listener from listen to messages.
   * @param credentials The credentials that identifies the listener.
   * @throws SAPServerException -&gt; {@link SAPServerException}
   * @throws RemoteException
   */
  public void stopMessageService (SAPGatewayCredentials credentials)
      throws SAPServerException, RemoteException {

    try {
      gwConcentrator.stop(credentials);
      gwConcentrator.removeRegistrar(credentials);
    } catch (InterruptedException e) {
      throw new SAPServerException ("SAPServerAdministratorImpl.stopMessageService " +
          "unable to stop: " + e.getMessage(), e);
    } catch (SAPGatewayException e) {
      throw new SAPServerException ("SAPServerAdministratorImpl.stopMessageService " +
          "unable to stop: " + e.getMessage(), e);
    }
  }

  /**
   * Makes a server-side instance of ISAPRMIInterface (or an instance of
   * a subclass of ISAPRMIInterface) available under the given serverName.
   * @param serverName The client side looks up an instance of
   * ISAPRMIInterface based on the same serverName.
   * @throws SAPServerException -&gt; {@link SAPServerException}
   * @throws RemoteException
   */
  public void start (String serverName) throws SAPServerException, RemoteException {

    SAPClientInfo si = null;

    try {
      // store the index with the credential in the Hashtable
       si = new SAPClientInfo (new ISAPRMIInterfaceImpl());
       Naming.rebind (serverName, si.getServerObject());           // bind ISAPRMI object name at RMI registry
       sapClient.put (serverName, si);                              // put client specific information into local lookup

     } catch (java.net.MalformedURLException e) {
       throw new SAPServerException ("SAPServerAdministratorImpl.start: " + e.getMessage(), e);
     }
  }

  /**
   * Removes the RMI registration for the server object registered under the
   * server name. Does not affect any client still holding a client-side
   * instance of ISAPRMIInterface. Behaviour of the remove server object
   * becomes undefined.
   * @param serverName the name of the server object to remove from the server.
   * @throws SAPServerException -&gt; {@link SAPServerException}
   * @throws RemoteException
   */
  public void stop (String serverName) throws SAPServerException, RemoteException {

    SAPClientInfo si = null;

    si = (SAPClientInfo) sapClient.get(serverName);
    if (si != null) {
      try {
        Naming.unbind (serverName);                           // unbind ISAPRMI object name at RMI registry
        si.destroyServerObject();                             // destroy (dereference) Server object
        sapClient.remove (serverName);                        // remove client specific information from local lookup
      } catch (java.rmi.NotBoundException e) {                 // thrown by Naming
        throw new SAPServerException ("SAPServerAdministratorImpl.stop: " + e.getMessage(), e);
      } catch (java.net.MalformedURLException e) {            // thrown by Naming
        throw new SAPServerException ("SAPServerAdministratorImpl.stop: " + e.getMessage(), e);
      }
    } else {
      throw new SAPServerException ("SAPServerAdministratorImpl.stop: no object bound: " + serverName);
    }
  }

  /**
   * Set all sort of properties which are relevant for the Admin Server for
   * operational purposes such as the File system directory in which to
   * look for IDoc Syntax files.
   * @param props the server properties
   * @throws RemoteException
   */
  public void setProperties (Properties props) throws RemoteException {
    serverProperties = new Properties (defaultProperties);                 // keep the defaults as fallback
    serverProperties.putAll (props);
  }

  /**
   * Gets all sort of properties which are relevant for the Admin Server.
   * @return the server properties
   * @throws RemoteException
   */
  public Properties getProperties() throws RemoteException {
    return serverProperties;
  }

  /**
   * Sets the TID persistence for the TID logging on server side
   * @param credentials the JDBC credntial object
   * @throws OJRfcPersistenceException if persistence facility can't be
   *         initialized.
   * @throws RemoteException
   */
  public void setTIDPersistence(OJRfcJDBCCredentials credentials)
      throws OJRfcPersistenceException, RemoteException {

    String logTable    = null;
    int    tidLength   = 0;

    // construct the tid log object
    logTable  = serverProperties.getProperty (PROP_OJRFC_SERVER_TRANSACTION_LOGTABLE);
    tidLength = Integer.parseInt (serverProperties.getProperty (PROP_OJRFC_SERVER_TRANSACTION_TIDLENGTH));
    tidLog = new OJRfcDBPersistence (credentials, logTable, tidLength);
    SAPTransactionLog.setGlobalSAPTransactionLog (tidLog);

  }

  /**
   * Looks up a remote SAPServerAdministrator instance. The same URL
   * can usually be used to lookup a SAPServerAdministrator instance as
   * has been used to start the server.
   * @param url URL (rmi://...) of the rmi registry
   * @throws NotBoundException
   * @throws java.net.MalformedURLException is thrown if an invalid URL
   * was specified
   * @throws java.rmi.RemoteException
   */
  public static SAPServerAdministrator lookup (String url)
    throws NotBoundException, java.net.MalformedURLException,
           RemoteException {

    SAPServerAdministrator administrator = null;

    administrator = (SAPServerAdministrator) Naming.lookup(url);

    return administrator;
  }
}
