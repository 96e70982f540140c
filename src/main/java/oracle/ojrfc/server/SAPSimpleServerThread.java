package oracle.ojrfc.server;

import oracle.ojrfc.IOJRfcLoggedPersistence;
import oracle.ojrfc.OJRfcEmptyQueue;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPConnectionException;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.SAPGatewayException;
import oracle.ojrfc.SAPGatewayStatus;
import oracle.ojrfc.SAPRfcNativeInterface;
import oracle.ojrfc.idoc.queue.SAPIDocInboundQueue;
import oracle.ojrfc.transaction.SAPTransactionLog;

/**
 * 	SAPSimpleServerThread helps you to simply implement multiple
 * 	SAP server threads.
 * <p>
 *	The server encapsulates and manages one java worker-thread for each
 * 	gateway-(connection)
 *	and you need to create threads by yourself, if you need more.
 * 	If you like you can overwrite the threads <a href="#run()">run</a>
 * 	method to add your thread-specific code.
 *	When you call
 * <blockquote><pre>
 *	SAPSimpleServerThread.<a href="#start()">start</a>()
 * </pre></blockquote>
 * 	the server creates a java-worker thread for you and calls the
 * 	<a href="#run()">run</a> method.
 * <p>
 *	Each thread can be started, registered or stopped with the
 * 	appropriate <a href="#start()">start</a>,
 *	<a href="#register()">register</a> and
 *	<a href="#stop()">stop</a> call.
 */
public class SAPSimpleServerThread implements Runnable {
    public static final String __RCSID = "@(#) $Id: SAPSimpleServerThread.java,v 1.11 2001/05/23 12:56:56 devone Exp $";

    /* default thread group for the gateway threads */
    private static final ThreadGroup DEFAULT_THREADGROUP =
	new ThreadGroup ("SAPSimpleServerThread default thread group");

    /**
     * Shared by all instances and read at call time: stop() sleeps for the first value and run()
     * checks the second on every outer pass, so changing them also affects threads already
     * running.
     */
    private static int   s_SLEEP_BEFORE_THREAD_INTERRUPT = 5000;
    private static int   s_DISPATCH_LOOP_RETRY_COUNT = 10;

    private SAPGatewayCredentials	gwCredentials;
    private SAPGatewayStatus		gwStatus;
    private SAPRfcNativeInterface	gwConnection;
    private Thread			gwServiceThread;
    private volatile boolean			interruptThread;
    private boolean					serviceStarted;

