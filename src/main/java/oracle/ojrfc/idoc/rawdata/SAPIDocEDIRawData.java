package oracle.ojrfc.idoc.rawdata;

import java.io.Serializable;

/**
 * The class for raw data representing SAP IDoc.
 * Instances of the class are serializable.	<br>
 * An SAPIDocEDIRawData object holds a control record,
 * and a list of data records.
 *
 */
public final class SAPIDocEDIRawData implements Serializable
{
    /** Control Record (only 1) */
    private SAPIDocEDIControlRecord controlRecord;
    /** Data Record (0 or more) */
    private SAPIDocEDIDataRecord [] dataRecords;

    /**
     * Creates an SAPIDocEDIRawData object
     * @param controlRecord the control record
     * @param dataRecords the array of data records
     */
    public SAPIDocEDIRawData(
	SAPIDocEDIControlRecord controlRecord, SAPIDocEDIDataRecord[] dataRecords)
    {
	this.controlRecord = controlRecord;
	// The array is stored, not copied. getDataRecords returns this same instance, so changes made
	// through it show here.
	this.dataRecords = dataRecords;
    }

    /**
     * Gets control record.
     * @return the control record
     */
    public SAPIDocEDIControlRecord getControlRecord()
    {
	return controlRecord;
    }

    /**
     * Gets the data records.
     * A value of length 0 is allowable.
     * @return the array of data records
     */
    public SAPIDocEDIDataRecord [] getDataRecords()
    {
	return dataRecords;
    }

     /**
     * Returns this SAPIDocEDIRawData in String form.  Records are
     * delimited by newline.
     * @return the SAPIDocEDIRawData represented as a String
     */
    public String toString()
    {
	// The control record comes first, then one line per data record, with no trailing newline.
	// With no data records the result is the control record alone.
	StringBuffer sb  = new StringBuffer(controlRecord.toString());
	for (int i = 0; i < dataRecords.length; ++i)
	{
	    sb.append("\n").append(dataRecords[i].toString());
	}
	return sb.toString();
    }

}
