/*
 * Starts SAPRMIInterfaceServer in a child JVM with the arguments of the README command, bound at a
 * free loopback port. The child's combined output is read until its start line appears. A
 * SAPRfcRMIInterface from SAPRMIConnectionFactory then connects through the URL, invokes
 * STFC_STRUCTURE and disconnects. After that, the exports, the table, the function group and the
 * description are checked on the local SAPFunctionModule.
 */
package oracle.ojrfc.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Policy;

import oracle.ojrfc.SAPConnectHostCredentials;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPStructParameter;
import oracle.ojrfc.SAPTableParameter;
import org.junit.Test;

public class SAPRMIInterfaceServerTest
{
    /** The README command in a child JVM; a client in this JVM calls STFC_STRUCTURE through it. */
    @Test
    public void readmeCommandServesAClientWithExportsTablesAndModuleInfo() throws Exception
    {
        int port;
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) { port = free.getLocalPort(); }
        String url = "//127.0.0.1:" + port + "/SAPRFC";
        // The class path is target/classes plus the dependency path read from
        // target/classpath.txt, which must exist before the test runs.
        String cp = "target/classes" + File.pathSeparator + new String(Files.readAllBytes(Paths.get("target/classpath.txt"))).trim();
        // Error output is merged into standard output, so the one reader below sees the start line
        // and the child cannot block on an unread error pipe.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-Djava.security.policy=ojrfc.policy", "-Djava.library.path=target/native", "-Djava.rmi.server.hostname=127.0.0.1",
            "-cp", cp, "oracle.ojrfc.rmi.SAPRMIInterfaceServer", url, "" + port).redirectErrorStream(true).start();
        try
        {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            String line;
            // Reads lines until the start message or the end of the stream; a null line means the
            // child ended without starting.
            while ((line = out.readLine()) != null && !line.startsWith("SAPRMIInterfaceServer started")) {}
            assertNotNull("server did not start", line);

            // setServerName installs a security manager in this JVM: grant it the shipped policy, drop it after
            System.setProperty("java.security.policy", "ojrfc.policy");
            Policy.getPolicy().refresh();
            SAPRfcRMIInterface rif = (SAPRfcRMIInterface) new SAPRMIConnectionFactory().createInterface();
            rif.setServerName(url);
            rif.setCredentials(new SAPConnectHostCredentials("800", "DEVELOPER", "secret", "E", "localhost", 0));
            rif.connect();
            SAPFunctionModule fm = new SAPFunctionModule("STFC_STRUCTURE", rif);
            fm.setImportParameterValue("IMPORTSTRUCT", "RFCINT4", 42);
            fm.setImportParameterValue("IMPORTSTRUCT", "RFCCHAR4", "abcd");
            fm.invoke(rif);
            // The results are checked after disconnecting, so they must be held in fm itself.
            rif.disconnect();

            SAPStructParameter echo = (SAPStructParameter) fm.getExportParameter("ECHOSTRUCT");
            assertEquals(42, echo.getIntValue("RFCINT4"));
            assertEquals("abcd", echo.getStringValue("RFCCHAR4"));
            SAPTableParameter table = fm.getTableParameter("RFCTABLE");
            assertEquals(1, table.getRowCount());
            assertEquals("abcd", ((SAPStructParameter) table.getRow(0)).getStringValue("RFCCHAR4"));
            assertEquals("SRFC", fm.getFunctionGroup());
            assertEquals("Test a structure and a table", fm.getDescription());
        }
        finally
        {
            // destroy followed by waitFor makes sure the child has ended before the test returns.
            System.setSecurityManager(null);
            server.destroy();
            server.waitFor();
        }
    }
}
