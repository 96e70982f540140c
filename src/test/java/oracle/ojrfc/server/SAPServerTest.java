/*
 * Runs SAPServer in a child JVM on a free loopback port, waits for its start line, and looks up
 * its SAPServerAdministrator over RMI once for all tests. One test starts a server object for a
 * client, calls STFC_CONNECTION through it, changes properties and the TID persistence, and stops
 * it. Another drops an IDoc as a flat file into the inbox folder and expects it to reach a
 * callback queue in this JVM through the message service. The last two drive a SAPGatewayRegistrar
 * directly in this JVM and check its registrations with checkGateway.
 */
package oracle.ojrfc.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.Naming;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ojrfc.OJRfcEmptyQueue;
import oracle.ojrfc.OJRfcJDBCCredentials;
import oracle.ojrfc.SAPConnectHostCredentials;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.SAPPrimitiveParameter;
import oracle.ojrfc.SAPRfcNativeInterface;
import oracle.ojrfc.idoc.IDocTestRepo;
import oracle.ojrfc.idoc.SAPIDoc;
import oracle.ojrfc.idoc.SAPIDocName;
import oracle.ojrfc.idoc.SAPIDocPartner;
import oracle.ojrfc.idoc.SAPIDocSegment;
import oracle.ojrfc.idoc.queue.SAPIDocInboundQueue;
import oracle.ojrfc.idoc.rawdata.SAPIDocEDIDataRecord;
import oracle.ojrfc.idoc.rawdata.SAPIDocEDIRawData;
import oracle.ojrfc.idoc.rawdata.SAPIDocIDoc2RawDataConverter;
import oracle.ojrfc.rmi.SAPRfcRMIInterface;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SAPServer from its README command (shipped ojrfc.properties) in a child JVM, its administrator used over RMI;
 * the gateway registrar of its message service also in this JVM.
 * Not in this JVM: the administrator's class initialiser exits the JVM when another test loaded the IDoc repository first.
 */
public class SAPServerTest
{
    /**
     * A class rule keeps one folder for the whole class; the child JVM gets it through
     * -Dojrfc.standin.inbox, and the registrar tests set the same property here.
     */
    @ClassRule
    public static TemporaryFolder inbox = new TemporaryFolder();

    /**
     * These are set once in startServer, and every test shares the same server and its state.
     */
    static Process server;
    static String base;
    static SAPServerAdministrator adm;

