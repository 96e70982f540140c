package oracle.ojrfc;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p>A node of a <code>SAPApplicationHierarchy</code> carrying an ID,
 *    a type, a name and a text.</p>
 */
public class SAPApplicationHierarchyNode
        extends DefaultMutableTreeNode
{
    public static final String __RCSID =
            "@(#) $Id: SAPApplicationHierarchyNode.java,v 1.6 2001/03/02 13:28:48 jdoe Exp $";


    /**
     * Nodes built from strings get this ID, so findParent finds them only for a search ID of -1.
     */
    public static final int INVALID_NODE_ID = -1;
    public static final int LEAF_NODE_ID = -2;

    /**
     * findParent matches on this value.
     */
    private int ahNodeId;
    private String ahType;
    private String ahName;
    private String ahText;


    /**
     * The ID stays at the int default 0, not INVALID_NODE_ID.
     */
    public SAPApplicationHierarchyNode()
    {
    }


    /**
     * <p>Creates a new <code>SAPApplicationHierarchyNode</code> object from
     *    a row of the node table.</p>
     *
     * @param pROW row with the fields ID, TYPE, NAME and TEXT
     * @param pUSER_DATA user object of the node
     * @param pALLOWS_CHILDREN whether the node may have children
     * @exception oracle.ojrfc.OJRfcException if a field cannot be read
     */
    public SAPApplicationHierarchyNode(SAPStructParameter pROW, Object pUSER_DATA, boolean pALLOWS_CHILDREN)
            throws OJRfcException
    {
        super (pUSER_DATA, pALLOWS_CHILDREN);

        // ID is parsed as an int, so a non-numeric value throws NumberFormatException rather than
        // OJRfcException.
        ahNodeId = Integer.parseInt (pROW.getStringValue ("ID"));
        ahType = pROW.getStringValue ("TYPE");
        ahName = pROW.getStringValue ("NAME");
        ahText = pROW.getStringValue ("TEXT");
    }


    /**
     * The implicit super() gives a null user object and allows children.
     */
    public SAPApplicationHierarchyNode(String pTYPE, String pNAME, String pTEXT)
    {
        ahNodeId = INVALID_NODE_ID;

        ahType = pTYPE;
        ahName = pNAME;
        ahText = pTEXT;
    }


    public SAPApplicationHierarchyNode(String pTYPE, String pNAME, String pTEXT, Object pUSER_DATA)
    {
        super (pUSER_DATA);
        ahNodeId = INVALID_NODE_ID;

        ahType = pTYPE;
        ahName = pNAME;
        ahText = pTEXT;
    }


    public SAPApplicationHierarchyNode(String pTYPE, String pNAME, String pTEXT, Object pUSER_DATA, boolean pALLOWS_CHILDREN)
    {
        super (pUSER_DATA, pALLOWS_CHILDREN);
        ahNodeId = INVALID_NODE_ID;

        ahType = pTYPE;
        ahName = pNAME;
        ahText = pTEXT;
    }

    public SAPApplicationHierarchyNode(int pNODE_ID, String pTYPE, String pNAME, String pTEXT, Object pUSER_DATA, boolean pALLOWS_CHILDREN)
    {
        super (pUSER_DATA, pALLOWS_CHILDREN);

        ahNodeId = pNODE_ID;
        ahType = pTYPE;
        ahName = pNAME;
        ahText = pTEXT;
    }


    public int getNodeID()
    {
        return ahNodeId;
    }


    public String getType()
    {
        return ahType;
    }


    public String getName()
    {
        return ahName;
    }


    public String getText()
    {
        return ahText;
    }


    public String toString()
    {
        // Used as the tree label. For example, name "BC" and text "Basis" give "BC Basis", and a
        // null name shows as "null".
        return new StringBuffer ().append (getName()).append (" ").append (getText()).toString();
    }
}
