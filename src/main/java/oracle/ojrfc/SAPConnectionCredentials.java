package oracle.ojrfc;

import java.io.Serializable;

/**
 * Contains the logon credentials required to run a SAP RFC transaction.
 */
public abstract class SAPConnectionCredentials 
   implements Serializable, Cloneable {

    /* Revision Control System Identifier */
    public static final String __RCSID = "@(#) $Id: SAPConnectionCredentials.java,v 1.7 2000/12/12 11:20:28 jdoe Exp $";

   /** Connect using the RFC-connect-by-hostname syntax. */
   public static final int CONNECT_HOST = 1;
   
   /** Connect using an explicit RFC destination. */
   public static final int CONNECT_DESTINATION = 2;

   /** Connect using the RFC-connect-by-logon-group syntax. */ 
   public static final int CONNECT_LOGONGROUP = 3;   
     
   private SAPUserCredentials userCredentials;

   public SAPConnectionCredentials() {
   }
   
   /**
    * Create a SAPConnectionCredentials object containing the supplied Rfc credentials.
    */
   public SAPConnectionCredentials(
      SAPUserCredentials p_credentials) {
      
      // The reference is kept as given, so setPassword or setUserCredentials on this object also
      // changes the caller's SAPUserCredentials.
      userCredentials = p_credentials;
   }
   
   /**
    * Create a SAPConnectionCredentials object containing the supplied Rfc credentials.
    */
   public SAPConnectionCredentials(
      String p_client, 
      String p_user,
      String p_password, 
      String p_language) {
   
      this(new SAPUserCredentials(p_client, p_user, p_password, p_language));   
   }
   
   /**
    * Create a SAPConnectionCredentials object containing the supplied Rfc credentials.
    * The password will be set to an empty string.
    */
   public SAPConnectionCredentials(
      String p_client, 
      String p_user, 
      String p_language) {
   
      // A missing password becomes the empty string, never null.
      this(p_client, p_user, "", p_language);
   }
   
   public SAPUserCredentials getUserCredentials() {
      return userCredentials;
   } 
   
   public String getClient() {
      // All delegating getters throw NullPointerException while userCredentials is null, as after
      // the no-argument constructor.
      return userCredentials.getClient();
   }
   
   public String getUser() {
      return userCredentials.getUser();
   }
   
   public String getPassword() {
      return userCredentials.getPassword();
   }
   
   public String getLanguage() {
      return userCredentials.getLanguage();
   }

   public void setPassword(String p_password) {
      userCredentials.setPassword(p_password);
   }
   
   public void setUserCredentials(
      SAPUserCredentials p_credentials) {
            
      userCredentials = p_credentials;
   }
   
   public void setUserCredentials(
      String p_client, 
      String p_user,
      String p_password, 
      String p_language) {
            
      // The object is created on first call so that instances built empty can be filled later.
      // Later calls mutate it in place, and any other holder of the same object sees the change.
      if(userCredentials == null)
	userCredentials = new SAPUserCredentials(p_client, p_user, p_password, p_language);
      else userCredentials.setUserCredentials(p_client, p_user, p_password, p_language);
   }
   
   public void setUserCredentials(
      String p_client, 
      String p_user, 
      String p_language) {
            
      setUserCredentials(p_client, p_user, "", p_language);
   }

    public String toString() {
        // Subclasses prefix their own toString with this, and null values print as "null".
        return getClient() + "_" + getUser();
    }
   
   /** Return the connectstring to use with SAP Connectors. */
   public abstract String getSAPConnectString();
      
    /** Return the credentials type. */
    public abstract int getConnectionType();
}
