/*
 * Checks OJRfcDBPersistence, a key-to-object store in a named table with explicit commit and
 * rollback, on an in-memory H2 database in Oracle mode. A second instance on the same table sees
 * only the first instance's committed work. The second test wraps a JDBC connection in a dynamic
 * proxy that records every Statement the constructor creates, then checks that each was closed.
 */
package oracle.ojrfc;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class OJRfcDBPersistenceTest {

  private static final OJRfcJDBCCredentials DB = new OJRfcJDBCCredentials(
    "org.h2.Driver", "jdbc:h2:", "sa", "", "mem:dbpersist;MODE=Oracle;NON_KEYWORDS=OFFSET;DB_CLOSE_DELAY=-1");

  @Test
  public void storesCommitsAndRollsBack() throws Exception {
    OJRfcDBPersistence p = new OJRfcDBPersistence(DB, "TIDLOG", 64);
    p.put("a", "A");
    p.put("b", new int[] {1, 2});
    p.commit();
    assertEquals("A", p.get("a"));
    assertArrayEquals(new int[] {1, 2}, (int[]) p.get("b"));
    assertNull(p.get("x"));
    assertTrue(p.containsKey("a"));
    assertFalse(p.containsKey("x"));
    assertEquals(2, p.size());
    String[] keys = p.getKeys();
    Arrays.sort(keys);
    assertArrayEquals(new String[] {"a", "b"}, keys);

    // A put on a stored key fails rather than replacing the value; SQLSTATE class "23" is the
    // standard integrity-constraint class, so the database's duplicate-key error reaches the
    // caller.
    try {
      p.put("a", "again");
      fail("duplicate key accepted");
    } catch (OJRfcPersistenceException e) {
      assertEquals("23", OJRfcPersistenceException.getSQLStateClass(e.getState()));
    }

    p.update("a", "A2");
    p.remove("b");
    assertEquals("A2", p.get("a"));
    assertFalse(p.containsKey("b"));
    // rollback undoes both the update and the remove made since the last commit, bringing back "A"
    // and the key "b".
    p.rollback();
    assertEquals("A", p.get("a"));
    assertTrue(p.containsKey("b"));

    p.update("a", "A3");
    p.remove("b");
    p.commit();
    // a second instance finds the table in place and sees only committed work
    OJRfcDBPersistence other = new OJRfcDBPersistence(DB, "TIDLOG", 64);
    assertEquals("A3", other.get("a"));
    assertFalse(other.containsKey("b"));

    // clean empties the table through one instance and the other sees it at once; getKeys answers
    // null, not an empty array, when nothing is stored.
    p.clean();
    assertEquals(0, other.size());
    assertNull(other.getKeys());
  }

  @Test
  public void constructingOnAConnectionClosesItsStatements() throws Exception {
    Connection h2 = DriverManager.getConnection("jdbc:h2:" + DB.getService(), "sa", "");
    List<Statement> made = new ArrayList<>();
    // Every call passes through to the real connection, and any Statement it returns is recorded
    // so that its state can be checked afterwards.
    Connection c = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class},
      (proxy, m, args) -> {
        Object r = m.invoke(h2, args);
        if (r instanceof Statement) made.add((Statement) r);
        return r;
      });
    new OJRfcDBPersistence(c, "CONNLOG", 64);
    new OJRfcDBPersistence(c, "CONNLOG", 64);   // the table exists now
    // Over both constructions only two statements are created, and none of them may be left open.
    assertEquals(2, made.size());
    for (Statement s : made) assertTrue(s.isClosed());
    h2.close();
  }
}
