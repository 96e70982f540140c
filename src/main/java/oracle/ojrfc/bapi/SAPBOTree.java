/*
 * Builds a navigable tree of SAP business object types from the BOR_TREE table returned by
 * function module RPY_BOR_TREE_INIT, then answers lookups on it and grows it on demand. The
 * constructor calls the module once, turns each kept table row into a SAPBOTreeNode and hangs it
 * under the node whose ID matches the row's PARENT value. Lookups and model-style accessors all
 * start from the shared root node. loadBOChildren later queries key fields, methods and method
 * parameters for one object and attaches them as synthetic nodes below it.
 */
package oracle.ojrfc.bapi;

import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPStructParameter;
import oracle.ojrfc.SAPTableParameter;

/**
 * Represents a tree of SAP business object types as returned by function module
 * <code>RPY_BOR_TREE_INIT</code> and provides some utility methods for the tree.
 * 
 * <p>
 * To access nodes in the tree it is necessary to use the <code>breadthFirstEnumeration()</code>
 * and <code>depthFirstEnumeration()</code> methods for tree traversal.
 * </p>
 */
public class SAPBOTree implements Serializable
{
    /** Extended RCS revision string. */
    public static final String __RCSID = "@(#) $Id: SAPBOTree.java,v 1.10 2000/12/12 11:20:31 devuser Exp $";


    //--------------------------------------------------------------------------
    // fields

    private SAPFunctionModule m_RPY_BOR_TREE_INIT;

    /**
     * Root built from row 0 of BOR_TREE; every search starts here, and setRoot can replace it.
     */
    private SAPBOTreeNode boRoot;

    
    //--------------------------------------------------------------------------
    // constructors

    public SAPBOTree() {}

    /**
     * Create a new <code>SAPBOTree</code> information object which represents a
     * tree of all SAP business object types.
     * 
     * <p>
     * Example:
     * 
     * <pre>
     *   // get R/3 proxy somehow ...
     *   ISAPInterface isapi = ...;
     * 
     *   // create a tree of SAP business object types available in R/3
     *   SAPBOTree boTree = new SAPBOTree(isapi);
     * 
     *   // get the root node ...
     *   SAPBOTreeNode rootNode = (SAPBOTreeNode)boTree.getRoot();
     * </pre>
     * 
     * </p>
     * 
     * @param isapi the R/3 connection proxy.
     * 
     * @exception SAPFunctionModuleException
     *              if the query fails.
     * 
     * @exception OJRfcException
     *              if creating structures for import or export parameters failed.
     */
    public SAPBOTree(ISAPInterface isapi)
        throws SAPFunctionModuleException, OJRfcException
    {
        // The import filters below must be set before invoke, since the table is read only after
        // the call.
        m_RPY_BOR_TREE_INIT = new SAPFunctionModule("RPY_BOR_TREE_INIT", isapi);
        
        // Filter for Object Types   - show all
        m_RPY_BOR_TREE_INIT.setImportParameterValue("FILTER_OBJECT_TYPES", "ALLOBJTYPS", "X");
        // Filter for Relationships  - do not show
        m_RPY_BOR_TREE_INIT.setImportParameterValue("FILTER_RELATIONSHIPS", "ALLRELSHIP", " ");
        // Filter for Tree Structure - show composition view
        m_RPY_BOR_TREE_INIT.setImportParameterValue("FILTER_MISCELLANEOUS", "COMPHIER", "X");
        
        m_RPY_BOR_TREE_INIT.invoke(isapi);
        
        SAPTableParameter borTreeTable = m_RPY_BOR_TREE_INIT.getTableParameter("BOR_TREE");
        // Row 0 becomes the root and is allowed children whatever its EXPANDABLE flag says.
        boRoot = new SAPBOTreeNode((SAPStructParameter)borTreeTable.getRow(0), null, true);
        for (int i = 1; i < borTreeTable.getRowCount(); i++)
        {
            SAPStructParameter borTreeStruct = (SAPStructParameter)borTreeTable.getRow(i);
            // PARENT holds the numeric ID of the parent row; Integer.parseInt throws
            // NumberFormatException if the text is not a plain integer.
            int borTreeParent = Integer.parseInt(borTreeStruct.getStringValue("PARENT"));
            boolean borTreeExpandable = borTreeStruct.getStringValue("EXPANDABLE").equals("X");

            // allowsChildren follows the EXPANDABLE flag, which is "X" when set.
            SAPBOTreeNode borTreeNode = new SAPBOTreeNode(borTreeStruct, null, borTreeExpandable);
            // keep only business object types and node types "0" and "7"
            if (borTreeNode.isNodeBOType() || borTreeNode.getNodeType().equals("0") || borTreeNode.getNodeType().equals("7"))
            {
                // Expandable nodes are flagged as loaded, so their toString ends in " +" rather
                // than " -".
                if (borTreeExpandable)
                    borTreeNode.setHasChildsLoaded(true);
                DefaultMutableTreeNode borParent;
                // Only nodes already inserted can be found, so a parent must come in an earlier
                // row; a row whose parent was filtered out or appears later is attached straight
                // under the root. Example: PARENT 5 where row 5 had a dropped node type lands
                // under the root.
                if ((borParent = findParent(boRoot, borTreeParent)) != null)
                {
                    // The parent may have been built with allowsChildren false, and
                    // DefaultMutableTreeNode.insert throws IllegalStateException on such a node.
                    borParent.setAllowsChildren(true);
                    // Appending at getChildCount keeps siblings in table order.
                    borParent.insert(borTreeNode, borParent.getChildCount());
                }
                else
                    boRoot.insert(borTreeNode, boRoot.getChildCount());
            }
        }
    }

