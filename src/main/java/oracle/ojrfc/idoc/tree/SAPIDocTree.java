package oracle.ojrfc.idoc.tree;

import javax.swing.tree.DefaultTreeModel;

/**
 * the idoc tree model
 */
public final class SAPIDocTree extends DefaultTreeModel {

  /**
   * So group and IDoc nodes render as expandable even before loadInfo() gives them children.
   */
  public SAPIDocTree(SAPIDocBaseTreeNode root) {
    // leaves are determined by getAllowsChildren()
    super(root, true);
  }
}
