package oracle.ojrfc;

/**
 * <p>The <code>SAPAttributeException</code> class reports errors concerning
 *    SAP attributes.</p>
 */
public class SAPAttributeException
        extends oracle.ojrfc.OJRfcException
{
    public static final String __RCSID =
            "@(#) $Id: SAPAttributeException.java,v 1.6 2000/12/12 11:20:27 jdoe Exp $";


    /**
     * Carries only a message, without a cause.
     */
    public SAPAttributeException(String pMESSAGE)
    {
        super (pMESSAGE);
    }
}
