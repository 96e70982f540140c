/*
 * Tests SAPFunctionRepository on the tables that the shipped schema script creates in an in-memory
 * H2 database in Oracle mode. write stores a module, and a second write of it is skipped. read
 * rebuilds it from the tables, lookup goes to the database and caches what it finds, and take
 * returns a module and deletes its rows. A missing row surfaces as OJRfcMetadataException with
 * SQLSTATE "02000". Subclasses that override read and readOnline show how lookup treats failures,
 * and a real logon shows a module read online being written to the database and then served from
 * it.
 */
package oracle.ojrfc;

import static org.junit.Assert.*;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;

import org.h2.tools.RunScript;
import org.junit.BeforeClass;
import org.junit.Test;

public class SAPFunctionRepositoryTest {

  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database until the JVM exits, so the schema created once
   * survives the connections that each test opens and closes.
   */
  private static final String DB = "mem:fmrepo;MODE=Oracle;NON_KEYWORDS=OFFSET;DB_CLOSE_DELAY=-1";

  @BeforeClass
  public static void createSchema() throws Exception {
    try (Connection c = DriverManager.getConnection("jdbc:h2:" + DB, "sa", "")) {
      RunScript.execute(c, new InputStreamReader(
        SAPFunctionRepositoryTest.class.getResourceAsStream("/oracle/ojrfc/ojrfc-repository.sql"), "UTF-8"));
    }
  }

  @Test
  public void writeReadLookupTakeOnTheShippedSchema() throws Exception {
    // Two 4-byte attributes at offsets 0 and 4 give the row length 8 used by the structures and
    // the table below.
    SAPAttributeInfo[] row = {
      new SAPAttributeInfo("ID", (short) 0, 0, SAPPrimitiveParameter.TYPE_CHAR, 4, 0),
      new SAPAttributeInfo("QTY", (short) 1, 4, SAPPrimitiveParameter.TYPE_INT, 4, 0) };
    SAPFunctionModule fm = new SAPFunctionModule("Z_TEST");
    fm.addImportParameter(new SAPPrimitiveParameter("NAME", SAPPrimitiveParameter.TYPE_CHAR, 10, 0, false));
    fm.addImportParameter(new SAPStructParameter("IN", "ZROW", row, 8, 26, true, "in"));
    fm.addExportParameter(new SAPStructParameter("OUT", "ZROW", row, 8, 26, true, "out"));
    fm.addTableParameter(new SAPTableParameter(null, "ROWS", "ZROW", row, 8, 99, false, "rows"));
    fm.addException("NOT_FOUND", "Nothing found");

    SAPFunctionRepository repo = new SAPFunctionRepository("FMT",
      new OJRfcJDBCCredentials("org.h2.Driver", "jdbc:h2:", "sa", "", DB));
    repo.open();
    try {
      repo.write("Z_TEST", fm);
      repo.write("Z_TEST", fm);   // already stored (SQLSTATE class 23): skipped

      // With a null interface the module is rebuilt from the tables alone; the parameters come
      // back in the order they were added, so they are checked by index.
      SAPFunctionModule got = (SAPFunctionModule) repo.read("Z_TEST", null);
      assertEquals(2, got.getImportCount());
      SAPPrimitiveParameter name = (SAPPrimitiveParameter) got.getImportParameter(0);
      assertEquals("NAME", name.getParameterName());
      assertEquals(10, name.getLength());
      assertFalse(name.isMandatory());
      SAPStructParameter in = (SAPStructParameter) got.getImportParameter(1);
      assertEquals("ZROW", in.getRefStructName());
      assertEquals("QTY", in.getAttributeInfo()[1].getName());
      assertEquals(4, in.getAttributeInfo()[1].getOffset());
      assertEquals("OUT", got.getExportParameter(0).getParameterName());
      SAPTableParameter rows = got.getTableParameter(0);
      assertEquals("ROWS", rows.getParameterName());
      assertEquals("ZROW", rows.getRefStructName());
      assertEquals(8, rows.getRowLength());
      assertEquals(2, rows.getAttributeInfo().length);
      assertEquals(new Hashtable<>(fm.getExceptions()), got.getExceptions());

      Object looked = repo.lookup("Z_TEST", null);   // from the database, then cached
      assertEquals(2, ((SAPFunctionModule) looked).getImportCount());
      // The second lookup returns the same object, so the first lookup left it in the cache.
      assertSame(looked, repo.lookup("Z_TEST", null));

      // take answers the stored module and deletes it, so a later read finds no row.
      assertEquals(1, ((SAPFunctionModule) repo.take("Z_TEST", null)).getTableCount());
      try {
        repo.read("Z_TEST", null);
        fail("taken module still stored");
      } catch (OJRfcMetadataException e) {
        // "02000" is the standard SQLSTATE for no data.
        assertEquals("02000", e.getSQLState());
      }
    } finally {
      repo.close();
    }
  }

