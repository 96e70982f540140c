package oracle.ojrfc;

import java.util.Vector;

import oracle.sapdev.util.GlobalLogger;

/**
 * This is the JNI interface to the native SAP RFC library.
 * This interface is used for local connections of JRFC, so there has to be a
 * native layer between Java and SAP.<br>
 * The interface wrapper is called libojrfc; all calls to native methods
 * defined in this class will be invoked from libojrfc using JNI.<br>
 * libojrfc is loaded when this class is initialized, and a native method is
 * called to initialize the native code.
 */

public final class SAPRfcNativeInterface implements ISAPInterface
{

    public static final String __RCSID = "@(#) $Id: SAPRfcNativeInterface.java,v 1.32 2001/05/04 12:22:47 jdoe Exp $";

    // List of known RFC Return Codes
    private static final int RFC_OK = 0;

    private static final int RFC_FAILURE = 1;

    private static final int RFC_EXCEPTION = 2;

    private static final int RFC_SYS_EXCEPTION = 3;

    private static final int RFC_CALL = 4;

    private static final int RFC_INTERNAL_COM = 5;

    private static final int RFC_CLOSED = 6;

    private static final int RFC_RETRY = 7;

    private static final int RFC_NO_TID = 8;

    private static final int RFC_EXECUTED = 9;

    private static final int RFC_SYNCHRONIZE = 10;

    private static final int RFC_MEMORY_INSUFFICIENT = 11;

    private static final int RFC_VERSION_MISMATCH = 12;

    private static final int RFC_NOT_FOUND = 13;

    private static final int RFC_CALL_NOT_SUPPORTED = 14;

    private static final int RFC_NOT_OWNER = 15;

    private static final int RFC_NOT_INITIALIZED = 16;

    private static final int RFC_SYSTEM_CALLED = 17;

    // List of known RFC connection modes
    private static final int RFC_MODE_R3ONLY = 0;

    private static final int RFC_MODE_CPIC = 1;

    private static final int RFC_MODE_VERSION_3 = 3;

    private static final int RFC_MODE_PARAMETER = 4;

    private static final int RFC_MODE_CPIC_EXT = 5;

    /**
     * The SAPConnectionCredentials object which is used by this connection.
     */
    private SAPConnectionCredentials sapCredentials;

    /**
     * SAPConnectionProperties object which can be accessed from the client
     * when the connection is opened.
     */
    private SAPConnectionProperties sapProperties;

    /**
     * The current rfcHandle from native space. It uniquely identifies this
     * connection in native environment.
     */
    private int rfcHandle;

    /**
     * the rfcMode the interface was connected in.
     */
    private int rfcMode;

    /**
     * The boolean which tells if a given connection is connected / non
     * connected.
     */
    private boolean rfcConnected;

    /**
     * Runs once, when the class is first initialized. The library must be loaded before ojrfc_init
     * or any other native method can be called. The logger is set first so that failures during
     * init go to the configured logger.
     */
    static
    {
        // JRFC's native library with routines for RFC

        System.loadLibrary("ojrfc");

        // if there is a global logger object for client debugging, set the
        // static object

        if (OJRfcProperties.getLogger() != null)
            GlobalLogger.setDefaultLogger(OJRfcProperties.getLogger());

        // call the native initialization method and check for a return code
        try
        {
            // A false return ends the whole JVM, not just this class. An OJRfcInternalException is
            // only logged below, and class initialization still completes.
            if (!ojrfc_init())
            {
                GlobalLogger.logFatalError("SAPRfcNativeInterface: failed to initialize native methods, exiting !");
                System.exit(-1);
            }
            else
                GlobalLogger.logVerbose("SAPRfcNativeInterface.<static>: JNI layer initialized.");
        }
        catch (OJRfcInternalException ojx)
        {
            // The exception is not rethrown here, so instances can still be created afterwards.
            GlobalLogger.logFatalError(ojx); // log the exception
        }
    }

    /**
     * Standard constructor for this interface class. It initialized the fields
     * for a creation of a connection object.
     */
    public SAPRfcNativeInterface()
    {
        // This constructor leaves the credentials null and registers nothing with
        // SAPConnectionFactory. connect throws until setCredentials is called.
        rfcConnected = false;
    }

    /**
     * Standard constructor to get an Object with credentials. This object can
     * be used then to open the connection.
     *
     * @param sgc
     *            SAP credentials which are used to connect to a local SAP R/3
     *            system
     */
    public SAPRfcNativeInterface(SAPConnectionCredentials sgc)
    {
        // Use credentials

        this.sapCredentials = sgc;

        // with this call, we make sure every JRFC call of
        // SAPConnectionFactory.createConnection(SAPConnectionCredentials )
        // will return the same instance again.

        SAPConnectionFactory.storeConnection(sgc, this);

        // The factory registration above runs before this flag is assigned.
        rfcConnected = false;
    }

    /**
     * Constructor got connection using Connect Host credentials.
     *
     * @param ashost
     *            SAP application server name
     * @param client
     *            SAP client
     * @param user
     *            SAP user name
     * @param password
     *            SAP user password
     * @param language
     *            SAP logon language
     * @param sysnr
     *            SAP system number
     */
    public SAPRfcNativeInterface(String ashost, String client, String user, String password, String language, int sysnr)
    {
        // Delegating to the credentials constructor means this object is also registered with
        // SAPConnectionFactory.
        this(new SAPConnectHostCredentials(client, user, password, language, ashost, sysnr));
    }

