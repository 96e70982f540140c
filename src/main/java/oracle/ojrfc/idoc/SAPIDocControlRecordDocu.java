package oracle.ojrfc.idoc;

//  ---------------------------------------------------------------------------------------------
//   Documentation for control records consists of names for the fields, short and
//   extended documentation for each field, but no short or extended introductory
//   documentation for the control record.
//
public abstract
class SAPIDocControlRecordDocu extends SAPIDocSegmentDocu {
    /**
     * Both introductory documentation parts are passed as null, and only field documentation is
     * given.
     */
    protected SAPIDocControlRecordDocu( SAPIDocFieldDocu[] fieldDocus ) {
        super( null, null, fieldDocus ); }}
