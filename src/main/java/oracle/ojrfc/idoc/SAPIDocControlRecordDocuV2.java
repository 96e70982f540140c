/*
 * Provides one shared documentation object for version 2 control records: a short description for
 * each of its 37 fields and no extended texts. The private constructor passes the field list to
 * SAPIDocControlRecordDocu, which supplies null short and extended introductions for the record
 * itself. The static instance is created when the class is initialised, so getInstance always
 * returns that same object, and the list is built only once. Unlike the version 3 list, this one
 * includes DOCTYP, and RCVPFC and SNDPFC come near the end instead of next to the other partner
 * fields.
 */
package oracle.ojrfc.idoc;

//  ---------------------------------------------------------------------------------------------
//   Documentation for the version 2 control record.
//  
public final class SAPIDocControlRecordDocuV2 extends SAPIDocControlRecordDocu {
    //  -----------------------------------------------------------------------------------------
    //   Note this constructor is private. Everybody may call getInstance()
    //   in case an instance needs to be created.
    //  
    private SAPIDocControlRecordDocuV2() {
        // The array is passed in the order written here, so a lookup by position follows this
        // order, not the version 3 order. Every entry's extended documentation is null, so only
        // the short texts carry information. SNDSAD and RCVSAD share the same short text, so that
        // text alone does not tell them apart. A new field would have to be added here, because
        // instances cannot be created from outside.
        super( new SAPIDocFieldDocu[] {
            new SAPIDocFieldDocu( "TABNAM" ,"Name of table structure"                            , null ),
            new SAPIDocFieldDocu( "MANDT"  ,"Client"                                             , null ),
            new SAPIDocFieldDocu( "DOCNUM" ,"IDoc number"                                        , null ),
            new SAPIDocFieldDocu( "DOCREL" ,"SAP Release for IDoc"                               , null ),
            new SAPIDocFieldDocu( "STATUS" ,"Status of IDoc"                                     , null ),
            new SAPIDocFieldDocu( "DOCTYP" ,"IDoc type"                                          , null ),
            new SAPIDocFieldDocu( "DIRECT" ,"Direction"                                          , null ),
            new SAPIDocFieldDocu( "RCVPOR" ,"Receiver port (SAP System, EDI subsystem)"          , null ),
            new SAPIDocFieldDocu( "RCVPRT" ,"Partner type of recipient"                          , null ),
            new SAPIDocFieldDocu( "RCVPRN" ,"Partner number of recipient"                        , null ),
            new SAPIDocFieldDocu( "RCVSAD" ,"EDI: SADR fields in total"                          , null ),
            new SAPIDocFieldDocu( "RCVLAD" ,"Logical address of recipient"                       , null ),
            new SAPIDocFieldDocu( "STD"    ,"EDI standard"                                       , null ),
            new SAPIDocFieldDocu( "STDVRS" ,"Version of EDI standard"                            , null ),
            new SAPIDocFieldDocu( "STDMES" ,"EDI message type"                                   , null ),
            new SAPIDocFieldDocu( "MESCOD" ,"Logical message code"                               , null ),
            new SAPIDocFieldDocu( "MESFCT" ,"Logical message function"                           , null ),
            new SAPIDocFieldDocu( "OUTMOD" ,"Output mode"                                        , null ),
            new SAPIDocFieldDocu( "TEST"   ,"Test flag"                                          , null ),
            new SAPIDocFieldDocu( "SNDPOR" ,"Sender port (SAP System, EDI subsystem)"            , null ),
            new SAPIDocFieldDocu( "SNDPRT" ,"Partner type of sender"                             , null ),
            new SAPIDocFieldDocu( "SNDPRN" ,"Partner number of sender"                           , null ),
            new SAPIDocFieldDocu( "SNDSAD" ,"EDI: SADR fields in total"                          , null ),
            new SAPIDocFieldDocu( "SNDLAD" ,"Logical address of sender"                          , null ),
            new SAPIDocFieldDocu( "REFINT" ,"Reference to interchange file"                      , null ),
            new SAPIDocFieldDocu( "REFGRP" ,"Reference to message group"                         , null ),
            new SAPIDocFieldDocu( "REFMES" ,"Reference to message"                               , null ),
            new SAPIDocFieldDocu( "ARCKEY" ,"EDI archive key"                                    , null ),
            new SAPIDocFieldDocu( "CREDAT" ,"IDoc creation date"                                 , null ),
            new SAPIDocFieldDocu( "CRETIM" ,"IDoc creation time"                                 , null ),
            new SAPIDocFieldDocu( "MESTYP" ,"Logical message type"                               , null ),
            new SAPIDocFieldDocu( "IDOCTYP","Name of basic type"                                 , null ),
            new SAPIDocFieldDocu( "CIMTYP" ,"Extension"                                          , null ),
            new SAPIDocFieldDocu( "RCVPFC" ,"Partner function of recipient"                      , null ),
            new SAPIDocFieldDocu( "SNDPFC" ,"Partner function of sender"                         , null ),
            new SAPIDocFieldDocu( "SERIAL" ,"EDI/ALE: Serialization field"                                , null ),
            new SAPIDocFieldDocu( "EXPRSS" ,"Overriding in inbound processing"                   , null ) }); }
    //  -----------------------------------------------------------------------------------------
    //   Returns the singleton instance of the documentation for the version 2
    //   control record.  Documentation for the fields is available by calling
    //   the methods of the base class SAPIDocSegmentDocu.  
    //  
    public static SAPIDocControlRecordDocuV2 getInstance() { return instance; }
    //  -----------------------------------------------------------------------------------------
    //   This is the only instance of this class.
    //  
    private static final               SAPIDocControlRecordDocuV2 instance = new SAPIDocControlRecordDocuV2(); }
