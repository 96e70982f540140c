/*
 * Builds a SAPTableStructure for one named table from two remote function modules plus a TADIR
 * lookup. The public constructor creates DDIF_FIELDINFO_GET and DD_TBFK_GET once and fixes their
 * language and other import values, so queryTableStructure only has to set the table name before
 * invoking both. It then sizes the structure from the row counts of DFIES_TAB and DD05M_TAB_N and
 * fills it from the X030L_WA header and from each row. Afterwards it recreates the modules' table
 * parameters and looks up the development class. The module fields are shared by every call on one
 * instance, and only the public constructor sets them.
 */
package oracle.ojrfc.table;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPAttributeInfo;
import oracle.ojrfc.SAPAttributeType;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPNoSuchParameterException;
import oracle.ojrfc.SAPStructParameter;
import oracle.ojrfc.SAPTableParameter;

/**
  *
  * SAP field and table information.
  */
public class SAPTableStructureQuery
{
    public final static String __RCSID = "@(#) $Id: SAPTableStructureQuery.java,v 1.15 2001/02/15 13:29:51 devuser Exp $";

    private static final SAPAttributeInfo[] INFO_DFIES_REL_46 =
    {
	              new SAPAttributeInfo("TABNAME",       SAPAttributeType.TYPC,    30,  0),
        	      new SAPAttributeInfo("FIELDNAME",     SAPAttributeType.TYPC,    30,  0),
	              new SAPAttributeInfo("LANGU",         SAPAttributeType.TYPC,    1,   0),
        	      new SAPAttributeInfo("POSITION",      SAPAttributeType.TYPNUM,  4,   0),
	              new SAPAttributeInfo("OFFSET",        SAPAttributeType.TYPNUM,  6,   0),
        	      new SAPAttributeInfo("DOMNAME",       SAPAttributeType.TYPC,    30,  0),
	              new SAPAttributeInfo("ROLLNAME",      SAPAttributeType.TYPC,    30,  0),
        	      new SAPAttributeInfo("CHECKTABLE",    SAPAttributeType.TYPC,    30,  0),
	              new SAPAttributeInfo("LENG",          SAPAttributeType.TYPNUM,  6,   0),
        	      new SAPAttributeInfo("INTLEN",        SAPAttributeType.TYPNUM,  6,   0),
	              new SAPAttributeInfo("OUTPUTLEN",     SAPAttributeType.TYPNUM,  6,   0),
        	      new SAPAttributeInfo("DECIMALS",      SAPAttributeType.TYPNUM,  6,   0),
	              new SAPAttributeInfo("DATATYPE",      SAPAttributeType.TYPC,    4,   0),
        	      new SAPAttributeInfo("INTTYPE",       SAPAttributeType.TYPC,    1,   0),
	              new SAPAttributeInfo("REFTABLE",      SAPAttributeType.TYPC,    30,  0),
        	      new SAPAttributeInfo("REFFIELD",      SAPAttributeType.TYPC,    30,  0),
	              new SAPAttributeInfo("PRECFIELD",     SAPAttributeType.TYPC,    30,  0),
        	      new SAPAttributeInfo("AUTHORID",      SAPAttributeType.TYPC,    3,   0),
	              new SAPAttributeInfo("MEMORYID",      SAPAttributeType.TYPC,    3,   0),
        	      new SAPAttributeInfo("LOGFLAG",       SAPAttributeType.TYPC,    1,   0),
	              new SAPAttributeInfo("MASK",          SAPAttributeType.TYPC,    20,  0),
        	      new SAPAttributeInfo("MASKLEN",       SAPAttributeType.TYPNUM,  4,   0),
	              new SAPAttributeInfo("CONVEXIT",      SAPAttributeType.TYPC,    5,   0),
        	      new SAPAttributeInfo("HEADLEN",       SAPAttributeType.TYPNUM,  2,   0),
	              new SAPAttributeInfo("SCRLEN1",       SAPAttributeType.TYPNUM,  2,   0),
        	      new SAPAttributeInfo("SCRLEN2",       SAPAttributeType.TYPNUM,  2,   0),
	              new SAPAttributeInfo("SCRLEN3",       SAPAttributeType.TYPNUM,  2,   0),
        	      new SAPAttributeInfo("FIELDTEXT",     SAPAttributeType.TYPC,    60,  0),
	              new SAPAttributeInfo("REPTEXT",       SAPAttributeType.TYPC,    55,  0),
        	      new SAPAttributeInfo("SCRTEXT_S",     SAPAttributeType.TYPC,    10,  0),
	              new SAPAttributeInfo("SCRTEXT_M",     SAPAttributeType.TYPC,    20,  0),
        	      new SAPAttributeInfo("SCRTEXT_L",     SAPAttributeType.TYPC,    40,  0),
	              new SAPAttributeInfo("KEYFLAG",       SAPAttributeType.TYPC,    1,   0),
        	      new SAPAttributeInfo("LOWERCASE",     SAPAttributeType.TYPC,    1,   0),
	              new SAPAttributeInfo("MAC",           SAPAttributeType.TYPC,    1,   0),
        	      new SAPAttributeInfo("GENKEY",        SAPAttributeType.TYPC,    1,   0),
	              new SAPAttributeInfo("NOFORKEY",      SAPAttributeType.TYPC,    1,   0),
        	      new SAPAttributeInfo("VALEXI",        SAPAttributeType.TYPC,    1,   0),
	              new SAPAttributeInfo("NOAUTHCH",      SAPAttributeType.TYPC,    1,   0),
        	      new SAPAttributeInfo("SIGN",          SAPAttributeType.TYPC,    1,   0),
	              new SAPAttributeInfo("DYNPFLD",       SAPAttributeType.TYPC,    1,   0),
        	      new SAPAttributeInfo("F4AVAILABL",    SAPAttributeType.TYPC,    1,   0),
	              new SAPAttributeInfo("COMPTYPE",      SAPAttributeType.TYPC,    1,   0),
	              new SAPAttributeInfo("LFIELDNAME",    SAPAttributeType.TYPC,    132, 0),
    };

