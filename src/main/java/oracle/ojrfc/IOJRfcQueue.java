package oracle.ojrfc;

import java.io.Serializable;

/**
 * <code>IOJRfcQueue</code> defines several queue management methods
 * used with all OJRfc queue objects.
 */
public interface IOJRfcQueue extends Serializable
{
  /**
   * Extending Serializable means implementations can be written with object streams, so their
   * fields must be serializable too or be transient. Tasks are accepted as Serializable but
   * returned as Object, so callers cast.
   */
  String __RCSID = "@(#) $Id: IOJRfcQueue.java,v 1.7 2000/12/12 11:20:26 jdoe Exp $";

  /**
   * Adds a task at the end of the queue.
   *
   * @param	task		task to add
   * @throws	OJRfcQueueException
   *		If the task cannot be enqueued.
   */
  void enqueue(Serializable task) throws OJRfcQueueException;
  
  /**
   * Removes the task at the front of the queue.
   *
   * @return				task at the front of the queue	
   * @throws	OJRfcQueueException
   *		If the task cannot be dequeued.
   */
  Object dequeue() throws OJRfcQueueException;
  
  /**
   * Returns the task at the front of the queue without 
   * removing it.
   *
   * @return				task at the front of the queue
   * @throws	OJRfcQueueException
   *		If the task cannot be returned.
   */
  Object peek() throws OJRfcQueueException;
  
  /**
   * Returns the number of tasks in the queue.
   *
   * @return				0 if queue empty, 
   *					positive integer otherwise
   */
  int size();

  /**
   * Adds the specified queue event listener to receive 
   * queue events from this component.
   * 
   * @param listener			the queue event listener
   */
  void addQueueEventListener(IOJRfcQueueListener listener);

  /**
   * Removes the specified queue event listener so that it no longer 
   * receives queue events from this component.
   * 
   * @param listener			the queue event listener
   */
  void removeQueueEventListener(IOJRfcQueueListener listener);

}
