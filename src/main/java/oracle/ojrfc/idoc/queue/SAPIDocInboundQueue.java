package oracle.ojrfc.idoc.queue;

import java.util.Vector;

import javax.swing.event.EventListenerList;

import oracle.ojrfc.IOJRfcQueue;
import oracle.ojrfc.IOJRfcQueueListener;
import oracle.ojrfc.OJRfcEmptyQueue;
import oracle.ojrfc.OJRfcQueueEvent;
import oracle.ojrfc.OJRfcQueueException;
import oracle.ojrfc.idoc.SAPIDoc;
import oracle.ojrfc.idoc.SAPIDocException;
import oracle.ojrfc.idoc.rawdata.SAPIDocRawData2IDocConverter;

// SAPIDocInboundQueue - a queue for inbound IDocs
//
// The queue is connected with a queue that contains
// inbound IDocs as raw data
public final class SAPIDocInboundQueue
{
   // list of registered SAPIDocQueueEventListeners
   // (just a generic EventListenerList conataining listeners)
   private EventListenerList listenerList = 
      new EventListenerList();

   // global IDoc raw data queue
   private static OJRfcEmptyQueue globalRawDataQueue;

   // RawDataQueueEventListener - implements a listener that
   // is registered at the IDoc raw data queue and transforms
   // queue events into IDoc queue events
   private static class RawDataQueueEventListener
      implements IOJRfcQueueListener
   {
      private SAPIDocInboundQueue idocQueue;

      public RawDataQueueEventListener(SAPIDocInboundQueue idocQueue)
      {
         this.idocQueue = idocQueue;
      }

      /**
       * Any exception from converting the raw data or from an enqueue listener goes to the error
       * listeners. The raw data queue gets an OJRfcQueueException only when no error listener is
       * registered.
       */
      public void queueEnqueued(OJRfcQueueEvent queueEvent)
         throws OJRfcQueueException
      {
         try
         {
            // transform queue event as raw data into IDoc event
            idocQueue.fireQueueEnqueued((Vector) queueEvent.getElement());
         }
         catch(Exception e)
         {
            // if event notification fails: try error notification
            if (!idocQueue.fireQueueEnqueuedError((Vector) queueEvent.getElement(), e))
            {
               // if nobody is notified => throw queue error of reporting failure
               throw new OJRfcQueueException("queue error: notification of enqueue event " +
                  "failed (" + e.getMessage() + ")");
            }
         }
      }

      /**
       * Dequeue events of the raw data queue are not forwarded.
       */
      public void queueDequeued(OJRfcQueueEvent queueEvent)
      {
      }
   }

   // SAPIDocInboundQueue - open a inbound IDoc queue for
   // the given raw data queue
   public SAPIDocInboundQueue(OJRfcEmptyQueue rawDataQueue)
   {
      // set RawDataQueueEventListener as listener
      rawDataQueue.addQueueEventListener(
         new SAPIDocInboundQueue.RawDataQueueEventListener(this));
   }

   // addIDocQueueEventListener - register an IDoc queue event listener
   // (the methods of the listener is called when an IDoc is added 
   // to the IDoc queue)
   public void addIDocQueueEventListener(SAPIDocQueueEventListener listener)
   {
      // use reflection (see javadoc of EventListenerList.add()) to add
      // listener
      listenerList.add(SAPIDocQueueEventListener.class, listener);
   }

   // addIDocQueueErrorEventListener - register an IDoc queue error 
   // event listener
   // (the methods of the listener is called when an IDoc extracted
   // from an inbound IDoc that is contained in the raw data queue
   // is invalid)
   public void addIDocQueueErrorEventListener(SAPIDocQueueErrorEventListener listener)
   {
      // use reflection (see javadoc of EventListenerList.add()) to add
      // listener
      listenerList.add(SAPIDocQueueErrorEventListener.class, listener);
   }

   // removeIDocQueueEventListener - remove an IDoc queue event listener
   public void removeIDocQueueEventListener(SAPIDocQueueEventListener listener)
   {
      // use reflection (see javadoc of EventListenerList.remove()) to
      // remove listener
      listenerList.remove(SAPIDocQueueEventListener.class, listener);
   }

