package oracle.ojrfc.idoc;

//  ---------------------------------------------------------------------------------------------
//   The meta data for a control record of a certain record version consists
//   of its name and the meta data of its fields. There is a subclass for
//   each record version, so the record version may be distinguished by the
//   class of such an object.
//  
public abstract
class SAPIDocControlRecordMetaData extends SAPIDocSegmentMetaData {
    //  -----------------------------------------------------------------------------------------
    //   Initializes this instance with the passed name of the control
    //   record and the field meta data. Subclasses pass the name and field
    //   meta data of their record version.
    //  
    protected SAPIDocControlRecordMetaData( SAPIDocSegmentName  segmentName,
                        SAPIDocFieldMetaData[] fieldMetaDatas ) {
        // The record version is told by the subclass. SAPIDocControlRecord.getRecordVersion tests
        // for SAPIDocControlRecordMetaDataV2 and treats anything else as version 3.
        super( segmentName, fieldMetaDatas ); }}
