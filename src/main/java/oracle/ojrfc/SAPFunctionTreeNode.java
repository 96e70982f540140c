package oracle.ojrfc;

public class SAPFunctionTreeNode
	extends SAPApplicationHierarchyNode
{

	public static final String __RCSID =
		"@(#) $Id: SAPFunctionTreeNode.java,v 1.7 2001/02/27 14:06:18 jdoe Exp $";

	private SAPFunctionTreeNode()
	{
	}

	public SAPFunctionTreeNode(String pName, String fName, String sText)
	{
		super(LEAF_NODE_ID, pName, fName, sText, null, false);
	}

	/**
	 * Reads GROUPNAME, FUNCNAME and STEXT from one row. A failing field read propagates as
	 * OJRfcException.
	 */
	protected SAPFunctionTreeNode(SAPStructParameter struct) throws OJRfcException
	{
		super(
			LEAF_NODE_ID, 
			struct.getStringValue("GROUPNAME"), 
			struct.getStringValue("FUNCNAME"), 
			struct.getStringValue("STEXT"),
			null,
			false);
	}

	/**
	 * Returns the string representation of this object (i.e. 
	 * the concatenation of function module name and description text).
	 *
	 * @return	the string representation of this object
	 */
	public String toString()
	{
		// With null text the result is the name alone, for example "X". Otherwise it is "X, text".
		return new StringBuffer().append(
			this.getName()
			).append(	
			this.getText() == null ? "" : ", " + this.getText()
			).toString();
	}
	

}
