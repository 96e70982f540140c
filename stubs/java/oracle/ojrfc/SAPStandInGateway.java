package oracle.ojrfc;

import java.util.*;

/**
 * Stand-in for the SAP system behind libojrfc: its gateway, where server programs register and
 * through which the SAP side sends them calls.
 */
final class SAPStandInGateway
{
    private SAPStandInGateway() {}

    static void accept(SAPRfcNativeInterface self, String[] args) throws Exception
    {
    }

    static boolean dispatch(SAPRfcNativeInterface self) throws Exception
    {
        return false;
    }

    static void check(SAPRfcNativeInterface self, SAPGatewayStatus s) throws Exception
    {
    }

    static void cancel(SAPRfcNativeInterface self, SAPGatewayStatus s) throws Exception
    {
    }

    static void abort(SAPRfcNativeInterface self)
    {
    }
}
