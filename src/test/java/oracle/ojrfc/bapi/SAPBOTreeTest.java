/*
 * Checks that SAPBOTree, built over a connection from StandInLogon.connect, places business object
 * BUS1011 under a node named FI directly below the root, and that loadBOChildren then adds its key
 * fields and methods below it. The connection is closed in finally, so a failed assertion does not
 * leave it open.
 */
package oracle.ojrfc.bapi;

import static org.junit.Assert.*;

import java.util.Collections;

import oracle.ojrfc.SAPRfcNativeInterface;
import oracle.ojrfc.StandInLogon;

import org.junit.Test;

/** The BOR tree through the stand-in. */
public class SAPBOTreeTest
{
    @Test
    public void buildsTheTreeAndLoadsTheChildrenOfABusinessObject() throws Exception
    {
        SAPRfcNativeInterface s = StandInLogon.connect();
        try
        {
            SAPBOTree tree = new SAPBOTree(s);
            // findNode looks the node up by its object type, not by its external name.
            SAPBOTreeNode bank = tree.findNode("BUS1011");
            assertEquals("FI", ((SAPBOTreeNode) bank.getParent()).getNodeName());
            assertSame(tree.getRoot(), bank.getParent().getParent());

            // Children are loaded only on request; afterwards the node has two children, and the
            // test treats index 0 as key fields and index 1 as methods.
            tree.loadBOChildren(bank, s);
            assertEquals(2, Collections.list(tree.children("BUS1011")).size());
            SAPBOTreeNode keys = (SAPBOTreeNode) bank.getChildAt(0), methods = (SAPBOTreeNode) bank.getChildAt(1);
            assertEquals("BANKKEY", ((SAPBOTreeNode) keys.getChildAt(1)).getNodeName());
            // The user object of a key field node carries its field info; BANKKEY has length 15.
            assertEquals(15, ((SAPBOKeyFieldInfo) ((SAPBOTreeNode) keys.getChildAt(1)).getUserObject()).getIntlength());
            assertEquals(3, methods.getChildCount());
            // The first child of a method node holds its parameters; GETDETAIL is the method at
            // index 1 and has four of them.
            SAPBOTreeNode parameters = (SAPBOTreeNode) methods.getChildAt(1).getChildAt(0);
            assertEquals("GETDETAIL", ((SAPBOTreeNode) methods.getChildAt(1)).getNodeName());
            assertEquals(4, parameters.getChildCount());
            assertEquals("BANKKEY", ((SAPBOTreeNode) parameters.getChildAt(1)).getNodeName());
        }
        finally
        {
            s.disconnect();
        }
    }
}
