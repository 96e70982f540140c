package oracle.ojrfc.idoc;

import java.util.Enumeration;
import java.util.Vector;

//  ---------------------------------------------------------------------------------------------
//   The SAPIDocBaseXData class implements common functionality of classes that
//   may contain different SAPIDocSegment derived classes. Note this class can
//   only be instantiated by deriving a subclass.
//  
public abstract
class SAPIDocBaseXData extends SAPIDocBaseData {
    /**
     * The metadata becomes the node's user object.
     */
    public SAPIDocBaseXData( SAPIDocBaseMetaData metaData ) { super( metaData ); }
    //  -----------------------------------------------------------------------------------------
    //   This method has to be called with the name of a segment (without the
    //   IDoc prefix and extension prefix) and a second parameter
    //   `occurrence'. This parameter takes the values 0, 1, 2, and following,
    //   which denote the zeroth, first, second, ... instance of the segment
    //   in this IDoc.
    //  
    public final int getSegmentIndex( String segmentName, int occurrence )
           throws   SAPIDocNoSuchComponentException {
        // Interned so that it can be compared by identity with the interned names in
        // segmentNameVector. segmentName must not be null.
        segmentName                    = segmentName.intern();
        int                            segmentIndex   = 0;
        // Counts matches down from occurrence and stops when it reaches -1. With names A, B, A and
        // occurrence 1, the second A is found at index 2. occurrence is expected to be 0 or more.
        int                            remaining      = occurrence;
        Enumeration                    segmentNameEnumeration
                                                      = segmentNameVector.elements();
        while ( segmentNameEnumeration.hasMoreElements()) {
            if ( segmentNameEnumeration.nextElement() == segmentName ) {
                remaining--; }
            if ( remaining == -1 ) {
                return segmentIndex; }
            segmentIndex++; }
        throw new SAPIDocNoSuchComponentException( "error: no such segment (" 
            + segmentName + ", " + occurrence + ")" ); }
    public final SAPIDocSegment getSegment( int segmentIndex )
           throws   SAPIDocNoSuchComponentException {
        // DefaultMutableTreeNode throws ArrayIndexOutOfBoundsException for a bad index or when
        // there are no children. That is turned into the component exception.
        try {
            return (SAPIDocSegment)getChildAt( segmentIndex ); }
        catch ( ArrayIndexOutOfBoundsException exception ) {
            throw new SAPIDocNoSuchComponentException( "error: no such segment (" +
                exception.getMessage() + ")" ); }}
    //  -----------------------------------------------------------------------------------------
    //   This method may be called to get the index of the first occurrence of
    //   a segment with the specified name. If no segment with the specified
    //   name exists, an exception is thrown.
    //  
    public final int getSegmentIndex( String segmentName )
           throws   SAPIDocNoSuchComponentException {
        return getSegmentIndex( segmentName, 0 ); }
    //  -----------------------------------------------------------------------------------------
    //   This method may be called to check whether a segment types has at least
    //   `occurrence' + 1 segments with the specified name. If there is no
    //   such segment, an exception is thrown.
    //  
    public final int getSegmentIndex( SAPIDocSegmentName segmentName, int occurrence )
           throws   SAPIDocNoSuchComponentException {
        return getSegmentIndex( segmentName.getName(), occurrence ); }
    //  -----------------------------------------------------------------------------------------
    //   This method may be called to get the index of the first occurrence of
    //   a segment with the specified segment type. If no corresponding
    //   segment exists, an exception is thrown.
    //  
    public final int getSegmentIndex( SAPIDocSegmentName segmentName )
           throws   SAPIDocNoSuchComponentException {
        return getSegmentIndex( segmentName.getName(), 0 ); }
    //  -----------------------------------------------------------------------------------------
    //   This method may be called to get an arbitrary occurrence of a segment
    //   with the specified name.
    //  
    public final SAPIDocSegment getSegment( String segmentName, int occurrence )
           throws   SAPIDocNoSuchComponentException {
        // The index comes from segmentNameVector and is used as a child index, which holds only
        // while both are appended together.
        return (SAPIDocSegment)getChildAt( getSegmentIndex( segmentName, occurrence )); }
    //  -----------------------------------------------------------------------------------------
    //   This method may be called to get the first occurrence of a segment
    //   with the specified name. This call is equivalent to calling
    //   getSegment( segmentName, 0 ).
    //  
    public final SAPIDocSegment getSegment( String segmentName )
           throws   SAPIDocNoSuchComponentException {
        return (SAPIDocSegment)getChildAt( getSegmentIndex( segmentName, 0 )); }
    public final SAPIDocSegment getSegment( SAPIDocSegmentName segmentName,
                    int occurrence )
           throws   SAPIDocNoSuchComponentException {
        return (SAPIDocSegment)getChildAt( getSegmentIndex( segmentName.getName(), occurrence )); }
    //  -----------------------------------------------------------------------------------------
    //   This method may be called to get the first occurrence of a segment
    //   with the specified type. If there is no corresponding segment, an
    //   exception is thrown.
    //  
    public final SAPIDocSegment getSegment( SAPIDocSegmentName segmentName )
           throws   SAPIDocNoSuchComponentException {
        return (SAPIDocSegment)getChildAt( getSegmentIndex( segmentName.getName(), 0 )); }
    //  -----------------------------------------------------------------------------------------
    //   This method may be called to append a segment, do not call this method
    //   directly but call add() either with the control record or with a data
    //   record.
    //  
    protected final void addAsSegment( SAPIDocSegment segment ) {
        // super.add picks DefaultMutableTreeNode.add, so this does not recurse into the add
        // overload that subclasses override.
        super.add( segment );
        // Child index and name index must stay aligned. Children should therefore be added only
        // here, each segment once, and not removed or inserted through the tree node methods.
        segmentNameVector.addElement( segment.getName().getName().intern()); }
    //  -----------------------------------------------------------------------------------------
    //   This call may be called to add a segment to this IDoc segment.
    //   
    //   Note: addAsSegment is intended to be called by this method in a
    //   derived class (either with or without additional checks required for
    //   this IDoc or segment type). Do not call addAsSegment directly.
    //  
    public void add( SAPIDocSegment segment )
           throws   SAPIDocException {
        // Subclasses override this to add checks, as SAPIDoc does for control records.
        addAsSegment( segment ); }
    //  -----------------------------------------------------------------------------------------
    //   This call may be called to get the number of segments of this IDoc.
    //  
    public final int getSegmentCount() { return getChildCount(); }
    //  -----------------------------------------------------------------------------------------
    //   This call may be called to enumerate all data of the segments of this IDoc.
    //  
    public final Enumeration segments() { return children(); }
    //  -----------------------------------------------------------------------------------------
    //   Vector with the names of the segments of this IDoc, in the order the
    //   segments were added. Vector elements are interned strings so that a
    //   segment name can be looked up by identity.
    //  
    private            Vector                    segmentNameVector
                                                      = new Vector(); }
