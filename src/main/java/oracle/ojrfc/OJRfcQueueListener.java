package oracle.ojrfc;

/**
 * <p>The <code>OJRfcQueueListener</code> class receives enqueue and dequeue
 *    events; both handlers do nothing by default.</p>
 */
public class OJRfcQueueListener
        implements IOJRfcQueueListener
{
    /**
     * Subclasses override only the handler they need; the other stays a no-op.
     */
    public static final String __RCSID =
            "@(#) $Id: OJRfcQueueListener.java,v 1.5 2000/12/12 11:20:27 jdoe Exp $";

    /**
     * Called when an element was enqueued.
     *
     * @param pEVENT the queue event
     */
    public void queueEnqueued(OJRfcQueueEvent pEVENT)
    {
    }


    /**
     * Called when an element was dequeued.
     *
     * @param pEVENT the queue event
     */
    public void queueDequeued(OJRfcQueueEvent pEVENT)
    {
    }
}
