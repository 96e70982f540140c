/*
 * Provides one shared documentation object for version 3 control records: a short description for
 * each of its 36 fields and no extended texts. It works like the version 2 class: a private
 * constructor, a field list handed to SAPIDocControlRecordDocu with null introductions, and a
 * static instance returned by getInstance. This list has no DOCTYP entry, which matches SAPIDoc
 * writing that field only for version 2 records.
 */
package oracle.ojrfc.idoc;

//  ---------------------------------------------------------------------------------------------
//   Documentation for the version 3 control record.
//  
public final class SAPIDocControlRecordDocuV3 extends SAPIDocControlRecordDocu {
    //  -----------------------------------------------------------------------------------------
    //   Note this constructor is private. Everybody may call getInstance()
    //   in case an instance needs to be created.
    //  
    private SAPIDocControlRecordDocuV3() {
        // The order here differs from version 2: EXPRSS and the type fields come early, and each
        // partner's function sits between its type and number. Lookups by position must therefore
        // use the right version. The extended documentation of every entry is null.
        super( new SAPIDocFieldDocu[] {
            new SAPIDocFieldDocu( "TABNAM"	,"Name of table structure"				, null ),
            new SAPIDocFieldDocu( "MANDT"	,"Client"						, null ),
            new SAPIDocFieldDocu( "DOCNUM"	,"IDoc number"						, null ),
            new SAPIDocFieldDocu( "DOCREL"	,"SAP Release for IDoc"					, null ),
            new SAPIDocFieldDocu( "STATUS"	,"Status of IDoc"					, null ),
            new SAPIDocFieldDocu( "DIRECT"	,"Direction"						, null ),
            new SAPIDocFieldDocu( "OUTMOD"	,"Output mode"						, null ),
            new SAPIDocFieldDocu( "EXPRSS"	,"Overriding in inbound processing"			, null ),
            new SAPIDocFieldDocu( "TEST"	,"Test flag"						, null ),
            new SAPIDocFieldDocu( "IDOCTYP"	,"Name of basic type"					, null ),
            new SAPIDocFieldDocu( "CIMTYP"	,"Name of extension type"				, null ),
            new SAPIDocFieldDocu( "MESTYP"	,"Logical message type"					, null ),
            new SAPIDocFieldDocu( "MESCOD"	,"Logical message code"					, null ),
            new SAPIDocFieldDocu( "MESFCT"	,"Logical message function"				, null ),
            new SAPIDocFieldDocu( "STD"		,"EDI standard, flag"					, null ),
            new SAPIDocFieldDocu( "STDVRS"	,"EDI standard, version and release"			, null ),
            new SAPIDocFieldDocu( "STDMES"	,"EDI message type"					, null ),
            new SAPIDocFieldDocu( "SNDPOR"	,"Sender port (SAP System, external subsystem)"		, null ),
            new SAPIDocFieldDocu( "SNDPRT"	,"Partner type of sender"				, null ),
            new SAPIDocFieldDocu( "SNDPFC"	,"Partner function of sender"				, null ),
            new SAPIDocFieldDocu( "SNDPRN"	,"Partner number of sender"				, null ),
            new SAPIDocFieldDocu( "SNDSAD"	,"Sender address (SADR)"				, null ),
            new SAPIDocFieldDocu( "SNDLAD"	,"Logical address of sender"				, null ),
            new SAPIDocFieldDocu( "RCVPOR"	,"Receiver port (SAP System, external subsystem)"	, null ),
            new SAPIDocFieldDocu( "RCVPRT"	,"Partner type of recipient"				, null ),
            new SAPIDocFieldDocu( "RCVPFC"	,"Partner function of recipient"			, null ),
            new SAPIDocFieldDocu( "RCVPRN"	,"Partner number of recipient"				, null ),
            new SAPIDocFieldDocu( "RCVSAD"	,"Recipient address (SADR)"				, null ),
            new SAPIDocFieldDocu( "RCVLAD"	,"Logical address of recipient"				, null ),
            new SAPIDocFieldDocu( "CREDAT"	,"Created on"						, null ),
            new SAPIDocFieldDocu( "CRETIM"	,"Time created"						, null ),
            new SAPIDocFieldDocu( "REFINT"	,"Reference to transfer (EDI interchange)"		, null ),
            new SAPIDocFieldDocu( "REFGRP"	,"Reference to message group (EDI message group)"	, null ),
            new SAPIDocFieldDocu( "REFMES"	,"Reference to message (EDI message)"			, null ),
            new SAPIDocFieldDocu( "ARCKEY"	,"Key for (external) message archive"			, null ),
            new SAPIDocFieldDocu( "SERIAL"	,"Serialization field"					, null ) }); }
    //  -----------------------------------------------------------------------------------------
    //   Returns the singleton instance of the documentation for the version 3
    //   control record.  Documentation for the fields is available by calling
    //   the methods of the base class SAPIDocSegmentDocu.  
    //  
    public static SAPIDocControlRecordDocuV3 getInstance() { return instance; }
    //  -----------------------------------------------------------------------------------------
    //   This is the only instance of this class.
    //  
    private static final               SAPIDocControlRecordDocuV3 instance = new SAPIDocControlRecordDocuV3(); }
