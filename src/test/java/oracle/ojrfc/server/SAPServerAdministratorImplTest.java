package oracle.ojrfc.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import oracle.ojrfc.OJRfcJDBCCredentials;
import oracle.ojrfc.SAPConnectHostCredentials;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPPrimitiveParameter;
import oracle.ojrfc.rmi.SAPRfcRMIInterface;
import oracle.ojrfc.transaction.SAPTransactionLog;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The administrator as SAPServer's main joins it (registry, rebind), on loopback, with the shipped ojrfc.properties. */
public class SAPServerAdministratorImplTest
{
    static Registry registry;
    static SAPServerAdministratorImpl admin;
    static String base;

    @BeforeClass
    public static void startServer() throws Exception
    {
        try
        {
            // objects exported inside the administrator (start, the client's callback) listen on loopback only
            RMISocketFactory.setSocketFactory(new RMISocketFactory() {
                public ServerSocket createServerSocket(int port) throws IOException { return new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1")); }
                public Socket createSocket(String host, int port) throws IOException { return new Socket(host, port); }
            });
        }
        catch (IOException alreadySet) {}
        int port;
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) { port = free.getLocalPort(); }
        base = "//127.0.0.1:" + port + "/";
        admin = new SAPServerAdministratorImpl();
        registry = LocateRegistry.createRegistry(port);
        Naming.rebind(base + "SAPAdmin", admin);
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        SAPTransactionLog.setGlobalSAPTransactionLog(null);
        UnicastRemoteObject.unexportObject(admin, true);
        UnicastRemoteObject.unexportObject(registry, true);
    }

    @Test
    public void clientStartsAServerObjectCallsThroughItAndSetsTheTIDLog() throws Exception
    {
        SAPServerAdministrator adm = (SAPServerAdministrator) Naming.lookup(base + "SAPAdmin");
        adm.start(base + "Client1");
        UnicastRemoteObject served = (UnicastRemoteObject) admin.getServerObject(base + "Client1");
        try
        {
            assertArrayEquals(new String[] { base + "Client1" }, adm.getServerObjectNames());
            SAPRfcRMIInterface rif = new SAPRfcRMIInterface();
            rif.setServerObject(adm.getServerObject(base + "Client1"));
            rif.setCredentials(new SAPConnectHostCredentials("800", "DEVELOPER", "secret", "E", "localhost", 0));
            rif.connect();
            SAPFunctionModule fm = new SAPFunctionModule("STFC_CONNECTION", rif);
            fm.setImportParameterValue("REQUTEXT", "Hello SAP");
            fm.invoke(rif);
            rif.disconnect();
            assertEquals("Hello SAP", ((SAPPrimitiveParameter) fm.getExportParameter("ECHOTEXT")).getStringValue());

            Properties props = adm.getProperties();
            assertEquals("stubs/ALL.40B.46C", props.getProperty("ojrfc.server.idoc.syntaxfile"));
            props.setProperty("ojrfc.server.transaction.logtable", "ADMIN_TIDLOG");
            adm.setProperties(props);
            adm.setTIDPersistence(new OJRfcJDBCCredentials("org.h2.Driver", "jdbc:h2:", "sa", "",
                "mem:admin;MODE=Oracle;NON_KEYWORDS=OFFSET;DB_CLOSE_DELAY=-1"));
            try (Connection db = DriverManager.getConnection("jdbc:h2:mem:admin", "sa", "");
                 ResultSet rs = db.createStatement().executeQuery("SELECT COUNT(*) FROM ADMIN_TIDLOG"))
            {
                rs.next();
                assertEquals(0, rs.getInt(1));
            }

            adm.stop(base + "Client1");
            try
            {
                adm.getServerObjectNames();
                fail("nothing is bound after stop");
            }
            catch (SAPServerException expected) {}
        }
        finally
        {
            UnicastRemoteObject.unexportObject(served, true);
        }
    }
}
