package oracle.ojrfc;

import java.util.Hashtable;

/**
 * Base class for all implementations of Connection Factories.
 * A connection factory stores the appropiate connection
 * credentials required to log on to the SAP R/3 system.
 */
public abstract class SAPConnectionFactory {

    /* Revision Control System Identifier */
    public static final String __RCSID = "@(#) $Id: SAPConnectionFactory.java,v 1.8 2000/12/12 11:20:28 jdoe Exp $";

   /** 
    * Stores the actual SAP Connections assigned to a credentials key. 
    */
   private static Hashtable theSAPConnections = new Hashtable();

   /**
    * Add a couple (connection credentials, ISAPInterface) to the repository.
    */
   public static void storeConnection(
      SAPConnectionCredentials p_credentials, 
      ISAPInterface p_interface) {
      
      // The credentials instance itself is the key, and none of the credential classes override
      // equals or hashCode, so only that same instance finds the entry. A clone finds nothing. The
      // table is static and shared by all factories, so storing again under the same instance
      // replaces the earlier interface. Null keys or values throw NullPointerException.
      theSAPConnections.put(p_credentials, p_interface);
   }


   /**
    * Remove a couple (connection credentials, ISAPInterface) from the repository.
    */
    public static void removeConnection(SAPConnectionCredentials credentials) {
        // Removing credentials that are not stored does nothing.
        theSAPConnections.remove(credentials);
    }

    /**
     * Create a new object implementing the ISAPInterface.
     * To be implemented by derived classes.
     */
    public abstract ISAPInterface createInterface() throws SAPInterfaceException;

   /**
    * Return the ISAPInterface implementation for the Credentials specified.
    */
    public static ISAPInterface getInterface(
        SAPConnectionCredentials p_credentials) throws SAPInterfaceException {

        // A missing entry raises an exception instead of returning null. Null credentials make
        // Hashtable throw NullPointerException.
        ISAPInterface isapi = (ISAPInterface) theSAPConnections.get(p_credentials);
        if(isapi == null)
           throw new SAPInterfaceException(
              "SAPConnectionFactory.getInterface: null interface returned."
              );
            
        return isapi;      
    }
    
    /**
     * Create a new ISAPCredentials object. Properly sets all important fields but does 
     * not open a connection.
     */
    public SAPConnectionCredentials createCredentials(int type) throws SAPConnectionException {
        // The returned objects hold no user credentials yet and must be filled through
        // setCredentials before use.
        switch(type) {
            case SAPConnectionCredentials.CONNECT_HOST:     
                return new SAPConnectHostCredentials();
            case SAPConnectionCredentials.CONNECT_DESTINATION:  
                return new SAPConnectDestinationCredentials();
            case SAPConnectionCredentials.CONNECT_LOGONGROUP:     
                return new SAPConnectLogonGroupCredentials();
            default:  
                throw new SAPConnectionException(
                    "SAPConnectionFactory.createCredentials: " +
                    "Unknown connection type specified"
                    );
        }        
    }
    
    /**
     * Create a new proxy object used by SAPInterfaces to allow serialization 
     * using connection pooling.
     */
    public SAPConnectionProxy createConnectionProxy() {
        return new SAPConnectionProxy();
    }

    /**
     * Create a new proxy object used by SAPInterfaces to allow serialization
     * using connection pooling.
     */
    public SAPConnectionProxy createConnectionProxy(SAPConnectionCredentials credentials) {
        return new SAPConnectionProxy(credentials);
    }

   /**
    * Open a connection to the SAP R/3 system.
    */
    public void openConnection(SAPConnectionCredentials p_credentials, ISAPInterface isapi)
       throws SAPConnectionException {
      
      try {
         // The interface is stored only after connect succeeds, so a failed connect leaves no
         // entry. Any exception, unchecked ones included, is wrapped as SAPConnectionException.
         isapi.connect();
         storeConnection(p_credentials, isapi);
      }
      catch(Exception e) {
         throw new SAPConnectionException(
            "SAPConnectionFactory.openConnection: " +
            "connect failed: " +
            e.getMessage(),
            e
            );
      }
   }


   /**
    * Close and release connection to the SAP R/3 system.
    */
    public void closeConnection(SAPConnectionCredentials credentials) throws SAPConnectionException {
        try {
            // Unknown credentials make getInterface throw, which surfaces as
            // SAPConnectionException. If disconnect fails, the entry stays registered.
            ISAPInterface isapi = getInterface(credentials);
            if (isapi != null) {
                isapi.disconnect();
                removeConnection(credentials);
            }
        } catch(Exception e) {
            throw new SAPConnectionException(
                "SAPConnectionFactory.closeConnection: " +
                "closing connection failed: " +
                e.getMessage(),
                e
                );
        }
    }
}