   // removeIDocQueueErrorEventListener - remove an IDoc queue error event listener
   public void removeIDocQueueErrorEventListener(SAPIDocQueueErrorEventListener listener)
   {
      // use reflection (see javadoc of EventListenerList.remove()) to
      // remove listener
      listenerList.remove(SAPIDocQueueErrorEventListener.class, listener);
   }

   // fireQueueEnqueued - notify registered listeners 
   // when a IDoc is added to the IDoc queue
   private void fireQueueEnqueued(Vector rawDataVector)
      throws SAPIDocException
   {
      // scan listeners backwards and invoke all listeners with
      // a queueEnqueued() method

      Object[] listeners = listenerList.getListenerList();
      // Built on the first matching listener, so the raw data is converted at most once per
      // enqueue, and never when no enqueue listener is registered. All listeners share this event
      // and its IDoc array.
      SAPIDocQueueEvent queueEvent = null; // queue event passed to listeners

      // the listener list holds class/listener pairs,
      // so step in two's
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
         // The array holds class/listener pairs: class at even index i, listener at i + 1. Walking
         // from the end notifies listeners in reverse order of registration. If the conversion or
         // a listener throws, the remaining listeners are skipped, while earlier ones have already
         // been called.
         if (listeners[i] == SAPIDocQueueEventListener.class)
         {
            // if there exists a listener that has a queueEnqueued() method
            // => create a queue event and send it to all listeners that
            // want to receive it
            // (we wait for the first listener because of performance 
            //  reasons: creating a queue event costs. So, we don't
            //  creating a event if not at least one listener
            //  wants to receive it)

            if (queueEvent == null)
            {
               // convert raw data vector into IDoc array
               SAPIDoc[] idocs = SAPIDocRawData2IDocConverter.rawData2IDoc(rawDataVector);

               // create queue event containing the new IDoc
               queueEvent = new SAPIDocQueueEvent(this, idocs);
            }

            // call queueEnqueued() method of listener
            ((SAPIDocQueueEventListener) listeners[i + 1]).queueEnqueued(
               queueEvent);
         }
      }
   }

   // fireQueueEnqueuedError - notify registered listeners when
   // errors occur during enhancement of the queue element with
   // the given raw data vector
   private boolean fireQueueEnqueuedError(Vector rawDataVector, Exception e)
   {
      // scan listeners backwards and invoke all listeners with
      // a queueEnqueueError() method

      Object[] listeners = listenerList.getListenerList();
      // Built lazily, so the return value shows whether any error listener was reached.
      SAPIDocQueueErrorEvent queueErrorEvent = null; // queue error event passed to listeners

      // the listener list holds class/listener pairs,
      // so step in two's
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
         if (listeners[i] == SAPIDocQueueErrorEventListener.class)
         {
            // if there exists a listener that has a queueEnqueueError() method
            // => create a queue error event and send it to all listeners that
            // want to receive it
            // (we wait for the first listener because of performance 
            //  reasons: creating a queue event costs. So, we don't
            //  creating a event if not at least one listener
            //  wants to receive it)

            if (queueErrorEvent == null)
            {
               // The event carries the unconverted raw data together with the exception that
               // stopped the normal notification.
               queueErrorEvent = new SAPIDocQueueErrorEvent(this, rawDataVector, e);
            }

            // call queueEnqueueError() method of listener
            ((SAPIDocQueueErrorEventListener) listeners[i + 1]).queueEnqueueError(
               queueErrorEvent);
         }
      }

      // return true if at least one listener was notified
      return queueErrorEvent != null;
   }

   // getGlobalRawDataQueue - get global inbound IDoc raw data queue
   public static IOJRfcQueue getGlobalRawDataQueue()
   {
      // Static and shared by all queues. It returns null until setGlobalRawDataQueue is called.
      return globalRawDataQueue;
   }

   // setGlobalRawDataQueue - set global inbound IDoc raw data queue
   public static void setGlobalRawDataQueue(OJRfcEmptyQueue globalRawDataQueue)
   {
      SAPIDocInboundQueue.globalRawDataQueue = globalRawDataQueue;
   }
}
