package oracle.ojrfc;

import java.io.Serializable;

import javax.swing.event.EventListenerList;

/**
 * <code>OJRfcEmptyQueue</code> is a dummy queue implementation.
 * It does not store enqueued tasks but fires <code>queueEnqueued</code>
 * events for them.
 * This class can be used to disable 
 * queue functionality in an OJRfc implementation.
 */
public class OJRfcEmptyQueue
    implements IOJRfcQueue
{
  public static final String __RCSID = "@(#) $Id: OJRfcEmptyQueue.java,v 1.6 2003/09/03 15:49:57 asmith Exp $";
  /* Implementation of IOJRfcQueue.
   */
    
  /** A list of event listeners for this component.
    */
  private EventListenerList listenerList = new EventListenerList();

  /**
   * EventListenerList keeps a flat array of (class, listener) pairs. Stepping by 2 from the end
   * notifies the last added listener first; e.g. two listeners give length 4, and the loop visits
   * i = 2, then 0.
   */
  private void fireQueueEnqueued(Object newTask) 
    throws OJRfcQueueException
  {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Created only when a matching listener exists, and then shared by all of them.
    OJRfcQueueEvent newEvent = null;
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for(int i = listeners.length - 2; i >= 0; i -= 2) 
    {
      if(listeners[i] == IOJRfcQueueListener.class) 
      {
        // Lazily create the event:
        if(newEvent == null) newEvent = new 
          OJRfcQueueEvent(this, newTask); 
        ((IOJRfcQueueListener)listeners[i + 1]).queueEnqueued(newEvent);
      }
    }
  }
    
  public void enqueue(Serializable newTask)
    throws OJRfcQueueException
  {  
    // The task is not stored: size stays 0, and dequeue and peek always throw.
    this.fireQueueEnqueued(newTask);
  }
    
  public Object dequeue()
    throws OJRfcQueueException
  {
    throw new OJRfcQueueException(
      "queue error: cannot dequeue from an OJRfcEmptyQueue");
  }
  
  public Object peek()
    throws OJRfcQueueException
  {
    throw new OJRfcQueueException(
      "queue error: cannot peek into an OJRfcEmptyQueue");
  } 
  
  public int size()
  {
    return 0;
  }
  
  public void addQueueEventListener(IOJRfcQueueListener listener)
  {
    this.listenerList.add(IOJRfcQueueListener.class, listener);
  }
  
  public void removeQueueEventListener(IOJRfcQueueListener listener)
  {
    this.listenerList.remove(IOJRfcQueueListener.class, listener);
  }
    
}
