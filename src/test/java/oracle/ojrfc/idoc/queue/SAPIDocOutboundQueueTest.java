package oracle.ojrfc.idoc.queue;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.ojrfc.SAPConnectHostCredentials;
import oracle.ojrfc.SAPRfcNativeInterface;
import oracle.ojrfc.SAPStandIn;
import oracle.ojrfc.idoc.IDocTestRepo;
import oracle.ojrfc.idoc.SAPIDoc;
import oracle.ojrfc.idoc.SAPIDocName;
import oracle.ojrfc.idoc.SAPIDocPartner;
import oracle.ojrfc.idoc.SAPIDocSegment;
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

  /** An order: header with its number, an item with a text. */
  private static SAPIDoc order(String messageType, int version, String number) throws Exception {
    SAPIDoc idoc = new SAPIDoc(new SAPIDocName("ZORDER01"), messageType,
        new SAPIDocPartner("OJRFC", "LS", "OJRFC", ""), new SAPIDocPartner("SAPTST", "LS", "TSTCLNT800", ""), version);
    SAPIDocSegment head = new SAPIDocSegment("Z1ORDHD");
    head.setFieldData("BELNR", number);
    SAPIDocSegment item = new SAPIDocSegment("Z1ORDIT");
    item.setFieldData("MATNR", "M-100");
    SAPIDocSegment text = new SAPIDocSegment("Z1ORDTX");
    text.setFieldData("TDLINE", "deliver before noon");
    item.add(text);
    idoc.add(head);
    idoc.add(item);
    return idoc;
  }

  /** The given fields, blank-separated, of the rows of an SAP table where one field has a value. */
  private static List<String> rows(String table, String field, String value, String... fields) throws Exception {
    List<String> l = new ArrayList<String>();
    for (Map<String, String> r : SAPStandIn.rows(table))
      if (r.get(field).equals(value)) {
        StringBuilder b = new StringBuilder();
        for (String f : fields)
          b.append(b.length() == 0 ? "" : " ").append(r.get(f).trim());
        l.add(b.toString());
      }
    return l;
  }

  /** Checks the control records and data records of the IDocs posted for a message type, by order number. */
  private static void posted(String messageType, String... numbers) throws Exception {
    List<String> docnums = rows("EDIDC", "MESTYP", messageType, "DOCNUM");
    assertEquals(numbers.length, docnums.size());
    for (int i = 0; i < numbers.length; i++) {
      assertEquals(Arrays.asList("800 ZORDER01 OJRFC TSTCLNT800 64 2"),
          rows("EDIDC", "DOCNUM", docnums.get(i), "MANDT", "IDOCTP", "SNDPRN", "RCVPRN", "STATUS", "DIRECT"));
      assertEquals(Arrays.asList("Z1ORDHD 000001 000000 " + numbers[i], "Z1ORDIT 000002 000000 M-100",
          "Z1ORDTX 000003 000002 deliver before noon"),
          rows("EDID4", "DOCNUM", docnums.get(i), "SEGNAM", "SEGNUM", "PSGNUM", "SDATA"));
    }
  }

  @Test
  public void sendVersion3() throws Exception {
    new SAPIDocOutboundQueue(sap).enqueue(order("ZORDV3", 3, "4500000001"), null);
    posted("ZORDV3", "4500000001");
  }

  @Test
  public void sendSeveralVersion2() throws Exception {
    new SAPIDocOutboundQueue(sap).enqueue(new SAPIDoc[] {order("ZORDV2", 2, "4500000002"), order("ZORDV2", 2, "4500000003")}, null);
    posted("ZORDV2", "4500000002", "4500000003");
  }

  @Test
  public void sendTransactional() throws Exception {
    new SAPIDocOutboundQueue(sap).enqueue(new SAPIDoc[] {order("ZORDTR", 3, "4500000004"), order("ZORDTR", 3, "4500000005")},
        new SAPTransactionEntry(sap));
    posted("ZORDTR", "4500000004", "4500000005");
  }
}
