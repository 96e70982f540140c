package oracle.ojrfc.table;

import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPStructParameter;
import oracle.ojrfc.SAPTableParameter;

/**
  * The class contains functionality to query SAP system
  * tables metadata.
  *
  */
public class SAPTableTree implements Serializable
{
    public final static String __RCSID = "@(#) $Id: SAPTableTree.java,v 1.8 2000/12/12 11:20:34 devuser Exp $";

    /**
     * Static and created by the first constructor call only. The sApplication of that call is kept
     * for all later trees, and later values are ignored.
     */
    private static SAPFunctionModule s_RS_COMPONENT_VIEW = null;
    private static boolean           s_IS_INITIALIZED    = false;

    private SAPTableTreeNode ahRoot;

    /**
      *
      * Create new <tt>SAPTableTree</tt> instance.
      */
    public SAPTableTree()
    {
      // Minimum constructor for Java Beans implementations.
    }

    /**
      *
      * Create new <tt>SAPTableTree</tt> instance. This constructor calls
      * SAPFunctionModule <tt>RS_COMPONENT_VIEW</tt>.
      */
    public SAPTableTree(ISAPInterface sapis, String sApplication) throws OJRfcException
    {
        // The class is locked, since the module and its flag are static and shared by every tree.
        synchronized(SAPTableTree.class) {
            if (!s_IS_INITIALIZED) {
                  // Initialize function module call
                  s_RS_COMPONENT_VIEW = new SAPFunctionModule("RS_COMPONENT_VIEW", sapis);
                  s_RS_COMPONENT_VIEW.setImportParameterValue("OBJECT_TYPE",   sApplication);

                  s_IS_INITIALIZED = true;
            }

            SAPTableParameter      tp = null;
            SAPStructParameter     sp = null;
            SAPTableTreeNode tTreeNode = null;

            // Reuses the shared module, so every tree is built from the object type set on first
            // use.
            s_RS_COMPONENT_VIEW.invoke(sapis);

            tp = s_RS_COMPONENT_VIEW.getTableParameter("NODETAB");

            // Create table hierarchy tree
            sp     = (SAPStructParameter)tp.getRow(0);
            ahRoot = new SAPTableTreeNode(sp, null, true);

            int iPs = 0;

            for (int i = 1; i < tp.getRowCount(); i++) {
                 sp        = (SAPStructParameter)tp.getRow(i);
                 // PARENT must hold a decimal integer, or NumberFormatException ends construction.
                 iPs       = Integer.parseInt(sp.getStringValue("PARENT"));
                 // Only LEAF = "X" makes a node that does not allow children.
                 tTreeNode = new SAPTableTreeNode(sp, null, sp.getStringValue("LEAF").equals("X") ? false : true);

                 DefaultMutableTreeNode tmpNode = null;
                 // A parent is found only if its row came earlier. Otherwise the node is attached
                 // directly to the root.
                 if ((tmpNode = findParent(ahRoot, iPs)) != null) {
                      // Appended at the end, so siblings keep the order of the rows.
                      tmpNode.insert(tTreeNode, tmpNode.getChildCount());
                 }
                 else {
                       ahRoot.insert(tTreeNode, ahRoot.getChildCount());
                 }
            }
        }
    }

    /**
      *
      * Create new <tt>SAPTableTree</tt> instance. This constructor calls
      * SAPFunctionModule <tt>RS_COMPONENT_VIEW</tt>.
      */
    public SAPTableTree(ISAPInterface sapis) throws OJRfcException
    {
        this(sapis, "TABL");
    }

    /**
      *
      * Get table hierarchy root node.
      */
    public SAPTableTreeNode getTableHierarchy()
    {
        return ahRoot;
    }

    /**
      *
      * Find the full path for a system table.
      */
    public TreeNode[] getPath(String sNode)
    {
        // Breadth-first, so the shallowest node with the name wins. Returns null when no node
        // matches.
        Enumeration tEnums = ahRoot.breadthFirstEnumeration();
        SAPTableTreeNode tTreeNode = null;

        while(tEnums.hasMoreElements()) {
              tTreeNode = (SAPTableTreeNode)tEnums.nextElement();
              if (sNode.equals(tTreeNode.getName()) || sNode.equals(tTreeNode.getTableName())) {
                  return tTreeNode.getPath();
              }
        }

        return null;
    }

    /**
      * Figures out the parent node by its node ID.
      */
    public static SAPTableTreeNode findParent(SAPTableTreeNode tRootNode, int iNode)
    {
        // Walks the whole subtree on each call, so building a tree of n rows costs about n²
        // visits. The first node found with the ID wins.
        SAPTableTreeNode  tTreeNode = null;
        Enumeration tEnums = tRootNode.breadthFirstEnumeration();

        while(tEnums.hasMoreElements()) {
              tTreeNode = (SAPTableTreeNode)tEnums.nextElement();
              if (tTreeNode.getNodeID() == iNode) {
                  return tTreeNode;
              }
        }

        return null;
    }
}
