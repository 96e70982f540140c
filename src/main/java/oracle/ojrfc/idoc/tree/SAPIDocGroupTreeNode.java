/*
 * Node for an idoc group that starts out holding only its name and fills itself on demand.
 * loadInfo asks the shared metadata repository for the group's structure and documentation, then
 * appends one unloaded child per subgroup and one per idoc through addNode. Because addNode
 * records each index, newChildren can report these additions to the tree model.
 */
package oracle.ojrfc.idoc.tree;

import oracle.ojrfc.idoc.SAPIDocInternalErrorException;
import oracle.ojrfc.idoc.SAPIDocName;
import oracle.ojrfc.idoc.metadatarepo.SAPIDocInfoNotAvailableException;
import oracle.ojrfc.idoc.metadatarepo.SAPIDocMetaDataRepo;

/**
 * holds info on an idoc group
 */
public final class SAPIDocGroupTreeNode extends SAPIDocBaseTreeNode {

  SAPIDocGroupTreeNode(
    SAPIDocGroupName name,
    SAPIDocGroupMetaData metaData,
    SAPIDocGroupDocu docu) {
    super(name, metaData, docu);
  }

  /**
   * Leaves metadata null, so hasInfoLoaded stays false until loadInfo has run.
   */
  public SAPIDocGroupTreeNode(SAPIDocGroupName name) {
    super(name);
  }

    public SAPIDocGroupName getName(){
        return (SAPIDocGroupName)userObject;
    }

  public SAPIDocGroupMetaData getMetaData() {
    return (SAPIDocGroupMetaData) metaData;
  }

  public SAPIDocGroupDocu getDocu() {
    return (SAPIDocGroupDocu) docu;
  }

  public void loadInfo()
    throws SAPIDocInfoNotAvailableException, SAPIDocInternalErrorException {
    // Guarded by the metadata being null, so children are added only once; if query throws,
    // metaData stays null and a later call tries again.
    if (!hasInfoLoaded()) {
      SAPIDocMetaDataRepo repo = SAPIDocMetaDataRepo.getInstance();

      metaData = repo.query((SAPIDocGroupName) userObject);

      // leave the docu to null if the query fails
      try {
        docu = repo.queryDocu((SAPIDocGroupName) userObject);
      } catch (SAPIDocInfoNotAvailableException snae) {
        // ignore
        docu = null;
      }

      // Subgroups go before idocs: on an empty node with 2 subgroups and 3 idocs, the subgroups
      // take indices 0 and 1 and the idocs take 2 to 4.
      SAPIDocGroupName[] subgroups =
        ((SAPIDocGroupMetaData) metaData).getSubgroups();
      int nSubGroups = subgroups.length;
      for (int i = 0; i < nSubGroups; ++i) {
        addNode(new SAPIDocGroupTreeNode(subgroups[i]));
      }

      SAPIDocName[] idocs = ((SAPIDocGroupMetaData) metaData).getIDocs();
      int nIdocs = idocs.length;
      for (int i = 0; i < nIdocs; ++i) {
        addNode(new SAPIDocTreeNode(idocs[i]));
      }
    }
  }
}