    private SAPSimpleServerThread ()
    {}
    public SAPSimpleServerThread (SAPGatewayCredentials gwCredentials)
	throws SAPGatewayException
    {
    /*	get credentials and create a new connection	*/
	this.gwCredentials = gwCredentials;
	gwConnection = new SAPRfcNativeInterface();
	serviceStarted = false;
	interruptThread = false;
    /* check, what we received		*/
	try
	{
	    // The gateway is checked at construction, so an unreachable gateway fails here, with the
	    // OJRfcException kept as the cause.
	    gwStatus = gwConnection.checkGateway (this.gwCredentials);
	}
	catch (OJRfcException rfcException)
	{
	    throw new SAPGatewayException ("SAPSimpleServerThread.<init> " 
		     + rfcException.getMessage(), rfcException);
	}
    }
    public SAPSimpleServerThread (SAPGatewayCredentials gwCredentials,
					IOJRfcLoggedPersistence persistence,
					OJRfcEmptyQueue queue)
	throws SAPGatewayException
    {
    /*
     * Setup
     */
	SAPTransactionLog.setGlobalSAPTransactionLog (persistence);
	// The persistence and queue are installed through the global setters before the gateway check,
	// so they stay set even when that check throws.
	SAPIDocInboundQueue.setGlobalRawDataQueue (queue);
    /*	get credentials and create a new connection	*/
	this.gwCredentials = gwCredentials;
	gwConnection = new SAPRfcNativeInterface();
	serviceStarted = false;
	interruptThread = false;
    /* check, what we received		*/
	try
	{
	    gwStatus = gwConnection.checkGateway (this.gwCredentials);
	}
	catch (OJRfcException rfcException)
	{
	    throw new SAPGatewayException ("SAPSimpleServerThread.<init> " 
		     + rfcException.getMessage(), rfcException);
	}
    }
    public SAPGatewayCredentials getGatewayCredentials ()
    {
	return gwCredentials;
    }
    public SAPGatewayStatus getGatewayStatus ()
    {
	return gwStatus;
    }
    public void setGatewayCredentials (SAPGatewayCredentials gwCredentials)
    {
	this.gwCredentials = gwCredentials;
    }
    /**
     * Only refreshes the gateway status: it starts no thread, leaves serviceStarted unchanged and
     * refuses once start() has run.
     */
    public synchronized void register ()
	throws SAPGatewayException
    {
    /* no more than one gateway service/id for each thread	*/
	if (serviceStarted == false)
	{
	    try
	    {
		gwStatus = gwConnection.checkGateway (gwCredentials);
	    }
	    catch (OJRfcException rfcException)
	    {
		throw new SAPGatewayException ("SAPSimpleServerThread.register: "
			+ "unable to register at SAP gateway ",
					rfcException);
	    }
	}
	else
	{
	    throw new SAPGatewayException 
		("SAPSimpleServerThread.register: " 
			 + "no more than one gateway service/id please.");
	}
    }
    public synchronized void start (ThreadGroup gwGroup) 
	throws SAPGatewayException
    {
    /* no more than one gateway service/id for each thread	*/
	if (serviceStarted == false)
	{
	/* create a worker thread to handle incoming calls 	*/
	    gwServiceThread = new Thread(gwGroup, this, gwCredentials.getProgramIdentifier());
	    // The worker is named after the program identifier and is already running before
	    // serviceStarted is set and the gateway is checked. If that check throws, the thread keeps
	    // running and serviceStarted stays true, so start() cannot be repeated.
	    gwServiceThread.start();
	    serviceStarted = true;
	/* now register your interest (examine what we got back)*/
	    try
	    {
		gwStatus = gwConnection.checkGateway (gwCredentials);
	    }
	    catch (OJRfcException rfcException)
	    {
		throw new SAPGatewayException("SAPSimpleServerThread.start "
			     + rfcException.getMessage(), rfcException);
	    }
	}
	else
	{
	    throw new SAPGatewayException ("SAPSimpleServerThread.start: " 
		    + "no more than one gateway service/id please.");
	    }
    }
    public synchronized void start () throws SAPGatewayException
    {
	// Without a group argument every worker joins the one static default thread group.
	start(DEFAULT_THREADGROUP);
    }
    public synchronized void stop() 
	throws SAPGatewayException, InterruptedException {
	// Never started or already stopped: nothing to stop.
	if (serviceStarted == false || gwServiceThread == null) return;
    /*	kill worker thread
     */
	interruptThread = true;
	// interruptThread is set first so run() can leave its loops by itself during this pause. The
	// sleep runs in the caller while this object's lock is held, and a negative setting makes
	// Thread.sleep throw IllegalArgumentException.
	Thread.currentThread().sleep(s_SLEEP_BEFORE_THREAD_INTERRUPT);
	gwServiceThread.interrupt();
	// serviceStarted is not reset, so a stopped instance refuses a later start().
	gwServiceThread = null;
    /*	pretty clean close
     */
	gwConnection.abort ();
    }
    public void abort () throws SAPGatewayException 
    {
    /*	kill gateway connection
     */
	gwConnection.abort ();
    /* check the gateway again
     */
	try
	{
	    gwStatus = gwConnection.checkGateway (gwCredentials);
	}
	catch (OJRfcException rfcException)
	{
	    throw new SAPGatewayException ("SAPSimpleServerThread.abort: " 
		    + "Can't check gateway " + rfcException.getMessage() );
	}
    }
    /**
     * This method accept synchronous, asynchronous and transactional SAP calls.
     * If you whish to support more than one gateway-connection
     * you must create more threads.
     * 		a)	Each thread needs own SAPSimpleServerThread objects and
     * 					gateway connections.
     *		b)	After a failed dispatch the calls are accepted again,
     *					up to the dispatch loop retry count.
      */
    public void run ()
    {
	// A failed initial accept ends the worker silently, before any call is dispatched.
	boolean			bRfcCallAccepted;
	int			nDispatchLoopRetry = 0;
    /*
     * Accept synchronous, asynchronous and transactional SAP calls.
     */
	try {
	    gwConnection.acceptRFCalls (gwCredentials.getRfcAcceptArguments());
	}
	catch (OJRfcException rfcException)
	{
	    return;
	}
	bRfcCallAccepted = true;
    /*	elect worker-thread until end of service
     */
	while ( !interruptThread && nDispatchLoopRetry < getDispatchLoopRetryCount()) {
	/* handle incoming calls	*/
	    while (!interruptThread && bRfcCallAccepted && nDispatchLoopRetry < getDispatchLoopRetryCount())
	    {
		// The inner loop ends when dispatchRFCall returns false, stop() sets the flag or failed
		// re-accepts after an exception use up the retry count.
		try
		{
		/* hopefully somebody is calling	*/
		    bRfcCallAccepted = gwConnection.dispatchRFCall();
		}
		catch (SAPConnectionException connectionException)
		{
		    try
		    {
			gwConnection.acceptRFCalls (gwCredentials.getRfcAcceptArguments());
			gwStatus = gwConnection.checkGateway (gwCredentials);
			bRfcCallAccepted = true;
		    }
		    catch (OJRfcException rfcException)
		    {
			nDispatchLoopRetry++;
		    }
		}
		catch (SAPGatewayException gwException)
		{
		/* try next time or first time,
		 * if it must considered as a real error,
		 * cancel the connection
		 */
		    try
		    {
			gwConnection.acceptRFCalls (gwCredentials.getRfcAcceptArguments());
			gwStatus = gwConnection.checkGateway (gwCredentials);
			bRfcCallAccepted = true;
		    }
		    catch (OJRfcException rfcException)
		    {
			nDispatchLoopRetry++;
		    }
		}
	    }
	    // A false dispatch is answered with one more accept. If that fails the worker stops, since
	    // it cannot dispatch without a connection.
	    if ( !bRfcCallAccepted && !interruptThread)
	    {
		try
		{
		    gwConnection.acceptRFCalls (gwCredentials.getRfcAcceptArguments());
		    gwStatus = gwConnection.checkGateway (gwCredentials);
		    bRfcCallAccepted = true;
		}
		catch (OJRfcException rfcException)
		{
		/*
		 * Accept failed. Stop the thread. We can't survive in ths
		 * mode without a connection. Don't dump stack traces at errorlog.
		 */
		    interruptThread = true;
		}
	    }
	    // Successful re-accepts also use up the retry budget.
	    nDispatchLoopRetry++;
	}
    }
    /**
     * Returns the sleep time in milliseconds between stop and JAVA thread
     * interrupt in the stop method.
     * This is a static method that should be called before the RFC
     * gateway JAVA servers are created.
     */
    public static int getSleepTimeBeforeThreadInterrupt() {
	return s_SLEEP_BEFORE_THREAD_INTERRUPT;
    }
    /**
     * Sets the sleep time in milliseconds between stop and JAVA thread
     * interrupt in the stop method.
     * This is a static method that should be called before the RFC
     * gateway JAVA servers are created.
     *
     * @param newWaitTime the new sleep time in milliseconds
     */
    public static void setSleepTimeBeforeThreadInterrupt(int newWaitTime) {
	s_SLEEP_BEFORE_THREAD_INTERRUPT = newWaitTime;
    }
    /**
     * Returns the currently installed retry count for dispatch loop.
     * This is a static method that should be called before the RFC
     * gateway JAVA servers are created.
     */
    public static int getDispatchLoopRetryCount() {
	return s_DISPATCH_LOOP_RETRY_COUNT;
    }
    /**
     * Sets the retry count for dispatch loop.
     * This is a static method that should be called before the RFC
     * gateway JAVA servers are created.
     *
     * @param newRetryCount the new retry count
     */
    public static void setDispatchLoopRetryCount(int newRetryCount) {
	s_DISPATCH_LOOP_RETRY_COUNT = newRetryCount;
    }

};
