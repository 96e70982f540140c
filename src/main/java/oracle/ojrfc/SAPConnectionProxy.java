/*
 * Stands in for an ISAPInterface by holding only connection credentials and forwarding each
 * interface call to the implementation SAPConnectionFactory has stored under them in its static
 * table. The lookup is repeated on every call and never cached, so the proxy follows whatever
 * connection is registered at that moment. The table is keyed by the credentials object itself,
 * and SAPConnectionCredentials and its three subclasses define no equals or hashCode, so the proxy
 * must hold the very instance given to openConnection or storeConnection; a clone finds no entry.
 */
package oracle.ojrfc;

import java.io.Serializable;

/**
 * This class is used to enable connection pooling.
 * It is a kind of an indirection used to get access
 * to exisitng connection to the SAP R/3 system.
 */
public final class SAPConnectionProxy 
   implements ISAPInterface, Serializable {

    /* Revision Control System Identifier */
    public static final String __RCSID = "@(#) $Id: SAPConnectionProxy.java,v 1.15 2001/05/04 12:22:47 jdoe Exp $";

    /** Holds the connection credentials of the connection to use. */
    private SAPConnectionCredentials sapCredentials;

    /**
     * Until setCredentials is called, hasCredentials returns false and every forwarded call fails
     * in getInterface.
     */
    public SAPConnectionProxy() {
    }

    public SAPConnectionProxy(SAPConnectionCredentials p_credentials) {
        sapCredentials = p_credentials;
    }

    /** 
     * Return the implementation of the ISAPInterface 
     * to be used.
     */
    ISAPInterface getInterface() throws OJRfcException {        
        // A missing entry makes the factory throw SAPInterfaceException; a null sapCredentials
        // instead makes Hashtable.get throw NullPointerException, which passes through unwrapped.
        try {
            return SAPConnectionFactory.getInterface(sapCredentials);
        } catch(SAPInterfaceException e) {
            // This method's name is put in front of the factory's own message, and the original
            // exception is kept as the cause.
            throw new OJRfcException(
                "SAPConnectionProxy.getInterface: " +
                e.getMessage(),
                e
                );
        }
    }

    public SAPConnectionCredentials getCredentials() throws OJRfcException {
      return sapCredentials;
    }    
   
    /**
     * Because nothing is cached, swapping credentials sends all later calls to a different
     * registered connection.
     */
    public void setCredentials(SAPConnectionCredentials p_credentials) throws OJRfcException {
      sapCredentials = p_credentials;
    }

    public boolean hasCredentials() throws OJRfcException {
        return sapCredentials != null;
    }

    // --- methods redirecting to targetted interface implementation
    
    public SAPConnectionProperties getProperties() throws OJRfcException {
        return getInterface().getProperties();
    }
    
    public boolean isConnected() throws OJRfcException {
        return getInterface().isConnected();
    }

    /**
     * The lookup succeeds only if the interface is already registered; the factory's
     * openConnection connects the implementation directly and registers it only afterwards.
     */
    public void connect() throws OJRfcException, SAPConnectionException {
        getInterface().connect();
    }

    /**
     * Only the implementation is disconnected; its factory entry stays, whereas
     * SAPConnectionFactory.closeConnection disconnects and removes it.
     */
    public void disconnect() throws OJRfcException {
        getInterface().disconnect();
    }

    public void abort() throws OJRfcException {
        getInterface().abort();
    }

    public void callReceive(SAPFunctionModule p_sapfunction)
        throws SAPFunctionModuleException, OJRfcException {
        getInterface().callReceive(p_sapfunction);
    }

    /**
     * The returned key is what ItDelete, ItFill and the other It methods take; it is passed
     * through untouched, so it only has meaning for the implementation registered under these
     * credentials.
     */
    public long ItCreate(String p_tablename, int p_rowLength) throws OJRfcException {
        return getInterface().ItCreate(p_tablename, p_rowLength);
    }

    public void ItDelete(long p_tablekey) throws OJRfcException {
        getInterface().ItDelete(p_tablekey);
    }

    public void ItDelLine(long p_tablekey, int p_lineNumber) 
        throws OJRfcException {
            getInterface().ItDelLine(p_tablekey, p_lineNumber);
    }

    public int ItFill(long p_tablekey) throws OJRfcException {
        return getInterface().ItFill(p_tablekey);
    }

    public ISAPParameter ItGetLine_Primitive(
        long p_tablekey, int p_lineNumber, SAPPrimitiveParameter p_prim)
        throws OJRfcException {
        return getInterface().ItGetLine_Primitive(p_tablekey, p_lineNumber, p_prim);
    }

    public ISAPParameter ItGetLine_Structured(
        long p_tablekey, int p_lineNumber, SAPStructParameter p_struct)
        throws OJRfcException {
        return getInterface().ItGetLine_Structured(p_tablekey, p_lineNumber, p_struct);
    }

    public void ItInsLine_Parameter(long p_tablekey, int p_lineNumber, ISAPParameter p_param)
        throws OJRfcException {
        getInterface().ItInsLine_Parameter(p_tablekey, p_lineNumber, p_param);
    }

    public void ItInsLine_String(long p_tablekey, int p_lineNumber, String p_line)
      throws OJRfcException {
        getInterface().ItInsLine_String(p_tablekey, p_lineNumber, p_line);
    }

    public void ItInsLine_ByteArray(long p_tablekey, int p_lineNumber, byte[] p_line)
        throws OJRfcException {
        getInterface().ItInsLine_ByteArray(p_tablekey, p_lineNumber, p_line);
    }

    /**
     * Return the RFC connection handle associated with the given Connection credentials.
     */
   public int getRfcHandle() throws OJRfcException {
      return getInterface().getRfcHandle();
   }

   /**
    * Associate a RFC connection handle with the given Connection credentials.
    */
   public void setRfcHandle(int p_rfcHandle)
      throws OJRfcException {

      getInterface().setRfcHandle(p_rfcHandle);
   }

   // --- the following methods deal with transactional RFC calls.
  
   public String createTransactionId() throws OJRfcException {
      // The id made here and the one later given to callReceiveTransactional or
      // confirmTransactionId each reach whatever implementation is registered when that call is
      // made.
      return getInterface().createTransactionId();
   }

   public void callReceiveTransactional(SAPFunctionModule p_sapfunction,
                                        String transactionId, boolean confirm)
      throws SAPFunctionModuleException, OJRfcException {

      getInterface().callReceiveTransactional(p_sapfunction, transactionId, confirm);
   }

   public void confirmTransactionId(String transactionId)
      throws OJRfcException {

      getInterface().confirmTransactionId(transactionId);
   }
   
   public void handleConnectionClosedEvent()
      throws OJRfcException {
      
      getInterface().handleConnectionClosedEvent();
   }
   
   public boolean isRemote()
      throws OJRfcException {
      
      return getInterface().isRemote();
   }
   
   public SAPGatewayStatus checkGateway(SAPGatewayCredentials aGateway)
      throws OJRfcException {
      
      return getInterface().checkGateway(aGateway);
   }

   public SAPGatewayStatus cancelGateway(SAPGatewayCredentials aGateway)
      throws OJRfcException {
      
      return getInterface().cancelGateway(aGateway);
   }
}
