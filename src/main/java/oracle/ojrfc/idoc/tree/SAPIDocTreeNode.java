/*
 * Node for a single idoc that is filled on demand. loadInfo queries the repository for the idoc's
 * metadata and documentation. It then appends the control record node, if the repository has one,
 * followed by one node per top-level segment. Each is added via addNode, so newChildren can report
 * its index.
 */
package oracle.ojrfc.idoc.tree;

import oracle.ojrfc.idoc.SAPIDocControlRecordDocu;
import oracle.ojrfc.idoc.SAPIDocControlRecordMetaData;
import oracle.ojrfc.idoc.SAPIDocDocu;
import oracle.ojrfc.idoc.SAPIDocInternalErrorException;
import oracle.ojrfc.idoc.SAPIDocMetaData;
import oracle.ojrfc.idoc.SAPIDocName;
import oracle.ojrfc.idoc.SAPIDocSegmentNode;
import oracle.ojrfc.idoc.metadatarepo.SAPIDocInfoNotAvailableException;
import oracle.ojrfc.idoc.metadatarepo.SAPIDocMetaDataRepo;

/**
 * holds info on an idoc
 */
public final class SAPIDocTreeNode extends SAPIDocBaseTreeNode {

  SAPIDocTreeNode(
    SAPIDocName name,
    SAPIDocMetaData metaData,
    SAPIDocDocu docu) {
    super(name, metaData, docu);
    }

    /**
     * Leaves metadata null, so the node counts as unloaded until loadInfo runs.
     */
    SAPIDocTreeNode(SAPIDocName name){
      super(name);
    }

    public SAPIDocName getName(){
        return (SAPIDocName)userObject;
    }

  public SAPIDocMetaData getMetaData() {
    return (SAPIDocMetaData) metaData;
  }

  public SAPIDocDocu getDocu() {
    return (SAPIDocDocu) docu;
  }

  public void loadInfo()
    throws SAPIDocInfoNotAvailableException, SAPIDocInternalErrorException {
    // Runs only once in effect, because after a successful query metaData is non-null and later
    // calls skip this block.
    if (!hasInfoLoaded()) {
      SAPIDocMetaDataRepo repo = SAPIDocMetaDataRepo.getInstance();

      metaData = repo.query((SAPIDocName) userObject);

      // leave the docu to null if query fails
      try {
        docu = repo.queryDocu((SAPIDocName) userObject);
      } catch (SAPIDocInfoNotAvailableException snae) {
        // simply ignore
        docu = null;
      }

      // order of nodes to add: control record, segments

      SAPIDocControlRecordMetaData crMetaData =
        repo.getControlRecordMetaData();
      SAPIDocControlRecordDocu crDocu = repo.getControlRecordDocu();
      // When present, the control record node takes index 0 and the segments follow; on a node
      // with no children, a control record plus 3 segments makes newChildren return 0, 1, 2 and 3.
      if (crMetaData != null) {
        addNode(
          new SAPIDocControlRecordTreeNode(crMetaData, crDocu));
      }

      SAPIDocSegmentNode[] segments =
        ((SAPIDocMetaData) metaData).getSegmentTreeNodes();
      int segmentsCount = segments.length;
      for (int i = 0; i < segmentsCount; ++i) {
        // Each segment node copies its own subtree of child segments when constructed, but only
        // these top-level nodes are recorded as new children.
        addNode(new SAPIDocXSegmentTreeNode(segments[i]));
      }
    }
  }
}
