package oracle.ojrfc.idoc.rawdata;

/**
 * EDI Control Record V3	<br>
 * Version field in packed control record = 3
 *
 */
final class SAPIDocEDIControlRecordV3 extends SAPIDocEDIControlRecord
{
    /**
     * Creates an EDIControlRecordV3
     * @param packedControlRecord the version 3 packed control record	<br>
     *
     * Note: Here we are treating the packed control record
     * as an opaque String.
     */
    public SAPIDocEDIControlRecordV3(String packedControlRecord) 
    {
	// Nothing is parsed here. Any control record that is not V2 is read back as version 3 by the
	// converter.
	super( packedControlRecord );
    }
}