    @BeforeClass
    public static void startServer() throws Exception
    {
        int port;
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) { port = free.getLocalPort(); }
        base = "//127.0.0.1:" + port + "/";
        String cp = "target/classes" + File.pathSeparator + new String(Files.readAllBytes(Paths.get("target/classpath.txt"))).trim();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-Djava.security.policy=ojrfc.policy", "-Djava.library.path=target/native", "-Djava.rmi.server.hostname=127.0.0.1",
            "-Dojrfc.standin.inbox=" + inbox.getRoot(), "-cp", cp, "oracle.ojrfc.server.SAPServer", base + "SAPAdmin", "" + port)
            .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line;
        // Reads the child's merged output until the start line; if the stream ends first, line is
        // null.
        while ((line = out.readLine()) != null && !line.startsWith("SAPServer started")) {}
        assertNotNull("SAPServer did not start", line);
        // The administrator is bound under base + SAPAdmin, the first program argument.
        adm = (SAPServerAdministrator) Naming.lookup(base + "SAPAdmin");
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // destroy followed by waitFor makes sure the child has ended before the class finishes.
        server.destroy();
        server.waitFor();
    }

    @Test
    public void clientStartsAServerObjectCallsThroughItAndSetsTheTIDLog() throws Exception
    {
        // start binds a server object under the given name, and getServerObjectNames then lists
        // exactly that one name.
        adm.start(base + "Client1");
        assertArrayEquals(new String[] { base + "Client1" }, adm.getServerObjectNames());
        SAPRfcRMIInterface rif = new SAPRfcRMIInterface();
        // The client is given the remote server object directly, with no name lookup.
        rif.setServerObject(adm.getServerObject(base + "Client1"));
        rif.setCredentials(new SAPConnectHostCredentials("800", "DEVELOPER", "secret", "E", "localhost", 0));
        rif.connect();
        SAPFunctionModule fm = new SAPFunctionModule("STFC_CONNECTION", rif);
        fm.setImportParameterValue("REQUTEXT", "Hello SAP");
        fm.invoke(rif);
        rif.disconnect();
        assertEquals("Hello SAP", ((SAPPrimitiveParameter) fm.getExportParameter("ECHOTEXT")).getStringValue());

        // The syntax file entry comes from the server's configuration; setProperties replaces the
        // properties, and a later getProperties returns the new log table name.
        Properties props = adm.getProperties();
        assertEquals("stubs/ALL.40B.46C", props.getProperty("ojrfc.server.idoc.syntaxfile"));
        props.setProperty("ojrfc.server.transaction.logtable", "ADMIN_TIDLOG");
        adm.setProperties(props);
        assertEquals("ADMIN_TIDLOG", adm.getProperties().getProperty("ojrfc.server.transaction.logtable"));
        // TID persistence points at an in-memory H2 database named admin in Oracle mode;
        // DB_CLOSE_DELAY=-1 keeps it alive between connections, and NON_KEYWORDS lets OFFSET serve
        // as an identifier.
        adm.setTIDPersistence(new OJRfcJDBCCredentials("org.h2.Driver", "jdbc:h2:", "sa", "",
            "mem:admin;MODE=Oracle;NON_KEYWORDS=OFFSET;DB_CLOSE_DELAY=-1"));

        // After stop nothing is bound, and getServerObjectNames throws instead of returning an
        // empty array.
        adm.stop(base + "Client1");
        try
        {
            adm.getServerObjectNames();
            fail("nothing is bound after stop");
        }
        catch (SAPServerException expected) {}
    }

    @Test
    public void idocDroppedAtTheGatewayReachesTheClientsQueueThroughTheMessageService() throws Exception
    {
        // The repository must be loaded before the IDoc below is built.
        IDocTestRepo.init();
        List<String> received = new CopyOnWriteArrayList<String>();
        OJRfcEmptyQueue queue = new OJRfcEmptyQueue();
        // The listener records the message type and BELNR of every IDoc delivered, or the text of
        // the exception, so a failure shows up in the compared list.
        new SAPIDocInboundQueue(queue).addIDocQueueEventListener(e -> {
            for (SAPIDoc idoc : e.getIDocs())
                try { received.add(idoc.getMessageType() + " " + idoc.getSegment("Z1ORDHD").getFieldData("BELNR").trim()); }
                catch (Exception x) { received.add(x.toString()); }
        });
        // the callback lives in this JVM, on loopback; the server calls it back there
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        // The default export of the callback is replaced by one on a loopback server socket.
        SAPServerCallbackQueue callback = new SAPServerCallbackQueue(queue);
        RMIServerSocketFactory onLoopback = p -> new ServerSocket(p, 0, InetAddress.getByName("127.0.0.1"));
        UnicastRemoteObject.unexportObject(callback, true);
        UnicastRemoteObject.exportObject(callback, 0, null, onLoopback);
        // The order file is dropped into a folder named after this gateway's program identifier.
        SAPGatewayCredentials gateway = new SAPGatewayCredentials("OJRFCRMI", "OJRFC_RMI", "localhost", "sapgw00");
        try
        {
            adm.startMessageService(gateway, callback);
            // The server returns the stub of the callback registered for this gateway.
            assertEquals(RemoteObject.toStub(callback), adm.getServerCallback(gateway));

            SAPIDoc idoc = new SAPIDoc(new SAPIDocName("ZORDER01"), "ZORDIN",
                new SAPIDocPartner("SAPTST", "LS", "TSTCLNT800", ""), new SAPIDocPartner("OJRFC", "LS", "OJRFC", ""), 3);
            SAPIDocSegment head = new SAPIDocSegment("Z1ORDHD");
            head.setFieldData("BELNR", "4711");
            idoc.add(head);
            SAPIDocEDIRawData raw = (SAPIDocEDIRawData) SAPIDocIDoc2RawDataConverter.idoc2RawData(new SAPIDoc[] { idoc }).get(0);
            // a flat file as SAP writes it: control record (TABNAM EDI_DC40), then the data records
            StringBuilder lines = new StringBuilder(raw.getControlRecord().getPackedControlRecord()).replace(0, 8, "EDI_DC40").append('\n');
            for (SAPIDocEDIDataRecord record : raw.getDataRecords())
                lines.append(record.getPackedDataRecord()).append('\n');
            File program = new File(inbox.getRoot(), gateway.getProgramIdentifier()), part = new File(program, ".order");
            // The file is written under a dot name and then renamed, so the file named order is
            // never seen half written.
            try (FileOutputStream file = new FileOutputStream(part)) { file.write(lines.toString().getBytes("ISO-8859-1")); }
            part.renameTo(new File(program, "order"));
            // Polls up to 100 times at 50 ms, about five seconds, for the listener to fire.
            for (int i = 0; i < 100 && received.isEmpty(); i++) Thread.sleep(50);
            assertEquals("[ZORDIN 4711]", received.toString());

            adm.stopMessageService(gateway);
            try
            {
                adm.getServerCallback(gateway);
                fail("the registrar is gone after stopMessageService");
            }
            catch (SAPServerException expected) {}
        }
        finally
        {
            // The callback is unexported even when an assertion fails, so its socket is released.
            UnicastRemoteObject.unexportObject(callback, true);
        }
    }

    /** Waits until a registration of the program at this JVM's gateway waits for calls; returns how many do. */
    static int ready(SAPGatewayCredentials gateway) throws Exception
    {
        int ready = 0;
        // Each try asks the gateway again through a new SAPRfcNativeInterface; after 100 tries,
        // about five seconds, the last count is returned, which may be 0.
        for (int i = 0; i < 100 && (ready = new SAPRfcNativeInterface().checkGateway(gateway).getNumInReadyState()) == 0; i++) Thread.sleep(50);
        return ready;
    }

    /** The message service's registrar, as the concentrator runs it, in this JVM: stopped twice, then registered and started again. */
    @Test
    public void registrarStopsTwiceAndStartsAgain() throws Exception
    {
        System.setProperty("ojrfc.standin.inbox", inbox.getRoot().getPath());
        // The value is set through a static method, so it holds for every registrar in this JVM,
        // including those of later tests.
        SAPGatewayRegistrar.setSleepTimeBeforeThreadInterrupt(100);
        SAPGatewayCredentials gateway = new SAPGatewayCredentials("OJRFCREG", "OJRFC_REG", "localhost", "sapgw00");
        SAPGatewayRegistrar registrar = new SAPGatewayRegistrar(gateway, null);
        registrar.register();
        registrar.start();
        assertEquals(1, ready(gateway));
        // A second stop on a stopped registrar must not fail; afterwards the gateway counts no
        // registration of this program.
        registrar.stop();
        registrar.stop();
        assertEquals(0, new SAPRfcNativeInterface().checkGateway(gateway).getTotalRegistered());
        // register must be called again before start, because stop ended the registration, as the
        // count of 0 shows.
        registrar.register();
        registrar.start();
        assertEquals(1, ready(gateway));
        registrar.stop();
    }

    /** A registrar started while not registered at the gateway fails to dispatch, registers again and waits for calls. */
    @Test
    public void registrarWhoseDispatchFailsRegistersAgain() throws Exception
    {
        System.setProperty("ojrfc.standin.inbox", inbox.getRoot().getPath());
        SAPGatewayRegistrar.setSleepTimeBeforeThreadInterrupt(100);
        SAPGatewayCredentials gateway = new SAPGatewayCredentials("OJRFCUNREG", "OJRFC_UNREG", "localhost", "sapgw00");
        SAPGatewayRegistrar registrar = new SAPGatewayRegistrar(gateway, null);
        // start is called without register; ready waits for the registration that the registrar
        // makes itself after its dispatch fails.
        registrar.start();
        try
        {
            assertEquals(1, ready(gateway));
        }
        finally
        {
            // stop runs in finally, so the registration also ends when the assertion fails.
            registrar.stop();
        }
    }
}
