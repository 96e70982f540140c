package oracle.ojrfc;

import java.util.*;

/**
 * Stand-in for the SAP system behind libojrfc: the business object repository and the BAPIs of its business objects.
 */
final class SAPStandInBOR
{
    private SAPStandInBOR() {}

    static void register(Map<String, SAPStandIn.Module> m)
    {
    }
}
