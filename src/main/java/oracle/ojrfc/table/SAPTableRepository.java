package oracle.ojrfc.table;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ojrfc.IOJRfcPersistence;
import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;

/**
  *
  * Repository for SAP system tables.
  */
public final class SAPTableRepository implements Serializable
{
    public final static String __RCSID = "@(#) $Id: SAPTableRepository.java,v 1.9 2000/12/12 11:20:34 devuser Exp $";

    /**
     * Starts with a dot to tell it apart from the per-table entries, which share the same
     * persistence store under their plain table names.
     */
    private final static transient String TABLE_VECTOR_KEY            = ".OJRFCTBLVECTOR";
    /**
     * Always written together with TABLE_VECTOR_KEY, so the constructor checks only that key
     * before reading both.
     */
    private final static transient String TABLE_DESC_VECTOR_KEY       = ".OJRFCTBLDESCVECTOR";

    /**
     * Static, so one store is shared by every repository instance. Static fields are not
     * serialized, so "transient" changes nothing here.
     */
    private static transient IOJRfcPersistence globalTableMetadataRepository = null;

    /**
      * Container for all loaded tables.
      */
    private Hashtable tblContainer;

    /**
      *
      * List of all table names by calling <tt>getTables()</tt> method.
      */
    private String[] tblVector;

    /**
      *
      * List of all table descriptions by calling <tt>getTableDescriptions()</tt> method.
      */
    private String[] tblDescVector;

    /**
      * Create new <tt>SAPTableRepository</tt> instance.
      */
    public SAPTableRepository(ISAPInterface sapis) throws OJRfcException
    {
        SAPTableQuery stq = null;

        // With a global store, the name and description lists are read from DD02T at most once and
        // reused by later repositories. Without one, every construction queries again.
        if (hasGlobalTableMetadataRepository()) {
            IOJRfcPersistence oPersistence = getGlobalTableMetadataRepository();

            if (oPersistence.containsKey(TABLE_VECTOR_KEY)) {
                tblVector     = (String[])oPersistence.get(TABLE_VECTOR_KEY);
                tblDescVector = (String[])oPersistence.get(TABLE_DESC_VECTOR_KEY);
            }
            else {
                  // Initialize table vector and table description vector
                  stq = new SAPTableQuery("DD02T", sapis);
                  stq.addColumn("TABNAME");
                  stq.addColumn("DDTEXT");
                  // Only the first character of the language is compared, and only active entries
                  // (AS4LOCAL = 'A') are read. An empty language string throws
                  // StringIndexOutOfBoundsException.
                  stq.appendCondition("DDLANGUAGE = '" + sapis.getProperties().getLanguage().charAt(0) + "' AND AS4LOCAL = 'A'");

                  stq.query();

                  // Parallel arrays: index i of tblVector and tblDescVector describe the same
                  // table, and findDesc relies on this.
                  tblVector     = new String[stq.getTableRowCount()];
                  tblDescVector = new String[stq.getTableRowCount()];

                  int i = 0;
                  // do/while reads the current row before calling next(), so the query must
                  // already be on its first row after query(); an empty result is not read.
                  if (stq.getTableRowCount() > 0) do {
                      Object[] ra = stq.getRow();
                      tblVector[i]     = ((String)ra[0]).trim();
                      tblDescVector[i] = ((String)ra[1]).trim();
                      i++;
                  } while (stq.next());

                  // Stored only after both arrays are filled, so a failed query leaves no partial
                  // list in the store.
                  oPersistence.put(TABLE_VECTOR_KEY, tblVector);
                  oPersistence.put(TABLE_DESC_VECTOR_KEY, tblDescVector);
            }
        }
        else {
              // Initialize table vector and table description vector
              stq = new SAPTableQuery("DD02T", sapis);
              stq.addColumn("TABNAME");
              stq.addColumn("DDTEXT");
              stq.appendCondition("DDLANGUAGE = '" + sapis.getProperties().getLanguage().charAt(0) + "' AND AS4LOCAL = 'A'");

              stq.query();

              tblVector     = new String[stq.getTableRowCount()];
              tblDescVector = new String[stq.getTableRowCount()];

              int i = 0;
              if (stq.getTableRowCount() > 0) do {
                  Object[] ra = stq.getRow();
                  tblVector[i]     = ((String)ra[0]).trim();
                  tblDescVector[i] = ((String)ra[1]).trim();
                  i++;
              } while (stq.next());
        }

        // Per instance and empty at first, even when the global store already holds structures.
        // loadTableMetadata fills it table by table.
        tblContainer = new Hashtable();
    }

