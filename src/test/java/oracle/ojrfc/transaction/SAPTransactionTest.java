/*
 * Checks transactional calls (tRFC). A call runs at most once per transaction ID. When a global
 * TID log is set, a TID stays logged while its call is pending and leaves the log on success, so
 * recover can resend failed calls. Each test gets a freshly cleaned H2 log table and a new
 * connection, and the previous global log is restored afterwards. Effects are checked by counting
 * lines of table TCPIC through a synchronous table query.
 */
package oracle.ojrfc.transaction;

import static org.junit.Assert.*;

import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Date;

import oracle.ojrfc.*;
import oracle.ojrfc.table.SAPTableQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SAPTransactionTest {

  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close.
   * NON_KEYWORDS=OFFSET lets OFFSET be used as an identifier.
   */
  private static final OJRfcJDBCCredentials DB = new OJRfcJDBCCredentials(
    "org.h2.Driver", "jdbc:h2:", "sa", "", "mem:tidlog;MODE=Oracle;NON_KEYWORDS=OFFSET;DB_CLOSE_DELAY=-1");

  /**
   * The global log that was set before each test, put back in tearDown.
   */
  private IOJRfcLoggedPersistence before;
  private OJRfcDBPersistence log;
  private SAPRfcNativeInterface sap;

  @Before
  public void setUp() throws Exception {
    before = SAPTransactionLog.getGlobalSAPTransactionLog();
    log = new OJRfcDBPersistence(DB, "TIDLOG", 64);
    log.clean();
    sap = connect();
  }

  @After
  public void tearDown() throws Exception {
    SAPTransactionLog.setGlobalSAPTransactionLog(before);
    sap.disconnect();
  }

  private static SAPRfcNativeInterface connect() throws Exception {
    SAPRfcNativeInterface s = StandInLogon.connect();
    return s;
  }

  /** A tRFC that appends one line to table TCPIC. */
  private SAPTransactionalFunctionModule writer(String line) throws Exception {
    SAPTransactionalFunctionModule fm = new SAPTransactionalFunctionModule("STFC_WRITE_TO_TCPIC", sap);
    // The table parameter is created before its first row is inserted.
    fm.getTableParameter("TCPICDAT").create();
    fm.getTableParameter("TCPICDAT").insertRow(0, line);
    return fm;
  }

  /** How often a line is in table TCPIC, read with a synchronous call. */
  private int count(String line) throws Exception {
    SAPTableQuery q = new SAPTableQuery("TCPIC", sap);
    q.query();
    int n = 0;
    // The loop enters only when the result has rows and advances until next() returns false. Lines
    // are compared trimmed.
    for (boolean more = !q.hasEmptyResultSet(); more; more = q.next())
      if (q.getRowString().trim().equals(line)) n++;
    return n;
  }

  @Test
  public void invokeRunsEachTidOnce() throws Exception {
    writer("plain").invoke(sap);
    assertEquals(1, count("plain"));

    SAPTransactionEntry entry = new SAPTransactionEntry(sap);
    SAPTransactionalFunctionModule fm = writer("resent");
    // The call runs under the entry's TID, so invoke with the same entry must not write the line
    // again.
    sap.callReceiveTransactional(fm, entry.getTransactionId(), false);   // ran, not confirmed
    fm.invoke(sap, entry);                                               // sent again under its TID
    assertEquals(1, count("resent"));
  }

  @Test
  public void invokeAndConfirmWithTheLog() throws Exception {
    SAPTransactionLog.setGlobalSAPTransactionLog(log);
    SAPTransactionalFunctionModule fm = writer("logged");
    fm.invoke(sap);
    assertEquals(1, count("logged"));
    assertNull(log.getKeys());   // the TID leaves the log with the successful call

    SAPTransactionEntry entry = new SAPTransactionEntry(sap);
    sap.callReceiveTransactional(fm, entry.getTransactionId(), false);
    fm.confirmTransactionId(sap, entry);   // a TID the log does not hold
    fm.invoke(sap, entry);                 // a TID runs at most once, confirmed or not
    // Count 2 is the first "logged" line plus the one from callReceiveTransactional; the last
    // invoke added none.
    assertEquals(2, count("logged"));
    assertNull(log.getKeys());
  }

  @Test
  public void historyIsNullWhenAnEntryCannotBeRead() throws Exception {
    SAPTransactionLog.setGlobalSAPTransactionLog(log);
    // Two readable entries are stored, then TID2's stored value is overwritten through raw SQL.
    log.put("TID1", new SAPTransactionEntry("TID1", new Date()));
    log.put("TID2", new SAPTransactionEntry("TID2", new Date()));
    assertEquals(2, SAPTransactionLog.getTransactionHistory().size());
    try (PreparedStatement s = log.getConnection().prepareStatement("UPDATE TIDLOG SET PVALUE = ? WHERE PKEY = ?")) {
      s.setBytes(1, new byte[] {1});   // not a serialized object
      s.setString(2, "TID2");
      s.execute();
    }
    log.commit();
    // One unreadable entry makes the whole history null, not a list of one entry.
    assertNull(SAPTransactionLog.getTransactionHistory());
  }

  @Test
  public void recoverResendsFailedCallsUnderTheirTids() throws Exception {
    SAPTransactionLog.setGlobalSAPTransactionLog(log);
    SAPTransactionalFunctionModule lost = writer("lost"), ran = writer("ran");
    SAPTransactionEntry lostTid = new SAPTransactionEntry(sap), ranTid = new SAPTransactionEntry(sap);
    // This call runs without confirmation. Closing the connection then makes both invokes fail
    // while their TIDs stay logged.
    sap.callReceiveTransactional(ran, ranTid.getTransactionId(), false);   // ran, confirmation lost
    sap.disconnect();
    for (SAPTransactionalFunctionModule fm : new SAPTransactionalFunctionModule[] {lost, ran}) {
      try {
        fm.invoke(sap, fm == lost ? lostTid : ranTid);
        fail("invoke on a closed connection");
      } catch (SAPFunctionModuleException e) {
      }
    }
    String[] keys = log.getKeys();
    // Both arrays are sorted so that the comparison ignores order.
    Arrays.sort(keys);
    String[] tids = {lostTid.getTransactionId(), ranTid.getTransactionId()};
    Arrays.sort(tids);
    assertArrayEquals(tids, keys);

    sap = connect();
    // recover resends each logged call under its own TID. "lost" now runs, "ran" does not run
    // again, both end with a count of 1 and the log is emptied.
    SAPTransactionalFunctionModule.recover(sap);
    assertEquals(1, count("lost"));
    assertEquals(1, count("ran"));
    assertNull(log.getKeys());
    SAPTransactionalFunctionModule.recover(sap);   // an empty log: nothing to do
  }
}
