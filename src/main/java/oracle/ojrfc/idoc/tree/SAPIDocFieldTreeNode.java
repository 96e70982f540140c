/*
 * Leaf node for one field of a segment or control record, holding the field name, its metadata and
 * documentation that may be null, all fixed at creation.
 */
package oracle.ojrfc.idoc.tree;

import oracle.ojrfc.idoc.SAPIDocFieldDocu;
import oracle.ojrfc.idoc.SAPIDocFieldMetaData;
import oracle.ojrfc.idoc.SAPIDocFieldName;

public final class SAPIDocFieldTreeNode extends SAPIDocBaseTreeNode {

    SAPIDocFieldTreeNode(SAPIDocFieldName name, SAPIDocFieldMetaData metaData, SAPIDocFieldDocu docu) {
        // Passing false makes the node refuse children, and SAPIDocTree draws it as a leaf because
        // it asks getAllowsChildren.
        super(name, metaData, docu, false);
    }

    public SAPIDocFieldName getName() {
        return (SAPIDocFieldName) userObject;
    }

    public SAPIDocFieldMetaData getMetaData() {
        return (SAPIDocFieldMetaData) metaData;
    }

    public SAPIDocFieldDocu getDocu() {
        return (SAPIDocFieldDocu) docu;
    }

    public void loadInfo() {
        // do nothing for a leaf
    }
}
