package oracle.ojrfc.idoc.rawdata;

import java.io.Serializable;

/**
 * The superclass for SAP IDoc control records.  Instances of the
 * class are serializable.
 * A control record holds general information about the IDoc.
 * An EDI IDoc consists of one control record and an arbitrary
 * number of data records.
 *
 */

public abstract class SAPIDocEDIControlRecord implements Serializable
{
    /**
     * The control record in packed form (see getPackedControlRecord())
     */
    private String packedControlRecord;

    /**
     * Creates an EDIControlRecord
     * @param packedControlRecord the control record in packed form
     */
    protected SAPIDocEDIControlRecord(String packedControlRecord)
    {
	// The string is stored as given, with no parsing or length check. The subclass the caller
	// picks is the only thing that marks it as version 2 or 3.
	this.packedControlRecord = packedControlRecord;
    }

    /**
     * Returns the control record in packed form.
     * @return the control record in packed form
     */
    public final String getPackedControlRecord()
    {
	return packedControlRecord;
    }

    /**
     * Returns this control record in packed form.  This is equivalent
     * to <code>getPackedControlRecord()</code>.
     * @return the control record in packed form
     */
    public final String toString()
    {
	// The packed form doubles as the string form, so an IDoc can be written out by joining
	// records.
	return packedControlRecord;
    }
}
