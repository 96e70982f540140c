package oracle.ojrfc.server;

import java.rmi.Remote;

import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPConnectionException;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.SAPGatewayException;
import oracle.ojrfc.SAPGatewayStatus;
import oracle.ojrfc.SAPRfcNativeInterface;

/**
 * This class implements the SAP gateway service registration and service
 * communication. Moreover It implements the threaded loop to listen for
 * calls from the SAP system.
 * The attribute serviceStarted ensures that there is only one gateway
 * registered.
 */
class SAPGatewayRegistrar implements Runnable {

  /**
   * The __RCSID string keeps track of the develoment history.
   */
  public final static String __RCSID =
    "@(#) $Id: SAPGatewayRegistrar.java,v 1.10 2000/12/12 11:20:32 jdoe Exp $";

  /**
   * Default thread group for gateway service threads
   */
  private final static ThreadGroup DEFAULT_THREADGROUP =
      new ThreadGroup ("SAPGatewayRegistrar default thread group");

  /**
   * Sleep time (in ms) to go to sleep before interrupting the thread.<br>
   * The default value is 5000 ms.
   */
  private static int s_SLEEP_BEFORE_THREAD_INTERRUPT = 5000;
  /**
   * Safteneit value for accepting/re-accepting of gateway services.<br>
   * Default value is 10.
   */
  private static int s_DISPATCH_LOOP_RETRY_COUNT = 10;

  /**
   * Gateway service credential<br>
   */
  private SAPGatewayCredentials gwCredentials;
  /**
   * Gateway service status<br>
   */
  private SAPGatewayStatus gwStatus;
  /**
   * Gateway service link<br>
   */
  private SAPRfcNativeInterface gwConnection;
  /**
   * Gateway service callback object
   */
  private Remote gwCallback;
  /**
   * Gateway service thread
   */
  private Thread gwServiceThread;
  /**
   * Interrupts gateway service thread
   */
  private volatile boolean interruptThread;
  /**
   * Only one gateway service can be started/registered at a time.
   */
  private boolean serviceStarted;

  /**
   * Constructs a new SAPGatewayRegistrar object
   */
  public SAPGatewayRegistrar () {

    gwConnection = new SAPRfcNativeInterface();
    serviceStarted = false;
    interruptThread = false;
  }

  /**
   * Constructs a new SAPGatewayRegistrar object
   * @param credentials service credential object
   * @throws SAPGatewayException -&gt; {@link SAPGatewayException}
   */
  public SAPGatewayRegistrar (SAPGatewayCredentials credentials) throws SAPGatewayException {

    gwCredentials = credentials;
    gwConnection = new SAPRfcNativeInterface();
    serviceStarted = false;
    interruptThread = false;

    try {
      gwStatus = gwConnection.checkGateway(gwCredentials);
    } catch (OJRfcException e) {
      throw new SAPGatewayException ("SAPGatewayRegistrar.<init> " + e.getMessage(), e);
    }
  }

  /**
   * Constructs a new SAPGatewayRegistrar object
   * @param credentials service credential object
   * @param callback callback object
   * @throws SAPGatewayException -&gt; {@link SAPGatewayException}
   */
  public SAPGatewayRegistrar (SAPGatewayCredentials credentials, Remote callback)
      throws SAPGatewayException {

    gwCredentials = credentials;
    gwConnection = new SAPRfcNativeInterface();
    gwCallback = callback;
    serviceStarted = false;
    interruptThread = false;

    try {
      gwStatus = gwConnection.checkGateway(gwCredentials);
    } catch (OJRfcException e) {
      throw new SAPGatewayException ("SAPGatewayRegistrar.<init> " + e.getMessage(), e);
    }
  }

  /**
   * Gets the gateway credential from the SAPGatewayRegistrar object
   * @return the gateway registrar credential object
   */
  public SAPGatewayCredentials getGatewayCredentials() {
    return gwCredentials;
  }

  /**
   * Gets the gateway status from the SAPGatewayRegistrar object
   * @return the gateway registrar status object
   */
  public SAPGatewayStatus getGatewayStatus() {
    return gwStatus;
  }

  /**
   * Sets the gateway credential from the SAPGatewayRegistrar object
   * @param credentials service credential object
   */
  public void setGatewayCredentials (SAPGatewayCredentials credentials) {
    gwCredentials = credentials;
  }

  /**
   * Gets the callback object from the SAPGatewayRegistrar object
   * @return the callback object
   */
  public Remote getGatewayCallback() {
    return gwCallback;
  }

  /**
   * Sets the callback object from the SAPGatewayRegistrar object
   * @param callback callback object
   */
  public void setGatewayCallback (Remote callback) {
    gwCallback = callback;
  }

  /**
   * Gets the gateway hashkey from the SAPGatewayRegistrar object.
   * @return the hashkey String
   */
  public String getHashKey() {
    return gwCredentials.getRFCDestination();
  }

