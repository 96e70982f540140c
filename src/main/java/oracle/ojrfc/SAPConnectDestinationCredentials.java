/*
 * Logon credentials that reach the SAP system through a named RFC destination, adding that
 * destination to the client, user, password and language kept by the base class and reporting
 * CONNECT_DESTINATION as their type.
 */
package oracle.ojrfc;

/**
 * Contains the logon credentials required to run a SAP RFC transaction using 
 * an explicit RFC destination.
 */
public final class SAPConnectDestinationCredentials extends SAPConnectionCredentials {
    
   /* Revision Control System Identifier */
   public static final String __RCSID = "@(#) $Id: SAPConnectDestinationCredentials.java,v 1.6 2000/12/12 11:20:27 jdoe Exp $";
   
   private String sapDestination;
    
    public SAPConnectDestinationCredentials() {
    }
   
   public SAPConnectDestinationCredentials(
      String client,
      String user,
      String password,
      String language,
      String destination) {
      
      super(client, user, password, language);
      sapDestination = destination;
   }

    /**
    * Return the destination the RFC client connects to.
     */
    public String getDestination() {
        return sapDestination;
    }
   
   public void setCredentials(
      String client,
      String user,
      String password,
      String language,
      String destination) {
      
      super.setUserCredentials(client, user, password, language);
      sapDestination = destination;
   }

    public String toString() {
        // With client 100, user U1 and destination D1 the base part gives 100_U1, so the result is
        // 100_U1_D1.
        return super.toString() + "_" + getDestination();
    }

    public String getSAPConnectString() {
       return getUserCredentials().getUserConnectString() + 
              " DEST=" + 
              getDestination();
    }
   
   public int getConnectionType() {
      return SAPConnectionCredentials.CONNECT_DESTINATION;
   }
    
    public Object clone() {
  
       // Going through the five-argument constructor gives the clone its own SAPUserCredentials
       // instead of a shared one; on an object made with the empty constructor and never set, the
       // getters reach a null user credentials object and throw NullPointerException.
       return new SAPConnectDestinationCredentials(
         getClient(),
         getUser(),
         getPassword(),
         getLanguage(),
         getDestination());
    }
}
