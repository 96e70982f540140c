package oracle.ojrfc.table;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPApplicationHierarchyNode;
import oracle.ojrfc.SAPStructParameter;

/**
  * Implements a table node.
  *
  */
public final class SAPTableTreeNode extends SAPApplicationHierarchyNode
{
    public final static String __RCSID = "@(#) $Id: SAPTableTreeNode.java,v 1.8 2000/12/12 11:20:34 devuser Exp $";

    private String tableName;

    /**
      *
      * Create new <tt>SAPTableTreeNode<tt> instance.
      */
    public SAPTableTreeNode()
    {
        super();
    }

    /**
      * Create a new <tt>SAPTableTreeNode</tt> instance using
      * a given SAP system table name.
      */
    public SAPTableTreeNode(String sTableName)
    {
        super();

        tableName = sTableName;
    }

    /**
      * Create a new <tt>SAPTableTreeNode</tt> instance using a given
      * user object.
      */
    public SAPTableTreeNode(String sTableName, Object oUserObject)
    {
        super(null, null, null, oUserObject);

        // Assertion: SAP system table name and SAP system table description
        tableName = sTableName;
    }

    /**
      * Create a new <tt>SAPTableTreeNode</tt> instance using a SAP system table name.
      */
    public SAPTableTreeNode(String    sTableName,
                            Object    oUserObject,
                            boolean   bAllowsChildren
    )
    {
        super(null, null, null, oUserObject, bAllowsChildren);

        // Assertion: SAP system table name and SAP system table description
        tableName = sTableName;
    }

    /**
      * Create a new <tt>SAPTableTreeNode</tt> instance using a given
      * SAP structure parameter.
      */
    public SAPTableTreeNode(SAPStructParameter sp, Object oUserObject, boolean bAllowsChildren) throws OJRfcException
    {
        // tableName stays null with this constructor, so toString uses the superclass text.
        super(sp, oUserObject, bAllowsChildren);
    }

    /**
      * Create a new <tt>SAPTableTreeNode</tt> instance using a SAP system table name.
      */
    public SAPTableTreeNode(String  sName,
                            String  sType,
                            String  sPnode,
                            String  sTableName,
                            Object  oUserObject,
                            boolean bAllowsChildren
    )
    {
        super(sName, sType, sPnode, oUserObject, bAllowsChildren);

        // Assertion: SAP system table ID, SAP system table name, SAP table description
        tableName = sTableName;
    }

    /**
      * Gets the SAP system table name.
      */
    public String getTableName()
    {
        return tableName;
    }

    /**
      * Gets the table name or the description string.
      */
    public String toString()
    {
        // Nodes built from hierarchy rows have no table name and show the superclass text. Table
        // nodes show the name.
        if (tableName == null) {
            return super.toString();
        }

        return tableName;
    }

    //
    //  Load children
    //

    public void loadChildren(ISAPInterface sapis) throws SAPTableException
    {
        try {
            // A node without a name has nothing to look up and keeps its children.
            if (getName() == null) {
                return;
            }

            // Names containing '/' are not loaded, and such a node stays unchanged.
            if (getName().indexOf('/') < 0) {
                loadTablesfromTADIR(sapis);
            }
        }
        catch(OJRfcException oe) {
            // Only the message is kept when the exception is wrapped.
            throw new SAPTableException("SAPTableTreeNode.loadChildren: " + oe.getMessage());
        }
    }

    // Adds the tables of this node's development class from TADIR as children.
    private void loadTablesfromTADIR(ISAPInterface sapis) throws OJRfcException, SAPTableException
    {
        SAPTableQuery  stq = new SAPTableQuery("TADIR", sapis);

        // Quotes in the name are doubled so they stay inside the literal
        stq.appendCondition("OBJECT = 'TABL' AND PGMID = 'R3TR' AND DEVCLASS = '" + getName().replace("'", "''") + "'");
        stq.addColumn("OBJ_NAME");

        stq.query();

        // An empty result leaves allowsChildren and the existing children untouched.
        if (stq.hasEmptyResultSet()) return;

        // Must come before insert, since DefaultMutableTreeNode.insert throws
        // IllegalStateException on a node that does not allow children.
        setAllowsChildren(true);
        int iCnt = 0;
        do {
            // The child carries only the table name, which its toString returns.
            SAPTableTreeNode aTableTreeNode = new SAPTableTreeNode(stq.getRowString());

            // Indices start at 0, so loaded tables go before any children already present, in
            // query order.
            insert(aTableTreeNode, iCnt++);
        } while (stq.next());
    }
}