    public SAPBOTreeNode findParent(SAPBOTreeNode root, int parentNodeID)
    {
        // Breadth-first search returns the first node with a matching ID; each lookup is linear,
        // so building the tree is quadratic in the row count.
        Enumeration e = root.breadthFirstEnumeration();
        SAPBOTreeNode nextElement;
        while (e.hasMoreElements())
        {
            nextElement = (SAPBOTreeNode)e.nextElement();
            // Synthetic nodes made by loadBOChildren have ID -1, so a search for -1 can match
            // them.
            if (nextElement.getNodeID() == parentNodeID)
                return nextElement;
        }
        return null;
    }

    public Enumeration children(String businessObjectName)
    {
        // depthFirstEnumeration is postorder, so a deeper node with the same name is found before
        // its ancestors; an empty enumeration is returned when no name matches.
        Enumeration e = boRoot.depthFirstEnumeration();
        SAPBOTreeNode nextElement;
        while (e.hasMoreElements())
        {
            nextElement = (SAPBOTreeNode)e.nextElement();
            if (nextElement.getNodeName().equals(businessObjectName))
                return nextElement.children();
        }
        return DefaultMutableTreeNode.EMPTY_ENUMERATION;
    }

    public SAPBOTreeNode findNode(String businessObjectName)
    {
        // Same postorder search as children; returns null when no node has this name.
        Enumeration e = boRoot.depthFirstEnumeration();
        SAPBOTreeNode nextElement;
        while (e.hasMoreElements())
        {
            nextElement = (SAPBOTreeNode)e.nextElement();
            if (nextElement.getNodeName().equals(businessObjectName))
                return nextElement;
        }
        return null;
    }

    /**
     * These accessors take and return Object in tree-model style and cast to SAPBOTreeNode; any
     * other node type raises ClassCastException.
     */
    public Object getRoot()
    {
        return boRoot;
    }
    
    protected void setRoot(SAPBOTreeNode rootNode)
    {
        boRoot = rootNode;
    }
    
    public Object getChild(Object parent, int index)
    {
        return ((SAPBOTreeNode)parent).getChildAt(index);
    }


    //--------------------------------------------------------------------------

