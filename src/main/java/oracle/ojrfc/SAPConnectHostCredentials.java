package oracle.ojrfc;

/**
 * Contains the logon credentials required to run a SAP RFC transaction using 
 * the RFC-connect-by-hostname syntax.
 */
public final class SAPConnectHostCredentials extends SAPConnectionCredentials {
    
   /* Revision Control System Identifier */
   public static final String __RCSID = "@(#) $Id: SAPConnectHostCredentials.java,v 1.6 2000/12/12 11:20:27 jdoe Exp $";
   
   private String sapHost;
    private int sapSystemNumber;
    
   /**
    * Create an empty SAPConnectHostCredentials object.
    */
    public SAPConnectHostCredentials() {
    }
   
   /**
    * Create a SAPConnectHostCredentials object containing the parameters specified.
    */
   public SAPConnectHostCredentials(
      String client,
      String user,
      String password,
      String language,
      String host,
      int systemNumber) {
      
      super(client, user, password, language);
      sapHost = host;
      sapSystemNumber = systemNumber;
   }

   /**
    * Create a SAPConnectHostCredentials object containing the parameters specified.
    */
   public SAPConnectHostCredentials(
      String client,
      String user,
      String language,
      String host,
      int systemNumber) {
      
      // With no password given, the superclass stores an empty string.
      super(client, user, language);
      sapHost = host;
      sapSystemNumber = systemNumber;
   }

    /**
    * Return the hostname the RFC client connects to.
     */
    public String getHost() {
        return sapHost;
    }
    
   /**
    * Return the system number the RFC client connect to.
    */
    public int getSystemNumber() {
        return sapSystemNumber;
    }
   
   public void setCredentials(
      String client,
      String user,
      String password,
      String language,
      String host,
      int systemNumber) {
            
      super.setUserCredentials(client, user, password, language);
      sapHost = host;
      sapSystemNumber = systemNumber;
   }   
   
   public void setCredentials(
      String client,
      String user,
      String language,
      String host,
      int systemNumber) {
            
      // Any password set earlier is replaced by an empty string.
      super.setUserCredentials(client, user, language);
      sapHost = host;
      sapSystemNumber = systemNumber;
   }   
   
    public String toString() {
        return super.toString() + "_" + getHost() + "_" + getSystemNumber();
    }

    public String getSAPConnectString() {
       // The system number is printed as a plain int. Host "h1" with number 1 gives " ASHOST=h1
       // SYSNR=1", not "01".
       return getUserCredentials().getUserConnectString() + 
              " ASHOST=" + 
              getHost() +
              " SYSNR=" + 
              getSystemNumber();
    }
   
   public int getConnectionType() {
      return SAPConnectionCredentials.CONNECT_HOST;
   }
    
    public Object clone() {
  
       // The copy gets its own user credentials object, so setPassword on the clone leaves the
       // original unchanged.
       return new SAPConnectHostCredentials(
         getClient(),
         getUser(),
         getPassword(),
         getLanguage(),
         getHost(),
         getSystemNumber());
    }
}
