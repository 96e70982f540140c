package oracle.ojrfc.table;

import java.io.Serializable;

import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPAttributeException;
import oracle.ojrfc.SAPStructParameter;

/**
  * This class contains all information of a SAP system table.
  */
public class SAPTableStructure implements Serializable
{
    public final static String __RCSID = "@(#) $Id: SAPTableStructure.java,v 1.10 2000/12/12 11:20:34 devuser Exp $";

    private String tabname;
    private String tabtype;
    private String shorttext;

    private byte[] uuid;

    private String refname;
    private String crstamp;
    private String abstamp;
    private String bufstate;

    private String devClass;

    private SAPTableColumnInfo[] colInfo;
    private SAPTableForeignKey[] fkInfo;

    /**
      * Create a new <tt>SAPTableStructure</tt> instance.
      */
    public SAPTableStructure(String sName, int colCnt, int fkCnt)
    {
        tabname = sName;

        // Array sizes are fixed here. addColumnInfo and addForeignKeyInfo cannot grow them, and
        // unfilled slots stay null.
        colInfo = new SAPTableColumnInfo[colCnt];
        fkInfo  = new SAPTableForeignKey[fkCnt];
    }

    /**
      * Add column information.
      */
    public void addColumnInfo(int iIndex, SAPStructParameter sp) throws OJRfcException
    {
        // An index at or beyond the array length is silently ignored. A negative index throws
        // ArrayIndexOutOfBoundsException.
        if (iIndex < colInfo.length) {
            colInfo[iIndex] = new SAPTableColumnInfo(sp);
        }
    }

    /**
      * Add foreign key information.
      */
    public void addForeignKeyInfo(int iIndex, SAPStructParameter sp) throws OJRfcException
    {
        if (iIndex < fkInfo.length) {
            fkInfo[iIndex] = new SAPTableForeignKey(sp);
        }
    }

    /**
      * Add table information.
      */
    public void addTableInfo(SAPStructParameter sp)
    {
        // The first missing attribute ends the assignments: for example, if TABTYPE is missing,
        // uuid, the stamps, refname and bufstate stay unset. The error is only printed, never
        // thrown.
        try {
            // Replaces the name given to the constructor with the value from the structure.
            this.tabname    = sp.getStringValue("TABNAME");
            this.tabtype    = sp.getStringValue("TABTYPE");
            this.uuid       = sp.getByteArrayValue("UUID");

            this.crstamp   = sp.getStringValue("CRSTAMP");
            this.abstamp   = sp.getStringValue("ABSTAMP");

            this.refname   = sp.getStringValue("REFNAME");
            this.bufstate  = sp.getStringValue("BUFSTATE");
           }
        catch(SAPAttributeException sae) {
            System.err.println("SAPTableStructure.addTableInfo: Internal error at: " + sae.toString());
        }
    }

    /**
      * Gets name of the table.
      */
    public String getTableName()
    {
        return this.tabname;
    }

    /**
      * Gets type of the table.
      */
    public String getTableType()
    {
        return this.tabtype;
    }

    /**
      * Gets short text of the table.
      */
    public String getTableDescription()
    {
        return this.shorttext;
    }

    /**
     * Filled by the repository after the query, since addTableInfo does not set the short text.
     */
    protected void setTableDescription(String sDescription)
    {
        this.shorttext = sDescription;
    }

    /**
      * Gets internal ID of the table.
      */
    public byte[] getTableUUID()
    {
        // Returns the stored array itself, so changes by the caller alter this structure.
        return uuid;
    }

    /**
      * Gets the name of the program/function group in which the table is generated.
      */
    public String getTableRefname()
    {
        return refname;
    }

    /**
      * Gets buffer status flag for the table.
      */
    public String getTableBufState()
    {
        return bufstate;
    }

    public String getTableDevelopmentClass()
    {
        return devClass;
    }

    /**
     * Set by SAPTableStructureQuery: the TADIR development class, or "N/A" when that lookup fails.
     */
    protected void setTableDevelopmentClass(String sClass)
    {
        this.devClass = sClass;
    }

    public String toString()
    {
        // A missing description prints as "null".
        return this.tabname + ",  " + this.shorttext;
    }


    //
    // Column information
    //

    public SAPTableColumnInfo[] getColumnInfo()
    {
        // Contains null entries for any slots addColumnInfo did not fill.
        return colInfo;
    }


    //
    // Foreign key information
    //

    public SAPTableForeignKey[] getForeignKeyInfo()
    {
        return fkInfo;
    }
}
