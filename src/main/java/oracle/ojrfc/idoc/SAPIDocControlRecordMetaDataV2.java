/*
 * Describes the fixed-width layout of a 464-character control record as 37 named fields, each with
 * a length and a start offset, and shares one instance of that layout. The private constructor
 * passes the field table to the superclass, and getInstance returns the object built once when the
 * class is initialized.
 */
package oracle.ojrfc.idoc;

/**
 *  The IDoc segment meta data for the old control record.
 */
public final class SAPIDocControlRecordMetaDataV2
  extends SAPIDocControlRecordMetaData {

  /**
   * Private, so the static field below holds the only instance there is.
   */
  private SAPIDocControlRecordMetaDataV2() {

    // Each offset is the previous offset plus the previous length, so the fields cover the record
    // with no gaps or overlaps: TABNAM covers 0 to 10, MANDT 10 to 13 and DOCNUM 13 to 29. EXPRSS,
    // at 463 with length 1, ends the record at 464. Changing one length means shifting every later
    // offset.
    super(
      SAPIDocSegmentName.CONTROL_RECORD_V2_NAME,
      new SAPIDocFieldMetaData[] {
        new SAPIDocFieldMetaData("TABNAM", 10, 0),
        new SAPIDocFieldMetaData("MANDT", 3, 10),
        new SAPIDocFieldMetaData("DOCNUM", 16, 13),
        new SAPIDocFieldMetaData("DOCREL", 4, 29),
        new SAPIDocFieldMetaData("STATUS", 2, 33),
        new SAPIDocFieldMetaData("DOCTYP", 8, 35),
        new SAPIDocFieldMetaData("DIRECT", 1, 43),
        new SAPIDocFieldMetaData("RCVPOR", 10, 44),
        new SAPIDocFieldMetaData("RCVPRT", 2, 54),
        new SAPIDocFieldMetaData("RCVPRN", 10, 56),
        new SAPIDocFieldMetaData("RCVSAD", 21, 66),
        new SAPIDocFieldMetaData("RCVLAD", 70, 87),
        new SAPIDocFieldMetaData("STD", 1, 157),
        new SAPIDocFieldMetaData("STDVRS", 6, 158),
        new SAPIDocFieldMetaData("STDMES", 6, 164),
        new SAPIDocFieldMetaData("MESCOD", 3, 170),
        new SAPIDocFieldMetaData("MESFCT", 3, 173),
        new SAPIDocFieldMetaData("OUTMOD", 1, 176),
        new SAPIDocFieldMetaData("TEST", 1, 177),
        new SAPIDocFieldMetaData("SNDPOR", 10, 178),
        new SAPIDocFieldMetaData("SNDPRT", 2, 188),
        new SAPIDocFieldMetaData("SNDPRN", 10, 190),
        new SAPIDocFieldMetaData("SNDSAD", 21, 200),
        new SAPIDocFieldMetaData("SNDLAD", 70, 221),
        new SAPIDocFieldMetaData("REFINT", 14, 291),
        new SAPIDocFieldMetaData("REFGRP", 14, 305),
        new SAPIDocFieldMetaData("REFMES", 14, 319),
        new SAPIDocFieldMetaData("ARCKEY", 70, 333),
        new SAPIDocFieldMetaData("CREDAT", 8, 403),
        new SAPIDocFieldMetaData("CRETIM", 6, 411),
        new SAPIDocFieldMetaData("MESTYP", 6, 417),
        new SAPIDocFieldMetaData("IDOCTYP", 8, 423),
        new SAPIDocFieldMetaData("CIMTYP", 8, 431),
        new SAPIDocFieldMetaData("RCVPFC", 2, 439),
        new SAPIDocFieldMetaData("SNDPFC", 2, 441),
        new SAPIDocFieldMetaData("SERIAL", 20, 443),
        new SAPIDocFieldMetaData("EXPRSS", 1, 463)
      }
    );
  }

  /**
   * Built during class initialization, so getInstance needs no locking and every caller gets this
   * same layout object.
   */
  private static final SAPIDocControlRecordMetaDataV2 instance =
    new SAPIDocControlRecordMetaDataV2();

  /**
   *  Get the meta data instance.
   *
   *  @return  The one and only meta data instance.
   */
  public static SAPIDocControlRecordMetaDataV2 getInstance() {

    return instance;
  }
}
