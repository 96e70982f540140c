package oracle.ojrfc.idoc.rawdata;

import java.util.Vector;

import oracle.ojrfc.idoc.SAPIDoc;
import oracle.ojrfc.idoc.SAPIDocControlRecord;
import oracle.ojrfc.idoc.SAPIDocException;
import oracle.ojrfc.idoc.SAPIDocName;
import oracle.ojrfc.idoc.SAPIDocSegment;
import oracle.ojrfc.idoc.SAPIDocSegmentMetaData;
import oracle.ojrfc.idoc.metadatarepo.SAPIDocMetaDataRepo;
import oracle.sapdev.util.GlobalLogger;
import oracle.sapdev.util.enum_.ArrayEnumeration;
import oracle.sapdev.util.enum_.PushbackEnumeration;

/**
 * The utility class for converting raw IDoc data to objects.
 * This is the inverse of SAPIDocIDoc2RawDataConverter.
 *
 */

public final class SAPIDocRawData2IDocConverter
{
    /**
     * Don't allow anyone to instantiate this class.
     */
    private SAPIDocRawData2IDocConverter() { }

    /**
     * Constructs the SAPIDoc control record object
     * from EDI control record.
     * @param ecr the EDI control record
     * @return the newly constructed SAPIDoc with only control record.
     * @throws SAPIDocException
     */
    private static SAPIDoc controlRecord2IDoc(SAPIDocEDIControlRecord ecr)
	throws SAPIDocException
    {
	// Any subclass other than V2 is read as version 3.
	int version = ((ecr instanceof SAPIDocEDIControlRecordV2) ? 2 : 3);

	SAPIDocControlRecord cr =
	    new SAPIDocControlRecord(version, ecr.getPackedControlRecord());
	SAPIDocName name;

	String idoctyp = cr.getFieldData("IDOCTYP").trim();
	String cimtyp = cr.getFieldData("CIMTYP").trim();
	// A blank CIMTYP means there is no extension, so the name comes from the basic type alone.
	if (cimtyp.length() == 0)
	{
	    name = new SAPIDocName(idoctyp);
	}
	else
	{
	    name = new SAPIDocName(idoctyp, cimtyp);
	}
	return new SAPIDoc(SAPIDocMetaDataRepo.getInstance().query(name), cr);
    }

    /**
     * Takes an enumeration of data ecords, all of which are
     * descendants of a single segment.
     * Each data record becomes a segment in the IDoc.
     * This IDoc only includes that segment and all its
     * descendants.
     */
    private static SAPIDocSegment dataRecordEnum2Segment(PushbackEnumeration pe) throws SAPIDocException
    {
	// This requires at least one element in pe. Records must be in preorder with parent numbers,
	// as SAPIDocIDoc2RawDataConverter writes them.
	SAPIDocEDIDataRecord edr = (SAPIDocEDIDataRecord)pe.nextElement();
	SAPIDocSegmentMetaData metaData=
	    SAPIDocMetaDataRepo.getInstance().query(edr.getSegmentName());
	String sdata = edr.getSegmentData();

	SAPIDocSegment seg = new SAPIDocSegment(metaData, sdata);

	int segNum = edr.getSegmentNumber();

	// For A(1,p0), A1(2,p1), B(3,p0): A takes A1, A1 stops at B, A stops at B, and B starts a new
	// top-level call.
	while (pe.hasMoreElements())
	{
	    edr = (SAPIDocEDIDataRecord)pe.nextElement();
	    // A record whose parent is not this segment ends this level. It is pushed back so the
	    // caller can test it against its own number.
	    if (edr.getParentNumber() != segNum)
	    {
		pe.pushBackElement(edr);
		break;
	    }
	    else
	    {
		// The record is pushed back because the recursive call reads its own first record.
		pe.pushBackElement(edr);
		seg.add(dataRecordEnum2Segment(pe));
	    }
	}

	return seg;
    }


    /**
     * Builds an IDoc from its RawData.
     * We begin with a control record and then add segments
     * in the order of the data records.
     * @param rawData the input raw data
     * @return the newly constructed IDoc
     * @throws SAPIDocException
     */
    private static SAPIDoc rawData2IDoc(SAPIDocEDIRawData rawData)
      throws SAPIDocException
    {
	GlobalLogger.logDebug(
	    "SAPIDocRawData2IDocConverter: input raw data:\n", new Object[]{"\n", rawData});

	SAPIDocEDIControlRecord edr = rawData.getControlRecord();
	SAPIDocEDIDataRecord [] dataRecords = rawData.getDataRecords();

	SAPIDoc result = controlRecord2IDoc(edr);

	PushbackEnumeration pe = new PushbackEnumeration(new ArrayEnumeration(dataRecords));

	// Each record not claimed by an earlier segment becomes a top-level segment, whatever its
	// parent number. With no data records, the IDoc holds only the control record.
	while (pe.hasMoreElements())
	{
	    result.add(dataRecordEnum2Segment(pe));
	}

	GlobalLogger.logDebug(
            "SAPIDocRawData2IDocConverter: output IDoc:\n", new Object[]{"\n", result});
	return result;
    }

    /**
     * Converts raw data to an array of IDocs.
     * @param rawData the rawData to convert
     * @return the newly constructed array of IDocs
     * @throws SAPIDocException
     */
    public static SAPIDoc[] rawData2IDoc(Vector rawData)
	throws SAPIDocException
    {
	// Every element must be an SAPIDocEDIRawData. The output order matches the Vector.
	SAPIDoc[] ret = new SAPIDoc[rawData.size()];
	for (int i = 0; i < ret.length; ++i)
	{
	    ret[i] = rawData2IDoc((SAPIDocEDIRawData)(rawData.elementAt(i)));
	}
	return ret;
    }
}
