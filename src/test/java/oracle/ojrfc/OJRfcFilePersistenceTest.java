/*
 * Checks OJRfcFilePersistence under a directory. A put on a stored key replaces its value, and a
 * get on a missing key throws OJRfcPersistenceException, where the database store answers null.
 * clean removes everything.
 */
package oracle.ojrfc;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class OJRfcFilePersistenceTest {

  @Test
  public void storesReplacesAndRemovesFiles() throws Exception {
    // under ojrfc.basedir, "." in the project's ojrfc.properties: the project directory under Maven
    OJRfcFilePersistence p = new OJRfcFilePersistence("target/ojrfc-file-persistence");
    // Cleaning first keeps entries left by an earlier run out of the counts below.
    p.clean();
    p.put("a", "A");
    p.put("b", new int[] {1, 2});
    assertEquals("A", p.get("a"));
    assertArrayEquals(new int[] {1, 2}, (int[]) p.get("b"));
    assertTrue(p.containsKey("a"));
    assertFalse(p.containsKey("x"));
    assertEquals(2, p.size());
    String[] keys = p.getKeys();
    Arrays.sort(keys);
    assertArrayEquals(new String[] {"a", "b"}, keys);

    p.put("a", "A2");   // a put on a stored key replaces the value
    assertEquals("A2", p.get("a"));
    try {
      p.get("x");
      fail("missing key read");
    } catch (OJRfcPersistenceException expected) {
    }

    p.remove("a");
    assertFalse(p.containsKey("a"));
    p.clean();
    assertEquals(0, p.size());
  }
}