    /**
     * Constructor got connection using Connect Destination credentials.
     *
     * @param dest
     *            SAP destination
     * @param client
     *            SAP client
     * @param user
     *            SAP user name
     * @param password
     *            SAP user password
     * @param language
     *            SAP logon language
     */
    public SAPRfcNativeInterface(String dest, String client, String user, String password, String language)
    {
        // Delegates for the same reason, so the object is registered with the factory.
        this(new SAPConnectDestinationCredentials(client, user, password, language, dest));
    }

    /**
     * Constructor got connection using Connect Logon Group credentials.
     *
     * @param msgHost
     *            SAP message server as host name
     * @param msgSysID
     *            SAP message server as system number/ID
     * @param msgGroup
     *            SAP group to use
     * @param client
     *            SAP client
     * @param user
     *            SAP user name
     * @param password
     *            SAP user password
     * @param language
     *            SAP logon language
     */
    public SAPRfcNativeInterface(String msgHost, String msgSysID, String msgGroup, String client, String user,
            String password, String language)
    {
        // Delegates for the same reason, so the object is registered with the factory.
        this(new SAPConnectLogonGroupCredentials(client, user, password, language, msgHost, msgSysID, msgGroup));
    }

    // SAPConnectionCredentials
    // -------------------------------------------------------------------------

    /**
     * returns the credentials of this connection
     *
     * @return <tt>SAPConnectionCredentials</tt> which were used to create this
     *         connection
     *
     * @see oracle.ojrfc.SAPConnectionCredentials
     */
    public SAPConnectionCredentials getCredentials()
    {
        return sapCredentials;
    }

    /**
     * sets the SAPConnectionCredentials for this connection
     *
     * @param sgc
     *            <tt>SAPConnectionCredentials</tt> to be used for this connction
     *
     * @see oracle.ojrfc.SAPConnectionCredentials
     */
    public void setCredentials(SAPConnectionCredentials sgc)
    {
        // Each call registers this object with the factory under the credentials just given.
        this.sapCredentials = sgc;

        // register this object to the factory.

        SAPConnectionFactory.storeConnection(sgc, this);
    }

    // Handle
    // --------------------------------------------------------------------------

    /**
     * returns the rfcHandle of this connection
     *
     * @return <tt>int</tt> the connection rfcHandle
     */
    public int getRfcHandle()
    {
        // This keeps the last opened handle even after disconnect, abort or a failed ping.
        return rfcHandle;
    }

    /**
     * sets the new rfcHandle. Typically this would be the return of a native
     * <tt>rfcOpenEx(String)</tt> invocation.
     *
     * @param h
     *            the new rfcHandle for this connection
     */
    public void setRfcHandle(int h)
    {
        // Setting the handle does not change rfcConnected. isConnected pings the handle only while
        // the flag is true.
        this.rfcHandle = h;
    }

    // Connection test
    // ---------------------------------------------------------------------

    /**
     * Checks if connected
     *
     * @return <tt>boolean</tt> true if connected
     *
     * @see #connect()
     */
    public boolean isConnected()
    {

        // This is cheap when the flag is false. When the flag is true, every call does a native
        // ping on the handle. A failed ping closes the handle and clears the flag, so this check
        // has side effects.
        if (!rfcConnected)
            return false;

        // check with the server and close the connection if the ping fails

        if (rfcPing(getRfcHandle()))
            return true;
        else
        {
            this.handleConnectionClosedEvent();
            return false;
        }
    }

    // Connection settings
    // --------------------------------------------------------------------------

    /**
     * Checks if credentials available
     *
     * @return <tt>boolean</tt> true if credentials are available
     *
     * @see #connect()
     */
    public boolean hasCredentials()
    {
        // This only tests for null. The contents of the credentials are first used when rfcOpenEx
        // receives the connect string.
        if (sapCredentials == null)
            return false;
        else
            return true;
    }

    /**
     * Gets properties of a SAP system.<br>
     * You will only get a valid SAPConnectionProperties object if you have been
     * connected to an SAP R/3.
     *
     * @return <tt>SAPConnectionProperties</tt> object containing SAP properties
     */
    public SAPConnectionProperties getProperties()
    {
        return sapProperties;
    }

    // Connection handling
    // ------------------------------------------------------------------------

