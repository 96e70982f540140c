package oracle.ojrfc.idoc.queue;

import java.util.EventObject;

import oracle.ojrfc.idoc.SAPIDoc;

// SAPIDocQueueEvent - event that is passed to SAPIDocQueueEventListener's
public final class SAPIDocQueueEvent
   extends EventObject
{
   /**
    * The same array is given to every listener of one enqueue. getIDocs returns it without
    * copying.
    */
   private SAPIDoc[] idocs;

   // SAPIDocQueueEvent - create queue event
   public SAPIDocQueueEvent(Object source, SAPIDoc[] idocs)
   {
      super(source);

      this.idocs = idocs;
   }

   // getIDocs - return the IDocs
   public SAPIDoc[] getIDocs()
   {
      return idocs;
   }
}
