package oracle.ojrfc.idoc;

import java.io.Serializable;

/**
 * This object holds information about the multiplicity of a segment
 * in the tree structure of a tree object. 
 * If loopMax > 1, the segment can occur multiple times.
 *
 * @see SAPIDocSegmentNode
 */
public final class SAPIDocSegmentMultiplicity implements Serializable {

// --------------------------------------------------------------------------------
// Member variables

    private boolean mandatory;          // mandatory?
    /**
     * No relation between the bounds is enforced: loopMin may exceed loopMax, and mandatory is
     * kept apart from loopMin.
     */
    private long loopMin;               // min. no occurences
    private long loopMax;               // max. no occurences

// --------------------------------------------------------------------------------
// Constructor

    /**
     * Constructs an SAPIDocSegmentMultiplicity.
     * @param mandatory Mandatory?
     * @param loopMin Min. number of occurences.
     * @param loopMax Max. number of occurences.
     */
    public SAPIDocSegmentMultiplicity(boolean mandatory,
                                      long    loopMin,
                                      long    loopMax
                                     ) {

        // Values are stored unchecked. For example, (false, 5, 2) is accepted as given.
        this.mandatory = mandatory;
        this.loopMin = loopMin;
        this.loopMax = loopMax;
    }

// --------------------------------------------------------------------------------
// Methods   

    /**
     * Returns whether this segment is mandatory or not.
     * @return true if mandatory
     */
    public boolean isMandatory() { return mandatory; }

    /**
     * Returns the min. number of occurences of this segment.
     * @return the number this segment must at least occur
     */
    public long loopMin() { return loopMin; }

    /**
     * Returns the max. possible number of occurences of this segment.
     * @return the number this segment can at most occur
     */
    public long loopMax() { return loopMax; }

    /**
     * @return a description of this SAPIDocSegmentMultiplicity
     */
    public String toString() {

        // This gives three lines, e.g. "Mandatory: true", "Min. occurences: 1", "Max. occurences:
        // 99".
        StringBuffer buffer = new StringBuffer();

        buffer.append("Mandatory: ").append(mandatory);
        buffer.append("\nMin. occurences: ").append(loopMin);
        buffer.append("\nMax. occurences: ").append(loopMax);

        return buffer.toString();
    }
}
