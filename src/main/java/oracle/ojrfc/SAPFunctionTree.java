/*
 * Fills a caller-supplied root node with the function modules returned by the remote
 * RFC_FUNCTION_SEARCH call, with one node per function group. Each constructor invokes the search
 * and turns every row of the FUNCTIONS table into a leaf. It passes each leaf to insertLeaf, which
 * finds or creates the group node below a given parent and uses insertLex to keep children sorted
 * by name. In the two letter modes, createAlphabeticRoot first adds 27 bucket nodes and
 * findPosition picks a bucket from a first character.
 */
package oracle.ojrfc;

import java.util.Enumeration;

public class SAPFunctionTree
{

	public static final String __RCSID = "@(#) $Id: SAPFunctionTree.java,v 1.7 2001/03/14 23:18:47 jdoe Exp $";
	/**
	 * Mode values for the three-argument constructor; any value other than these three is handled
	 * like TREE_MODULE_MODE.
	 */
	public static final int TREE_FGROUP_MODE = 1;
	public static final int TREE_FGROUP_ALPHA_MODE = 2;
	public static final int TREE_MODULE_MODE = 4;
	/**
	 * Bucket labels in child order: findPosition's index into this array is also used as the child
	 * index under the root, so this order must match what createAlphabeticRoot adds.
	 */
	private static final String[] THE_ALPHABET =
		{
			"A",
			"B",
			"C",
			"D",
			"E",
			"F",
			"G",
			"H",
			"I",
			"J",
			"K",
			"L",
			"M",
			"N",
			"O",
			"P",
			"Q",
			"R",
			"S",
			"T",
			"U",
			"V",
			"W",
			"X",
			"Y",
			"Z",
			"_" };

	private static final String ALPHA_PREFIX = "$ORCL$";
	/**
	 * The root passed in by the caller, filled in place; getRoot hands back this same object.
	 */
	private SAPFunctionTreeNode ftRoot;

	public SAPFunctionTree(ISAPInterface sapi, SAPFunctionTreeNode root, int mode)
		throws OJRfcException
	{
		SAPFunctionModule module = new SAPFunctionModule("RFC_FUNCTION_SEARCH", sapi);
		this.ftRoot = root;
		this.ftRoot.setAllowsChildren(true);

		module.setImportParameterValue("FUNCNAME", "*");
		module.setImportParameterValue("GROUPNAME", " ");
		module.setImportParameterValue("LANGUAGE", sapi.getProperties().getLanguage());

		module.invoke(sapi);
		SAPTableParameter table = module.getTableParameter("FUNCTIONS");

		switch (mode)
		{
			case TREE_FGROUP_MODE :
				for (int i = 0; i < table.getRowCount(); i++)
				{
					SAPStructParameter struct = (SAPStructParameter) table.getRow(i);
					this.insertLeaf(this.ftRoot, new SAPFunctionTreeNode(struct));
				}
				break;

			case TREE_FGROUP_ALPHA_MODE :
				this.createAlphabeticRoot(this.ftRoot);

				for (int i = 0; i < table.getRowCount(); i++)
				{
					SAPStructParameter struct = (SAPStructParameter) table.getRow(i);
					SAPFunctionTreeNode node = new SAPFunctionTreeNode(struct);
					// The bucket follows the first character of the leaf's group key, so all
					// modules of one group share one bucket and one group node.
					SAPFunctionTreeNode child = (SAPFunctionTreeNode) ftRoot.getChildAt(findPosition(node.getType()));
					this.insertLeaf(child, node);
				}
				break;

			case TREE_MODULE_MODE :
			default :
				this.createAlphabeticRoot(this.ftRoot);

				for (int i = 0; i < table.getRowCount(); i++)
				{
					SAPStructParameter struct = (SAPStructParameter) table.getRow(i);
					SAPFunctionTreeNode node = new SAPFunctionTreeNode(struct);
					// The bucket follows the module name, so one group can get a group node in
					// several buckets; for example, modules ABC and XYZ of the same group land
					// under A and X.
					SAPFunctionTreeNode child = (SAPFunctionTreeNode) ftRoot.getChildAt(findPosition(node.getName()));
					this.insertLeaf(child, node);
				}
				break;
		}
	}
	
