/*
 * Builds SAPFunctionTree over a fresh root SAPFunctionTreeNode in three modes and for a fixed list
 * of function groups, using the modules found on the logged-on system. Group mode hangs modules
 * below their function group. Alpha group mode first places groups under one-letter nodes. The
 * default mode files modules by the first letter of their own name, then by group. Two helpers
 * find a child by name and list the child names in order.
 */
package oracle.ojrfc;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The function-module tree from RFC_FUNCTION_SEARCH over the modules of the stand-in system. */
public class SAPFunctionTreeTest
{
    private SAPRfcNativeInterface s;

    @Before
    public void logOn() throws Exception { s = StandInLogon.connect(); }

    @After
    public void logOff() { s.disconnect(); }

    @Test
    public void buildsTreeInEachMode() throws Exception
    {
        SAPFunctionTreeNode root = new SAPFunctionTreeNode("ROOT", "ROOT", null);
        // The constructor fills the given root in place; the tree object itself is not kept.
        new SAPFunctionTree(s, root, SAPFunctionTree.TREE_FGROUP_MODE);
        SAPFunctionTreeNode srfc = child(root, "SRFC");
        assertEquals("SRFC/Test a connection", child(srfc, "STFC_CONNECTION").getType() + "/" + child(srfc, "STFC_CONNECTION").getText());
        // At each level checked, the children must already be sorted by name.
        for (SAPFunctionTreeNode n : new SAPFunctionTreeNode[] {root, srfc})
        {
            List<String> sorted = new ArrayList<String>(names(n));
            Collections.sort(sorted);
            assertEquals(sorted, names(n));
        }

        root = new SAPFunctionTreeNode("ROOT", "ROOT", null);
        new SAPFunctionTree(s, root, SAPFunctionTree.TREE_FGROUP_ALPHA_MODE);
        assertEquals(27, root.getChildCount());
        assertNotNull(child(child(child(root, "S"), "SRFC"), "RFC_FUNCTION_SEARCH"));

        root = new SAPFunctionTreeNode("ROOT", "ROOT", null);
        new SAPFunctionTree(s, root);
        // RFC_FUNCTION_SEARCH sits under R and STFC_STRUCTURE under S, both below group SRFC, so
        // the default mode takes the letter from the module name, not from the group.
        assertNotNull(child(child(child(root, "R"), "SRFC"), "RFC_FUNCTION_SEARCH"));
        assertNotNull(child(child(child(root, "S"), "SRFC"), "STFC_STRUCTURE"));
    }

    @Test
    public void buildsTreeForGivenGroups() throws Exception
    {
        SAPFunctionTreeNode root = new SAPFunctionTreeNode("ROOT", "ROOT", null);
        new SAPFunctionTree(s, root, new String[] {"SIFP", "BAPT"});
        // The groups come back sorted, with BAPT before SIFP, although they were given the other
        // way round.
        assertEquals(Arrays.asList("BAPT", "SIFP"), names(root));
        assertTrue(names(child(root, "SIFP")).contains("RPY_FUNCTIONMODULE_READ"));
    }

    private static SAPFunctionTreeNode child(SAPFunctionTreeNode n, String name)
    {
        for (int i = 0; i < n.getChildCount(); i++)
            if (((SAPFunctionTreeNode) n.getChildAt(i)).getName().equals(name)) return (SAPFunctionTreeNode) n.getChildAt(i);
        // The failure message lists the names that are present, to show what the tree held.
        throw new AssertionError(name + " not under " + n.getName() + ": " + names(n));
    }

    private static List<String> names(SAPFunctionTreeNode n)
    {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < n.getChildCount(); i++) l.add(((SAPFunctionTreeNode) n.getChildAt(i)).getName());
        return l;
    }
}
