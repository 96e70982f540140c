/*
 * Starts a standalone RMI host: it installs a security manager, creates a registry in this JVM on
 * the default or given port, and binds a new ISAPRMIInterfaceImpl under the URL in the first
 * argument.
 */
package oracle.ojrfc.rmi;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class SAPRMIInterfaceServer
{
  public static final String __RCSID = "@(#) $Id: SAPRMIInterfaceServer.java,v 1.12 2000/12/12 11:20:32 devuser Exp $";

  public static void main(String[] args) {
    // Used unless a second argument overrides it.
    int port = Registry.REGISTRY_PORT;

    /* Create and install a security manager */
    System.setSecurityManager(new RMISecurityManager());

    try {
      if ((args.length < 1) || (args.length > 2))
      {
        System.err.println("Usage: SAPRMIInterfaceServer <URL of server object> [port for RMI registry]");
        System.exit(-1);
      }

      if (args.length == 2)
      {
        // A non-numeric port throws NumberFormatException, which the catch below reports.
        Integer intPort = new Integer(args[1]);

        port = intPort.intValue();
      }

      ISAPRMIInterfaceImpl engine = new ISAPRMIInterfaceImpl();

      /* Create a registry on the chosen port */
      LocateRegistry.createRegistry(port);

      Naming.rebind(args[0], engine);

      System.out.println("SAPRMIInterfaceServer started with argument: " + args[0]);
    } catch (Exception e) {
      System.err.println("SAPRMIInterfaceServer exception: " + e.getMessage());
      e.printStackTrace();
    }

  }
}
