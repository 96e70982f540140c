/*
 * Converts SAPIDoc objects to packed EDI raw records and back, using SAPIDocIDoc2RawDataConverter
 * and SAPIDocRawData2IDocConverter. It runs for record versions 2 and 3, whose records differ in
 * length and field offsets. The checks read fixed-width fields of the packed control and data
 * records at offsets passed in by each test, and compare the toString output of the sent and
 * received IDocs. Further tests send a received IDoc on after an edit and attach an explicit
 * control record. IDocTestRepo.init loads the segment definitions once for the class.
 */
package oracle.ojrfc.idoc.rawdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import oracle.ojrfc.idoc.IDocTestRepo;
import oracle.ojrfc.idoc.SAPIDoc;
import oracle.ojrfc.idoc.SAPIDocControlRecord;
import oracle.ojrfc.idoc.SAPIDocException;
import oracle.ojrfc.idoc.SAPIDocInternalErrorException;
import oracle.ojrfc.idoc.SAPIDocName;
import oracle.ojrfc.idoc.SAPIDocPartner;
import oracle.ojrfc.idoc.SAPIDocSegment;

import org.junit.BeforeClass;
import org.junit.Test;

public class SAPIDocRawDataConverterTest {

  private static final SAPIDocPartner SAP = new SAPIDocPartner("SAPT01", "LS", "T01CLNT100", "");
  private static final SAPIDocPartner US = new SAPIDocPartner("OJRFC", "LS", "OJRFC", "");

  @BeforeClass
  public static void repo() throws SAPIDocException {
    IDocTestRepo.init();
  }

  /**
   * The arguments alternate field name and value, so their count must be even.
   */
  private static SAPIDocSegment segment(String name, String... fieldsAndValues) throws SAPIDocException {
    SAPIDocSegment segment = new SAPIDocSegment(name);
    for (int i = 0; i < fieldsAndValues.length; i += 2)
      segment.setFieldData(fieldsAndValues[i], fieldsAndValues[i + 1]);
    return segment;
  }

  /** Order with a header and two items; the second item has a text and, for the extension, a batch. */
  private static SAPIDoc order(SAPIDocName name, int version) throws SAPIDocException {
    SAPIDoc idoc = new SAPIDoc(name, "ZORDER", US, SAP, version);
    idoc.add(segment("Z1ORDHD", "BELNR", "4500000001", "BSART", "NB", "DATUM", "20240131", "CURCY", "EURO"));
    idoc.add(segment("Z1ORDIT", "POSEX", "000010", "MATNR", "M-100", "MENGE", "2", "MEINS", "PCE"));
    SAPIDocSegment item = segment("Z1ORDIT", "POSEX", "000020", "MATNR", "M-200");
    item.add(segment("Z1ORDTX", "TDLINE", "deliver before noon"));
    // Only an extended name allows Z1ORDXI, which becomes the second child of the second item.
    if (name.isExtended())
      item.add(segment("Z1ORDXI", "CHARG", "B0815"));
    idoc.add(item);
    return idoc;
  }

  /** The lines of toString after the given number of heading lines. */
  private static List<String> lines(SAPIDoc idoc, int skip) {
    // The sent and received IDocs start with different numbers of heading lines, so skip removes
    // those lines before the two are compared line by line.
    List<String> lines = Arrays.asList(idoc.toString().split(System.lineSeparator()));
    return lines.subList(skip, lines.size());
  }