    /**
     * Field-info module; its import values survive between calls on this instance, and only the
     * table name changes per query.
     */
    private SAPFunctionModule m_DDIF_FIELDINFO_GET;
    /**
     * Foreign-key module, prepared the same way and invoked right after the field-info module for
     * the same table.
     */
    private SAPFunctionModule m_DD_TBFK_GET;


    /**
      *
      * Creates a new <code>SAPTableStructureQuery</code> instance.
      */
    private SAPTableStructureQuery()
    {
    }

    /**
      *
      * Creates a new <code>SAPTableStructureQuery</code> instance.
      */
    public SAPTableStructureQuery(ISAPInterface sapis) throws OJRfcException
    {
        // The language comes from the credentials, whereas SAPTableRepository reads its language
        // from the properties.
        String sLanguage = sapis.getCredentials().getLanguage();

        // Creating the modules here, rather than per query, means a repository that reuses one
        // query object sets these values only once.
        m_DDIF_FIELDINFO_GET = new SAPFunctionModule("DDIF_FIELDINFO_GET", sapis);
        m_DDIF_FIELDINFO_GET.setImportParameterValue("LANGU",     sLanguage);
        m_DDIF_FIELDINFO_GET.setImportParameterValue("FIELDNAME", " ");

        m_DD_TBFK_GET = new SAPFunctionModule("DD_TBFK_GET", sapis);
        m_DD_TBFK_GET.setImportParameterValue("LANGU",      sLanguage);
        m_DD_TBFK_GET.setImportParameterValue("FIELDNAME",  "*");
        m_DD_TBFK_GET.setImportParameterValue("GET_STATE",  "M");
        m_DD_TBFK_GET.setImportParameterValue("PRID",        0);
        m_DD_TBFK_GET.setImportParameterValue("WITHTEXT",   " ");
        m_DD_TBFK_GET.setImportParameterValue("TRACELEVEL",  0);
    }

