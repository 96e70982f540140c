/*
 * Checks that OJRfcEmptyQueue keeps no elements. enqueue only fires queueEnqueued to the
 * registered listeners, size stays zero, and dequeue and peek throw OJRfcQueueException.
 */
package oracle.ojrfc;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class OJRfcEmptyQueueTest {

  @Test
  public void enqueueNotifiesListenersAndStoresNothing() throws Exception {
    final List<String> seen = new ArrayList<>();
    OJRfcEmptyQueue q = new OJRfcEmptyQueue();
    IOJRfcQueueListener first = new IOJRfcQueueListener() {
      public void queueEnqueued(OJRfcQueueEvent e) { seen.add("first:" + e.getElement()); }
      public void queueDequeued(OJRfcQueueEvent e) { }
    };
    // This listener extends OJRfcQueueListener and overrides only queueEnqueued, beside the direct
    // IOJRfcQueueListener implementation above.
    OJRfcQueueListener second = new OJRfcQueueListener() {
      public void queueEnqueued(OJRfcQueueEvent e) { seen.add("second:" + e.getElement()); }
    };
    q.addQueueEventListener(first);
    q.addQueueEventListener(second);

    q.enqueue("x");
    assertEquals(List.of("second:x", "first:x"), seen);   // last added first
    assertEquals(0, q.size());
    try { q.dequeue(); fail("dequeue from an empty queue"); } catch (OJRfcQueueException expected) { }
    try { q.peek(); fail("peek into an empty queue"); } catch (OJRfcQueueException expected) { }

    // After the removal only the first listener hears "y".
    q.removeQueueEventListener(second);
    q.enqueue("y");
    assertEquals(List.of("second:x", "first:x", "first:y"), seen);
  }
}
