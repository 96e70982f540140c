package oracle.ojrfc.bapi;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPStructParameter;

/**
 * Represents a node in a <code>SAPBOTree</code>.
 */
public class SAPBOTreeNode extends DefaultMutableTreeNode
{
    /** Extended RCS revision string. */
    public static final String __RCSID = "@(#) $Id: SAPBOTreeNode.java,v 1.6 2000/12/12 11:20:31 devuser Exp $";


    //--------------------------------------------------------------------------
    // fields

    private int nodeID;
    /**
     * Two kinds of node share these fields. BOR table rows have fromBorTree true and read every
     * field from the row. Expansion nodes built by SAPBOTree.loadBOChildren have fromBorTree false
     * and nodeID -1. They set only type, name, parent ID, expandable flag and short text; the rest
     * keep defaults of 0, null or false.
     */
    private String nodeType;
    private String nodeName;
    private int nodeLevel;
    private int nodeParent;
    private int nodeChild;
    private int nodeNext;
    private boolean nodeExpandable;
    private String nodeInternalId;
    private String nodeExternalName;
    private String nodeShortText;
    private boolean nodeModelled;
    private boolean nodeImplemented;
    private boolean nodeReleased;
    private boolean nodeObsolete;
    private boolean nodeBOType;
    private boolean nodeActive;
    /**
     * Only toString reads this flag, for the " +" or " -" suffix of BOR nodes.
     */
    private boolean hasChildsLoaded;
    private boolean fromBorTree;


    //--------------------------------------------------------------------------
    // constructors

    /**
     * Create a new <code>SAPBOTree</code> node information object.
     * 
     * @param nodeStruct a row of the BOR tree table holding the tree node data.
     * 
     * @exception OJRfcException
     *              if extracting values from the structure failed.
     */
    public SAPBOTreeNode(SAPStructParameter nodeStruct)
        throws OJRfcException
    {
        // ID, LEVEL, PARENT, CHILD and NEXT go through Integer.parseInt. An empty or non-numeric
        // column therefore throws NumberFormatException, not OJRfcException.
        this.nodeID = Integer.parseInt(nodeStruct.getStringValue("ID"));
        this.nodeType = nodeStruct.getStringValue("TYPE");
        this.nodeName = nodeStruct.getStringValue("NAME");
        this.nodeLevel = Integer.parseInt(nodeStruct.getStringValue("LEVEL"));
        this.nodeParent = Integer.parseInt(nodeStruct.getStringValue("PARENT"));
        this.nodeChild = Integer.parseInt(nodeStruct.getStringValue("CHILD"));
        this.nodeNext = Integer.parseInt(nodeStruct.getStringValue("NEXT"));
        // A flag column counts as true only when it is exactly "X"; a blank, a lowercase "x" or
        // anything else gives false.
        this.nodeExpandable = nodeStruct.getStringValue("EXPANDABLE").equals("X");
        this.nodeInternalId = nodeStruct.getStringValue("INT_ID");
        this.nodeExternalName = nodeStruct.getStringValue("EXT_NAME");
        this.nodeShortText = nodeStruct.getStringValue("SHORT_TEXT");
        this.nodeModelled = nodeStruct.getStringValue("IS_MODELLD").equals("X");
        this.nodeImplemented = nodeStruct.getStringValue("IS_IMPLEM").equals("X");
        this.nodeReleased = nodeStruct.getStringValue("IS_RELEASD").equals("X");
        this.nodeObsolete = nodeStruct.getStringValue("IS_OBSOLET").equals("X");
        this.nodeBOType = nodeStruct.getStringValue("IS_BUSOBJ").equals("X");
        this.nodeActive = nodeStruct.getStringValue("IS_GEN").equals("X");
        this.hasChildsLoaded = false;
        // A new row node has no children loaded and uses the BOR-style label.
        this.fromBorTree = true;
    }


    //--------------------------------------------------------------------------

