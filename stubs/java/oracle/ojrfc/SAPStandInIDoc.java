package oracle.ojrfc;

import java.util.*;

/**
 * Stand-in for the SAP system behind libojrfc: IDocs received (IDOC_INBOUND_ASYNCHRONOUS, INBOUND_IDOC_PROCESS), posted into its IDoc tables.
 */
final class SAPStandInIDoc
{
    private SAPStandInIDoc() {}

    static void register(Map<String, SAPStandIn.Module> m)
    {
    }
}
