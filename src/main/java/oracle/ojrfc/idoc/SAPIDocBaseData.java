package oracle.ojrfc.idoc;

import javax.swing.tree.DefaultMutableTreeNode;

//  ---------------------------------------------------------------------------------------------
//   Note you have to call the constructor of the abstract class
//   oracle.ojrfc.idoc.SAPIDocBaseData with the meta data associated with
//   the IDoc type.
//
public abstract
class SAPIDocBaseData extends DefaultMutableTreeNode {
    /**
     * The metadata becomes the tree node's user object, which subclasses cast back, as in
     * SAPIDoc.getMetaData.
     */
    public SAPIDocBaseData( SAPIDocBaseMetaData metaData ) { super( metaData ); }
}
