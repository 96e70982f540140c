package oracle.ojrfc;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p>The <code>SAPApplicationHierarchy</code> class builds a tree of
 *    <code>SAPApplicationHierarchyNode</code> objects from the node table
 *    returned by the function module <code>RS_COMPONENT_VIEW</code>.</p>
 */
public class SAPApplicationHierarchy
        implements java.io.Serializable
{
    public static final String __RCSID =
        "@(#) $Id: SAPApplicationHierarchy.java,v 1.7 2001/03/02 13:28:48 jdoe Exp $";


    private SAPFunctionModule m_RS_COMPONENT_VIEW;

    private SAPApplicationHierarchyNode ahRoot;


    /**
     * <p>Creates a new, empty <code>SAPApplicationHierarchy</code> object.</p>
     */
    public SAPApplicationHierarchy()
    {
    }


    /**
     * <p>Creates a new <code>SAPApplicationHierarchy</code> object.</p>
     *
     * @param pISAPI the <code>ISAPInterface</code> to execute function modules through
     * @param pOBJECT_TYPE object type passed to <code>RS_COMPONENT_VIEW</code>
     * @exception oracle.ojrfc.OJRfcException
     */
    public SAPApplicationHierarchy(ISAPInterface pISAPI, String pOBJECT_TYPE)
            throws OJRfcException
    {
        // REFRESH is set to "X" together with the object type before the call.
        m_RS_COMPONENT_VIEW = new SAPFunctionModule ("RS_COMPONENT_VIEW", pISAPI);
        m_RS_COMPONENT_VIEW.setImportParameterValue ("OBJECT_TYPE", pOBJECT_TYPE);
        m_RS_COMPONENT_VIEW.setImportParameterValue ("REFRESH", "X");
        // NODETAB is filled only after the call has run.
        m_RS_COMPONENT_VIEW.invoke (pISAPI);

        // the first row is the root, the others are attached to their parents
        SAPTableParameter rNODETAB = m_RS_COMPONENT_VIEW.getTableParameter ("NODETAB");
        // The table must hold at least one row. Row 0 always becomes the root and always allows
        // children.
        ahRoot = new SAPApplicationHierarchyNode ((SAPStructParameter) rNODETAB.getRow (0), null, true);
        for ( int n=1; n<rNODETAB.getRowCount(); ++n)
        {
            SAPStructParameter rROW = (SAPStructParameter) rNODETAB.getRow (n);
            // PARENT is parsed as an int, so a non-numeric value throws NumberFormatException.
            int rPARENT_ID = Integer.parseInt (rROW.getStringValue ("PARENT"));
            // LEAF "X" marks a node without children.
            boolean rALLOWS_CHILDREN = !rROW.getStringValue ("LEAF").equals ("X");
            SAPApplicationHierarchyNode rNODE = new SAPApplicationHierarchyNode (rROW, null, rALLOWS_CHILDREN);
            DefaultMutableTreeNode rPARENT_NODE = null;
            // The search covers only nodes inserted so far, so a parent row must come before its
            // children. Children whose parent comes later end up under the root.
            if ( (rPARENT_NODE = findParent (ahRoot, rPARENT_ID)) != null )
            {
                // DefaultMutableTreeNode.insert throws IllegalStateException on a node that
                // disallows children. This is why a parent flagged as leaf is opened here.
                rPARENT_NODE.setAllowsChildren (true);
                // Appending at the end keeps the table order among siblings. Each findParent walks
                // the whole tree, so n rows cost about n² steps.
                rPARENT_NODE.insert (rNODE, rPARENT_NODE.getChildCount());
            }
            else
            {
                // Rows whose parent ID is not found are attached directly to the root.
                ahRoot.insert (rNODE, ahRoot.getChildCount());
            }
        }
    }


    /**
     * <p>Creates a new <code>SAPApplicationHierarchy</code> object for the
     *    object type <code>DEVC</code>.</p>
     *
     * @param pISAPI the <code>ISAPInterface</code> to execute function modules through
     * @exception oracle.ojrfc.OJRfcException
     */
    public SAPApplicationHierarchy(ISAPInterface pISAPI)
            throws OJRfcException
    {
        this (pISAPI, "DEVC");
    }


    /**
     * <p>Returns the root node of the hierarchy.</p>
     *
     * @return the root node
     */
    public SAPApplicationHierarchyNode getApplicationHierarchy()
    {
        // Null for a hierarchy made with the no-argument constructor.
        return ahRoot;
    }


    /**
     * <p>Returns the root node of the hierarchy.</p>
     *
     * @return the root node
     */
    public SAPApplicationHierarchyNode getRoot()
    {
        return ahRoot;
    }


    /**
     * Searches the tree below the given root for the node with the given ID.
     *
     * @param pROOT root of the search
     * @param pNODE_ID ID of the node to find
     * @return the node found, or <code>null</code>
     */
    public static SAPApplicationHierarchyNode findParent(SAPApplicationHierarchyNode pROOT, int pNODE_ID)
    {
        SAPApplicationHierarchyNode rSEARCH_NODE = null;
        // perform a breadth-first search for a node
        for (Enumeration e = pROOT.breadthFirstEnumeration(); e.hasMoreElements(); )
        {
            rSEARCH_NODE = (SAPApplicationHierarchyNode) e.nextElement();
            // The breadth-first order checks the root first and returns the shallowest match when
            // IDs repeat.
            if ( rSEARCH_NODE.getNodeID() == pNODE_ID)
            {
                return rSEARCH_NODE;
            }
        }

        // if not found, return null
        return null;
    }
}
