package oracle.ojrfc;

/** Logon to the stand-in SAP system (stubs/) for the tests: system TST, client 800. */
public final class StandInLogon
{
    private StandInLogon() {}

    /** The test user's credentials at the stand-in's application server. */
    public static SAPConnectHostCredentials credentials()
    {
        return new SAPConnectHostCredentials("800", "DEVELOPER", "secret", "E", "localhost", 0);
    }

    /** A connected interface; the caller disconnects it. */
    public static SAPRfcNativeInterface connect() throws SAPConnectionException
    {
        SAPRfcNativeInterface s = new SAPRfcNativeInterface(credentials());
        s.connect();
        return s;
    }
}