    /**
     * Connects to SAP using the credentials given at construction time.<br>
     * Upon connection, it retrieves information about the connected SAP server
     * and makes them available through getProperties().
     *
     * @throws SAPConnectionException
     *             is thrown when no credentials were available or connection
     *             was not possible
     */
    public void connect() throws oracle.ojrfc.SAPConnectionException
    {

        if (hasCredentials())
        {
            try
            {
                // get the connection rfcHandle with open.
                // now the newly open connection can be used for RFC calls

                rfcHandle = rfcOpenEx(sapCredentials.getSAPConnectString());
                // The flag is set as soon as a handle comes back, before rfcGetAttributes runs. An
                // SAPRfcException from reading the attributes also ends in the catch below.
                rfcConnected = true;
                // A new properties object is created on each connect. getProperties returns null
                // until the first connect and keeps the last object after a disconnect.
                sapProperties = new SAPConnectionProperties();
                rfcGetAttributes(rfcHandle, sapProperties);

                GlobalLogger
                        .logMessage("SAPRfcNativeInterface.connect: Connected to SAP R/3, RFC handle = " + rfcHandle);
            }
            catch (oracle.ojrfc.SAPRfcException jre)
            {
                // Only client and user are written to the log here.
                GlobalLogger.logVerbose("SAPRfcNativeInterface.connect: Couldn't connect with "
                        + sapCredentials.getClient() + "/" + sapCredentials.getUser());
                // The cause is folded into the message text only; it is not chained.
                throw new oracle.ojrfc.SAPConnectionException(
                        "SAPRfcNativeInterface.connect: couldn't establish connection: " + jre.getMessage());
            }
        }
        else
        {
            // This is always reached after the no-argument constructor, until setCredentials
            // supplies credentials.
            throw new oracle.ojrfc.SAPConnectionException("SAPRfcNativeInterface.connect: no credentials.");
        }
    }

    /**
     * Disconnects a once established connection. It does not remove the logon
     * credentials.
     */
    public void disconnect()
    {
        // There is no check of rfcConnected. rfcClose gets the current rfcHandle, which is 0
        // before any connect. The handle is not reset afterwards, so getRfcHandle still returns
        // the closed value.
        GlobalLogger.logMessage("SAPRfcNativeInterface.disconnect: Disconnect from SAP R/3, RFC handle = " + rfcHandle);

        rfcClose(rfcHandle);
        rfcConnected = false;
    }

    /**
     * Aborts a once established connection. It does not remove the logon
     * credentials.
     */
    public void abort()
    {
        // Like disconnect, this ignores the flag and uses the current handle, which is 0 before
        // any connect.
        GlobalLogger.logMessage("SAPRfcNativeInterface.abort: Abort from SAP R/3, RFC handle = " + rfcHandle);

        // rfcAbort is not synchronized, unlike rfcClose. It can therefore run while another thread
        // is inside a synchronized native call on this same object.
        rfcAbort(rfcHandle);
        rfcConnected = false;
    }

    /**
     * enables tracing of RFC calls<br>
     * 0= off <br>
     * 1= on <br>
     *
     * @param traceLevel
     *            <tt>int</tt> Typically, you would use 0 (off) or 1 (on) for
     *            this parameter
     */
    public void setTraceLevel(int traceLevel)
    {
        // Uses whatever rfcHandle holds at the moment, 0 before any connect. The flag is not
        // checked.
        rfcSetTrace(rfcHandle, traceLevel);
    }

    // Remote Function Call
    // -------------------------------------------------------------------------

    /**
     * Calls the given function module on the connected R/3 system and
     * receives its results.
     *
     * @param fm
     *            SAPFunctionModule definition
     * @throws SAPConnectionException
     *             if the connection is not open, or broke while
     *             communicating with the native part
     * @throws SAPFunctionModuleException
     *             if the F M called RAISE ERROR.
     * @throws OJRfcException
     *             if the call failed while the connection is still alive
     */
    public void callReceive(SAPFunctionModule fm) throws oracle.ojrfc.SAPFunctionModuleException,
            oracle.ojrfc.SAPConnectionException, oracle.ojrfc.OJRfcException
    {
        // never try a call when the the link broke

        if (!isConnected())
        {
            // The check above has already pinged the server, and a failed ping has closed the
            // handle before this exception is thrown.
            GlobalLogger.logVerbose("SAPRfcNativeInterface.callReceive: Not connected to SAP R/3");
            throw new oracle.ojrfc.SAPConnectionException("SAPRfcNativeInterface.callReceive: Not connected.");
        }

        // retrieve the information from the SAPFunctionModule object
        // and pass it to the native call.
        // The caller has to supply correct values...

        try
        {
            GlobalLogger.logVerbose("SAPRfcNativeInterface.callReceive: invoke ABAP/4 FM " + fm.getName());

            // Each synchronized native method locks this object only for its own call. The ping in
            // isConnected and this call are therefore not atomic, and another thread may close the
            // handle in between.
            rfcCallReceive(rfcHandle, fm.getName(), fm.getImports(), fm.getExports(), fm.getTables());
        }
        catch (OJRfcInternalException aex)
        {
            // The internal exception is logged and reported as a failed call. SAPFunctionModuleException
            // is not caught and reaches the caller unchanged.
            handleInternalException(aex);
            throw new OJRfcException("SAPRfcNativeInterface.callReceive: " + aex.getMessage(), aex);
        }
        catch (SAPRfcException rfcx)
        {
            // This second check pings again. If the ping fails, the handle is closed and the error
            // is reported as a lost connection rather than an RFC error.
            if (isConnected())
            { // still connected ??

                GlobalLogger.logVerbose("SAPRfcNativeInterface.callReceive: SAP RFC error occured "
                        + rfcx.getMessage());

                throw new oracle.ojrfc.OJRfcException("SAPRfcNativeInterface.callReceive: Unknown error ", rfcx);
            }
            else
            { // connection lost

                GlobalLogger.logVerbose("SAPRfcNativeInterface.callReceive: Connection closed " + rfcx.getMessage());

                // Unlike the transactional variant, the SAPRfcException is not attached as the
                // cause here. Only the log line above keeps its message.
                throw new oracle.ojrfc.SAPConnectionException("SAPRfcNativeInterface.callReceive: no longer connected.");
            }
        }
    }

