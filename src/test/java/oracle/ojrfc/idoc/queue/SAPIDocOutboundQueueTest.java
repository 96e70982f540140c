package oracle.ojrfc.idoc.queue;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.ojrfc.SAPConnectHostCredentials;
import oracle.ojrfc.SAPRfcNativeInterface;
import oracle.ojrfc.idoc.IDocTestRepo;
import oracle.ojrfc.idoc.SAPIDoc;
import oracle.ojrfc.idoc.SAPIDocName;
import oracle.ojrfc.idoc.SAPIDocPartner;
import oracle.ojrfc.idoc.SAPIDocSegment;
import oracle.ojrfc.table.SAPTableQuery;
import oracle.ojrfc.transaction.SAPTransactionEntry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Sends IDocs to SAP, which posts each under a new IDoc number into its tables EDIDC and EDID4. */
public class SAPIDocOutboundQueueTest {

  private static SAPRfcNativeInterface sap;

  @BeforeClass
  public static void connect() throws Exception {
    IDocTestRepo.init();
    sap = new SAPRfcNativeInterface(new SAPConnectHostCredentials("800", "DEVELOPER", "secret", "E", "localhost", 0));
    sap.connect();
  }

  @AfterClass
  public static void disconnect() throws Exception {
    sap.disconnect();
  }

  /** An order: a header and this many items, each with a text. */
  private static SAPIDoc order(String messageType, int version, int items) throws Exception {
    SAPIDoc idoc = new SAPIDoc(new SAPIDocName("ZORDER01"), messageType,
        new SAPIDocPartner("OJRFC", "LS", "OJRFC", ""), new SAPIDocPartner("SAPTST", "LS", "TSTCLNT800", ""), version);
    idoc.add(new SAPIDocSegment("Z1ORDHD"));
    for (int i = 0; i < items; i++) {
      SAPIDocSegment item = new SAPIDocSegment("Z1ORDIT");
      item.add(new SAPIDocSegment("Z1ORDTX"));
      idoc.add(item);
    }
    return idoc;
  }

  /** The given fields, blank-separated, of the rows of an SAP table that meet the condition (RFC_READ_TABLE). */
  private static List<String> read(String table, String condition, String... fields) throws Exception {
    SAPTableQuery q = new SAPTableQuery(table, sap);
    for (String f : fields)
      q.addColumn(f);
    q.appendCondition(condition);
    q.query();
    List<String> rows = new ArrayList<String>();
    for (boolean more = !q.hasEmptyResultSet(); more; more = q.next()) {
      StringBuilder b = new StringBuilder();
      for (Object v : q.getRow())
        b.append(b.length() == 0 ? "" : " ").append(((String) v).trim());
      rows.add(b.toString());
    }
    return rows;
  }

  /** Checks the control records and the segments of the IDocs posted for a message type, by their item counts. */
  private static void posted(String messageType, int... items) throws Exception {
    List<String> idocs = read("EDIDC", "MESTYP = '" + messageType + "'", "DOCNUM", "MANDT", "IDOCTP", "SNDPRN", "RCVPRN", "STATUS", "DIRECT");
    assertEquals(items.length, idocs.size());
    for (int i = 0; i < items.length; i++) {
      String docnum = idocs.get(i).substring(0, 16);
      assertEquals(docnum + " 800 ZORDER01 OJRFC TSTCLNT800 64 2", idocs.get(i));
      List<String> segments = new ArrayList<String>(Arrays.asList("Z1ORDHD 000001 000000"));
      for (int n = 2; n < 2 + 2 * items[i]; n += 2)
        segments.addAll(Arrays.asList(String.format("Z1ORDIT %06d 000000", n), String.format("Z1ORDTX %06d %06d", n + 1, n)));
      assertEquals(segments, read("EDID4", "DOCNUM = '" + docnum + "'", "SEGNAM", "SEGNUM", "PSGNUM"));
    }
  }

  @Test
  public void sendVersion3() throws Exception {
    new SAPIDocOutboundQueue(sap).enqueue(order("ZORDV3", 3, 1), null);
    posted("ZORDV3", 1);
  }

  @Test
  public void sendSeveralVersion2() throws Exception {
    new SAPIDocOutboundQueue(sap).enqueue(new SAPIDoc[] {order("ZORDV2", 2, 1), order("ZORDV2", 2, 2)}, null);
    posted("ZORDV2", 1, 2);
  }

  @Test
  public void sendTransactional() throws Exception {
    new SAPIDocOutboundQueue(sap).enqueue(new SAPIDoc[] {order("ZORDTR", 3, 2), order("ZORDTR", 3, 1)}, new SAPTransactionEntry(sap));
    posted("ZORDTR", 2, 1);
  }
}
