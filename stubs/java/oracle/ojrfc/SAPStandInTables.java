package oracle.ojrfc;

import java.util.*;

/**
 * Stand-in for the SAP system behind libojrfc: table reads and dictionary queries (RFC_READ_TABLE, DDIF_FIELDINFO_GET, DD_TBFK_GET, RS_COMPONENT_VIEW).
 */
final class SAPStandInTables
{
    private SAPStandInTables() {}

    static void register(Map<String, SAPStandIn.Module> m)
    {
    }
}
