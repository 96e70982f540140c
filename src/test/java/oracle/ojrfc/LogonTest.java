/*
 * Checks logon and logoff against the connected system in three ways. First it logs on directly
 * through SAPRfcNativeInterface with host, destination and logon-group credentials. Then it shows
 * that a wrong password is refused. Last, it opens a connection through
 * SAPNativeConnectionFactory, which registers the interface under its credentials so that a
 * SAPConnectionProxy built from those credentials can find it and run a function module over it.
 * Each test leaves every interface disconnected or aborted.
 */
package oracle.ojrfc;

import static org.junit.Assert.*;

import org.junit.Test;

/** Logon and logoff through SAPRfcNativeInterface, the connection factory and the proxy. */
public class LogonTest
{
    @Test
    public void logsOnByHostDestinationAndLogonGroup() throws Exception
    {
        // The three constructors differ only in how the target is named, so the loop below expects
        // each one to report the same client, user, release, system ID, system number and host
        // once it is connected.
        SAPRfcNativeInterface[] all = {
            new SAPRfcNativeInterface("localhost", "800", "developer", "secret", "E", 0),
            new SAPRfcNativeInterface(new SAPConnectDestinationCredentials("800", "DEVELOPER", "secret", "D", "TST")),
            new SAPRfcNativeInterface(new SAPConnectLogonGroupCredentials("800", "DEVELOPER", "secret", "E", "localhost", "TST", "PUBLIC"))};
        for (SAPRfcNativeInterface s : all)
        {
            s.connect();
            assertTrue(s.isConnected());
            SAPConnectionProperties p = s.getProperties();
            // The user comes back upper case even for the first interface, which was given
            // "developer" in lower case.
            assertEquals("800/DEVELOPER/46C/TST/00/localhost", p.getClient() + "/" + p.getUser() + "/" + p.getPartnerRelease()
                + "/" + p.getSystemIdentifier() + "/" + p.getSystemNumber() + "/" + p.getPartnerHostname());
        }
        // Only the destination-based interface was given language "D" and a destination, so only
        // it is checked for them.
        assertEquals("D", all[1].getProperties().getLanguage());
        assertEquals("TST", all[1].getProperties().getDestination());
        all[0].disconnect();
        // One interface is aborted rather than disconnected, and the loop below requires
        // isConnected to be false after either way of ending.
        all[1].abort();
        all[2].disconnect();
        for (SAPRfcNativeInterface s : all) assertFalse(s.isConnected());
    }

    @Test
    public void refusesWrongPassword()
    {
        SAPRfcNativeInterface s = new SAPRfcNativeInterface(new SAPConnectHostCredentials("800", "DEVELOPER", "wrong", "E", "localhost", 0));
        // connect reports the refused logon with SAPConnectionException, and the interface must
        // stay unconnected afterwards.
        try { s.connect(); fail("logon accepted with a wrong password"); } catch (SAPConnectionException expected) {}
        assertFalse(s.isConnected());
    }

    @Test
    public void factoryOpensConnectionForProxyAndClosesIt() throws Exception
    {
        SAPNativeConnectionFactory f = new SAPNativeConnectionFactory();
        // createCredentials returns the credential class that matches the constant; the logon data
        // is filled in afterwards with setCredentials.
        SAPConnectHostCredentials c = (SAPConnectHostCredentials) f.createCredentials(SAPConnectionCredentials.CONNECT_HOST);
        c.setCredentials("800", "DEVELOPER", "secret", "E", "localhost", 0);
        ISAPInterface i = f.createInterface();
        i.setCredentials(c);
        // openConnection connects the interface and registers it, so getInterface with the same
        // credentials returns that same object.
        f.openConnection(c, i);
        assertSame(i, SAPConnectionFactory.getInterface(c));

        // The proxy is given only the credentials and finds the interface through the factory when
        // it is used, as the failure after closeConnection shows.
        SAPConnectionProxy proxy = new SAPConnectionProxy(c);
        assertEquals("DEVELOPER", proxy.getProperties().getUser());
        SAPFunctionModule fm = new SAPFunctionModule("STFC_CONNECTION", proxy);
        fm.setImportParameterValue("REQUTEXT", "via proxy");
        fm.invoke(proxy);
        assertEquals("via proxy", ((SAPPrimitiveParameter) fm.getExportParameter("ECHOTEXT")).getStringValue());

        // closeConnection disconnects the interface and drops the registration, so the proxy's
        // next call throws OJRfcException instead of answering false.
        f.closeConnection(c);
        assertFalse(i.isConnected());
        try { proxy.isConnected(); fail("proxy still finds the closed connection"); } catch (OJRfcException expected) {}
    }
}
