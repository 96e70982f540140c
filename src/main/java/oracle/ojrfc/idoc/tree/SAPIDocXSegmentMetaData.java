/*
 * Segment metadata extended with a multiplicity: the name and field metadata are taken from an
 * existing segment metadata object, and the multiplicity is stored alongside them.
 */
package oracle.ojrfc.idoc.tree;

import oracle.ojrfc.idoc.SAPIDocSegmentMetaData;
import oracle.ojrfc.idoc.SAPIDocSegmentMultiplicity;

public final class SAPIDocXSegmentMetaData extends SAPIDocSegmentMetaData {

    private SAPIDocSegmentMultiplicity multiplicity;

    public SAPIDocXSegmentMetaData(SAPIDocSegmentMetaData segmentMetaData, SAPIDocSegmentMultiplicity multiplicity) {
        super(segmentMetaData.getName(), segmentMetaData.getFieldMetaDatas());

        this.multiplicity = multiplicity;
    }

    public SAPIDocSegmentMultiplicity getMultiplicity() {
        return multiplicity;
    }

    /**
     * The text is the base segment text, then a newline, then the multiplicity's text.
     */
    public String toString() {
        return new StringBuffer().append(super.toString()).append('\n').append(multiplicity).toString();
    }
}
