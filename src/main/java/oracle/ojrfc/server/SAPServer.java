package oracle.ojrfc.server;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 *
 * The SAPServer class has exclusively a main method which is used to initialize
 * the SAPServerAdministratorImpl class
 * and store the reference to it in the RMI registry.
 */
public final class SAPServer {

  /**
   * The __RCSID string keeps track of the develoment history.
   */
  public final static String __RCSID =
    "@(#) $Id: SAPServer.java,v 1.12 2000/12/12 11:20:33 jdoe Exp $";

  /**
   *  SAPServerAdministratorImpl class
   */
  private SAPServerAdministratorImpl serverAdmin;

  /**
   * Prevents this class to construct a class
   */
  private SAPServer() {
  }

  /**
   * Constructs a new SAPServer object
   * @param adminServer SAPServerAdministratorImpl class
   */
  public SAPServer(SAPServerAdministratorImpl adminServer) {
    serverAdmin = adminServer;
  }

  /**
   * Gets the SAPServerAdministratorImpl object from the SAPServer object
   * @return SAPServerAdministratorImpl object
   */
  public SAPServerAdministratorImpl getServerAdminImpl() {
    return serverAdmin;
  }

  /**
    * This method only starts an instance of the SAP administration server on the
    * given port. After it has been started, the URL given to the RMI registry
    * should be addressed by clients. To be flexible, if the SAP server
    * administration is changed in the future, the service object bound at
    * the URL must be of type SAPServerAdministrator.
    * @param args server URL and port
    */
   public static void main (String args[]) {

    SAPServer server = null;
    int registryPort = Registry.REGISTRY_PORT;        // default registry port

    // Create and install a security manager
    System.setSecurityManager(new RMISecurityManager());

    try {
      if (args.length < 1 || args.length > 2) {
        System.err.println ("Usage: SAPServer <URL of server object> [port for RMI registry]");
        System.exit(-1);                                // error in commandline arguments
      } else {
        if (args.length == 2) {                         // optional argument for registry port
          registryPort = Integer.parseInt(args[1]);
        }
      }

      // create instance of SAP administrative server class
      server = new SAPServer (new SAPServerAdministratorImpl());
      LocateRegistry.createRegistry(registryPort);
      Naming.rebind (args[0], server.getServerAdminImpl());

      System.out.println("SAPServer started with argument: " + args[0]);

    } catch (Exception e) {
      System.err.println ("SAPServer exception: " + e.getMessage());
      e.printStackTrace();
    }
  }
}