    public int getChildCount(Object parent)
    {
        return ((SAPBOTreeNode)parent).getChildCount();
    }


    //--------------------------------------------------------------------------

    public boolean isLeaf(Object node)
    {
        return ((SAPBOTreeNode)node).isLeaf();
    }


    //--------------------------------------------------------------------------

    public int getIndexOfChild(Object parent, Object child)
    {
        // A null argument yields 0, not -1; getIndex itself returns -1 when child is not a child
        // of parent.
        if (parent == null || child == null)
            return 0;
        return ((SAPBOTreeNode)parent).getIndex((SAPBOTreeNode)child);
    }


    //--------------------------------------------------------------------------

    public void loadBOChildren(SAPBOTreeNode parentBONode, ISAPInterface isapi)
        throws OJRfcException
    {
        // Existing children stay in place; the two group nodes are inserted ahead of them at
        // indexes 0 and 1. Both queries use the object's node name.
        SAPBOKeyFieldsQuery keyFieldsQuery = new SAPBOKeyFieldsQuery(isapi);
        SAPBOMethodsQuery methodsQuery = new SAPBOMethodsQuery(isapi);
        SAPBOParametersQuery methodParametersQuery = new SAPBOParametersQuery(isapi);
        SAPBOKeyFieldInfo[] keyfields = keyFieldsQuery.queryKeyFields(isapi, parentBONode.getNodeName());
        SAPBOMethodInfo[] methods = methodsQuery.queryMethods(isapi, parentBONode.getNodeName());

        // Group nodes record the object's ID as their parent value while their own ID is -1.
        SAPBOTreeNode keyFieldsRootNode = new SAPBOTreeNode(parentBONode.getNodeID(), "KEY_FIELDS", "Key fields", true, "Key fields");
        SAPBOTreeNode methodsRootNode = new SAPBOTreeNode(parentBONode.getNodeID(), "METHODS", "Methods", true, "Methods");
        // The object node may have been created non-expandable, so children must be enabled before
        // the inserts.
        parentBONode.setAllowsChildren(true);
        parentBONode.insert(keyFieldsRootNode, 0);
        parentBONode.insert(methodsRootNode, 1);
        keyFieldsRootNode.setAllowsChildren(true);
        methodsRootNode.setAllowsChildren(true);
        for (int i = 0; i < keyfields.length; i++)
            keyFieldsRootNode.insert(new SAPBOTreeNode(keyFieldsRootNode.getNodeID(), "KEY_FIELD", keyfields[i].getKeyfield(), false,
                                                       keyfields[i].getKeyfield(), keyfields[i], false), i);
        for (int i = 0; i < methods.length; i++)
        {
            // Method nodes always allow children, but a parameter subtree is added only when isApi
            // is true; other methods stay empty.
            SAPBOTreeNode methodNode = new SAPBOTreeNode(methodsRootNode.getNodeID(), "METHOD", methods[i].getMethod(), true,
                                                         methods[i].getShorttext(), methods[i], true);
            if (methods[i].isApi())
            {
                SAPBOTreeNode methodParametersRootNode = new SAPBOTreeNode(methodNode.getNodeID(), "PARAMETERS", "Parameters",
                                                                           true, "Parameter", null, true);
                methodNode.insert(methodParametersRootNode, 0);
                // One parameter query runs per API method, so the number of calls grows with the
                // method count.
                SAPBOParameterInfo[] methodParameters = methodParametersQuery.queryMethodParameters(isapi, parentBONode.getNodeName(), methods[i].getMethod());
                for (int j = 0; j < methodParameters.length; j++)
                    methodParametersRootNode.insert(new SAPBOTreeNode(methodParametersRootNode.getNodeID(), "PARAMETER", methodParameters[j].getParameter(),
                                                                      false, methodParameters[j].getShorttext(), methodParameters[j], false), j);
            }
            // The method node is attached after its parameters are built; index i keeps the order
            // returned by the methods query.
            methodsRootNode.insert(methodNode, i);
        }
    }
}
