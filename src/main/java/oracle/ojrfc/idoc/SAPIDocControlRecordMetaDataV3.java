/*
 * Describes the fixed-width layout of a 524-character control record as 36 named fields with
 * lengths and start offsets, and shares one instance of it, built once at class initialization and
 * returned by getInstance. Compared with the SAPIDocControlRecordMetaDataV2 layout, it has no
 * DOCTYP field, orders the fields differently and gives IDOCTYP, CIMTYP and MESTYP 30 characters
 * each.
 */
package oracle.ojrfc.idoc;

/**
 *  The IDoc segment meta data for the new control record.
 */
public final class SAPIDocControlRecordMetaDataV3
  extends SAPIDocControlRecordMetaData {

  private SAPIDocControlRecordMetaDataV3() {

    // Offsets follow from the lengths with no gaps. The first five fields sit where they do in the
    // V2 layout, and DIRECT through TEST fill 35 to 39. The three 30-wide type fields take 39 to
    // 129, and SERIAL, at 504 with length 20, ends the record at 524.
    super(
      SAPIDocSegmentName.CONTROL_RECORD_V3_NAME,
      new SAPIDocFieldMetaData[] {
        new SAPIDocFieldMetaData("TABNAM", 10, 0),
        new SAPIDocFieldMetaData("MANDT", 3, 10),
        new SAPIDocFieldMetaData("DOCNUM", 16, 13),
        new SAPIDocFieldMetaData("DOCREL", 4, 29),
        new SAPIDocFieldMetaData("STATUS", 2, 33),
        new SAPIDocFieldMetaData("DIRECT", 1, 35),
        new SAPIDocFieldMetaData("OUTMOD", 1, 36),
        new SAPIDocFieldMetaData("EXPRSS", 1, 37),
        new SAPIDocFieldMetaData("TEST", 1, 38),
        new SAPIDocFieldMetaData("IDOCTYP", 30, 39),
        new SAPIDocFieldMetaData("CIMTYP", 30, 69),
        new SAPIDocFieldMetaData("MESTYP", 30, 99),
        new SAPIDocFieldMetaData("MESCOD", 3, 129),
        new SAPIDocFieldMetaData("MESFCT", 3, 132),
        new SAPIDocFieldMetaData("STD", 1, 135),
        new SAPIDocFieldMetaData("STDVRS", 6, 136),
        new SAPIDocFieldMetaData("STDMES", 6, 142),
        new SAPIDocFieldMetaData("SNDPOR", 10, 148),
        new SAPIDocFieldMetaData("SNDPRT", 2, 158),
        new SAPIDocFieldMetaData("SNDPFC", 2, 160),
        new SAPIDocFieldMetaData("SNDPRN", 10, 162),
        new SAPIDocFieldMetaData("SNDSAD", 21, 172),
        new SAPIDocFieldMetaData("SNDLAD", 70, 193),
        new SAPIDocFieldMetaData("RCVPOR", 10, 263),
        new SAPIDocFieldMetaData("RCVPRT", 2, 273),
        new SAPIDocFieldMetaData("RCVPFC", 2, 275),
        new SAPIDocFieldMetaData("RCVPRN", 10, 277),
        new SAPIDocFieldMetaData("RCVSAD", 21, 287),
        new SAPIDocFieldMetaData("RCVLAD", 70, 308),
        new SAPIDocFieldMetaData("CREDAT", 8, 378),
        new SAPIDocFieldMetaData("CRETIM", 6, 386),
        new SAPIDocFieldMetaData("REFINT", 14, 392),
        new SAPIDocFieldMetaData("REFGRP", 14, 406),
        new SAPIDocFieldMetaData("REFMES", 14, 420),
        new SAPIDocFieldMetaData("ARCKEY", 70, 434),
        new SAPIDocFieldMetaData("SERIAL", 20, 504)
      }
    );
  }

  /**
   * Created when the class initializes, and the private constructor keeps it the only instance.
   */
  private static final SAPIDocControlRecordMetaDataV3 instance =
    new SAPIDocControlRecordMetaDataV3();

  /**
   *  Get the meta data instance.
   *
   *  @return  The one and only meta data instance.
   */
  public static SAPIDocControlRecordMetaDataV3 getInstance() {

    return instance;
  }
}