  /**
   * Converts an order and a material IDoc to raw records and back. crAt holds the control record
   * length and the offsets of IDOCTYP, MESTYP and DOCNUM; drAt those of SEGNAM, SEGNUM, PSGNUM, SDATA.
   */
  private static void roundTrip(SAPIDocName name, int version, int[] crAt, int[] drAt) throws SAPIDocException {
    SAPIDoc order = order(name, version);
    SAPIDoc material = new SAPIDoc(new SAPIDocName("ZMATMS01"), "ZMATMS", US, SAP, version);
    material.add(segment("Z1MATHD", "MATNR", "M-100", "MTART", "FERT"));

    // The result holds one SAPIDocEDIRawData per IDoc, in input order.
    Vector raw = SAPIDocIDoc2RawDataConverter.idoc2RawData(new SAPIDoc[] {order, material});

    assertEquals(2, raw.size());
    SAPIDocEDIRawData first = (SAPIDocEDIRawData) raw.get(0);
    String cr = first.getControlRecord().getPackedControlRecord();
    assertEquals(crAt[0], cr.length());
    assertEquals("ZORDER01", cr.substring(crAt[1], crAt[1] + 8));
    assertEquals("ZORDER", cr.substring(crAt[2], crAt[2] + 6));
    // The IDoc number follows the position in the array and is zero-padded to 16 digits: the order
    // gets 0 and the material 1.
    assertEquals("0000000000000000", cr.substring(crAt[3], crAt[3] + 16));
    assertEquals("0000000000000001",
        ((SAPIDocEDIRawData) raw.get(1)).getControlRecord().getPackedControlRecord().substring(crAt[3], crAt[3] + 16));
    List<String> records = new ArrayList<String>();
    // SEGNAM is read as 7 characters, and SEGNUM and PSGNUM as 6 digits each.
    for (SAPIDocEDIDataRecord dr : first.getDataRecords()) {
      String packed = dr.getPackedDataRecord();
      records.add(packed.substring(drAt[0], drAt[0] + 7) + " " + packed.substring(drAt[1], drAt[1] + 6)
          + " " + packed.substring(drAt[2], drAt[2] + 6));
    }
    // Segments are numbered depth-first from 1, and PSGNUM holds the parent's number, or 0 at top
    // level. The text is segment 4 under the second item, number 3, and the extension's Z1ORDXI is
    // segment 5 under the same item.
    List<String> expected = new ArrayList<String>(Arrays.asList("Z1ORDHD 000001 000000",
        "Z1ORDIT 000002 000000", "Z1ORDIT 000003 000000", "Z1ORDTX 000004 000003"));
    if (name.isExtended())
      expected.add("Z1ORDXI 000005 000003");
    assertEquals(expected, records);
    // From drAt[3] onwards SDATA holds the fields at fixed widths without separators: 4500000001,
    // NB padded to four characters, 20240131, and EURO cut to EUR.
    assertEquals("4500000001NB  20240131EUR", first.getDataRecords()[0].getPackedDataRecord().substring(drAt[3]));

    // The way back rebuilds the IDocs from the raw records alone, including the type name with its
    // extension.
    SAPIDoc[] back = SAPIDocRawData2IDocConverter.rawData2IDoc(raw);

    assertEquals(2, back.length);
    assertEquals(name, back[0].getName());
    assertEquals(1, back[1].getIDocNumber());
    assertEquals("ZMATMS", back[1].getMessageType());
    // The heading line of the received order shows number 0 and the record version used.
    assertEquals(name.fullName() + ": ( messageType: ZORDER, sender: OJRFC,LS,@OJRFC, recipient: "
        + "T01CLNT100,LS,@SAPT01, number: 0, recordVersion: " + version + " )", lines(back[0], 0).get(0));
    // the received IDoc lists its control record first, then the same segments as the one sent
    assertEquals(lines(order, 1), lines(back[0], 2));
    // Values in toString are padded or cut to the field width, so BSART prints as <NB  > and CURCY
    // as <EUR>.
    assertEquals("  Z1ORDHD: ( BELNR: <4500000001>, BSART: <NB  >, DATUM: <20240131>, CURCY: <EUR> )",
        lines(order, 1).get(0));
    assertTrue(lines(order, 1).get(3).startsWith("    Z1ORDTX: ( TDLINE: <deliver before noon   "));
    assertEquals("deliver before noon",
        back[0].getSegment("Z1ORDIT", 1).getSegment("Z1ORDTX").getFieldData("TDLINE").trim());
  }

  @Test
  public void version3RoundTripWithExtension() throws SAPIDocException {
    // In version 3 the control record is 524 characters long, with DOCNUM at 13 and the type
    // fields early in the record; the data record starts with SEGNAM, and SDATA starts at 63.
    roundTrip(new SAPIDocName("ZORDER01", "ZORDX01"), 3, new int[] {524, 39, 99, 13}, new int[] {0, 49, 55, 63});
  }

  @Test
  public void version2RoundTripWithExtension() throws SAPIDocException {
    // In version 2 the control record is shorter, 464 characters, with IDOCTYP and MESTYP near its
    // end; in the data record SEGNUM at 29 comes before SEGNAM at 35. DOCNUM stays at 13.
    roundTrip(new SAPIDocName("ZORDER01", "ZORDX01"), 2, new int[] {464, 423, 417, 13}, new int[] {35, 29, 45, 55});
  }

  @Test
  public void receivedIDocIsSentOnWithItsEdits() throws SAPIDocException {
    SAPIDoc material = new SAPIDoc(new SAPIDocName("ZMATMS01"), "ZMATMS", US, SAP, 3);
    material.add(segment("Z1MATHD", "MATNR", "M-100", "MTART", "FERT"));
    // The same material IDoc is sent twice, so the two received IDocs are numbered 0 and 1.
    SAPIDoc[] received = SAPIDocRawData2IDocConverter.rawData2IDoc(
        SAPIDocIDoc2RawDataConverter.idoc2RawData(new SAPIDoc[] {material, material}));
    received[0].getSegment("Z1MATHD").setFieldData("MTART", "HALB");

    // The order is swapped so that the edited IDoc is second; its DOCNUM is 1 again, from its
    // position. Its SDATA at 63 shows MATNR padded to 18 characters (M-100 and 13 blanks), then
    // the new MTART HALB.
    SAPIDocEDIRawData sent = (SAPIDocEDIRawData) SAPIDocIDoc2RawDataConverter.idoc2RawData(
        new SAPIDoc[] {received[1], received[0]}).get(1);
    assertEquals("0000000000000001", sent.getControlRecord().getPackedControlRecord().substring(13, 29));
    assertEquals("M-100             HALB", sent.getDataRecords()[0].getPackedDataRecord().substring(63, 85));
  }

  @Test
  public void attachedControlRecordMustMatchVersionAndKeepsSetPartners() throws SAPIDocException {
    SAPIDoc idoc = order(new SAPIDocName("ZORDER01"), 3);
    // A control record whose version differs from the IDoc's is refused.
    try {
      idoc.add(new SAPIDocControlRecord(2));
      fail();
    }
    catch (SAPIDocInternalErrorException e) {
      assertEquals("error: bad record version", e.getMessage());
    }
    // A field set on the control record before it is attached overrides the recipient partner, and
    // attaching it fills in IDOCTYP from the IDoc.
    SAPIDocControlRecord cr = new SAPIDocControlRecord(3);
    cr.setFieldData("RCVPRN", "OTHER");
    idoc.add(cr);
    assertEquals("OTHER,LS,@SAPT01", idoc.getRecipient().toString());
    assertEquals("ZORDER01", cr.getFieldData("IDOCTYP").trim());
  }
}
