package oracle.ojrfc;

import java.util.EventListener;

/**
 * <code>IOJRfcQueueListener</code> defines methods for listener
 * objects to queue events.
 */
public interface IOJRfcQueueListener
    extends EventListener
{
  /**
   * Both callbacks run after the queue operation and may throw. In OJRfcEmptyQueue such an
   * exception propagates out of enqueue, and listeners not yet notified are skipped.
   */
  String __RCSID = "@(#) $Id: IOJRfcQueueListener.java,v 1.5 2000/12/12 11:20:26 jdoe Exp $";

  /**
   * This method is invoked after the queue event <code>event</code> has 
   * been enqueued.
   *
   * @param	event	the <code>OJRfcQueueEvent</code>
   *			containing the information about the queue event.
   * @throws	OJRfcQueueException
   *		In case of errors during the processing of the listener method.
   */
  void queueEnqueued(OJRfcQueueEvent event)
    throws OJRfcQueueException;

  /**
   * This method is invoked after the queue event <code>event</code> has 
   * been dequeued.
   *
   * @param	event	the <code>OJRfcQueueEvent</code>
   *			containing the information about the queue event.
   * @throws	OJRfcQueueException
   *		In case of errors during the processing of the listener method.
   */
  void queueDequeued(OJRfcQueueEvent event)
    throws OJRfcQueueException;

}
