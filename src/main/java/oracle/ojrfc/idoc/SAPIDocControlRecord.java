package oracle.ojrfc.idoc;

public final class SAPIDocControlRecord extends SAPIDocSegment {
    //  -----------------------------------------------------------------------------------------
    //   Note `recordVersion' may take either the value 2 or the value 3.
    //  
    public SAPIDocControlRecord( int recordVersion, String segmentData ) {
        // Any version other than 2 gets version 3 metadata.
        super(
            ( recordVersion == 2 ) ? SAPIDocControlRecordMetaDataV2.getInstance()
                                   : SAPIDocControlRecordMetaDataV3.getInstance(),
            segmentData ); }
    public SAPIDocControlRecord( int recordVersion ) { this( recordVersion, null ); }
    //  -----------------------------------------------------------------------------------------
    //   This call may be called to get the record version of the control
    //   record. The return value is either 2 for version 2 control records
    //   and 3 for version 3 control records.
    //  
    public int getRecordVersion() {
        // The version is taken from the metadata class, so a record built with, for example, 4
        // reports 3.
        if ( userObject instanceof SAPIDocControlRecordMetaDataV2 ) {
            return 2; }
        else {
            return 3; }}
    //  -----------------------------------------------------------------------------------------
    //   This call may be called to get the packed control record.
    //  
    public String getPackedControlRecord() { return getSegmentData(); }}
