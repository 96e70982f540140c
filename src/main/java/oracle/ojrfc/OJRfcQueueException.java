package oracle.ojrfc;

/**
 * <p>The <code>OJRfcQueueException</code> is the <code>Exception</code>
 *    specialised for use with the queueing and event handling mechanism.</p>
 */
public class OJRfcQueueException
        extends oracle.ojrfc.OJRfcException
{
    public static final String __RCSID =
            "@(#) $Id: OJRfcQueueException.java,v 1.6 2000/12/12 11:20:27 jdoe Exp $";


    public OJRfcQueueException(String pMESSAGE)
    {
        // Carries no cause.
        super (pMESSAGE);
    }


    public OJRfcQueueException(String pMESSAGE, Exception pCAUSE)
    {
        // The cause is kept by OJRfcException.
        super (pMESSAGE, pCAUSE);
    }
}
