/*
 * Holds one version-2 EDI data record, either built from separate field values or parsed from a
 * fixed-width packed string. getPackedDataRecord writes the fixed-width layout that the parsing
 * constructor reads. The package-private getters expose the segment name, numbers and data for
 * rebuilding segment trees.
 */
package oracle.ojrfc.idoc.rawdata;

import oracle.ojrfc.idoc.SAPIDocInternalErrorException;
import oracle.ojrfc.idoc.SAPIDocSegmentName;

/**
 * EDI Data Record V2	<br>
 * VERSION field in packed segment = 2
 *
 */

public final class SAPIDocEDIDataRecordV2 extends SAPIDocEDIDataRecord {
    /** Table name */
    private String tabnam;
    /** Client number */
    private String mandt;
    /** IDoc number */
    private long docnum;
    /** Segment number */
    private int segnum;
    /** Segment name */
    private String segnam;
    /** Segment number of the hierarchy parent*/
    private int psgnum;
    /** hierarchy level */
    private String hlevel;
    /** Internal DDIC use */
    private String dtint2;
    /** Data */
    private String sdata;

	/**
	 * Stores each value as given. The IDoc-to-raw converter passes the segment name both as tabnam
	 * and as segnam.
	 */
	SAPIDocEDIDataRecordV2(String tabnam, String mandt, long docnum, int segnum, String segnam, int psgnum,
			String hlevel, String dtint2, String sdata) {
		this.tabnam = tabnam;
		this.mandt = mandt;
		this.docnum = docnum;
		this.segnum = segnum;
		this.segnam = segnam;
		this.psgnum = psgnum;
		this.hlevel = hlevel;
		this.dtint2 = dtint2;
		this.sdata = sdata;
	}

	SAPIDocSegmentName getSegmentName() {
		return new SAPIDocSegmentName(segnam);
	}

	int getSegmentNumber() {
		return segnum;
	}

	int getParentNumber() {
		return psgnum;
	}
	
	String getSegmentData() {
		return sdata;
	}

    /**
     * Creates an EDIDataRecordV2 object
     * @param packedDataRecord the version 2 packed data record	<br>
     * @throws SAPIDocInternalErrorException
     */
	SAPIDocEDIDataRecordV2(String packedDataRecord) throws SAPIDocInternalErrorException {
		super();

		try {
			// The offsets follow the layout written by getPackedDataRecord. Ten characters of
			// tabnam, three of mandt and sixteen of docnum make 29, so segnum spans 29–35, segnam
			// 35–45 and psgnum 45–51. hlevel and dtint2 fill 51–55, and the data starts at 55.
			segnam = packedDataRecord.substring(35, 45).trim();
			// The six-digit fields parse directly, so "000012" gives 12. Embedded blanks throw
			// NumberFormatException, which is rewrapped below.
			segnum = Integer.parseInt(packedDataRecord.substring(29, 35));
			psgnum = Integer.parseInt(packedDataRecord.substring(45, 51));
			sdata = packedDataRecord.substring(55);
		} catch (NumberFormatException e) {
			throw new SAPIDocInternalErrorException("error: illegal number format", e);
		} catch (IndexOutOfBoundsException e) {
			throw new SAPIDocInternalErrorException("error: substring extraction failed", e);
		}
	}
	
	public String getPackedDataRecord()
	{
		// Numbers are zero-filled on the left and strings blank-filled on the right to their fixed
		// widths. Longer values are truncated, so segnum 7 becomes "000007".
		StringBuffer sb = new StringBuffer(1100);
		sb.append(SAPIDocStringPadder.pad(tabnam, 10));
		sb.append(SAPIDocStringPadder.pad(mandt, 3));
		sb.append(SAPIDocStringPadder.pad(docnum, 16));
		sb.append(SAPIDocStringPadder.pad(segnum, 6));
		sb.append(SAPIDocStringPadder.pad(segnam, 10));
		sb.append(SAPIDocStringPadder.pad(psgnum, 6));
		sb.append(SAPIDocStringPadder.pad(hlevel, 2));
		sb.append(SAPIDocStringPadder.pad(dtint2, 2));
		sb.append(sdata);
		return sb.toString();
	}
}
