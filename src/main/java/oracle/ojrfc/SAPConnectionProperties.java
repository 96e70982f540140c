package oracle.ojrfc;

import java.io.Serializable;

/**
 * Describes the properties of an RFC connection.
 */
public final class SAPConnectionProperties implements Serializable {
   
   /* Revision Control System Identifier */
   public static final String __RCSID = "@(#) $Id: SAPConnectionProperties.java,v 1.4 2000/12/12 11:20:28 jdoe Exp $";

  /** client number of current logon */
   private String rfcClient;
  /** user name of current logon */
   private String rfcUser;
  /** language ID of current logon */
   private String rfcLanguage;
  /** Destination name */
   private String rfcDest;
  /** Hostname of local machine */
   private String rfcOwnHost;
  /** Hostname of foreign machine */
   private String rfcPartnerHost;
   /** System number */
   private String rfcSystNr;
   /** System identifier */   
   private String rfcSystId;
   /** RFC trace is on */
   private String rfcTrace;
   /** ISO language ID */
   private String rfcISOLanguage;
   /** Local codepage */
   private String rfcOwnCodepage;
   /** Foreign codepage */
   private String rfcPartnerCodepage;
   /** Marks RFC client or RFC server */
   private String rfcRole;
   /** Local system type */
   private String rfcOwnType;
   /** Local system release */
   private String rfcOwnRel;
   /** Foreign system type */
   private String rfcPartnerType;
   /** Foreign system release */
   private String rfcPartnerRel;
   /** CPIC-Kernel release */
   private String rfcKernelRel;

   public String getClient() { return rfcClient; }
   public String getUser() { return rfcUser; }
   public String getLanguage() { return rfcLanguage; }
   public String getDestination() { return rfcDest; }
   public String getISOLanguage() { return rfcISOLanguage; }
   public String getKernelRelease() { return rfcKernelRel; }
   public String getOwnCodepage() { return rfcOwnCodepage; }
   public String getOwnHostname() { return rfcOwnHost; }
   public String getOwnRelease() { return rfcOwnRel; }
   /**
    * Only the first character counts: '2' gives R/2, '3' gives R/3, 'R' gives registered external
    * and 'E' gives external. Null or any other code gives "unknown", and an empty string throws
    * StringIndexOutOfBoundsException.
    */
   public String getOwnType() {    
   
      if(rfcOwnType != null) {
         switch(rfcOwnType.charAt(0)) {
            case '2': return "R/2";
            case 'R': return "Registered External";
            case '3': return "R/3";
            case 'E': return "External";
         }
      }
      
      return "unknown";
   }
   
   public String getPartnerCodepage() {        
      return rfcPartnerCodepage;
   }

   public String getPartnerHostname() { return rfcPartnerHost; }
   public String getPartnerRelease() { return rfcPartnerRel; }
   /**
    * This uses the same mapping as getOwnType, and the two must be kept in step.
    */
   public String getPartnerType() {

      if(rfcPartnerType != null) {
         switch(rfcPartnerType.charAt(0)) {
            case '2': return "R/2";
            case 'R': return "Registered External";
            case '3': return "R/3";
            case 'E': return "External";
         }      
      }
      
      return "unknown";
   }
   
   /**
    * 'S' gives server and 'C' gives client. Null or any other letter gives "unknown", and an empty
    * string throws StringIndexOutOfBoundsException.
    */
   public String getRole() {
      if(rfcRole != null)
         switch(rfcRole.charAt(0)) {            
            case 'S': return "RFC server";
            case 'C': return "RFC client";
            default: return "unknown";
         }
         
      return "unknown";         
   }
   
   public String getSystemIdentifier() {
      return rfcSystId;
   }
   
   public String getSystemNumber() {
      return rfcSystNr;
   }
   
   /**
    * Tracing counts as on only when the first character is 'X'. Null gives false, and an empty
    * string throws.
    */
   public boolean isTraceEnabled() {
      if(rfcTrace != null)
         return rfcTrace.charAt(0) == 'X';
      return false;
   }

   public String toString() {
      // Raw fields print as "null" when unset, while the types go through getters and so read as
      // names. This yields a shape like "100/U1_rel_host(R/3)@SID_rel_host(R/3)".
      return rfcClient + 
             "/" +
             rfcUser +
             "_" +
             rfcOwnRel +
             "_" +
             rfcOwnHost + 
             "(" +
             getOwnType() +
             ")" +
             "@" +
             rfcSystId + 
             "_" +
             rfcPartnerRel +
             "_" +
             rfcPartnerHost + 
             "(" +
             getPartnerType() +
             ")";
   }
}