    /**
     * Create a new <code>SAPBOTree</code> node information object.
     * 
     * @param nodeStruct a row of the BOR tree table holding the tree node data.
     * 
     * @param userObject an Object provided by the user that constitutes the node's data content.
     * 
     * @exception OJRfcException
     *              if extracting values from the structure failed.
     */
    public SAPBOTreeNode(SAPStructParameter nodeStruct, Object userObject)
        throws OJRfcException
    {
        // DefaultMutableTreeNode(Object) allows children by default.
        super(userObject);
        this.nodeID = Integer.parseInt(nodeStruct.getStringValue("ID"));
        this.nodeType = nodeStruct.getStringValue("TYPE");
        this.nodeName = nodeStruct.getStringValue("NAME");
        this.nodeLevel = Integer.parseInt(nodeStruct.getStringValue("LEVEL"));
        this.nodeParent = Integer.parseInt(nodeStruct.getStringValue("PARENT"));
        this.nodeChild = Integer.parseInt(nodeStruct.getStringValue("CHILD"));
        this.nodeNext = Integer.parseInt(nodeStruct.getStringValue("NEXT"));
        this.nodeExpandable = nodeStruct.getStringValue("EXPANDABLE").equals("X");
        this.nodeInternalId = nodeStruct.getStringValue("INT_ID");
        this.nodeExternalName = nodeStruct.getStringValue("EXT_NAME");
        this.nodeShortText = nodeStruct.getStringValue("SHORT_TEXT");
        this.nodeModelled = nodeStruct.getStringValue("IS_MODELLD").equals("X");
        this.nodeImplemented = nodeStruct.getStringValue("IS_IMPLEM").equals("X");
        this.nodeReleased = nodeStruct.getStringValue("IS_RELEASD").equals("X");
        this.nodeObsolete = nodeStruct.getStringValue("IS_OBSOLET").equals("X");
        this.nodeBOType = nodeStruct.getStringValue("IS_BUSOBJ").equals("X");
        this.nodeActive = nodeStruct.getStringValue("IS_GEN").equals("X");
        this.hasChildsLoaded = false;
        this.fromBorTree = true;
    }


    //--------------------------------------------------------------------------

    /**
     * Create a new <code>SAPBOTree</code> node information object.
     * 
     * @param nodeStruct a row of the BOR tree table holding the tree node data.
     * 
     * @param userObject an Object provided by the user that constitutes the node's data content.
     * 
     * @param allowsChildren if <code>true</code>, the node is allowed to have child nodes -- otherwise,
     * it is always a leaf node.
     * 
     * @exception OJRfcException
     *              if extracting values from the structure failed.
     */
    public SAPBOTreeNode(SAPStructParameter nodeStruct, Object userObject, boolean allowsChildren)
        throws OJRfcException
    {
        // With allowsChildren false, inserting a child throws IllegalStateException until
        // setAllowsChildren(true) is called, as SAPBOTree does for parents.
        super(userObject, allowsChildren);
        this.nodeID = Integer.parseInt(nodeStruct.getStringValue("ID"));
        this.nodeType = nodeStruct.getStringValue("TYPE");
        this.nodeName = nodeStruct.getStringValue("NAME");
        this.nodeLevel = Integer.parseInt(nodeStruct.getStringValue("LEVEL"));
        this.nodeParent = Integer.parseInt(nodeStruct.getStringValue("PARENT"));
        this.nodeChild = Integer.parseInt(nodeStruct.getStringValue("CHILD"));
        this.nodeNext = Integer.parseInt(nodeStruct.getStringValue("NEXT"));
        this.nodeExpandable = nodeStruct.getStringValue("EXPANDABLE").equals("X");
        this.nodeInternalId = nodeStruct.getStringValue("INT_ID");
        this.nodeExternalName = nodeStruct.getStringValue("EXT_NAME");
        this.nodeShortText = nodeStruct.getStringValue("SHORT_TEXT");
        this.nodeModelled = nodeStruct.getStringValue("IS_MODELLD").equals("X");
        this.nodeImplemented = nodeStruct.getStringValue("IS_IMPLEM").equals("X");
        this.nodeReleased = nodeStruct.getStringValue("IS_RELEASD").equals("X");
        this.nodeObsolete = nodeStruct.getStringValue("IS_OBSOLET").equals("X");
        this.nodeBOType = nodeStruct.getStringValue("IS_BUSOBJ").equals("X");
        this.nodeActive = nodeStruct.getStringValue("IS_GEN").equals("X");
        this.hasChildsLoaded = false;
        this.fromBorTree = true;
    }


    //--------------------------------------------------------------------------