    // Table handling
    // ----------------------------------------------------------------------------

    /**
     * Creates a new R/3 table of specified name.
     *
     * @param tabname
     *            Table name
     * @param rowLength
     *            Row length
     * @return <tt>long</tt> Handle of table created
     * @throws OJRfcException
     *             if the table could not be created
     *
     * @see oracle.ojrfc.ISAPInterface
     */
    public long ItCreate(String tabname, int rowLength) throws oracle.ojrfc.OJRfcException
    {

        GlobalLogger.logVerbose("SAPRfcNativeInterface.ItCreate: Create table " + tabname);

        return itCreate(tabname, rowLength);
    }

    /**
     * Deletes a table from memory.
     *
     * @param tableHandle
     *            Handle
     *
     * @see oracle.ojrfc.ISAPInterface
     */
    public void ItDelete(long tableHandle)
    {

        GlobalLogger.logVerbose("SAPRfcNativeInterface.ItDelete: Delete table.");

        // The native call returns no status, so a failed delete is not visible to the caller.
        itDelete(tableHandle);
    }

    /**
     * Deletes a row from a table in memory.
     *
     * @param tableHandle
     *            Handle of table to use
     * @param index
     *            Row index of row to delete
     * @throws OJRfcException
     *             if the row could not be deleted
     *
     * @see oracle.ojrfc.ISAPInterface
     */
    public void ItDelLine(long tableHandle, int index) throws oracle.ojrfc.OJRfcException
    {

        GlobalLogger.logVerbose("SAPRfcNativeInterface.ItDelLine: Delete table row " + index);

        itDelLine(tableHandle, index);
    }

    /**
     * Returns the number of rows in the table.
     *
     * @param tableHandle
     *            Handle
     * @return <tt>int</tt> number of rows in the table
     *
     * @see oracle.ojrfc.ISAPInterface
     */
    public int ItFill(long tableHandle)
    {

        return itFill(tableHandle);
    }

    /**
     * Retrieves a row of primitive type from the table.
     *
     * @param tableHandle
     *            Handle
     * @param index
     *            Row index
     * @param spp
     *            parameter describing the row
     * @return <tt>ISAPParameter</tt> object retrieved from the R/3 API, or
     *         null if an internal error occured
     * @throws OJRfcException
     *             if the row could not be retrieved
     *
     * @see oracle.ojrfc.ISAPInterface
     */
    public ISAPParameter ItGetLine_Primitive(long tableHandle, int index, SAPPrimitiveParameter spp)
            throws OJRfcException
    {

        ISAPParameter isp = null;

        try
        {
            GlobalLogger.logVerbose("SAPRfcNativeInterface.ItGetLine_Primitive: Get row " + index);

            // Overload resolution uses the static type of spp, so a SAPPrimitiveParameter selects
            // the primitive itGetLine. The method returns null when an internal exception was
            // swallowed.
            isp = itGetLine(tableHandle, index, spp);
        }
        catch (OJRfcInternalException aex)
        {
            handleInternalException(aex);
        }

        return isp;
    }

    /**
     * Retrieves a row of structured type from the table.
     *
     * @param tableHandle
     *            Handle
     * @param index
     *            Row index
     * @param spp
     *            parameter describing the row
     * @return <tt>ISAPParameter</tt> object retrieved from the R/3 API, or
     *         null if an internal error occured
     * @throws OJRfcException
     *             if the row could not be retrieved
     *
     * @see oracle.ojrfc.ISAPInterface
     */
    public ISAPParameter ItGetLine_Structured(long tableHandle, int index, SAPStructParameter spp)
            throws OJRfcException
    {

        ISAPParameter isp = null;

        try
        {
            GlobalLogger.logVerbose("SAPRfcNativeInterface.ItGetLine_Structured: Get row " + index);

            // Here SAPStructParameter selects the structured itGetLine overload. The method
            // returns null after a swallowed internal exception.
            isp = itGetLine(tableHandle, index, spp);
        }
        catch (OJRfcInternalException aex)
        {
            handleInternalException(aex);
        }

        return isp;
    }

    /**
     * A parameter object is inserted into an internal table in memory
     * managed by the R/3 API
     *
     * @param tableHandle
     *            of the internal table in which the value should be inserted.
     * @param index
     *            to identify the line to be inserted.
     * @param sap
     *            ISAPParameter with the value
     * @throws OJRfcException
     *             if the line could not be inserted
     *
     * @see oracle.ojrfc.ISAPInterface
     */
    public void ItInsLine_Parameter(long tableHandle, int index, ISAPParameter sap) throws OJRfcException
    {

        try
        {
            GlobalLogger.logVerbose("SAPRfcNativeInterface.ItInsLine_Parameter: Insert row " + index);

            // This selects the ISAPParameter overload.
            itInsLine(tableHandle, index, sap);
        }
        catch (OJRfcInternalException aex)
        {
            handleInternalException(aex);
            throw new OJRfcException("SAPRfcNativeInterface.ItInsLine_Parameter: " + aex.getMessage(), aex);
        }
    }

