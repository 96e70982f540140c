package oracle.ojrfc.idoc.rawdata;

import java.io.Serializable;

import oracle.ojrfc.idoc.SAPIDocSegmentName;

/**
 * The base class for SAP IDoc data records.  Instances of this
 * class are serializable.	<br>
 * Here we record information about some segment that appearred
 * in an SAP IDoc
 * 
 *
 */
public abstract class SAPIDocEDIDataRecord implements Serializable
{
    /**
     * Creates an EDIDataRecord
     */
    protected SAPIDocEDIDataRecord()
    {
	// This class holds no state. Each version subclass keeps its own fields and packed layout.
	super();
    }

    /**
     * Gets the name of the segment as an <code>SAPIDocSegmentName</code>.	<br>
     *
     * We need this package private since dataRecordEnum2Segment()
     * needs to know the name to find the segment metadata.
     * @return the segment name.
     */
    abstract SAPIDocSegmentName getSegmentName();

    /**
     * Gets the number of the segment.	<br>
     *
     * We need this package private since dataRecordEnum2Segment()
     * uses the segment number to test whether we have reached
     * the end of some sequence of segments.
     * @return the segment number
     */
    abstract int getSegmentNumber();

    /**
     * Gets the number of the data record's parent.	<br>
     *
     * We need this package private since dataRecordEnum2Segment()
     * uses the parent number to group data records into
     * hierarchies.
     * @return the parents segment number
     */
    abstract int getParentNumber();

    /**
     * Gets the segment data of the data record.	<br>
     *
     * We need this package private since dataRecordEnum2Segment()
     * uses the segment data to construct the segment itself.
     * @return the segment data
     */
    abstract String getSegmentData();

    /**
     * Returns the data record in packed form.
     * @return the data record in packed form
     */
    public abstract String getPackedDataRecord();

    /**
     * Returns this data record in packed form.	<br>
     * This is equivalent to <code>getPackedDataRecord()</code>.
     * @return the data record in packed form
     */
    public final String toString()
    {
	// This is final so every subclass prints its packed layout. SAPIDocEDIRawData.toString joins
	// these with newlines.
	return getPackedDataRecord();
    }
}