    /**
     * Create a new <code>SAPBOTree</code> node expansion information object.
     * 
     * @param nodeParent the (internal) id of the parent node.
     * 
     * @param nodeType the type of node being expanded.
     * 
     * @param nodeName the name (key field or method name) or a special string, eg. "KEY_FIELDS"
     * or "METHODS".
     * 
     * @param isExpandable <code>true</code> if this node (for example, a method) can be expanded
     * further to contain a list of e.g. parameters, <code>false</code> if this node is the end of
     * a branch of the object tree (e.g., a parameter).
     * 
     * @param shortText a short text label.
     */
    public SAPBOTreeNode(int nodeParent, String nodeType, String nodeName, boolean isExpandable, String shortText)
    {
        // -1 marks a node not taken from the BOR table; a findParent search for -1 returns the
        // first such node in breadth-first order.
        this.nodeID = -1;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.nodeParent = nodeParent;
        this.nodeExpandable = isExpandable;
        this.nodeShortText = shortText;
        this.hasChildsLoaded = false;
        // fromBorTree false makes toString build the label from nodeType and, for single entries,
        // from userObject.
        this.fromBorTree = false;
    }


    //--------------------------------------------------------------------------

    /**
     * Create a new <code>SAPBOTree</code> node expansion information object.
     * 
     * @param nodeParent the (internal) id of the parent node.
     * 
     * @param nodeType the type of node being expanded.
     * 
     * @param nodeName the name (key field or method name) or a special string, eg. "KEY_FIELDS"
     * or "METHODS".
     * 
     * @param shortText a short text label.
     * 
     * @param userObject an Object provided by the user that constitutes the node's data content.
     * 
     * @param isExpandable <code>true</code> if this node (for example, a method) can be expanded
     * further to contain a list of e.g. parameters, <code>false</code> if this node is the end of
     * a branch of the object tree (e.g., a parameter).
     */
    public SAPBOTreeNode(int nodeParent, String nodeType, String nodeName, boolean isExpandable, String shortText, Object userObject)
    {
        // toString casts userObject for KEY_FIELD, METHOD and PARAMETER nodes, so it must be the
        // matching info object.
        super(userObject);
        this.nodeID = -1;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.nodeParent = nodeParent;
        this.nodeExpandable = isExpandable;
        this.nodeShortText = shortText;
        this.hasChildsLoaded = false;
        this.fromBorTree = false;
    }


    //--------------------------------------------------------------------------

    /**
     * Create a new <code>SAPBOTree</code> node expansion information object.
     * 
     * @param nodeParent the (internal) id of the parent node.
     * 
     * @param nodeType the type of node being expanded.
     * 
     * @param nodeName the name (key field or method name) or a special string, eg. "KEY_FIELDS"
     * or "METHODS".
     * 
     * @param isExpandable <code>true</code> if this node (for example, a method) can be expanded
     * further to contain a list of e.g. parameters, <code>false</code> if this node is the end of
     * a branch of the object tree (e.g., a parameter).
     * 
     * @param shortText a short text label.
     * 
     * @param userObject an Object provided by the user that constitutes the node's data content.
     * 
     * @param allowsChildren if <code>true</code>, the node is allowed to have child nodes -- otherwise,
     * it is always a leaf node.
     */
    public SAPBOTreeNode(int nodeParent, String nodeType, String nodeName, boolean isExpandable, String shortText, Object userObject, boolean allowsChildren)
    {
        // SAPBOTree.loadBOChildren passes allowsChildren false here for key fields and parameters,
        // which makes them leaves.
        super(userObject, allowsChildren);
        this.nodeID = -1;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.nodeParent = nodeParent;
        this.nodeExpandable = isExpandable;
        this.nodeShortText = shortText;
        this.hasChildsLoaded = false;
        this.fromBorTree = false;
    }


    //--------------------------------------------------------------------------

    /**
     * Create a new <code>SAPBOTree</code> node information object.
     */
    protected SAPBOTreeNode(int nodeID, String nodeType, String nodeName, int nodeLevel, int nodeParent, int nodeChild, int nodeNext, boolean nodeExpandable, String nodeInternalId, String nodeExternalName, String nodeShortText, boolean nodeModelled, boolean nodeImplemented, boolean nodeReleased, boolean nodeObsolete, boolean nodeBOType, boolean nodeActive)
    {
        // This protected all-field form marks the node as a BOR node, like the row constructors,
        // with children not yet loaded.
        this.nodeID = nodeID;
        this.nodeType = nodeType;
        this.nodeName = nodeName;
        this.nodeLevel = nodeLevel;
        this.nodeParent = nodeParent;
        this.nodeChild = nodeChild;
        this.nodeNext = nodeNext;
        this.nodeExpandable = nodeExpandable;
        this.nodeInternalId = nodeInternalId;
        this.nodeExternalName = nodeExternalName;
        this.nodeShortText = nodeShortText;
        this.nodeModelled = nodeModelled;
        this.nodeImplemented = nodeImplemented;
        this.nodeReleased = nodeReleased;
        this.nodeObsolete = nodeObsolete;
        this.nodeBOType = nodeBOType;
        this.nodeActive = nodeActive;
        this.hasChildsLoaded = false;
        this.fromBorTree = true;
    }


