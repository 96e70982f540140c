package oracle.ojrfc.server;

import java.rmi.Remote;
import java.util.Hashtable;

import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.SAPGatewayException;

/**
 * This class manages the service registrars. One registrar for each
 * gateway registration is created. A service can be started and stopped
 * through this class. The registrars can be addressed through their RFC destination
 * attribute in the gateway credentials object.
 */
final class SAPGatewayConcentrator {

  /**
   * The __RCSID string keeps track of the develoment history.
   */
  public final static String __RCSID =
    "@(#) $Id: SAPGatewayConcentrator.java,v 1.9 2000/12/12 11:20:32 jdoe Exp $";

  /**
   * Default thread group for registrar service threads
   */
  private final static ThreadGroup DEFAULT_THREADGROUP =
      new ThreadGroup ("SAP Gateway Concentrator");

  /**
   * Lookup table for static access of the callback object.
   */
  private static Hashtable s_JNI_LOOKUP_TABLE = new Hashtable();
  /**
   * Gateway concentrator state
   */
  private static boolean s_IS_CONCENTRATOR_ACTIVE = false;
  /**
   * Hashtable with SAP service registrars
   */
  private Hashtable gwRegistrars;

  /**
   * Constructs a new SAPGatewayConcentrator object
   */
  public SAPGatewayConcentrator () {
    gwRegistrars = new Hashtable();
  }

  /**
   * Adds a SAPGatewayRegistar object to the SAPGatewayConcentrator object. The
   * registrar is only linked to th list, but not started or registered.
   * @param credentials service credential object
   * @param callback call back object
   * @throws SAPGatewayException -&gt; {@link SAPGatewayException}
   */
  public void addRegistrar (SAPGatewayCredentials credentials,
                            Remote callback) throws SAPGatewayException {

    if (! gwRegistrars.containsKey( credentials.getRFCDestination())) {
      gwRegistrars.put (credentials.getRFCDestination(),
          new SAPGatewayRegistrar (credentials, callback));
    } else {
      throw new SAPGatewayException("SAPGatewayConcentrator.addRegistrar: " +
          "Service " + credentials.getRFCDestination() +
          " already registered.");
    }
  }

  /**
   * Removes the SAPGatewayRegistrar object from the registrar list. The
   * registrar must be stopped before.
   * @param credentials service credential object
   */
  public void removeRegistrar (SAPGatewayCredentials credentials) {

    SAPGatewayRegistrar reg = null;

    reg = (SAPGatewayRegistrar) gwRegistrars.get( credentials.getRFCDestination());
    if (reg != null) {
      reg.destroyCallback();
      gwRegistrars.remove(credentials.getRFCDestination());
      if (gwRegistrars.size() == 0) {
        s_IS_CONCENTRATOR_ACTIVE = false;
      }
    }
  }

  /**
   * Sets the callback object in the SAPGatewayRegistrar object
   * @param credentials service credential object
   * @param callback callback object
   */
  public void setCallbackObject (SAPGatewayCredentials credentials, Remote callback) {
    if (gwRegistrars.containsKey(credentials.getRFCDestination())) {
      ((SAPGatewayRegistrar) gwRegistrars.get(credentials.getRFCDestination())).
          setGatewayCallback(callback);
    }
  }

  /**
   * Starts a gateway service.
   * @param credentials service credential object
   * @throws SAPGatewayException -&gt; {@link SAPGatewayException}
   */
  public void start (SAPGatewayCredentials credentials) throws SAPGatewayException {

    SAPGatewayRegistrar reg = null;

    if (gwRegistrars.containsKey(credentials.getRFCDestination())) {
      reg = (SAPGatewayRegistrar) gwRegistrars.get(credentials.getRFCDestination());
      reg.register();                                                  // register at gateway
      s_JNI_LOOKUP_TABLE.put (reg.getHashKey(), (SAPServerCallback) reg.getGatewayCallback());
      reg.start (DEFAULT_THREADGROUP);                                 // starts the listener loop thread
      s_IS_CONCENTRATOR_ACTIVE = true;
    }
  }

  /**
   * Stops a gateway service.
   * @param credentials service credential object
   * @throws SAPGatewayException -&gt; {@link SAPGatewayException}
   */
  public void stop (SAPGatewayCredentials credentials) throws SAPGatewayException, InterruptedException {

    SAPGatewayRegistrar reg = null;

    if (gwRegistrars.containsKey(credentials.getRFCDestination())) {
      reg = (SAPGatewayRegistrar) gwRegistrars.get( credentials.getRFCDestination());
      s_JNI_LOOKUP_TABLE.remove (reg.getHashKey());
      reg.stop();
      if (s_JNI_LOOKUP_TABLE.size() == 0) {
        s_IS_CONCENTRATOR_ACTIVE = false;
      }
    }
  }

  /**
   * Checks if a gateway registrar is already registered.
   * @param credentials service credential object
   * @return <code>true</code> when the registrar is registered, <code>false</code> when registrar isn't registered.
   */
  public boolean hasRegistrar (SAPGatewayCredentials credentials) {
    return gwRegistrars.containsKey(credentials.getRFCDestination());
  }

  /**
   * Gets the callback object from the SAPGatewayRegistrar object.
   * @param credentials service credential object
   * @throws SAPGatewayException -&gt; {@link SAPGatewayException}
   * @return the callback object
   */
  public SAPServerCallback getServerCallback (SAPGatewayCredentials credentials)
      throws SAPGatewayException {

    SAPGatewayRegistrar reg = null;
    SAPServerCallback cb = null;

    if (gwRegistrars.containsKey( credentials.getRFCDestination())) {    // check if registrar can be found
      reg = (SAPGatewayRegistrar) gwRegistrars.get(credentials.getRFCDestination());
      cb = (SAPServerCallback) reg.getGatewayCallback();        // get server callback stub
    } else {
      throw new SAPGatewayException ("SAPGatewayConcentrator.getServerCallback " +
          "no such gateway credential: " + credentials.getRFCDestination());
    }

    return cb;
  }

  /**
   * Is there at least one gateway registered?
   * @return <code>true</code> when there is at least one gateway service registered, <code>false</code> otherwise.
   */
  public static boolean isConcentratorActive() {
    return s_IS_CONCENTRATOR_ACTIVE;
  }

  /**
   * This method returns a callback object from the hastable.
   * The callback object must be registered with the gateway concentrator
   * functionality before. This method is used from within the native
   * part of OJRFC.
   * @param hashKey the has to look for in the hashtable
   */
  public static SAPServerCallback getCallbackObject(String hashKey) {

    return (SAPServerCallback) s_JNI_LOOKUP_TABLE.get(hashKey);
  }
}