    /**
     * A String value is inserted into an internal table in memory managed by
     * the R/3 API
     *
     * @param tableHandle
     *            of the internal table in which the value should be inserted.
     * @param index
     *            to identify the line to be inserted.
     * @param s
     *            String with the value
     * @throws OJRfcException
     *             if the line could not be inserted
     *
     * @see oracle.ojrfc.ISAPInterface
     */
    public void ItInsLine_String(long tableHandle, int index, String s) throws OJRfcException
    {

        GlobalLogger.logVerbose("SAPRfcNativeInterface.ItInsLine_String: Insert row " + index);

        // This selects the String overload, which declares no OJRfcInternalException, so nothing
        // is caught here.
        itInsLine(tableHandle, index, s);
    }

    /**
     * A byte array value is inserted into an internal table in memory managed
     * by the R/3 API
     *
     * @param tableHandle
     *            of the internal table in which the value should be inserted.
     * @param index
     *            to identify the line to be inserted.
     * @param b
     *            the byte array with the value
     * @throws OJRfcException
     *             if the line could not be inserted
     *
     * @see oracle.ojrfc.ISAPInterface
     */
    public void ItInsLine_ByteArray(long tableHandle, int index, byte[] b) throws OJRfcException
    {

        GlobalLogger.logVerbose("SAPRfcNativeInterface.ItInsLine_ByteArray: Insert row " + index);

        // This selects the byte[] overload, which also declares only OJRfcException.
        itInsLine(tableHandle, index, b);
    }

    // Transaction handling
    // -------------------------------------------------------------------------

    /**
     * creates a transaction id for tRFC.
     *
     * @return <tt>String</tt>returns the new transaction ID
     * @throws OJRfcException
     *             if the call did not work
     */
    public String createTransactionId() throws oracle.ojrfc.OJRfcException
    {

        GlobalLogger.logVerbose("SAPRfcNativeInterface.createTransactionId: RFC handle = " + rfcHandle);

        // There is no connection check. The native call uses the current handle, 0 before any
        // connect.
        return rfcCreateTransId(rfcHandle);
    }

    /**
     * calls a remote function module in transactional manner. Please note that
     * you will not be able to retrieve the exports. You can use the
     * <tt>boolean</tt> given as a parameter to automatically confirm the call.
     *
     * @param sfm
     *            <tt>SAPFunctionModule</tt> to be called through the R/3
     *
     * @param tid
     *            <tt>String</tt> to be used as tRFC transaction id
     *
     * @param confirm
     *            <tt>boolean</tt> to decide if this should be confirmed at once
     *            or not
     *
     * @throws SAPConnectionException
     *             if the call did not work because of connection problems
     * @throws OJRfcException
     *             if the call itself did not work, but connection is alive
     * @throws SAPFunctionModuleException
     *             if the called function module itself has called
     *             <tt>raise exception</tt>.
     */
    public void callReceiveTransactional(SAPFunctionModule sfm, String tid, boolean confirm)
            throws oracle.ojrfc.SAPFunctionModuleException, oracle.ojrfc.SAPConnectionException,
            oracle.ojrfc.OJRfcException
    {

        // never try a call when the the link broke
        if (!isConnected())
        {
            GlobalLogger.logVerbose("SAPRfcNativeInterface.callReceiveTransactional: Not connected to SAP R/3");

            throw new oracle.ojrfc.SAPConnectionException(
                    "SAPRfcNativeInterface.callReceiveTransactional: Not connected.");
        }

        try
        {
            GlobalLogger
                    .logVerbose("SAPRfcNativeInterface.callReceiveTransactional: invoke ABAP/4 FM " + sfm.getName());

            // Exports are not passed to the indirect call, so a transactional call never fills
            // them.
            rfcIndirectCallEx(rfcHandle, sfm.getName(), sfm.getImports(), sfm.getTables(), tid);

            // Confirmation runs only after the indirect call returned without an exception. With
            // confirm false, the caller must later pass the same tid to confirmTransactionId.
            if (confirm)
                confirmTransactionId(tid);
        }
        catch (OJRfcInternalException aex)
        {
            // Logged and reported as a failed call; the tid is not confirmed even when confirm is true.
            handleInternalException(aex);
            throw new OJRfcException("SAPRfcNativeInterface.callReceiveTransactional: " + aex.getMessage(), aex);
        }
        catch (SAPRfcException rfcx)
        {
            if (isConnected())
            { // still connected ??

                GlobalLogger
                        .logVerbose("SAPRfcNativeInterface.callReceiveTransactional: SAP RFC error occured " + rfcx.getMessage());

                throw new oracle.ojrfc.OJRfcException("SAPRfcNativeInterface.callReceiveTransactional: Unknown error. ", rfcx);
            } else
            { // connection lost

                GlobalLogger
                        .logVerbose("SAPRfcNativeInterface.callReceiveTransactional: Connection closed " + rfcx.getMessage());

                // The cause is chained here. This object does not reopen the handle; the caller
                // has to connect again.
                throw new oracle.ojrfc.SAPConnectionException("No longer connected.", rfcx); // reestablish connection external !
            }
        }
    }

    /**
     * confirms a tRFC call.
     *
     * @param tid
     *            <tt>String</tt> to be used as tRFC transaction id for
     *            confirmation
     *
     * @throws OJRfcException
     *             if the call did not work.
     */
    public void confirmTransactionId(String tid) throws oracle.ojrfc.OJRfcException
    {

        GlobalLogger.logVerbose("SAPRfcNativeInterface.confirmTransactionId: " + "confirm " + tid + ", RFC handle = "
                + rfcHandle);

        // Also no connection check; the confirmation goes through whatever rfcHandle holds.
        rfcConfirmTransId(rfcHandle, tid);
    }

