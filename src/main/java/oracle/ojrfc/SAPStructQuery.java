package oracle.ojrfc;

import java.util.Hashtable;

/**
 * Queries the Remote Function Call (RFC) server for the structure definition
 * of the named structure. <P>
 *
 * The RFC_GET_STRUCTURE_DEFINITION_P function module is called to query the SAP server.
 * The returned information is turned into SAPAttributeInfo objects, one for each
 * field of the structure. Results are cached per structure name and partner release. <P>
 *
 * @see SAPAttributeInfo
 */
public final class SAPStructQuery {
    public static final String __RCSID = "@(#) $Id: SAPStructQuery.java,v 1.14 2000/12/12 11:20:29 devuser Exp $";
    /**
     * Row layout of the FIELDS table for partners whose release starts with '3'. setInfo writes
     * column numbers and offsets into these shared static objects on every construction; the
     * values written are the same each time.
     */
    private static final SAPAttributeInfo[] INFO_RFCFLDSP_REL_3= {
        new SAPAttributeInfo("TABNAME", SAPAttributeType.TYPC, 10, 0),
        new SAPAttributeInfo("FIELDNAME", SAPAttributeType.TYPC, 10, 0),
        new SAPAttributeInfo("POSITION", SAPAttributeType.TYPNUM, 4, 0),
        new SAPAttributeInfo("OFFSET", SAPAttributeType.TYPNUM, 6, 0),
        new SAPAttributeInfo("INTLENGTH", SAPAttributeType.TYPNUM, 6, 0),
        new SAPAttributeInfo("DECIMALS", SAPAttributeType.TYPNUM, 6, 0),
        new SAPAttributeInfo("EXID", SAPAttributeType.TYPC, 1, 0)
    };
    private static final SAPAttributeInfo[] INFO_RFCFLDSP_REL_4 = {
        new SAPAttributeInfo ("TABNAME", SAPAttributeType.TYPC, 30, 0),
        new SAPAttributeInfo ("FIELDNAME", SAPAttributeType.TYPC, 30, 0),
        new SAPAttributeInfo ("POSITION", SAPAttributeType.TYPNUM, 4, 0),
        new SAPAttributeInfo ("OFFSET", SAPAttributeType.TYPNUM, 6, 0),
        new SAPAttributeInfo ("INTLENGTH", SAPAttributeType.TYPNUM, 6, 0),
        new SAPAttributeInfo ("DECIMALS", SAPAttributeType.TYPNUM, 6, 0),
        new SAPAttributeInfo ("EXID", SAPAttributeType.TYPC, 1, 0),
    };
    /**
     * Shared by all instances and never cleared, so a structure is read from the server at most
     * once per name and release. A hit returns the same array object, so a change to its elements
     * is seen by every later caller.
     */
    private static Hashtable structCache = new Hashtable();
    private SAPFunctionModule m_RFC_GET_STRUCTURE_DEFINITION_P;
    private SAPPrimitiveParameter m_TABNAME;
    private SAPTableParameter m_FIELDS;
    private SAPAttributeInfo[] m_RFCFLDSP;
    private int sNumEntries;


    private SAPStructQuery () {}

