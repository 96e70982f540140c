package oracle.ojrfc;

/**
 * The class SAPFunctionInterfaceQuery contains the description of the metadata 
 * of the function module RFC_GET_FUNCTION_INTERFACE_P and its parameters 
 * and provides a means of calling the function module.
 * The parameter values are also accessible via this class.
 *
 */

final class SAPFunctionInterfaceQuery
{
    public static final String __RCSID =
        "@(#) $Id: SAPFunctionInterfaceQuery.java,v 1.13 2001/02/15 13:57:22 devuser Exp $";

    /**
     * metadata for the INTERFACE table parameter PARAMS_P, if the partner release is 3.x
     */
    private static final SAPAttributeInfo[] INFO_RFC_FINT_P_REL_3 = {
    new SAPAttributeInfo("PARAMCLASS", // 00
                         SAPAttributeType.TYPC, 1, 0),
    new SAPAttributeInfo("PARAMETER", // 01
                         SAPAttributeType.TYPC, 30, 0),
    new SAPAttributeInfo("TABNAME", // 02
                         SAPAttributeType.TYPC, 10, 0),
    new SAPAttributeInfo("FIELDNAME", // 03
                         SAPAttributeType.TYPC, 10, 0),
    new SAPAttributeInfo("EXID", // 04
                         SAPAttributeType.TYPC, 1, 0),
    new SAPAttributeInfo("POSITION", // 05
                         SAPAttributeType.TYPNUM, 4, 0),
    new SAPAttributeInfo("OFFSET", // 06
                         SAPAttributeType.TYPNUM, 6, 0),
    new SAPAttributeInfo("INTLENGTH", // 07
                         SAPAttributeType.TYPNUM, 6, 0),
    new SAPAttributeInfo("DECIMALS", // 08
                         SAPAttributeType.TYPNUM, 6, 0),
    new SAPAttributeInfo("DEFAULT", // 09
                         SAPAttributeType.TYPC, 21, 0),
    new SAPAttributeInfo("PARAMTEXT", // 10
                         SAPAttributeType.TYPC, 79, 0),
    };
    
    /**
     * metadata for the INTERFACE table parameter PARAMS_P, for all other releases
     * that are neither 3.x nor x.6x
     */
    private static final SAPAttributeInfo[] INFO_RFC_FINT_P_REL_4 = {
    new SAPAttributeInfo("PARAMCLASS", // 00
                         SAPAttributeType.TYPC, 1, 0),
    new SAPAttributeInfo("PARAMETER", // 01
                         SAPAttributeType.TYPC, 30, 0),
    new SAPAttributeInfo("TABNAME", // 02
                         SAPAttributeType.TYPC, 30, 0),
    new SAPAttributeInfo("FIELDNAME", // 03
                         SAPAttributeType.TYPC, 30, 0),
    new SAPAttributeInfo("EXID", // 04
                         SAPAttributeType.TYPC, 1, 0),
    new SAPAttributeInfo("POSITION", // 05
                         SAPAttributeType.TYPNUM, 4, 0),
    new SAPAttributeInfo("OFFSET", // 06
                         SAPAttributeType.TYPNUM, 6, 0),
    new SAPAttributeInfo("INTLENGTH", // 07
                         SAPAttributeType.TYPNUM, 6, 0),
    new SAPAttributeInfo("DECIMALS", // 08
                         SAPAttributeType.TYPNUM, 6, 0),
    new SAPAttributeInfo("DEFAULT", // 09
                         SAPAttributeType.TYPC, 21, 0),
    new SAPAttributeInfo("PARAMTEXT", // 10
                         SAPAttributeType.TYPC, 79, 0),
    };

    /**
     * metadata for the INTERFACE table parameter PARAMS_P, if the partner release is x.6x
     * new column for optional states added
     */
    private static final SAPAttributeInfo[] INFO_RFC_FINT_P_REL_46 = {
    new SAPAttributeInfo("PARAMCLASS", // 00
                         SAPAttributeType.TYPC, 1, 0),
    new SAPAttributeInfo("PARAMETER", // 01
                         SAPAttributeType.TYPC, 30, 0),
    new SAPAttributeInfo("TABNAME", // 02
                         SAPAttributeType.TYPC, 30, 0),
    new SAPAttributeInfo("FIELDNAME", // 03
                         SAPAttributeType.TYPC, 30, 0),
    new SAPAttributeInfo("EXID", // 04
                         SAPAttributeType.TYPC, 1, 0),
    new SAPAttributeInfo("POSITION", // 05
                         SAPAttributeType.TYPNUM, 4, 0),
    new SAPAttributeInfo("OFFSET", // 06
                         SAPAttributeType.TYPNUM, 6, 0),
    new SAPAttributeInfo("INTLENGTH", // 07
                         SAPAttributeType.TYPNUM, 6, 0),
    new SAPAttributeInfo("DECIMALS", // 08
                         SAPAttributeType.TYPNUM, 6, 0),
    new SAPAttributeInfo("DEFAULT", // 09
                         SAPAttributeType.TYPC, 21, 0),
    new SAPAttributeInfo("PARAMTEXT", // 10
                         SAPAttributeType.TYPC, 79, 0),
    new SAPAttributeInfo("OPTIONAL", // 11
                         SAPAttributeType.TYPC, 1, 0)
    };
    
