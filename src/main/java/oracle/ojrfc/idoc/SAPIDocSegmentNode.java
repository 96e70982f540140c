package oracle.ojrfc.idoc;

import java.io.Serializable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This represents a segment node in the tree structure of a tree object. 
 *
 * @see SAPIDocSegmentMultiplicity
 */
public final class SAPIDocSegmentNode extends DefaultMutableTreeNode implements Serializable {

// --------------------------------------------------------------------------------
// Member variables

    private SAPIDocSegmentMultiplicity multiplicity;        // multiplicity information

// --------------------------------------------------------------------------------
// Constructor

    /**
     * Constructs an SAPIDocSegmentNode with name <i>name</i>.
     * and multiplicity information <i>multiplicity</i>.
     * @param name The name of the tree node.
     * @param multiplicity The multiplicity information.
     */
    public SAPIDocSegmentNode(SAPIDocSegmentName name, SAPIDocSegmentMultiplicity multiplicity) {
        // The name becomes the DefaultMutableTreeNode user object, which getName casts back.
        // Setting a user object of another type later makes getName throw ClassCastException.
        super(name);
        // Multiplicity is not checked for null. toString gives the name, which the JTree default
        // renderer shows as the node's label.
        this.multiplicity = multiplicity;
    }

// --------------------------------------------------------------------------------
// Methods

    /**
     * Returns the name of this segment.
     * @return the name of this segment
     */
    public SAPIDocSegmentName getName() { return (SAPIDocSegmentName)userObject; }

    /**
     * Returns the multiplicity information.
     * @return the multiplicity information
     */
    public SAPIDocSegmentMultiplicity getMultiplicity() { return multiplicity; }

    /**
     * @return the displayable representaion of this object
     */
    public String toString() { return getName().toString(); }

}
