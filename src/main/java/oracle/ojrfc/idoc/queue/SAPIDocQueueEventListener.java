package oracle.ojrfc.idoc.queue;

import java.util.EventListener;

// SAPIDocQueueEventListener - a listener (listener pattern !) for the IDoc queue
public interface SAPIDocQueueEventListener
   extends EventListener
{
   // queueEnqueued - method called when IDocs are enqueued
   public void queueEnqueued(SAPIDocQueueEvent event);
}
