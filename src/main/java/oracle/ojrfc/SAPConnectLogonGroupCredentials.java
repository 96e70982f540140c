package oracle.ojrfc;

/**
 * Contains the logon credentials required to run a SAP RFC transaction using 
 * the RFC-connect-by-logon-group syntax.
 */
public final class SAPConnectLogonGroupCredentials extends SAPConnectionCredentials {
    
    /* Revision Control System Identifier */
    public static final String __RCSID = "@(#) $Id: SAPConnectLogonGroupCredentials.java,v 1.6 2000/12/12 11:20:27 jdoe Exp $";
   
    /** Message server to connect to for R/3 system. */
    private String sapMsHost;
    /** R/3 System Name. */
    private String sapR3Name;
    /** Logon group name. */
    private String sapLogonGroup;
    
    /**
     * User credentials stay null, so getters, toString, the connect string and clone throw
     * NullPointerException until setCredentials runs.
     */
    public SAPConnectLogonGroupCredentials() {
    }

    /**
     * Create a SAPConnectLogonGroupCredentials object with the logon credentials given.
     */
    public SAPConnectLogonGroupCredentials(
        String client,
        String user,
        String password,
        String language,
        String host,
        String name,
        String group) {

        super(client, user, password, language);
        sapMsHost = host;
        sapR3Name = name;
        sapLogonGroup = group;
    }

    /**
     * Create a SAPConnectLogonGroupCredentials object with the logon credentials given.
     */
    public SAPConnectLogonGroupCredentials(
        String client,
        String user,
        String language,
        String host,
        String name,
        String group) {

        // With no password given, the superclass stores an empty string.
        super(client, user, language);
        sapMsHost = host;
        sapR3Name = name;
        sapLogonGroup = group;
    }

    /**
     * Return the message server host.
     */
    public String getMsHost() {
        return sapMsHost;
    }

    /**
     * Return the R/3 System Name.
     */
    public String getR3Name() {
        return sapR3Name;
    }

    /**
     * Return the logon group name.
     */
    public String getLogonGroup() {
        return sapLogonGroup;
    }

    /**
     * Set the RFC credentials for the receiver.
     */
    public void setCredentials(
        String client,
        String user,
        String password,
        String language,
        String host,
        String name,
        String group) {

        super.setUserCredentials(client, user, password, language);
        sapMsHost = host;
        sapR3Name = name;
        sapLogonGroup = group;
    }

    /**
     * Set the RFC credentials for the receiver.
     */
    public void setCredentials(
        String client,
        String user,
        String language,
        String host,
        String name,
        String group) {

        // Any password set earlier is replaced by an empty string, and existing user credentials
        // are updated in place.
        super.setUserCredentials(client, user, language);
        sapMsHost = host;
        sapR3Name = name;
        sapLogonGroup = group;
    }

    public String toString() {
        // The R/3 name comes before the message server here, in a different order from the connect
        // string.
        return super.toString() + "_" + getR3Name() + "_" + getMsHost() + "_" + getLogonGroup();
    }

    public String getSAPConnectString() {
       // Host "ms1", name "QAS" and group "PUBLIC" append " MSHOST=ms1 R3NAME=QAS GROUP=PUBLIC". A
       // null field prints as "null".
       return getUserCredentials().getUserConnectString() + 
              " MSHOST=" + 
              getMsHost() +
              " R3NAME=" + 
              getR3Name() +
              " GROUP=" + 
              getLogonGroup();
    }
   
   public int getConnectionType() {
      return SAPConnectionCredentials.CONNECT_LOGONGROUP;
   }
    
    public Object clone() {
  
       // The copy gets its own user credentials object, so later changes to either side stay
       // separate.
       return new SAPConnectLogonGroupCredentials(
         getClient(),
         getUser(),
         getPassword(),
         getLanguage(),
         getMsHost(),
         getR3Name(),
         getLogonGroup());
    }
}
