/*
 * Models an IDoc as a tree node whose user object is the IDoc type metadata and whose children are
 * its segments. It is built either around a received control record or from a type name, message
 * type, sender, recipient and record version. The first constructor stores the control record and
 * appends it as the first segment; the second looks up the type metadata in the repository and
 * leaves the control record null until add receives one. Header getters read the control record's
 * fields when one is present and otherwise return the constructor values. add fills an incoming
 * control record from those values before appending it, and getControlRecord builds an equivalent
 * record on demand without storing it.
 */
package oracle.ojrfc.idoc;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ojrfc.idoc.metadatarepo.SAPIDocMetaDataRepo;
import oracle.sapdev.util.tostring.IndentingXStringBuffer;

//  ---------------------------------------------------------------------------------------------
//   Note you have to call the constructor of the abstract class
//   oracle.ojrfc.idoc.SAPIDocBaseXData with the meta data associated with
//   the IDoc type.
//
public final class SAPIDoc extends SAPIDocBaseXData {
    /**
     * The header fields stay null or 0 here, so every getter reads from the passed record, and add
     * rejects any further control record because one is already set.
     */
    public SAPIDoc( SAPIDocMetaData metaData, SAPIDocControlRecord controlRecord ) {
        super( metaData );
        this.controlRecord            = controlRecord;
        this.messageType             = null;
        this.sender                  = null;
        this.recipient               = null;
        this.recordVersion            = 0;
        // The control record becomes a child like any data segment, so getSegmentCount and
        // segments() include it.
        addAsSegment( controlRecord ); }
    public SAPIDoc(        SAPIDocName       name,
                    final String            messageType,
                    final SAPIDocPartner    sender,
                    final SAPIDocPartner    recipient,
                    final int               recordVersion )
           throws   SAPIDocException {
        // The metadata must be fetched inside the super call because it has to come first; if the
        // lookup throws, no instance exists.
        super( SAPIDocMetaDataRepo.getInstance().query( name ));
        this.controlRecord            = null;
        this.messageType             = messageType;
        this.sender                  = sender;
        this.recipient               = recipient;
        this.recordVersion            = recordVersion; }
    //  -----------------------------------------------------------------------------------------
    //   Note this call may fail with a null pointer exception if the IDoc type
    //   name was not set with the constructor.
    //
    public SAPIDocName getName() {
	return ((SAPIDocMetaData)userObject).getName(); }
    public SAPIDocMetaData getMetaData() { return (SAPIDocMetaData)userObject; }
    /**
     * DOCNUM is trimmed and parsed, so a field holding "0000000000004711" yields 4711. A blank or
     * missing field, or no control record at all, yields 0; text that is not a number makes
     * Long.parseLong throw NumberFormatException.
     */
    public long getIDocNumber() {
        if ( controlRecord != null ) {
            String internalIDocNumber;
            try {
                internalIDocNumber = controlRecord.getFieldData( "DOCNUM" ).trim(); }
            catch ( SAPIDocNoSuchComponentException exception ) {
                return 0; }
            if ( internalIDocNumber.length() != 0 ) {
                return Long.parseLong( internalIDocNumber ); }
            else {
                return 0; }}
        return 0; }
    /**
     * With a control record, a missing MESTYP field gives null rather than the constructor value.
     */
    public String getMessageType() {
        if ( controlRecord != null ) {
            try {
                return controlRecord.getFieldData( "MESTYP" ).trim(); }
            catch ( SAPIDocNoSuchComponentException exception ) {
                return null; }}
        else {
            return messageType; }}
    /**
     * The four fields are read in the order port, type, function, number but passed to
     * SAPIDocPartner as port, type, number, function. If any one of them is missing, the whole
     * result is null.
     */
    public SAPIDocPartner getSender() {
        if ( controlRecord != null ) {
            try {
                String         port = controlRecord.getFieldData( "SNDPOR" ).trim();
                String         type = controlRecord.getFieldData( "SNDPRT" ).trim();
                String         function = controlRecord.getFieldData( "SNDPFC" ).trim();
                String         number = controlRecord.getFieldData( "SNDPRN" ).trim();
                return         new SAPIDocPartner( port, type, number, function ); }
            catch ( SAPIDocNoSuchComponentException exception ) {
                return null; }}
        else {
            return sender; }}
    /**
     * Mirrors getSender with the RCV fields; the same argument order and the same null on a
     * missing field apply.
     */
    public SAPIDocPartner getRecipient() {
        if ( controlRecord != null ) {
            try {
                String         port = controlRecord.getFieldData( "RCVPOR" ).trim();
                String         type = controlRecord.getFieldData( "RCVPRT" ).trim();
                String         function = controlRecord.getFieldData( "RCVPFC" ).trim();
                String         number = controlRecord.getFieldData( "RCVPRN" ).trim();
                return         new SAPIDocPartner( port, type, number, function ); }
            catch ( SAPIDocNoSuchComponentException exception ) {
                return null; }}
        else {
            return recipient; }}
    /**
     * With a control record, the version comes from the class of its metadata, so the
     * recordVersion field, which is 0 for the first constructor, is ignored.
     */
    public int getRecordVersion() {
        if ( controlRecord != null ) {
            return controlRecord.getRecordVersion(); }
        else {
            return recordVersion; }}
    public SAPIDocControlRecord getControlRecord() {
        if ( controlRecord != null ) {
            return controlRecord; }
        else {
            // A new record is built on each call and never stored, so changes made to it do not
            // reach this IDoc. sender and recipient must be non-null here, because their getters
            // are called without a check.
            final SAPIDocControlRecord  controlRecord_ = new SAPIDocControlRecord( recordVersion );
            // If any field is missing, the rest of this block is skipped and the partly filled
            // record is still returned.
            try {
                //  -------------------------------------------------------------------------------
                //   First of all we have to get the name of the IDoc type. 
                //
                SAPIDocName             name           = getName();
                String                  baseName      = name.getBaseName();
                String                  extName        = name.getExtName();
                controlRecord_.setFieldData( "IDOCTYP", baseName );
                // Only the version 2 field list has DOCTYP; the version 3 list does not, so
                // writing it for version 3 would fail.
                if (recordVersion == 2) {
                	controlRecord_.setFieldData( "DOCTYP", baseName );
                }
                //  -------------------------------------------------------------------------------
                //   Here you have to set the name of the extension. 
                //
                if ( extName != null ) {
                    controlRecord_.setFieldData( "CIMTYP", extName ); }
                else {
                    // With no extension, CIMTYP is set to an empty string instead of being left
                    // unset.
                    controlRecord_.setFieldData( "CIMTYP", "" ); }
                controlRecord_.setFieldData( "MESTYP", messageType );
                //  -------------------------------------------------------------------------------
                //   Set information about the sender.
                //
                controlRecord_.setFieldData( "SNDPOR", sender.getPartnerPort() );
                controlRecord_.setFieldData( "SNDPRT", sender.getPartnerType() );
                controlRecord_.setFieldData( "SNDPFC", sender.getPartnerFunction() );
                controlRecord_.setFieldData( "SNDPRN", sender.getPartnerNumber() );
                //  -------------------------------------------------------------------------------
                //   Set information about the recipient.
                //
                controlRecord_.setFieldData( "RCVPOR", recipient.getPartnerPort() );
                controlRecord_.setFieldData( "RCVPRT", recipient.getPartnerType() );
                controlRecord_.setFieldData( "RCVPFC", recipient.getPartnerFunction() );
                controlRecord_.setFieldData( "RCVPRN", recipient.getPartnerNumber() ); } 
            catch ( SAPIDocNoSuchComponentException exception ) {}
            //  ---------------------------------------------------------------------------------
            //   It's done, return the newly created control record.
            //
            return controlRecord_; }}
    /**
     * Data segments pass straight to addAsSegment. A control record is accepted only when none is
     * held yet and its version equals recordVersion. An IDoc built from a control record therefore
     * rejects every further one, and one built with version 3 rejects a version 2 record.
     */
    public void add( SAPIDocSegment segment ) 
           throws SAPIDocInternalErrorException {
        if ( segment instanceof SAPIDocControlRecord ) {
            if ( controlRecord != null ) {
                throw new SAPIDocInternalErrorException( "error: control record already set" ); }
            else if ( recordVersion != ((SAPIDocControlRecord)segment).getRecordVersion()) {
                throw new SAPIDocInternalErrorException( "error: bad record version" ); }
            else {
                // The record is stored before it is filled, so from here on the getters read its
                // fields instead of the constructor values.
                controlRecord  = (SAPIDocControlRecord)segment;
                try {
                    //  ---------------------------------------------------------------------------
                    //   First of all we have to get the name of the IDoc type. 
                    //
                    SAPIDocName             name           = getName();
                    String                  baseName      = name.getBaseName();
                    String                  extName        = name.getExtName();
                    // IDOCTYP, CIMTYP and MESTYP are always overwritten with the type name and the
                    // constructor's message type.
                    controlRecord.setFieldData( "IDOCTYP", baseName );
                    if ( recordVersion == 2 ) {
                	    controlRecord.setFieldData( "DOCTYP", baseName ); }
                    //  ---------------------------------------------------------------------------
                    //   Here you have to set the name of the extension. 
                    //
                    if ( extName != null ) {
                        controlRecord.setFieldData( "CIMTYP", extName ); }
                    else {
                        controlRecord.setFieldData( "CIMTYP", "" ); }
                    controlRecord.setFieldData( "MESTYP", messageType );
                    //  ---------------------------------------------------------------------------
                    //   Set information about the sender.
                    //
                    if ( ! controlRecord.isSet( "SNDPOR" )) {
                        controlRecord.setFieldData( "SNDPOR", sender.getPartnerPort() ); }
                    if ( ! controlRecord.isSet( "SNDPRT" )) {
                        controlRecord.setFieldData( "SNDPRT", sender.getPartnerType() ); }
                    if ( ! controlRecord.isSet( "SNDPFC" )) {
                        controlRecord.setFieldData( "SNDPFC", sender.getPartnerFunction() ); }
                    if ( ! controlRecord.isSet( "SNDPRN" )) {
                        controlRecord.setFieldData( "SNDPRN", sender.getPartnerNumber() ); }
                    //  ---------------------------------------------------------------------------
                    //   Set information about the recipient.
                    //
                    if ( ! controlRecord.isSet( "RCVPOR" )) {
                        controlRecord.setFieldData( "RCVPOR", recipient.getPartnerPort() ); }
                    if ( ! controlRecord.isSet( "RCVPRT" )) {
                        controlRecord.setFieldData( "RCVPRT", recipient.getPartnerType() ); }
                    if ( ! controlRecord.isSet( "RCVPFC" )) {
                        controlRecord.setFieldData( "RCVPFC", recipient.getPartnerFunction() ); }
                    if ( ! controlRecord.isSet( "RCVPRN" )) {
                        controlRecord.setFieldData( "RCVPRN", recipient.getPartnerNumber() ); } } 
                catch ( SAPIDocNoSuchComponentException exception ) {}}}
	// A record whose filling stopped on a missing field is still appended; only the two checks
	// above prevent it from being added.
	addAsSegment( segment ); }
    //  -----------------------------------------------------------------------------------------
    //   Enumerates the segments of this IDoc and, depth first, their child segments.
    //
    public Enumeration segmentDepthFirstEnumeration() {
        // For each top-level segment, nextElement switches to that segment's own depth-first
        // enumeration and returns its first element. This only works if each such enumeration
        // yields at least one element; an empty one would make nextElement throw.
        class DepthFirstEnumeration implements Enumeration {
            private            Enumeration              segmentEnumeration = segments();
                               /**
                                * It starts empty, so the first call to nextElement goes straight
                                * to the first top-level segment.
                                */
                               Enumeration              childEnumeration  = DefaultMutableTreeNode.EMPTY_ENUMERATION; 
            public boolean hasMoreElements() {
                return childEnumeration.hasMoreElements() || segmentEnumeration.hasMoreElements(); }
            public Object nextElement() {
                if ( childEnumeration.hasMoreElements()) {
                    return childEnumeration.nextElement(); }
                else {
                    SAPIDocSegment segment = (SAPIDocSegment)segmentEnumeration.nextElement();
                    childEnumeration       = segment.segmentDepthFirstEnumeration();
                    return childEnumeration.nextElement(); }}}
        return new DepthFirstEnumeration(); }
    /**
     * Without a control record, the header is shown through a freshly generated one, which needs
     * sender and recipient to be set. With a control record, the values are read back through the
     * getters, and the record is also listed again among the segments below.
     */
    public String toString() {
        IndentingXStringBuffer buffer = new IndentingXStringBuffer();
        buffer.append( getName() );
        if ( controlRecord == null ) {
            buffer.append( ": ( " ).append( getControlRecord().toString() ).append( " )" ); }
        else {
            buffer.append( ": ( "      )          .append( "messageType: "      ).append( getMessageType() )
                .append( ", "      ).append( "sender: "       ).append( getSender() )
                .append( ", "      ).append( "recipient: "    ).append( getRecipient() )
                .append( ", "      ).append( "number: "       ).append( getIDocNumber() )
                .append( ", "      ).append( "recordVersion: ").append( getRecordVersion() )
                .append( " )" ); }
        // The segments are appended between indent and unindent, so they come out nested under the
        // header line.
        buffer.indent( "  " );
        buffer.append( segments(), "\n", "\n", "" );
        buffer.unindent( "  " );
        return buffer.toString(); }
    //  -----------------------------------------------------------------------------------------
    //   Current control record of the IDoc or null.
    //
    private            SAPIDocControlRecord      controlRecord;
    /**
     * These four fields are read only while no control record is held; add also checks
     * recordVersion and copies the other values into the record it accepts.
     */
    private            String                    messageType;
    private            SAPIDocPartner            sender;
    private            SAPIDocPartner            recipient;
    private            int                       recordVersion; }
