package oracle.ojrfc;

/**
 * <p>The <code>OJRfcQueueEvent</code> is the <code>EventObject</code>
 *    specialised for use with the queueing and event handling mechanism.</p>
 */
public class OJRfcQueueEvent
        extends java.util.EventObject
{
    public static final String __RCSID =
            "@(#) $Id: OJRfcQueueEvent.java,v 1.5 2000/12/12 11:20:27 jdoe Exp $";


    private Object I_ELEMENT;


    /**
     * <p>Creates a new <code>OJRfcQueueEvent</code> object for
     *    the given source and the element that changed.</p>
     *
     * @param pSOURCE the originating object
     * @param pELEMENT the <code>Object</code> that changed due to last operation
     */
    public OJRfcQueueEvent(Object pSOURCE, Object pELEMENT)
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super (pSOURCE);
        I_ELEMENT = pELEMENT;
    }

    
    /**
     * <p>Returns the <code>Object</code> that changed due to the last
     *    queue operation.</p>
     * 
     * @return the <code>Object</code> that just got enqueued or dequeued
     */
    public Object getElement()
    {
        // Whatever was passed in, null included.
        return I_ELEMENT;
    }
}
