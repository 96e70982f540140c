/*
 * Represents the control record as a segment-like node that is complete once constructed: its
 * metadata is wrapped with a fixed multiplicity and one leaf is added per field, so hasInfoLoaded
 * is already true and loadInfo has nothing left to add.
 */
package oracle.ojrfc.idoc.tree;

import oracle.ojrfc.idoc.SAPIDocControlRecordDocu;
import oracle.ojrfc.idoc.SAPIDocControlRecordMetaData;
import oracle.ojrfc.idoc.SAPIDocFieldDocu;
import oracle.ojrfc.idoc.SAPIDocFieldMetaData;
import oracle.ojrfc.idoc.SAPIDocSegmentMultiplicity;

public final class SAPIDocControlRecordTreeNode extends SAPIDocXSegmentTreeNode {

    /**
     * docu must be non-null and give a field docu for each field metadata, since both arrays are
     * read at the same index.
     */
    SAPIDocControlRecordTreeNode(SAPIDocControlRecordMetaData metaData, SAPIDocControlRecordDocu docu) {
        super(metaData.getName(),
                new SAPIDocXSegmentMetaData(metaData, new SAPIDocSegmentMultiplicity(true, 1L, 1L)),
                docu,
                new SAPIDocSegmentMultiplicity(true, 1L, 1L));

        SAPIDocFieldMetaData[] fieldMetaDatas = metaData.getFieldMetaDatas();
        SAPIDocFieldDocu[] fieldDocus = docu.getFieldDocus();

        for (int i = 0; i < fieldMetaDatas.length; ++i) {
            // Uses add, not addNode, so these field leaves are never reported by newChildren.
            add(new SAPIDocFieldTreeNode(fieldMetaDatas[i].getName(), fieldMetaDatas[i], fieldDocus[i]));
        }
    }

    public void loadInfo() {
        // the fields are already added by the constructor
    }
}