  /** A repository whose database read fails with the given SQLSTATE and whose online read finds nothing. */
  private static SAPFunctionRepository failing(String state) {
    return new SAPFunctionRepository("FMF", new OJRfcJDBCCredentials("org.h2.Driver", "jdbc:h2:", "sa", "", DB)) {
      public Object read(String key, ISAPInterface isapi) throws OJRfcMetadataException {
        throw new OJRfcMetadataException("read failed", state);
      }
      public Object readOnline(String key, ISAPInterface isapi) { return null; }
    };
  }

  @Test
  public void lookupRethrowsReadFailuresAndCachesNoMiss() throws Exception {
    // Neither a null SQLSTATE nor the general error "HY000" counts as a missing row, so lookup
    // must rethrow the read failure.
    for (String state : new String[] {null, "HY000"}) {
      SAPFunctionRepository repo = failing(state);
      repo.open();
      try {
        repo.lookup("Z_NONE", null);
        fail("read failure passed over");
      } catch (OJRfcMetadataException e) {
        assertEquals("read failed", e.getMessage());
      } finally {
        repo.close();
      }
    }
    // This repository is never opened, so lookup does not reach the overriding read and returns
    // readOnline's null.
    assertNull(failing("02000").lookup("Z_NONE", null));   // closed: online only, nothing found
  }

  @Test
  public void lookupReadsOnlineAndWritesBehind() throws Exception {
    SAPRfcNativeInterface sap = StandInLogon.connect();
    SAPFunctionRepository repo = new SAPFunctionRepository("FMT",
      new OJRfcJDBCCredentials("org.h2.Driver", "jdbc:h2:", "sa", "", DB));
    repo.open();
    try {
      // With true, lookup fetches the interface from the system and writes it to the tables, as
      // the database-only read below proves.
      SAPFunctionModule online = (SAPFunctionModule) repo.lookup("STFC_STRUCTURE", sap, true);
      SAPFunctionModule stored = (SAPFunctionModule) repo.read("STFC_STRUCTURE", null);   // the database only
      assertEquals(online.getFunctionGroup(), stored.getFunctionGroup());
      assertEquals(online.getImportCount(), stored.getImportCount());
      assertEquals(online.getExportCount(), stored.getExportCount());
      assertEquals(online.getTableParameter(0).getRefStructName(), stored.getTableParameter(0).getRefStructName());
      assertEquals(online.getExceptions(), stored.getExceptions());
      // the stored interface serves a call
      SAPFunctionModule fm = (SAPFunctionModule) repo.read("STFC_STRUCTURE", sap);
      fm.setImportParameterValue("IMPORTSTRUCT", "RFCCHAR4", "abcd");
      fm.invoke(sap);
      assertEquals("abcd", ((SAPStructParameter) fm.getExportParameter("ECHOSTRUCT")).getStringValue("RFCCHAR4"));
      assertEquals(1, fm.getTableParameter("RFCTABLE").getRowCount());
    } finally {
      // The repository is closed and the session ended in finally, so both are released even when
      // an assertion fails.
      repo.close();
      sap.disconnect();
    }
  }
}