    /** 
     * the function module 
     */
    private SAPFunctionModule m_RFC_GET_FUNCTION_INTERFACE_P;

    /**
     * the IMPORT primitive parameter FUNCNAME (type CHAR [30])
     */
    private SAPPrimitiveParameter m_FUNCNAME;

    /** 
     * the IMPORT primitive parameter LANGUAGE (type CHAR [1])
     */
    private SAPPrimitiveParameter m_LANGUAGE;

    /**
     * the INTERFACE table parameter PARAMS_P (with data from the metadata)
     */
    private SAPTableParameter m_PARAMS_P;

    /**
     * metadata for the INTERFACE table parameter PARAMS_P, used per instance
     */
    private SAPAttributeInfo[] m_INFO_RFC_FINT_P;
    
    /** 
     * number of entries in the INTERFACE table
     */
    private int numEntries;

    /**
     *  Default Constructor for the class <code>SAPFunctionInterfaceQuery</code>. 
     *
     */
    private SAPFunctionInterfaceQuery ()
    {
    }

    /** 
     * constructs an object of the class <code>SAPFunctionInterfaceQuery</code>
     * @param isapi the log on data for the backend system
     * @exception OJRfcException exception from the Java RFC Toolbox
     */
    public SAPFunctionInterfaceQuery (ISAPInterface isapi) throws OJRfcException
    {
        // The function module name is fixed. Only FUNCNAME changes between queries.
        m_RFC_GET_FUNCTION_INTERFACE_P = new SAPFunctionModule("RFC_GET_FUNCTION_INTERFACE_P");
        m_FUNCNAME = new SAPPrimitiveParameter("FUNCNAME", SAPPrimitiveParameter.TYPE_CHAR, 30);
        m_LANGUAGE = new SAPPrimitiveParameter("LANGUAGE", SAPPrimitiveParameter.TYPE_CHAR, 1);
        //set the right metadata for the INTERFACE table parameter PARAMS_P
        char v_Release_Letter_FirstPos = isapi.getProperties().getPartnerRelease().charAt(0);
        // Both reads need a partner release string of at least two characters. A shorter one
        // throws StringIndexOutOfBoundsException, which is not an OJRfcException.
        char v_Release_Letter_SecondPos = isapi.getProperties().getPartnerRelease().charAt(1);
        // The '3' test runs first, so a release starting with '3' gets the 3.x layout even if its
        // second character is '6'. For example, "31" selects REL_3, "46" selects REL_46 and "40"
        // selects REL_4.
        if (v_Release_Letter_FirstPos == '3')
            m_INFO_RFC_FINT_P = INFO_RFC_FINT_P_REL_3;
        else if (v_Release_Letter_SecondPos == '6')
            m_INFO_RFC_FINT_P = INFO_RFC_FINT_P_REL_46;
        else
            m_INFO_RFC_FINT_P = INFO_RFC_FINT_P_REL_4;
        //construct the INTERFACE table parameter PARAMS_P
        m_PARAMS_P = new SAPTableParameter(isapi, "PARAMS_P", 0);
        // The metadata must be set before create(), because create() builds the table data from
        // it. REL_3 has 10-character TABNAME and FIELDNAME columns where the others have 30, and
        // only REL_46 adds OPTIONAL.
        m_PARAMS_P.setInfo(m_INFO_RFC_FINT_P);
        // Table data is built here only for a remote interface. Otherwise create() is not called
        // in this constructor.
        if (isapi.isRemote())
            m_PARAMS_P.create(); //create the data from the metadata for the INTERFACE table parameter PARAMS_P
        // The parameters are registered once per instance, and every query reuses these same
        // objects. queryFunctionInterface is synchronized for that reason.
        m_RFC_GET_FUNCTION_INTERFACE_P.addImportParameter(m_FUNCNAME);
        m_RFC_GET_FUNCTION_INTERFACE_P.addImportParameter(m_LANGUAGE);
        m_RFC_GET_FUNCTION_INTERFACE_P.addTableParameter(m_PARAMS_P);
        numEntries = 0;        
    }

    /**
     * queries the metadata of the parameters of the specified function module 
     * @param isapi the log on data for the backend system
     * @param functionName name of function module
     * @return table parameter containing the metadata of the function module 
     * @exception OJRfcException exception from the Java RFC Toolbox
     */
    public synchronized SAPTableParameter queryFunctionInterface (ISAPInterface isapi, String functionName) 
        throws OJRfcException
    {
        // set the IMPORT primitive parameter FUNCNAME (type CHAR [30]) to the specified function module
        m_FUNCNAME.setValue(functionName);
        // -> call the function for the get interface
        m_RFC_GET_FUNCTION_INTERFACE_P.invoke(isapi);
        // set the number of retrieved interface entries
        numEntries = m_PARAMS_P.getRowCount();
        // Returns the same table object on every call, not a copy. numEntries is set only after
        // invoke returns, so a failed call keeps the previous count.
        return m_PARAMS_P;
    }

    /**
     * get the number of retrieved interface entries
     * @return the number of retrieved interface entries
     */
    public int size()
    {
        // Zero until the first query completes. After that it is the row count of the most recent
        // successful query.
        return numEntries;
    }
}
//-- End of SAPFunctionInterfaceQuery
