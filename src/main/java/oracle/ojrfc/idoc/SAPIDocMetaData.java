package oracle.ojrfc.idoc;

/**
 *  Definition of the meta data for an entire IDoc type.
 */
public final class SAPIDocMetaData extends SAPIDocBaseMetaData {

  /**
   *  The nodes of the segment tree.
   */
  private SAPIDocSegmentNode[] segmentTreeNodes;

  /**
   *  Constructor.
   *
   *  @param  name              The name of the IDoc type.
   *  @param  segmentTreeNodes  The nodes of the segment tree.
   */
  public SAPIDocMetaData(
    final SAPIDocName         name,
    final SAPIDocSegmentNode[]  segmentTreeNodes
  ) {

    super(name);
    // The array is stored without copying, so later changes made through a caller's reference show
    // up in this meta data.
    this.segmentTreeNodes = segmentTreeNodes;
  }

  /**
   *  Get the name of this IDoc type.
   *
   *  @return  The name of this IDoc type.
   */
  public SAPIDocName getName() {

    return (SAPIDocName)name;
  }

  /**
   *  Get the nodes of the segment tree.
   *
   *  @return  The nodes of the segment tree.
   */
  public SAPIDocSegmentNode[] getSegmentTreeNodes() {

    // Returns the stored array itself, not a copy.
    return segmentTreeNodes;
  }
}