	public SAPFunctionTree(ISAPInterface sapi, SAPFunctionTreeNode root)
		throws OJRfcException
	{
		this(sapi, root, TREE_MODULE_MODE);
	}

	public SAPFunctionTree(
		ISAPInterface sapi,
		SAPFunctionTreeNode root,
		String[] fGroup)
		throws OJRfcException
	{
		SAPFunctionModule module = new SAPFunctionModule("RFC_FUNCTION_SEARCH", sapi);
		ftRoot = root;
		ftRoot.setAllowsChildren(true);

		module.setImportParameterValue("FUNCNAME", "*");
		module.setImportParameterValue("LANGUAGE", sapi.getProperties().getLanguage());

		// Each group name triggers a separate invoke on the same module object. Every group ends
		// up directly under the root, without letter buckets.
		for (int i = 0; i < fGroup.length; i++)
		{
			module.setImportParameterValue("GROUPNAME", fGroup[i]);
			module.invoke(sapi);
			SAPTableParameter table = module.getTableParameter("FUNCTIONS");

			for (int j = 0; j < table.getRowCount(); j++)
			{
				SAPStructParameter struct = (SAPStructParameter) table.getRow(j);
				SAPFunctionTreeNode child = new SAPFunctionTreeNode(struct);
				insertLeaf(ftRoot, child);
			}
		}
	}

	public SAPFunctionTreeNode getRoot()
	{
		return this.ftRoot;
	}
	
	private void insertLeaf(SAPFunctionTreeNode parent, SAPFunctionTreeNode leaf)
	{
		// The search covers the whole subtree under parent, not only its direct children; the
		// first node whose group key matches decides which group node receives the leaf.
		Enumeration ftEnum = parent.depthFirstEnumeration();

		if (ftEnum == null) return;

		while (ftEnum.hasMoreElements())
		{
			SAPFunctionTreeNode element = (SAPFunctionTreeNode) ftEnum.nextElement();

			if (element.getType().equals(leaf.getType()))
			{
				SAPFunctionTreeNode fGroup = (SAPFunctionTreeNode) element.getParent();
				insertLex(fGroup, leaf);
				return;
			}
		}
		
		// no node of this function group yet: create the group node
		SAPFunctionTreeNode fGroup = new SAPFunctionTreeNode(leaf.getType(), leaf.getType(), null);

		fGroup.setAllowsChildren(true);
		// The leaf goes into the new group first, and then the group is placed among parent's
		// children in name order.
		insertLex(fGroup, leaf);
		insertLex(parent, fGroup);
	}

	/**
	 * Keeps children in ascending String.compareTo order of getName by a linear scan. A name equal
	 * to an existing one goes after it. Example: with children B and D, leaf C is inserted at
	 * index 1 and leaf E is appended.
	 */
	private void insertLex(SAPFunctionTreeNode fGroup, SAPFunctionTreeNode leaf)
	{
		int fGroupSize = fGroup.getChildCount();

		if (fGroupSize != 0)
		{
			for (int i = 0; i < fGroupSize; i++)
			{
				SAPFunctionTreeNode fModule = (SAPFunctionTreeNode) fGroup.getChildAt(i);

				if(leaf.getName().compareTo(fModule.getName()) < 0)
				{
					fGroup.insert(leaf, i);
					return;
				}
			}
			fGroup.add(leaf);
		} else {
			fGroup.setAllowsChildren(true);
			fGroup.add(leaf);
		}
	}
	
	private void createAlphabeticRoot(SAPFunctionTreeNode root)
	{
		root.setAllowsChildren(true);
		
		for (int i = 0; i < THE_ALPHABET.length; i++)
		{
			SAPFunctionTreeNode child = new SAPFunctionTreeNode(THE_ALPHABET[i], THE_ALPHABET[i], null);
			root.add(child);
		}
	}

	/**
	 * Returns the bucket index for the upper-cased first character; for example, zfunc gives 25.
	 * Any other first character, such as a digit or slash, falls back to 26, the underscore
	 * bucket. The name must be non-empty.
	 */
	private int findPosition(String name)
	{
		int i;
		
		for (i = 0; i < THE_ALPHABET.length; i++)
		{
			if (name.toUpperCase().charAt(0) == THE_ALPHABET[i].charAt(0))
				return i;
		}
		return (i-1);
	}

}