    /**
      * Gets list of all table names.
      */
    public String[] getTables()
    {
        return tblVector;
    }

    /**
      * Gets list of all table descriptions.
      */
    public String[] getTableDescriptions()
    {
        return tblDescVector;
    }

    /**
      * Figures out if the local repository contains table structure or not.
      */
    public boolean hasTableMetadata(String sTableName)
    {
        return tblContainer.containsKey(sTableName);
    }

    /**
      * Loads table structure.
      */
    public void loadTableMetadata(ISAPInterface sapis, String sTableName) throws OJRfcException
    {
        SAPTableStructure tblStructure = null;
        IOJRfcPersistence oPersistence = null;

        // A table that is already loaded returns without any remote call or store access.
        if (tblContainer.containsKey(sTableName) == true) return;
        if (hasGlobalTableMetadataRepository()) {
            oPersistence = getGlobalTableMetadataRepository();
        }

        if (   hasGlobalTableMetadataRepository()
            && oPersistence.containsKey(sTableName)
        ) {
            // A store hit is copied as stored. No remote query runs and the description is not
            // looked up again.
            tblContainer.put(sTableName, (SAPTableStructure)oPersistence.get(sTableName));

            return;
        }

        tblStructure = new SAPTableStructureQuery(sapis).queryTableStructure(sapis, sTableName);
        if (tblStructure != null) {
            // The description comes from the DD02T list loaded at construction, or is "N/A" when
            // the name is not in it.
            tblStructure.setTableDescription(findDesc(sTableName));
            tblContainer.put(sTableName, tblStructure);

            if (hasGlobalTableMetadataRepository()) {
                // Put into the store after the description is set, so other repositories that read
                // it get the description too.
                oPersistence.put(sTableName, tblStructure);
            }
        }
    }

    /**
      * Gets all table structures.
      */
    public java.util.Enumeration elements()
    {
        return tblContainer.elements();
    }

    /**
      * Gets all table names.
      */
    public java.util.Enumeration keys()
    {
        return tblContainer.keys();
    }

    /**
      * Gets table structure of a specific table name.
      */
    public SAPTableStructure get(String sTableName)
    {
        return (SAPTableStructure)tblContainer.get(sTableName);
    }

    /**
      * Figures out whether there is a global table metadata repository or not.
      */
    public boolean hasGlobalTableMetadataRepository()
    {
        return globalTableMetadataRepository != null ? true : false;
    }


    /**
      * Sets global table metadata repository.
      */
    public static void setGlobalTableMetadataRepository(IOJRfcPersistence oPersistence)
    {
        // Affects every instance. Constructors check it only while they run, so a store set later
        // is not used for lists already loaded.
        globalTableMetadataRepository = oPersistence;
    }

    /**
      * Gets global table metadata repository.
      */
    public static IOJRfcPersistence getGlobalTableMetadataRepository()
    {
        return globalTableMetadataRepository;
    }

    /**
      * Find desrciption for given table.
      */
    private String findDesc(String sName)
    {
        // Linear, exact and case-sensitive match on the name. The first match wins.
        for (int i = 0; i < tblVector.length; i++) {
             if (tblVector[i].equals(sName)) {
                 return tblDescVector[i];
             }
        }

        return "N/A";
    }
}
