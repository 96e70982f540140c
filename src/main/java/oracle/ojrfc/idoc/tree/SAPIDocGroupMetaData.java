/*
 * Structural data for a group: the idocs it directly contains and the names of its subgroups,
 * which SAPIDocGroupTreeNode.loadInfo turns into child nodes.
 */
package oracle.ojrfc.idoc.tree;

import oracle.ojrfc.idoc.SAPIDocBaseMetaData;
import oracle.ojrfc.idoc.SAPIDocName;

/**
 * structural information for a group
 */
public final class SAPIDocGroupMetaData extends SAPIDocBaseMetaData {

    private SAPIDocName[] idocs;
    private SAPIDocGroupName[] subgroups;

    public SAPIDocGroupMetaData(SAPIDocGroupName name, SAPIDocName[] idocs, SAPIDocGroupName[] subgroups) {
        super(name);

        this.idocs = idocs;
        this.subgroups = subgroups;
    }

    /**
     * The cast holds because the constructor only accepts a SAPIDocGroupName and hands it to the
     * base.
     */
    public SAPIDocGroupName getName() {
        return (SAPIDocGroupName) name;
    }

    public SAPIDocName[] getIDocs() {
        return idocs;
    }

    public SAPIDocGroupName[] getSubgroups() {
        return subgroups;
    }
}
