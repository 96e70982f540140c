package oracle.ojrfc.idoc.queue;

import java.util.EventObject;
import java.util.Vector;

// SAPIDocQueueErrorEvent - event that is passed to SAPIDocQueueErrorEventListener's
public final class SAPIDocQueueErrorEvent
   extends EventObject
{
   /**
    * Raw data as taken from the raw data queue, not converted. e is the exception from conversion
    * or notification.
    */
   private Vector rawDataVector;
   private Exception e;

   // SAPIDocQueueErrorEvent - create queue error event
   public SAPIDocQueueErrorEvent(Object source, Vector rawDataVector, Exception e)
   {
      super(source);

      this.rawDataVector = rawDataVector;
      this.e = e;
   }

   // getRawDataVector - return raw data vector
   public Vector getRawDataVector()
   {
      return rawDataVector;
   }

   // getException - get exception that caused the error
   public Exception getException()
   {
      return e;
   }
}
