package oracle.ojrfc.idoc.queue;

import java.util.EventListener;

// SAPIDocQueueErrorEventListener - a listener (listener pattern !) to the IDoc queue
public interface SAPIDocQueueErrorEventListener
   extends EventListener
{
   // queueEnqueueError - method called if an IDoc is enqueued that caused
   // an error
   public void queueEnqueueError(SAPIDocQueueErrorEvent event);
}