    // Operation modes - basically used for bidirectional connections to the R/3
    // -------------------------------------------------------------------------

    /**
     * plays as RFC server and accepts called RFC from a remote R/3.
     *
     * @param args
     *            gateway registration arguments
     * @throws SAPGatewayException if the registration at the gateway failed
     */
    public void acceptRFCalls(String args[]) throws oracle.ojrfc.SAPGatewayException
    {

        try
        {
            // args[0] is read for the log before rfcAccept runs. An empty array therefore throws
            // ArrayIndexOutOfBoundsException, and a null array throws NullPointerException,
            // without any native call.
            GlobalLogger.logVerbose("SAPRfcNativeInterface.acceptRFCalls: register at gateway, args[0] = " + args[0]);

            rfcAccept(args);

            // Only the flag is set, and rfcHandle keeps its previous value. That value is the
            // handle isConnected will ping from now on.
            rfcConnected = true; // on successful accept, connection is
            // established
        }
        catch (OJRfcInternalException aex)
        {
            // Logged and swallowed, so rfcConnected keeps whatever value it had before.
            handleInternalException(aex);
        }
        catch (SAPRfcException rfcx)
        {
            GlobalLogger.logVerbose("SAPRfcNativeInterface.acceptRFCalls: SAP RFC error " + rfcx.getMessage());

            throw new oracle.ojrfc.SAPGatewayException("SAPRfcNativeInterface.acceptRFCalls: " + rfcx.getMessage(),
                    rfcx);
        }
    }

    /**
     * dispatches an incoming RFC for processing.
     *
     * @return <tt>boolean</tt> the result of the native dispatch, false if an
     *         internal error occured
     * @throws SAPGatewayException if the dispatching failed with an RFC error
     * @throws SAPConnectionException if the dispatching has thrown an exception
     */
    public boolean dispatchRFCall() throws oracle.ojrfc.SAPConnectionException, oracle.ojrfc.SAPGatewayException
    {

        boolean cont = false;

        try
        {
            GlobalLogger.logVerbose("SAPRfcNativeInterface.dispatchRFCall: dispatch RFC");

            // A SAPConnectionException from rfcDispatch is not caught here and reaches the caller
            // unchanged.
            cont = rfcDispatch();
        }
        catch (OJRfcInternalException aex)
        {
            handleInternalException(aex);
        }
        catch (SAPRfcException rfcx)
        {
            GlobalLogger.logVerbose("SAPRfcNativeInterface.dispatchRFCall: SAP RFC error " + rfcx.getMessage());

            throw new oracle.ojrfc.SAPGatewayException(
                    "SAPRfcNativeInterface.dispatchRFCall: " + rfcx.getMessage(), rfcx);
        }

        // False is returned both when the native dispatch returns false and after a swallowed
        // internal exception. Callers cannot tell these two cases apart.
        return cont;
    }

    // Utilities - basically used for status info and managing gateway connection
    // data -------------------------------------------------------------------------

    /**
     * checks the gateway registration described by the credentials.
     *
     * @param sgc
     *            gateway credentials to check
     * @return <tt>SAPGatewayStatus</tt> status of the gateway
     * @throws SAPGatewayException if the status could not be checked
     */
    public SAPGatewayStatus checkGateway(SAPGatewayCredentials sgc) throws oracle.ojrfc.SAPGatewayException
    {

        // create a status for the given credentials;
        // the native call fills in the status within that object.

        SAPGatewayStatus status = new SAPGatewayStatus(sgc);

        try
        {
            GlobalLogger.logVerbose(
                    "SAPRfcNativeInterface.checkGateway: " + "check gateway for " + sgc.getRFCDestination());

            // The native call fills status in place. After a swallowed internal exception, the
            // caller gets the object as it was constructed. rfcCheckRegisterServer is not
            // synchronized, so it can overlap other native calls on this object.
            rfcCheckRegisterServer(status);
        }
        catch (OJRfcInternalException aex)
        {
            handleInternalException(aex);
        }
        catch (SAPRfcException rfcx)
        {
            GlobalLogger.logVerbose("SAPRfcNativeInterface.checkGateway: SAP RFC error " + rfcx.getMessage());

            throw new oracle.ojrfc.SAPGatewayException(
                    "SAPRfcNativeInterface.checkGateway: unable to check " + "status: " + rfcx.getMessage(), rfcx);
        }

        return status;
    }

