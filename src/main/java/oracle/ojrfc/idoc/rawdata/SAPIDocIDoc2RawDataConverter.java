package oracle.ojrfc.idoc.rawdata;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.ojrfc.idoc.SAPIDoc;
import oracle.ojrfc.idoc.SAPIDocControlRecord;
import oracle.ojrfc.idoc.SAPIDocException;
import oracle.ojrfc.idoc.SAPIDocSegment;
import oracle.sapdev.util.GlobalLogger;

/**
 * The utility class for converting IDocs in object
 * to raw data.
 * This is the inverse of SAPIDocRawData2IDocConverter.
 *
 *
 */

public final class SAPIDocIDoc2RawDataConverter
{
    /**
     * Don't let anyone instantiate this class.
     */
    private SAPIDocIDoc2RawDataConverter() { }

    /**
     * Converts an SAPIDocControlRecord to packed form.	<br>
     * This method updates (by side effect) various fields in the
     * control record.	<br>
     * Fields set are:	<br>
     * <sl>
     * <il>DOCNUM</il>	<br>
     * <il>DIRECT</il>	<br>
     * <il>CREDAT</il>	<br>
     * <il>CRETIM</il></sl>	<br>
     * @param idoc the input IDoc
     * @param docNum the value to put in the DOCNUM field
     * @return the control record in packed form
     * @throws SAPIDocException
     */
    private static SAPIDocEDIControlRecord idoc2ControlRecord(SAPIDoc idoc, int docNum)
	throws SAPIDocException
    {
	// The caller's IDoc is modified, and these fields stay set after the call.
	SAPIDocControlRecord cr = idoc.getControlRecord();
	// DOCNUM is zero-padded to 16 digits, so 3 becomes "0000000000000003".
	cr.setFieldData("DOCNUM",SAPIDocStringPadder.pad(docNum,16));
	cr.setFieldData("DIRECT","2");
	cr.setFieldData("CREDAT",SAPIDocStringPadder.padDate(new Date()));
	cr.setFieldData("CRETIM",SAPIDocStringPadder.padTime(new Date()));

	// Any version other than 2 is wrapped as V3.
	if (cr.getRecordVersion() == 2)
	{
	    return new SAPIDocEDIControlRecordV2(cr.getPackedControlRecord());
	}
	else
	{
	    return new SAPIDocEDIControlRecordV3(cr.getPackedControlRecord());
	}
    }

    /**
     * Converts an SAPIDocSegment to an SAPIDocEDIDataRecord.
     * @param segment the input segment
     * @param rec_ver the IDoc version to write the resulting data record
     * @param docNum the value to write to the DOCNUM field
     * @param segNum the segment number to write to the SEGNUM field
     * @param psgNum the segment number of the data record's parent
     * @return the newly constructed data record
     * @throws SAPIDocException
     */
    private static SAPIDocEDIDataRecord segment2DataRecord(
	SAPIDocSegment segment, int rec_ver, int docNum, int segNum, int psgNum)
	throws SAPIDocException
    {
	// V2 writes the segment name into both tabnam and segnam. Client, level and dtint2 are empty
	// and pack as blanks.
	if (rec_ver == 2)
	{
	    return new SAPIDocEDIDataRecordV2(
	        segment.getName().getName(), "", docNum, segNum,
		segment.getName().getName(), psgNum, "", "",
		segment.getSegmentData());
	}
	else
	{
	    return new SAPIDocEDIDataRecordV3(
	        segment.getName().getName(), "", docNum, segNum,
		psgNum, "", segment.getSegmentData());
	}
    }

    /**
     * Converts one IDoc to its corresponding RawData structure.
     * Each data record is assigned a unique segment number.
     * Hierarchy information between segments is maintained.
     * @param idoc the input IDoc
     * @param docNum the value to put in the DOCNUM field
     * @return the converted RawData
     * @throws SAPIDocException
     */
    private static SAPIDocEDIRawData idoc2RawData(SAPIDoc idoc, int docNum)
	throws SAPIDocException
    {
	GlobalLogger.logDebug(
	    "SAPIDocIDoc2RawDataConverter: input idoc:\n", new Object[]{"\n", idoc});

	SAPIDocEDIControlRecord controlRecord = idoc2ControlRecord(idoc, docNum);

	int recVer = idoc.getRecordVersion();
	Vector dataRecords = new Vector();
	SAPIDocEDIDataRecord [] temp;

	Hashtable segToSegNum = new Hashtable();

	// Preorder visits each parent before its children, so the parent's number is already in
	// segToSegNum when a child looks it up.
	Enumeration idocEnum = idoc.preorderEnumeration();


	// the root of the enumeration gets segment number 0
	int segNum = 0;
	// The root yields no data record. It only reserves 0 as the parent number for top-level
	// segments.
	segToSegNum.put(idocEnum.nextElement(),new Integer(segNum));

	while (idocEnum.hasMoreElements())
	{
	    SAPIDocSegment segment = (SAPIDocSegment)idocEnum.nextElement();
	    // Control record elements are skipped and get no number.
	    if (segment instanceof SAPIDocControlRecord) continue;
	    // the DataRecord just gets the SegNum
	    segToSegNum.put(segment, new Integer(++segNum));

	    Object parent = segment.getParent();
	    // For root with child A (which has child A1) and child B, the records are A(1, parent 0),
	    // A1(2, parent 1), B(3, parent 0).
	    int parentSegNum = ((Integer)segToSegNum.get(parent)).intValue();
	    dataRecords.addElement(segment2DataRecord(segment,recVer,docNum,segNum,parentSegNum));
	}

	temp = new SAPIDocEDIDataRecord[dataRecords.size()];
	dataRecords.copyInto(temp);
	SAPIDocEDIRawData rawData = new SAPIDocEDIRawData(controlRecord,temp);


	GlobalLogger.logDebug(
            "SAPIDocIDoc2RawDataConverter: output raw data:\n", new Object[]{"\n", rawData});
	return rawData;
    }

    /**
     * Converts an array of IDocs into their corresponding RawData
     * structures.
     * @param idocs the input IDocs
     * @return the converted raw data
     * @throws SAPIDocException
     */
    public static Vector idoc2RawData(SAPIDoc[] idocs)
	throws SAPIDocException
    {
	// DOCNUM follows array position 0, 1, 2, and each IDoc's control record is updated. An empty
	// array gives an empty Vector.
	int docNum = 0;
	Vector ret = new Vector();
	for (int i = 0; i < idocs.length; ++i)
	{
	    ret.addElement(idoc2RawData(idocs[i], docNum++));
	}
	return ret;
    }
}
