package oracle.ojrfc.idoc.rawdata;

/**
 * EDI Control Record V2	<br>
 * Version field in packed control record = 2
 *
 */
final class SAPIDocEDIControlRecordV2 extends SAPIDocEDIControlRecord 
{
    /**
     * Creates an EDIControlRecordV2
     * @param packedControlRecord the version 2 packed control record	<br>
     *
     * Note: Here we are treating the packed control record
     * as an opaque String.
     */
    public SAPIDocEDIControlRecordV2(String packedControlRecord)
    {
	// Nothing is parsed here. The version is carried only by this class, which the converter tests
	// with instanceof.
	super( packedControlRecord );
    }
}