    /**
      * Queries table structure.
      */
    public SAPTableStructure queryTableStructure(ISAPInterface sapis, String sName) throws SAPFunctionModuleException, OJRfcException
    {
        SAPTableStructure tblStructure = null;
        SAPTableParameter dfies_tab    = null;
        SAPTableParameter dd05m_tab    = null;

        try {
              // Most calls take this path; the catch below handles a module whose import list has
              // no plain TABNAME parameter.
              m_DDIF_FIELDINFO_GET.setImportParameterValue("TABNAME", sName);
        }
        catch(SAPNoSuchParameterException sape) {
              // Falls back to the three-argument setter, passing DDOBJNAME as well as the name.
              m_DDIF_FIELDINFO_GET.setImportParameterValue("TABNAME", "DDOBJNAME", sName);
        }

        // The foreign-key module must get the same name, or the columns and keys would describe
        // different tables.
        m_DD_TBFK_GET.setImportParameterValue("TABL_NAME", sName);

        // Both modules run before any result is read, and a failed call throws out of this method,
        // so no partial structure is returned.
        m_DDIF_FIELDINFO_GET.invoke(sapis);

        m_DD_TBFK_GET.invoke(sapis);

        // The row counts of these two tables fix the array sizes, so they are read before the
        // structure is created.
        dfies_tab = m_DDIF_FIELDINFO_GET.getTableParameter("DFIES_TAB");
        dd05m_tab = m_DD_TBFK_GET.getTableParameter("DD05M_TAB_N");

        // With zero rows either array is simply empty; addColumnInfo and addForeignKeyInfo ignore
        // any index past these sizes.
        tblStructure = new SAPTableStructure(sName, dfies_tab.getRowCount(), dd05m_tab.getRowCount());

        // The header row supplies the name, type and stamps; addTableInfo logs a missing attribute
        // instead of throwing.
        tblStructure.addTableInfo((SAPStructParameter)m_DDIF_FIELDINFO_GET.getExportParameter("X030L_WA"));

        // Row i goes into slot i, keeping the order the module returned, so for 12 rows the slots
        // are 0 to 11.
        for (int i = 0; i < dfies_tab.getRowCount(); i++) {
             tblStructure.addColumnInfo(i, (SAPStructParameter)dfies_tab.getRow(i));
        }

        // Same pattern for foreign keys, one entry per DD05M_TAB_N row.
        for (int i = 0; i < dd05m_tab.getRowCount(); i++) {
             tblStructure.addForeignKeyInfo(i, (SAPStructParameter)dd05m_tab.getRow(i));
        }

        // Garbage collection
        m_DDIF_FIELDINFO_GET.getTableParameter(0).recreate();
        // These recreate calls come only after every row has been turned into column or key info,
        // never before the loops.
        m_DD_TBFK_GET.getTableParameter(0).recreate();
        m_DD_TBFK_GET.getTableParameter(1).recreate();
        m_DD_TBFK_GET.getTableParameter(2).recreate();
        m_DD_TBFK_GET.getTableParameter(3).recreate();

        // Development class
        try {
            SAPTableQuery stq = null;

            // A second lookup in TADIR finds the development class of the table object.
            stq = new SAPTableQuery("TADIR", sapis);
            stq.addColumn("DEVCLASS");
            // Quotes in the table name are doubled so they stay inside the literal
            stq.appendCondition("OBJECT = 'TABL' AND PGMID = 'R3TR' AND OBJ_NAME = '" + String.valueOf(sName).replace("'", "''") + "'");

            stq.query();

            // The first row's single selected column becomes the development class.
            tblStructure.setTableDevelopmentClass(stq.getRowString());

            stq = null;
        }
        catch(SAPTableException ste) {
            // A failed lookup stores "N/A", the same placeholder SAPTableRepository uses when a
            // description is not found.
            tblStructure.setTableDevelopmentClass("N/A");
        }

        return tblStructure;
    }
}