    //--------------------------------------------------------------------------
    // public methods

    
    public int getNodeID()
    {
        return nodeID;
    }
    
    public String getNodeType()
    {
        return nodeType;
    }
    
    public String getNodeName()
    {
        return nodeName;
    }
    
    public int getNodeLevel()
    {
        return nodeLevel;
    }
    
    public int getNodeParent()
    {
        return nodeParent;
    }
    
    public int getNodeChild()
    {
        return nodeChild;
    }
    
    public int getNodeNext()
    {
        return nodeNext;
    }
    
    public boolean isNodeExpandable()
    {
        return nodeExpandable;
    }
    
    public String getNodeInternalName()
    {
        // Returns the INT_ID column.
        return nodeInternalId;
    }
    
    public String getNodeExternalName()
    {
        return nodeExternalName;
    }
    
    public String getNodeShortText()
    {
        return nodeShortText;
    }
    
    public boolean isNodeModelled()
    {
        return nodeModelled;
    }
    
    public boolean isNodeImplemented()
    {
        return nodeImplemented;
    }
    
    public boolean isNodeReleased()
    {
        return nodeReleased;
    }
    
    public boolean isNodeObsolete()
    {
        return nodeObsolete;
    }
    
    public boolean isNodeBOType()
    {
        return nodeBOType;
    }
    
    public boolean isNodeActive()
    {
        return nodeActive;
    }
    
    public boolean isNodeInfoOnly()
    {
        // True when none of the six flags is set. It is always true for expansion nodes, whose
        // flags are never set. Example: a row with IS_BUSOBJ "X" and all other flags blank gives
        // false.
        return !nodeModelled && !nodeImplemented && !nodeReleased && !nodeObsolete && !nodeBOType && !nodeActive;
    }
    
    public boolean hasChildsLoaded()
    {
        return hasChildsLoaded;
    }
    
    /**
     * Changes only the label suffix; nothing here loads or removes children.
     */
    public void setHasChildsLoaded(boolean hasChildsLoaded)
    {
        this.hasChildsLoaded = hasChildsLoaded;
    }
    
    public boolean isFromBorTree()
    {
        return fromBorTree;
    }
    
    public void setIsFromBorTree(boolean isFromBorTree)
    {
        // Switching a row node to false makes its label depend on nodeType and userObject, which
        // row constructors never set to info objects.
        this.fromBorTree = isFromBorTree;
    }
    
    /**
     * A node can be displayed in a JTree naturally using its
     * <code>toString()</code> method.
     * 
     * @return a string representation of the node.
     */
    public String toString()
    {
        // BOR nodes show their short text plus " +" when marked loaded, else " -". A fresh node
        // with short text "Sales order" shows "Sales order -".
        if (fromBorTree)
            return nodeShortText + (hasChildsLoaded ? " +" : " -");
        else
            if (nodeType.equals("KEY_FIELDS"))
                return nodeShortText;
            else
                if (nodeType.equals("KEY_FIELD"))
                {
                    // userObject must be a SAPBOKeyFieldInfo. Any other type throws
                    // ClassCastException, and null throws NullPointerException.
                    SAPBOKeyFieldInfo keyField = (SAPBOKeyFieldInfo)userObject;
                    return keyField.getKeyfield() +
                           " - " +
                           keyField.getShorttext();
                }
                else
                    if (nodeType.equals("METHODS"))
                        return nodeShortText;
                    else
                        if (nodeType.equals("METHOD"))
                        {
                            // The same contract applies with SAPBOMethodInfo, which loadBOChildren
                            // supplies. The label is the method name, " - ", then the short text.
                            SAPBOMethodInfo method = (SAPBOMethodInfo)userObject;
                            return method.getMethod() +
                                   " - " +
                                   method.getShorttext();
                        }
                        else
                            if (nodeType.equals("PARAMETERS"))
                                return nodeShortText;
                            else
                                if (nodeType.equals("PARAMETER"))
                                {
                                    // The same contract applies with SAPBOParameterInfo, which
                                    // loadBOChildren supplies from the parameter query.
                                    SAPBOParameterInfo parameter = (SAPBOParameterInfo)userObject;
                                    return parameter.getParameter() +
                                           " - " +
                                           parameter.getShorttext();
                                }
        // Reached by expansion nodes whose type matches none of the six handled names.
        return "UNKNOWN NODE";
    }
}