    /**
     * Constructs an SAPStructQuery object that queries the server for the
     * definition of a structure or table. <P>
     *
     * The RFC function module RFC_GET_STRUCTURE_DEFINITION_P is called to
     * query the structure. For partners on R/3 release 3.x the following
     * RFCFLDSP structure is extracted:
     * <DL compact>
     *  <DT>TABNAME</DT><DD>CHAR(10), TABLE NAME</DD>
     *  <DT>FIELDNAME</DT><DD>CHAR(10), FIELD NAME</DD>
     *  <DT>POSITION</DT><DD>NUM(04), FIELD NUMBER AS PART OF THE STRUCTURE DEFINITIONS</DD>
     *  <DT>OFFSET</DT><DD>INT1(06), CURRENT FIELD OFFSET WITHIN CURRENT TABLE</DD>
     *  <DT>INTLENGTH</DT><DD>INT1(06), INTERNAL LENGTH (SAP-DB)</DD>
     *  <DT>DECIMALS</DT><DD>INT1(06), NO OF DECIMALS (CURRENCY OR QUANTITY FIELD</DD>
     *  <DT>EXID</DT><DD>CHAR(01), DATA TYPE OF COLUMN</DD>
     * </DL>
     * For partners on other releases the following RFCFLDSP structure is extracted:
     * <DL compact>
     *  <DT>TABNAME</DT><DD>CHAR(30), TABLE NAME</DD>
     *  <DT>FIELDNAME</DT><DD>CHAR(30), FIELD NAME</DD>
     *  <DT>POSITION</DT><DD>NUM(04), FIELD NUMBER AS PART OF THE STRUCTURE DEFINITIONS</DD>
     *  <DT>OFFSET</DT><DD>INT1(06), CURRENT FIELD OFFSET WITHIN CURRENT TABLE</DD>
     *  <DT>INTLENGTH</DT><DD>INT1(06), INTERNAL LENGTH (SAP-DB)</DD>
     *  <DT>DECIMALS</DT><DD>INT1(06), NO OF DECIMALS (CURRENCY OR QUANTITY FIELD</DD>
     *  <DT>EXID</DT><DD>CHAR(01), DATA TYPE OF COLUMN</DD>
     * </DL>
     *
     * @exception OJRfcException Is thrown if the FIELDS table parameter cannot be created.
     */
    public SAPStructQuery (ISAPInterface aParamInterface) throws OJRfcException {
        super();

        m_RFC_GET_STRUCTURE_DEFINITION_P = new SAPFunctionModule("RFC_GET_STRUCTURE_DEFINITION_P");

        // Only the first character of the release is examined. '3' selects the 10-character layout
        // and every other release the wider one. An empty release string throws
        // StringIndexOutOfBoundsException.
        if (aParamInterface.getProperties().getPartnerRelease().charAt(0) == '3') {
            m_TABNAME = new SAPPrimitiveParameter("TABNAME", SAPPrimitiveParameter.TYPE_CHAR, 10);
            m_RFCFLDSP = INFO_RFCFLDSP_REL_3;
        } else {
            m_TABNAME = new SAPPrimitiveParameter("TABNAME", SAPPrimitiveParameter.TYPE_CHAR, 32);
            m_RFCFLDSP = INFO_RFCFLDSP_REL_4;
        }

        sNumEntries = 0;
        // Created with row length 0. setInfo below raises it to the summed field lengths of the
        // chosen layout.
        m_FIELDS = new SAPTableParameter(aParamInterface, "FIELDS", 0);
        m_FIELDS.setInfo(m_RFCFLDSP);
        // ItCreate is only called here for remote interfaces.
        if (aParamInterface.isRemote()) {
            m_FIELDS.create();
        }

        m_RFC_GET_STRUCTURE_DEFINITION_P.addImportParameter(m_TABNAME);
        m_RFC_GET_STRUCTURE_DEFINITION_P.addTableParameter(m_FIELDS);
    }

    /**
     * Queries the SAP server for the attribute names of a structure
     * definition and returns its attribute infos. <P>
     *
     * The SAP server function module "RFC_GET_STRUCTURE_DEFINITION_P" is called
     * to query the SAP server. Each returned row of the FIELDS table is turned
     * into an SAPAttributeInfo object, placed at the index given by its
     * POSITION field. <P>
     *
     * @param   aParamInterface   Connection object to the server.
     * @param   aName          Name of the structure or table.
     *
     * @exception OJRfcException
     *
     * @return                   An array of SAPAttributeInfo objects, each describing one
     *                           attribute.
     */
    public synchronized SAPAttributeInfo[] queryAttrsfromStruct (ISAPInterface aParamInterface, String aName) throws OJRfcException {
        SAPAttributeInfo[] myInfos;
        StringBuffer myKey;
        SAPStructParameter myParam;
        int i;

        // cache key is built from the structure name and the partner release
        myKey = new StringBuffer().append(aName).append("_$struct$_");
        // Including the release keeps layouts from partners on different releases apart: the name
        // ABC on release R is cached under ABC_$struct$_R.
        myKey.append(aParamInterface.getProperties().getPartnerRelease());

        if (structCache.containsKey(myKey.toString())) {
            return (SAPAttributeInfo[]) structCache.get(myKey.toString());

        } else {
            // TABNAME must be set before invoke, since it is the import parameter sent to the
            // server.
            m_TABNAME.setValue(aName);
            m_RFC_GET_STRUCTURE_DEFINITION_P.invoke(aParamInterface);

            // size() reports this count. A cache hit leaves it at the value from the last server
            // call.
            sNumEntries = m_FIELDS.getRowCount();
            myInfos = new SAPAttributeInfo[sNumEntries];
            for (i=0; i<sNumEntries; i++) {
                // Rows are placed by their POSITION value, not by row order, so POSITION 1 goes to
                // index 0. Leading zeros such as 0003 parse as 3. A position below 1 or above the
                // row count throws ArrayIndexOutOfBoundsException. A repeated position overwrites
                // an earlier entry and leaves another slot null.
                myParam = (SAPStructParameter)m_FIELDS.getRow(i);
                // POSITION is 1-based
                myInfos[Integer.parseInt(myParam.getStringValue("POSITION"))-1] = new SAPAttributeInfo(myParam);
            }
            // Only completed calls are cached; an exception from invoke or parseInt leaves nothing
            // stored.
            structCache.put(myKey.toString(), myInfos);
            return myInfos;
        }
    }

    /**
     * Returns the number of attributes.
     *
     * @return the number of fields found by the last uncached call to
     * queryAttrsfromStruct or zero by default.
     */
    public int size () {
        return sNumEntries;
    }
}
