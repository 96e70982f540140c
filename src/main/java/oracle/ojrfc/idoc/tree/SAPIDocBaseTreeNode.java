package oracle.ojrfc.idoc.tree;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ojrfc.idoc.SAPIDocBaseDocu;
import oracle.ojrfc.idoc.SAPIDocBaseMetaData;
import oracle.ojrfc.idoc.SAPIDocBaseName;
import oracle.ojrfc.idoc.SAPIDocInternalErrorException;
import oracle.ojrfc.idoc.metadatarepo.SAPIDocInfoNotAvailableException;

/**
 * Base node whose user object is the name. A non-null metaData marks the node as loaded, and
 * loadInfo() is expected to fill in metaData, docu and children.
 */
public abstract class SAPIDocBaseTreeNode extends DefaultMutableTreeNode {

  protected SAPIDocBaseMetaData metaData;
  protected SAPIDocBaseDocu docu;

  /**
   * Indices of children added through addNode() since the last newChildren() call. Children added
   * with plain add() are not recorded.
   */
  private Vector childrenAdded;

    protected SAPIDocBaseTreeNode(SAPIDocBaseName name, SAPIDocBaseMetaData metaData, SAPIDocBaseDocu docu, boolean allowsChildren) {
        super(name, allowsChildren);

        this.metaData = metaData;
        this.docu = docu;

        childrenAdded = new Vector();
    }

    protected SAPIDocBaseTreeNode(SAPIDocBaseName name, SAPIDocBaseMetaData metaData, SAPIDocBaseDocu docu) {
        this(name, metaData, docu, true);
    }

    protected SAPIDocBaseTreeNode(SAPIDocBaseName name) {
        this(name, null, null, true);
    }

    protected final void addNode(SAPIDocBaseTreeNode node) {
        // The child count before the add is the index the new child takes. With 2 children, the
        // next one is recorded as index 2.
        childrenAdded.addElement(new Integer(getChildCount()));

        super.add(node);
    }

    /**
     * returns if some children has been added with respect to the original children
     *
     * @return
     */
    public final boolean hasNewChildrenAdded() {
        return !childrenAdded.isEmpty();
    }

    /**
     * returns a list of index of the children that were added
     *
     * @return
     */
    public final int[] newChildren() {
        // Each call drains the record, so a second call with no addNode() in between returns an
        // empty array.
        int nChildrenAdded = childrenAdded.size();

        int[] nodeIndices = new int[nChildrenAdded];

        // Fills from the end but writes to the same positions, so the array keeps insertion order.
        while (--nChildrenAdded >= 0) {
            nodeIndices[nChildrenAdded] = ((Integer) childrenAdded.elementAt(nChildrenAdded)).intValue();
        }

        // remove the elements
        childrenAdded.setSize(0);

        return nodeIndices;
    }

    /**
     * always return a valid SAPIDocBaseName
     *
     * @return
     */
    public final SAPIDocBaseName getBaseName() {
        return (SAPIDocBaseName) userObject;
    }

    /**
     * can be null
     *
     * @return
     */
    public final SAPIDocBaseMetaData getBaseMetaData() {
        return metaData;
    }

    /**
     * the docuementation can be a null reference if a SAPIDocInfoNotAvailableException has been thrown or not loadInfo() called
     *
     * @return
     */
    public final boolean hasDocu() {
        return (docu != null);
    }

    public final SAPIDocBaseDocu getBaseDocu() {
        return docu;
    }

    public final boolean hasInfoLoaded() {
        // A node built with metadata counts as loaded, so loadInfo() does nothing for it.
        return (metaData != null);
    }

    public abstract void loadInfo() throws SAPIDocInfoNotAvailableException,
            SAPIDocInternalErrorException;

  public final String toString() {
    // Unlike the inherited version, this fails if the name is null, so every constructor needs a
    // non-null name.
    return userObject.toString();
  }

}
