/*
 * Tree node for a segment that mirrors a segment node structure and loads its fields on demand.
 * Building it from a SAPIDocSegmentNode copies the name and multiplicity and creates a node for
 * each child segment, recursively, leaving metadata null. loadInfo then queries the repository and
 * wraps the result with the stored multiplicity. It then appends one field leaf per field after
 * the child segments. The control record subclass uses the other constructor and arrives fully
 * loaded.
 */
package oracle.ojrfc.idoc.tree;

import java.util.Enumeration;

import oracle.ojrfc.idoc.SAPIDocFieldDocu;
import oracle.ojrfc.idoc.SAPIDocFieldMetaData;
import oracle.ojrfc.idoc.SAPIDocInternalErrorException;
import oracle.ojrfc.idoc.SAPIDocSegmentDocu;
import oracle.ojrfc.idoc.SAPIDocSegmentMetaData;
import oracle.ojrfc.idoc.SAPIDocSegmentMultiplicity;
import oracle.ojrfc.idoc.SAPIDocSegmentName;
import oracle.ojrfc.idoc.SAPIDocSegmentNode;
import oracle.ojrfc.idoc.metadatarepo.SAPIDocInfoNotAvailableException;
import oracle.ojrfc.idoc.metadatarepo.SAPIDocMetaDataRepo;

public class SAPIDocXSegmentTreeNode extends SAPIDocBaseTreeNode {

    /**
     * Kept on the node because loadInfo needs it to wrap the segment metadata fetched from the
     * repository.
     */
    private SAPIDocSegmentMultiplicity multiplicity;

    SAPIDocXSegmentTreeNode(SAPIDocSegmentName name,
                            SAPIDocXSegmentMetaData metaData,
                            SAPIDocSegmentDocu docu,
                            SAPIDocSegmentMultiplicity multiplicity) {

        super(name, metaData, docu);
        this.multiplicity = multiplicity;
    }

    /**
     * Copies only structure, so metadata stays null and hasInfoLoaded is false until loadInfo
     * runs.
     */
    SAPIDocXSegmentTreeNode(SAPIDocSegmentNode segmentTreeNode) {
        super(segmentTreeNode.getName());
        multiplicity = segmentTreeNode.getMultiplicity();

        // Child segments are added in their original order with add rather than addNode, so
        // newChildren does not report them.
        Enumeration children = segmentTreeNode.children();

        while (children.hasMoreElements()) {
            add(new SAPIDocXSegmentTreeNode((SAPIDocSegmentNode) children.nextElement()));
        }
    }

    public SAPIDocSegmentName getName() {
        return (SAPIDocSegmentName) userObject;
    }

    public SAPIDocXSegmentMetaData getMetaData() {
        return (SAPIDocXSegmentMetaData) metaData;
    }

    public SAPIDocSegmentDocu getDocu() {
        return (SAPIDocSegmentDocu) docu;
    }

    public void loadInfo()
            throws SAPIDocInfoNotAvailableException, SAPIDocInternalErrorException {

        // Runs only while metaData is null, so fields are appended at most once after a successful
        // load.
        if (!hasInfoLoaded()) {
            SAPIDocMetaDataRepo repo = SAPIDocMetaDataRepo.getInstance();

            metaData = new SAPIDocXSegmentMetaData(repo.query((SAPIDocSegmentName) userObject), multiplicity);

            // leave the docu to null if query fails
            try {
                docu = repo.queryDocu((SAPIDocSegmentName) userObject);
            } catch (SAPIDocInfoNotAvailableException snae) {
                docu = null;
            }

            SAPIDocFieldMetaData[] fieldMetaDatas = ((SAPIDocSegmentMetaData) metaData).getFieldMetaDatas();
            // Without documentation, every field leaf gets a null docu; otherwise the field docus
            // are read at the same index as the field metadata.
            SAPIDocFieldDocu[] fieldDocus = docu != null ? ((SAPIDocSegmentDocu) docu).getFieldDocus() : null;

            // Fields come after the child segments: a node with 2 child segments and 3 fields puts
            // the fields at indices 2, 3 and 4, which newChildren then returns.
            for (int i = 0; i < fieldMetaDatas.length; ++i) {
                addNode(new SAPIDocFieldTreeNode(fieldMetaDatas[i].getName(), fieldMetaDatas[i],
                        fieldDocus != null ? fieldDocus[i] : null));
            }
        }
    }
}