    /**
     * cancels the gateway registration described by the credentials.
     *
     * @param sgc
     *            gateway credentials to cancel
     * @return <tt>SAPGatewayStatus</tt> status of the gateway
     * @throws SAPGatewayException if the registration could not be cancelled
     */
    public SAPGatewayStatus cancelGateway(SAPGatewayCredentials sgc) throws oracle.ojrfc.SAPGatewayException
    {

        // create a status for the given credentials;
        // the native call fills in the status within that object.

        SAPGatewayStatus status = new SAPGatewayStatus(sgc);

        try
        {
            GlobalLogger.logVerbose(
                    "SAPRfcNativeInterface.cancelGateway: " + "cancel gateway for " + sgc.getRFCDestination());

            // This works the same way as checkGateway: status is filled in place and returned even
            // after a swallowed internal exception. rfcCancelRegisterServer is not synchronized
            // either.
            rfcCancelRegisterServer(status);
        }
        catch (OJRfcInternalException aex)
        {
            handleInternalException(aex);
        }
        catch (SAPRfcException rfcx)
        {
            GlobalLogger.logVerbose("SAPRfcNativeInterface.cancelGateway: SAP RFC error " + rfcx.getMessage());

            throw new oracle.ojrfc.SAPGatewayException(
                    "SAPRfcNativeInterface.cancelGateway: unable to check " + "status: " + rfcx.getMessage(), rfcx);
        }

        return status;
    }

    // handle a disconnect event
    // -----------------------------------------------------------------------------

    /**
     * Handles a connection closing event by closing the native handle and
     * marking this connection as not connected.
     */
    public void handleConnectionClosedEvent()
    {
        // This is called by isConnected after a failed ping, as well as from outside. It closes
        // the handle the same way disconnect does, and it does not check the flag first.
        GlobalLogger.logVerbose("SAPRfcNativeInterface.handleConnectionClosedEvent: RFC handle = " + rfcHandle);

        rfcClose(rfcHandle);
        rfcConnected = false;
    }

    // Class type and exception handlers
    // ----------------------------------------------------------------------------

    /**
     * Checks if remote connection.
     *
     * @return <tt>boolean</tt> Always returns false as the interface handles
     * local connections
     */
    public boolean isRemote()
    {
        // Always false, because this class serves only local connections through the native
        // library.
        return false;
    }

    /**
     * handles an internal exception that is thrown from JRFC itself or some
     * layer underneath during a call by logging it as a fatal error.
     */
    private void handleInternalException(OJRfcInternalException aex)
    {

        // This method only logs and never rethrows; a caller that must report the failure throws
        // after it.
        GlobalLogger.logFatalError(aex);
    }

    // List of known API methods
    // -----------------------------------------------------------------------------

    /**
     * Call a remote abap function module on the R/3
     *
     * @param rfcHandle
     * @param functionName
     * @param imports
     * @param exports
     * @param tables
     * @throws OJRfcInternalException
     * @throws SAPFunctionModuleException
     * @throws SAPRfcException
     */
    protected synchronized native void rfcCallReceive(int rfcHandle, String functionName, Vector imports,
            Vector exports, Vector tables)
            throws OJRfcInternalException, SAPFunctionModuleException, SAPRfcException;

    /**
     * Closes a connection to the SAP system.
     *
     * @param rfcHandle
     */
    protected synchronized native void rfcClose(int rfcHandle);

    /**
     * Get attributes of a SAP system.
     *
     * @param rfcHandle
     *            of the attributes to be retrieved
     * @param prop
     *            object to be filled by the native call.
     * @throws SAPRfcException
     */
    protected synchronized native void rfcGetAttributes(int rfcHandle, SAPConnectionProperties prop)
            throws oracle.ojrfc.SAPRfcException;

    /**
     * Opens a connection with the connect string as parameter.<br>
     *
     * @param sapcs
     * @return <tt>int</tt> rfcHandle of the opened connection
     * @throws SAPRfcException
     */
    protected synchronized native int rfcOpenEx(String sapcs) throws oracle.ojrfc.SAPRfcException;

    /**
     * Sets the tracing for the rfcHandle given.
     *
     * @param rfcHandle
     * @param tracing
     */
    protected synchronized native void rfcSetTrace(int rfcHandle, int tracing);

    /**
     * abort an open connection to the SAP system.
     *
     * @param rfcHandle
     */
    protected native void rfcAbort(int rfcHandle);

    /**
     * create an internal table.
     *
     * @param itabname
     * @param rowLength
     * @return <tt>long</tt>, the handle of the itab just created
     * @throws OJRfcException
     */
    protected synchronized native long itCreate(String itabname, int rowLength) throws oracle.ojrfc.OJRfcException;

    /**
     * delete all internal managed memory which was associated with this handle
     *
     * @param tabh
     */
    protected synchronized native void itDelete(long tabh);

    /**
     * deletes a line from the table
     *
     * @param tabh
     * @param num
     */
    protected synchronized native void itDelLine(long tabh, int num);

    /**
     * returns the number of lines in the table
     *
     * @param tabh
     * @return <tt>int</tt> lines in the table on this tabh
     */
    protected synchronized native int itFill(long tabh);

    /**
     * resize to zero
     *
     * @param tabh
     * @return <tt>int</tt>
     */
    protected synchronized native int itFree(long tabh);

    /**
     * Retrieve object value from primitive type.
     *
     * @param tabh
     *            internal table handle
     *
     * @param ixm
     *            index within this internal table handle
     *
     * @param jrfcp
     *            Reference to concrete SAPPrimitiveParameter class to be
     *            retrieved
     *
     * @return <tt>ISAPParameter</tt> the retrieved line
     * @throws OJRfcInternalException
     * @throws OJRfcException
     */
    protected synchronized native ISAPParameter itGetLine(long tabh, int ixm, SAPPrimitiveParameter jrfcp)
            throws oracle.ojrfc.OJRfcInternalException, oracle.ojrfc.OJRfcException;

