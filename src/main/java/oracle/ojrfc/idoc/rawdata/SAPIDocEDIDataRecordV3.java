package oracle.ojrfc.idoc.rawdata;

import oracle.ojrfc.idoc.SAPIDocInternalErrorException;
import oracle.ojrfc.idoc.SAPIDocSegmentName;

/** 
 * EDI Data Record V3	<br>
 * VERSION field in packed segment = 3
 *
 */

public final class SAPIDocEDIDataRecordV3 extends SAPIDocEDIDataRecord
{
    /** Segment name */	
    private String segnam;
    /** Client number */
    private String mandt;
    /** IDoc number */
    private long docnum;
    /** Segment number */
    private int segnum;
    /** Segment number of hierarchy parent*/
    private int psgnum;
    /** Hierarchy level */
    private String hlevel;
    /** Data */
    private String sdata;

	/**
	 * This field constructor is used when writing. The packed widths are segnam 30, mandt 3,
	 * docnum 16, segnum 6, psgnum 6, hlevel 2, then sdata.
	 */
	SAPIDocEDIDataRecordV3(String segnam, String mandt, long docnum, int segnum, int psgnum, String hlevel,
			String sdata) {
		this.segnam = segnam;
		this.mandt = mandt;
		this.docnum = docnum;
		this.segnum = segnum;
		this.psgnum = psgnum;
		this.hlevel = hlevel;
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
     * Creates an EDIDataRecordV3 from a packed data record
     * @param packedDataRecord the version 3 packed data record	<br>
     * @throws SAPIDocInternalErrorException
     */
	SAPIDocEDIDataRecordV3(String packedDataRecord) throws SAPIDocInternalErrorException {
		super();

		// Only the four fields needed to rebuild the IDoc are read. All other fields keep their
		// default values.
		try {
			// Offsets follow the packed widths: segnam 0-30, segnum 49-55, psgnum 55-61, and data
			// from 63. The name is trimmed of pad blanks.
			segnam = packedDataRecord.substring(0, 30).trim();
			// Zero-padded digits parse, but blanks do not. Parse and substring failures are both
			// rethrown as SAPIDocInternalErrorException.
			segnum = Integer.parseInt(packedDataRecord.substring(49, 55));
			psgnum = Integer.parseInt(packedDataRecord.substring(55, 61));
			// A record of exactly 63 chars gives empty data.
			sdata = packedDataRecord.substring(63);
		} catch (NumberFormatException e) {
			throw new SAPIDocInternalErrorException("error: illegal number format", e);
		} catch (IndexOutOfBoundsException e) {
			throw new SAPIDocInternalErrorException("error: substring extraction failed", e);
		}
	}

	public String getPackedDataRecord()
	{
		StringBuffer sb = new StringBuffer(1100);
		sb.append(SAPIDocStringPadder.pad(segnam,30));
    		sb.append(SAPIDocStringPadder.pad(mandt,3));
    		sb.append(SAPIDocStringPadder.pad(docnum,16));
    		sb.append(SAPIDocStringPadder.pad(segnum,6));
    		sb.append(SAPIDocStringPadder.pad(psgnum,6));
    		sb.append(SAPIDocStringPadder.pad(hlevel,2));
    		// Data is appended unpadded. 1100 is only the initial capacity.
    		sb.append(sdata);
		return sb.toString();
	}
}