  /**
   * Destroys the callback object in the SAPGatewayRegistrar object
   */
  public void destroyCallback() {
    gwCallback = null;
  }

  /**
   * Registers the gateway service with the given credentials
   * @throws SAPGatewayException -&gt; {@link SAPGatewayException}
   */
  public synchronized void register() throws SAPGatewayException {

    if (! serviceStarted) {
      try {
        gwConnection.acceptRFCalls (gwCredentials.getRfcAcceptArguments());
        gwStatus = gwConnection.checkGateway(gwCredentials);
      } catch (OJRfcException e) {
        throw new SAPGatewayException ("SAPGatewayRegistrar.register: " +
            "unable to register at SAP gateway ", e);
      }
    } else {
      throw new SAPGatewayException ("SAPGatewayRegistrar.register: " +
          "no more than one gateway service/id please.");
    }
  }

  /**
   * Starts the gateway service
   * @param threadGroup the thread group where the service runs in
   * @throws SAPGatewayException -&gt; {@link SAPGatewayException}
   */
  public synchronized void start (ThreadGroup threadGroup) throws SAPGatewayException {

    if (! serviceStarted) {
      interruptThread = false;
      gwServiceThread = new Thread (threadGroup, this, gwCredentials.getProgramIdentifier());
      gwServiceThread.start();
      serviceStarted = true;
      try {
        gwStatus = gwConnection.checkGateway(gwCredentials);
      } catch (OJRfcException e) {
        throw new SAPGatewayException ("SAPGatewayRegistrar.start " + e.getMessage(), e);
      }
    } else {
      throw new SAPGatewayException ("SAPGatewayRegistrar.start: " +
          "no more than one gateway service/id please.");
    }
  }

  /**
   * Starts the gateway service in the default thread group
   * @throws SAPGatewayException -&gt; {@link SAPGatewayException}
   */
  public synchronized void start() throws SAPGatewayException {
    start (DEFAULT_THREADGROUP);
  }

  /**
   * Stops the gateway service with the given credentials
   * @throws SAPGatewayException -&gt; {@link SAPGatewayException}
   */
  public synchronized void stop() throws SAPGatewayException, InterruptedException {

    if (! serviceStarted)
      return;
    interruptThread = true;
    Thread.currentThread().sleep (s_SLEEP_BEFORE_THREAD_INTERRUPT);
    gwServiceThread.interrupt();
    gwServiceThread = null;
    serviceStarted = false;
    try {
      gwStatus = gwConnection.cancelGateway (gwCredentials);
      gwStatus = gwConnection.checkGateway (gwCredentials);
    } catch (OJRfcException e) {
      throw new SAPGatewayException ("SAPGatewayRegistrar.stop " + e.getMessage(), e);
    }
  }

  /**
   * This method represents the gateway service thread.<br>
   * It re-accepts the gateway up to the dispatch loop retry count, then the thread stops.
   */
  public void run() {

    boolean timedOut = true;

    for (int i = 0; (! interruptThread && i < s_DISPATCH_LOOP_RETRY_COUNT); i++) {
      while (! interruptThread && timedOut) {
        try {
          timedOut = gwConnection.dispatchRFCall();
        } catch (SAPConnectionException e) {
          timedOut = false;
        } catch (SAPGatewayException e) {
          timedOut = false;
        }
      }
      if (! timedOut && ! interruptThread) {
        // dispatching has timed out or failed and they are still no interrupt requests; reaccept gateway
        try {
          gwConnection.cancelGateway (gwCredentials);
          gwConnection.acceptRFCalls (gwCredentials.getRfcAcceptArguments());
          timedOut = true;
          gwStatus = gwConnection.checkGateway(gwCredentials);
        } catch (OJRfcException e) {
          interruptThread = true;
        }
      }
    }
  }

  /**
   * Gets the sleep time of the waiting before thread interrupt.
   * @return the sleep time in milliseconds
   */
  public static int getSleepTimeBeforeThreadInterrupt() {
    return s_SLEEP_BEFORE_THREAD_INTERRUPT;
  }

  /**
   * Sets the sleep time of the waiting before thread interrupt.
   * @param millis the sleep time in milliseconds
   */
  public static void setSleepTimeBeforeThreadInterrupt (int millis) {
    s_SLEEP_BEFORE_THREAD_INTERRUPT = millis;
  }

  /**
   * This method returns the number of thread retries, before the thread stops.
   * @return the retry loop counter
   */
  public static int getDispatchLoopRetryCount() {
    return s_DISPATCH_LOOP_RETRY_COUNT;
  }

  /**
   * This method sets the number of thread retries, before the thread stops.
   * @param retry the retry loop counter
   */
  public static void setDispatchLoopRetryCount (int retry) {
    s_DISPATCH_LOOP_RETRY_COUNT = retry;
  }

}