    /**
     * Retrieve object value from structured type.
     *
     * @param tabh
     *            internal table handle
     *
     * @param ixm
     *            index within this internal table handle
     *
     * @param jrfcp
     *            Reference to concrete SAPStructParameter class to be
     *            retrieved
     *
     * @return <tt>ISAPParameter</tt> the retrieved line
     * @throws OJRfcInternalException
     * @throws OJRfcException
     */
    protected synchronized native ISAPParameter itGetLine(long tabh, int ixm, SAPStructParameter jrfcp)
            throws oracle.ojrfc.OJRfcInternalException, oracle.ojrfc.OJRfcException;

    /**
     * inserts a line into an table on a specified index. This can be any
     * structured type.
     *
     * @param tabh
     *            internal table handle
     *
     * @param ixm
     *            index within this internal table handle
     *
     * @param jrfcp
     *            Reference to the line to be inserted
     *
     * @throws OJRfcInternalException
     * @throws OJRfcException
     */
    protected synchronized native void itInsLine(long tabh, int ixm, ISAPParameter jrfcp)
            throws oracle.ojrfc.OJRfcInternalException, oracle.ojrfc.OJRfcException;

    /**
     * inserts a line into an table on a specified index. Inserted is the
     * specified String.
     *
     * @param tabh
     *            internal table handle
     *
     * @param ixm
     *            index within this internal table handle
     *
     * @param string
     *            The value to be fed into the table as a line
     *
     * @throws OJRfcException
     */
    protected synchronized native void itInsLine(long tabh, int ixm, String string) throws oracle.ojrfc.OJRfcException;

    /**
     * inserts a line into an table on a specified index. Inserted is the
     * byte[].
     *
     * @param tabh
     *            internal table handle
     *
     * @param ixm
     *            index within this internal table handle
     *
     * @param b
     *            Byte array to be inserted into the SAP itab
     *
     * @throws OJRfcException
     */
    protected synchronized native void itInsLine(long tabh, int ixm, byte[] b) throws oracle.ojrfc.OJRfcException;

    /**
     * returns length of the table on this handle
     *
     * @param tabh
     *            internal table handle
     *
     * @return <tt>int</tt> length of the table
     */
    protected synchronized native int itLeng(long tabh);

    /**
     * registers this connection at a given SAP gateway.
     *
     * @param args
     *            specifies the required information
     * @throws OJRfcInternalException
     * @throws SAPRfcException
     */
    protected synchronized native void rfcAccept(String args[])
            throws oracle.ojrfc.OJRfcInternalException, oracle.ojrfc.SAPRfcException;

    /**
     * Dispatches handling of remote calls.
     *
     * @return <tt>boolean</tt> result of the dispatch
     * @throws OJRfcInternalException
     * @throws SAPConnectionException
     * @throws SAPRfcException
     */
    protected synchronized native boolean rfcDispatch()
            throws oracle.ojrfc.OJRfcInternalException, oracle.ojrfc.SAPConnectionException, oracle.ojrfc.SAPRfcException;

    /**
     * Cancels a gateway registration.
     *
     * @param sgs
     *            gateway status to be filled
     * @throws OJRfcInternalException
     * @throws SAPRfcException
     */
    protected native void rfcCancelRegisterServer(SAPGatewayStatus sgs)
            throws oracle.ojrfc.OJRfcInternalException, oracle.ojrfc.SAPRfcException;

    /**
     * Checks a gateway registration.
     *
     * @param sgs
     *            gateway status to be filled
     * @throws OJRfcInternalException
     * @throws SAPRfcException
     */
    protected native void rfcCheckRegisterServer(SAPGatewayStatus sgs)
            throws oracle.ojrfc.OJRfcInternalException, oracle.ojrfc.SAPRfcException;

    /**
     * retrieves a transaction id with a given connection
     *
     * @param rfcHandle
     * @return <tt>String</tt> the transaction id
     * @throws OJRfcException
     */
    protected synchronized native String rfcCreateTransId(int rfcHandle) throws oracle.ojrfc.OJRfcException;

    /**
     * Calls a remote ABAP function module in an indirect manner
     *
     * @param rfcHandle
     * @param functionName
     * @param imports
     * @param tables
     * @param id
     * @throws OJRfcInternalException
     * @throws SAPFunctionModuleException
     * @throws SAPRfcException
     */
    protected synchronized native void rfcIndirectCallEx(int rfcHandle, String functionName, Vector imports,
            Vector tables, String id)
            throws OJRfcInternalException, SAPFunctionModuleException, SAPRfcException;

    /**
     * confirms a tRFC call
     *
     * @param rfcHandle
     * @param tid
     * @throws OJRfcException
     */
    protected synchronized native void rfcConfirmTransId(int rfcHandle, String tid) throws oracle.ojrfc.OJRfcException;

    /**
     * ping to check if the connection is still alive
     *
     * @param rfcHandle
     *            RFC Handle to be checked
     * @return <tt>boolean</tt> true if connection is alive
     */
    protected synchronized native boolean rfcPing(int rfcHandle);

    /**
     * intializes this interface native. This method is called from the static
     * initializer of this class.
     *
     * @return <tt>boolean</tt> true if the initialization succeeded
     */
    protected synchronized native static boolean ojrfc_init() throws oracle.ojrfc.OJRfcInternalException;

}
