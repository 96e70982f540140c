/*
 * Stores and loads function-module interface metadata in relational tables through JDBC, with
 * every row keyed by module or structure name plus this repository's SID. open() prepares one
 * statement per SQL text into a static array that all instances share, so only one repository can
 * be open at a time, and the read, write and delete methods take their statements from that array.
 * write() inserts a header row, then primitive, structured and table parameters with their
 * structures, then exceptions, and commits once. read() rebuilds a SAPFunctionModule from the same
 * tables, and take() reads a module and then deletes its rows, while structure rows are left in
 * place and stay shared per SID.
 */
package oracle.ojrfc;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SAPFunctionRepository extends OJRfcMetadataRepository
{
    public static final String __RCSID = "@(#) $Id: SAPFunctionRepository.java,v 1.10 2000/12/12 11:20:28 jdoe Exp $";


    // Prepared Statement SQLs
    //
    private static final String[] THE_REPO_STMT_SQL = {
        // INSERT Statements
        //
        "INSERT INTO SAP_FM_HEADER " +
          "(FMNAME, SID, NUM_IMPORTS, NUM_EXPORTS, NUM_TABLES, NUM_EXCEPTIONS, FMGROUP, DESCRIPTION) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
        "INSERT INTO SAP_FM_PRIMITIVE_PARAMETERS " +
          "(PARAMNAME, FMNAME, SID, POS, TYPE, LENGTH, DECIMALS, IEXFLAG, MANDATORY, DESCRIPTION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        "INSERT INTO SAP_FM_STRUCTURED_PARAMETERS " +
          "(PARAMNAME, FMNAME, SID, POS, TYPE, LENGTH, IEFLAG, MANDATORY, STRUCTNAME, DESCRIPTION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
        "INSERT INTO SAP_FM_TABLE_PARAMETERS " +
          "(TABLENAME, FMNAME, SID, POS, STRUCTNAME, TYPE, LENGTH, MANDATORY, DESCRIPTION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
        "INSERT INTO SAP_FM_EXCEPTIONS " +
          "(EXCPTNAME, FMNAME, SID, POS, DESCRIPTION) VALUES (?, ?, ?, ?, ?)",
        "INSERT INTO SAP_STRUCTURES " +
          "(STRUCTNAME, SID, LENGTH, NUM_ATTRS, DESCRIPTION) VALUES (?, ?, ?, ?, ?)",
        "INSERT INTO SAP_STRUCTURE_ATTRS " +
          "(STRUCTNAME, SID, ATTRNAME, POS, OFFSET, TYPE, LENGTH, DECIMALS, DESCRIPTION) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
        // SELECT Statements
        // 
        "SELECT FMNAME, NUM_IMPORTS, NUM_EXPORTS, NUM_TABLES, NUM_EXCEPTIONS, FMGROUP, DESCRIPTION " +
          "FROM SAP_FM_HEADER WHERE FMNAME = ? AND SID = ?",
        "SELECT PARAMNAME, POS, TYPE, LENGTH, DECIMALS, MANDATORY, DESCRIPTION " +
          "FROM SAP_FM_PRIMITIVE_PARAMETERS WHERE FMNAME = ? AND SID = ? AND IEXFLAG = ?",
        "SELECT PARAMNAME, POS, STRUCTNAME, TYPE, LENGTH, MANDATORY, DESCRIPTION " +
          "FROM SAP_FM_STRUCTURED_PARAMETERS WHERE FMNAME = ? AND SID = ? AND IEFLAG = ?",
        "SELECT TABLENAME, POS, STRUCTNAME, TYPE, LENGTH, MANDATORY, DESCRIPTION " +
          "FROM SAP_FM_TABLE_PARAMETERS WHERE FMNAME = ? AND SID = ?",
        "SELECT EXCPTNAME, DESCRIPTION " +
          "FROM SAP_FM_EXCEPTIONS WHERE FMNAME = ? AND SID = ? ORDER BY POS",
        "SELECT STRUCTNAME, LENGTH, NUM_ATTRS, DESCRIPTION " +
          "FROM SAP_STRUCTURES WHERE STRUCTNAME = ? AND SID = ?",
        "SELECT ATTRNAME, POS, OFFSET, TYPE, LENGTH, DECIMALS " +
          "FROM SAP_STRUCTURE_ATTRS WHERE STRUCTNAME = ? AND SID = ?",
        // DELETE Statements
        //
        "DELETE FROM SAP_FM_HEADER WHERE FMNAME = ? AND SID = ?",
        "DELETE FROM SAP_FM_PRIMITIVE_PARAMETERS WHERE FMNAME = ? AND SID = ?",
        "DELETE FROM SAP_FM_STRUCTURED_PARAMETERS WHERE FMNAME = ? AND SID = ?",
        "DELETE FROM SAP_FM_TABLE_PARAMETERS WHERE FMNAME = ? AND SID = ?",
        "DELETE FROM SAP_FM_EXCEPTIONS WHERE FMNAME = ? AND SID = ?"
    };


    /**
     * Slot i holds the prepared form of THE_REPO_STMT_SQL[i], so the INS_, FET_ and DEL_ index
     * constants below must keep matching the order of that array; a new statement needs its SQL
     * and its constant at the same index. Because the field is static, one array serves every
     * instance, and null means no repository currently holds it.
     */
    private static PreparedStatement[] theRepoStmt     = null;

    // INSERT Statements
    //
    private static final int INS_SAP_FM_HEADER                     =  0;
    /**
     * Indexes 0 to 6 select the INSERT texts, in the order they appear in THE_REPO_STMT_SQL.
     */
    private static final int INS_SAP_FM_PRIMITIVE_PARAMETERS       =  1;
    private static final int INS_SAP_FM_STRUCTURED_PARAMETERS      =  2;
    private static final int INS_SAP_FM_TABLE_PARAMETERS           =  3;
    private static final int INS_SAP_FM_EXCEPTIONS                 =  4;
    private static final int INS_SAP_STRUCTURES                    =  5;
    private static final int INS_SAP_STRUCTURE_ATTRS               =  6;
    // SELECT Statements
    //
    private static final int FET_SAP_FM_HEADER                     =  7;
    /**
     * Indexes 7 to 13 select the SELECT texts; each SELECT's column order fixes the getXxx(n)
     * indexes used by the fetch methods.
     */
    private static final int FET_SAP_FM_PRIMITIVE_PARAMETERS       =  8;
    private static final int FET_SAP_FM_STRUCTURED_PARAMETERS      =  9;
    private static final int FET_SAP_FM_TABLE_PARAMETERS           = 10;
    private static final int FET_SAP_FM_EXCEPTIONS                 = 11;
    private static final int FET_SAP_STRUCTURES                    = 12;
    private static final int FET_SAP_STRUCTURE_ATTRS               = 13;
    // DELETE Statements
    //
    private static final int DEL_SAP_FM_HEADER                     = 14;
    /**
     * Indexes 14 to 18 select the DELETE texts, all bound with module name then SID.
     */
    private static final int DEL_SAP_FM_PRIMITIVE_PARAMETERS       = 15;
    private static final int DEL_SAP_FM_STRUCTURED_PARAMETERS      = 16;
    private static final int DEL_SAP_FM_TABLE_PARAMETERS           = 17;
    private static final int DEL_SAP_FM_EXCEPTIONS                 = 18;



    public SAPFunctionRepository(String sid, OJRfcJDBCCredentials repoCreds)
    {
        super(sid, repoCreds);
    }

    public SAPFunctionRepository(String sid)
    {
        super(sid);
    }

    /**
     * The base open() runs first because preparing the statements needs getConnection().
     */
    public synchronized void open()
      throws OJRfcMetadataException
    {
        super.open();

        try {
            // Checked after super.open(), so another open repository's statements leave this one
            // closed again when this throws.
            if (theRepoStmt != null) {
                super.close();
                throw new OJRfcMetadataException("SAPFunctionRepository.open: Can't open repository twice.");
            }

            // The array is sized from the SQL list so every index constant has a slot; if a
            // prepare fails, the slots after it stay null, which close() skips.
            theRepoStmt = new PreparedStatement[THE_REPO_STMT_SQL.length];
            for (int i = 0; i < theRepoStmt.length; i++)
                theRepoStmt[i] = getConnection().prepareStatement(THE_REPO_STMT_SQL[i]);
        }
        catch (SQLException e) {
            // This class's close() is used rather than the base one so the partly filled statement
            // array is closed and cleared as well.
            close();
            throw new OJRfcMetadataException("SAPFunctionRepository.open: unable to prepare repository statements.", e);
        }
    }

    public synchronized void close()
      throws OJRfcMetadataException
    {
        // A repository that is not open holds no statements; the static array may be another's.
        if (!isOpen())
            return;

        try {
            // Statements may be missing if open() failed while preparing them
            //
            for (int i = 0; i < theRepoStmt.length; i++)
                if (theRepoStmt[i] != null)
                    theRepoStmt[i].close();

            // Cleared once the statements are closed, so a later open() is accepted again.
            theRepoStmt = null;
        }
        catch (SQLException e) {
            // The base repository is closed even when closing a statement fails, and closing its
            // connection closes the statements left.
            theRepoStmt = null;
            super.close();
            throw new OJRfcMetadataException("SAPFunctionRepository.close: unable to close statements.", e);
        }

        // Statements are closed before the base repository, whose connection they were prepared
        // on.
        super.close();
    }

    /**
     * The object must be a SAPFunctionModule or the cast throws ClassCastException; every row is
     * keyed by the module's own getName() and getSID(), and fmName is not read.
     */
    public synchronized void write(String   fmName,
                                   Serializable object)
      throws OJRfcMetadataException
    {
        SAPFunctionModule theModule = (SAPFunctionModule)object;
        SAPPrimitiveParameter primPar =  null;
        PreparedStatement stmt = null;

        // Checked before any statement is taken, because theRepoStmt is null while no repository
        // is open.
        if (!isOpen())
            throw new OJRfcMetadataException("SAPFunctionRepository.write: Repository not open!!!");

        try {
            // Insert FM Header
            //
            stmt = theRepoStmt[INS_SAP_FM_HEADER];

            // Parameter indexes follow the column order of the SAP_FM_HEADER INSERT text: name,
            // SID, four counts, group, description.
            stmt.setString(1, theModule.getName());
            stmt.setString(2, getSID());
            stmt.setInt(3, theModule.getImportCount());
            stmt.setInt(4, theModule.getExportCount());
            stmt.setInt(5, theModule.getTableCount());
            stmt.setInt(6, theModule.getExceptionCount());
            stmt.setString(7, theModule.getFunctionGroup());
            stmt.setString(8, theModule.getDescription());

            stmt.execute();
        }
        catch (SQLException e) {
            // SQL state class 23: integrity constraint violation, the module is already stored
            //
            if (OJRfcMetadataRepository.getSQLStateClass(e.getSQLState()) == SQLSTATE_INTEGRITY_CONSTRAINT_VIOLATION) {
                // Nothing more is written and no commit or rollback is issued, so rows already
                // stored for this name and SID stay as they were; storing changed metadata under
                // the same key needs the old rows removed first, as take() does.
                return;
            }
            else
                throw new OJRfcMetadataException("SAPFunctionRepository.write: Error writing FM header!!!", e.getSQLState());
        }

        // All child rows go into one transaction that the commit below ends, so a failure part way
        // leaves none of them once rolled back.
        try {
            // Insert Import Parameters
            //
            stmt = theRepoStmt[INS_SAP_FM_PRIMITIVE_PARAMETERS];

            // Positions count across primitive and structured parameters together: imports
            // [primitive A, struct B, primitive C] give primitive rows with POS 0 and 2 and a
            // structured row with POS 1, which fetchImpExpParameters merges back into one array.
            for (int i = 0; i < theModule.getImportCount(); i++) {
                if (theModule.getImportParameter(i).isPrimitiveParameter()) {
                    SAPPrimitiveParameter curPrim = (SAPPrimitiveParameter)theModule.getImportParameter(i);

                    stmt.setString(1, curPrim.getParameterName());
                    stmt.setString(2, theModule.getName());
                    stmt.setString(3, getSID());
                    stmt.setInt(4, i);
                    stmt.setInt(5, curPrim.getType());
                    stmt.setInt(6, curPrim.getLength());
                    stmt.setInt(7, curPrim.getDecimals());
                    // IEXFLAG "I" marks an import row; MANDATORY is stored as "X" or a single
                    // space, and reading treats only "X" as mandatory.
                    stmt.setString(8, "I");
                    stmt.setString(9, (curPrim.isMandatory() ? "X" : " "));
                    stmt.setString(10, curPrim.getDescription());

                    stmt.execute();
                }
                else {
                    insertStructuredParameter(theModule.getName(),
                                              "I",
                                              (SAPStructParameter)theModule.getImportParameter(i),
                                              i);
                }
            }

            // Insert Export Parameters
            //
            for (int i = 0; i < theModule.getExportCount(); i++) {
                // The primitive INSERT statement is reused here; insertStructuredParameter uses
                // its own statement, so stmt still points at the primitive one.
                if (theModule.getExportParameter(i).isPrimitiveParameter()) {
                    SAPPrimitiveParameter curPrim = (SAPPrimitiveParameter)theModule.getExportParameter(i);

                    stmt.setString(1, curPrim.getParameterName());
                    stmt.setString(2, theModule.getName());
                    stmt.setString(3, getSID());
                    // Export positions start again at 0; the import row and the export row at POS
                    // 0 are told apart only by the IEXFLAG value, "I" or "E".
                    stmt.setInt(4, i);
                    stmt.setInt(5, curPrim.getType());
                    stmt.setInt(6, curPrim.getLength());
                    stmt.setInt(7, curPrim.getDecimals());
                    stmt.setString(8, "E");
                    // Every primitive export is written with MANDATORY "X", whatever isMandatory()
                    // returns.
                    stmt.setString(9, "X");
                    stmt.setString(10, curPrim.getDescription());

                    stmt.execute();
                }
                else {
                    insertStructuredParameter(theModule.getName(),
                                              "E",
                                              (SAPStructParameter)theModule.getExportParameter(i),
                                              i);
                }
            }

            // Insert Table Parameters
            //
            for (int i = 0; i < theModule.getTableCount(); i++) {
                // Table parameters get POS 0 to getTableCount()-1, which fetchTableParameters uses
                // as array indexes.
                insertTableParameter(theModule.getName(), theModule.getTableParameter(i), i);
            }

            // Insert Exceptions
            //
            insertExceptions(theModule.getName(), theModule.getExceptions());

            // The single commit covers the header insert too, unless the connection commits each
            // statement on its own.
            getConnection().commit();
        }
        catch (SQLException e) {
            // If the rollback itself fails, that failure is thrown instead and the original write
            // error is lost.
            try { getConnection().rollback(); } catch (SQLException e1) {
                throw new OJRfcMetadataException("SAPFunctionRepository.write: unable to rollback", e1.getSQLState(), e1);
            }
            throw new OJRfcMetadataException("SAPFunctionRepository.write: unable to write", e.getSQLState(), e);
        }
    }

    /**
     * Reads only through the prepared statements, so the repository must be open; a module is
     * found only when a header row exists for fmName and this SID.
     */
    public synchronized Object read(String   fmName,
                                    ISAPInterface sapIf)
      throws OJRfcMetadataException
    {
        PreparedStatement stmt = null;

        try {
            // Get FM Header
            //
            stmt = theRepoStmt[FET_SAP_FM_HEADER];
            stmt.setString(1, fmName);
            stmt.setString(2, getSID());

            ResultSet res = stmt.executeQuery();

            // SQL state "02000" is the standard no-data state, letting callers tell a missing
            // module apart from a database error.
            if (!res.next())
                throw new OJRfcMetadataException("SAPFunctionRepository.read: No metadata found.", "02000");

            // If we are here, we've found it ...
            //
            SAPFunctionModule theModule = new SAPFunctionModule(fmName);

            // Header columns follow the SELECT list: 2 to 4 are the import, export and table
            // counts passed to the fetchers below, column 5 (exception count) is not read, and
            // exceptions come from their own query instead.
            theModule.setFunctionGroup(res.getString(6));
            theModule.setDescription(res.getString(7));

            // Get Import Parameters
            //
            fetchImportParameters(fmName, theModule, res.getInt(2));

            // Get Export Parameters
            //
            fetchExportParameters(fmName, theModule, res.getInt(3));

            // Get Table Parameters
            //
            fetchTableParameters(fmName, theModule, res.getInt(4), sapIf);

            // Get Exceptions
            //
            fetchExceptions(fmName, theModule);

            // The header result stays open while the fetchers run because they use other
            // statements from the array.
            res.close(); res = null;

            return theModule;
        }
        catch (SQLException e) {
            // Missing metadata is not an SQLException, so the "02000" exception above passes
            // through this catch unchanged.
            throw new OJRfcMetadataException("SAPFunctionRepository.read: unable to read.", e.getSQLState(), e);
        }
    }

    /**
     * Builds the module through SAPFunctionModule's constructor with the given interface and uses
     * none of the repository's statements or tables.
     */
    public synchronized Object readOnline(String   fmName,
                                          ISAPInterface sapIf)
      throws OJRfcException
    {
        return new SAPFunctionModule(fmName, sapIf);
    }

    /**
     * Read and delete are separate steps. If the delete fails, the read module is not returned,
     * and the deletes made so far are rolled back.
     */
    public synchronized Object take(String   fmName,
                                    ISAPInterface sapIf)
      throws OJRfcMetadataException
    {
        // If no header row exists, read() throws here and nothing is deleted.
        SAPFunctionModule theModule = (SAPFunctionModule)read(fmName, sapIf);

        try {
            // Now, delete the read FM metadata
            //
            deleteFromRepository(fmName);
        }
        catch (SQLException e) {
            try { getConnection().rollback(); } catch (SQLException e1) {
                throw new OJRfcMetadataException("SAPFunctionRepository.take: unable to rollback", e1.getSQLState(), e1);
            }
            throw new OJRfcMetadataException("SAPFunctionRepository.take: unable to delete from repository. ", e.getSQLState(), e);
        }

        // Reached only after deleteFromRepository has committed all five deletes.
        return theModule;
    }

    /**
     * For example, SID "P01" and module "RFC_X" give "P01_$fm$_RFC_X", so equal module names
     * under different SIDs get different keys.
     */
    protected String getLRUKey(String fmName) { return getSID() + "_$fm$_" + fmName; }

    /**
     * Deletes the header and every parameter and exception row for fmName under this SID, then
     * commits once; rows in SAP_STRUCTURES and SAP_STRUCTURE_ATTRS stay in place. Any failure
     * throws before the commit so the caller can roll the whole set back.
     */
    private void deleteFromRepository(String fmName)
      throws SQLException
    {
        PreparedStatement stmt = null;

        // Delete FM Header
        //
        stmt = theRepoStmt[DEL_SAP_FM_HEADER];
        stmt.setString(1, fmName);
        stmt.setString(2, getSID());
        stmt.execute();

        // Delete Primitive Import/Export Parameters
        //
        stmt = theRepoStmt[DEL_SAP_FM_PRIMITIVE_PARAMETERS];
        stmt.setString(1, fmName);
        stmt.setString(2, getSID());
        stmt.execute();

        // Delete Structured Parameters
        //
        stmt = theRepoStmt[DEL_SAP_FM_STRUCTURED_PARAMETERS];
        stmt.setString(1, fmName);
        stmt.setString(2, getSID());
        stmt.execute();

        // Delete Table Parameters
        //
        stmt = theRepoStmt[DEL_SAP_FM_TABLE_PARAMETERS];
        stmt.setString(1, fmName);
        stmt.setString(2, getSID());
        stmt.execute();

        // Delete Exceptions
        //
        stmt = theRepoStmt[DEL_SAP_FM_EXCEPTIONS];
        stmt.setString(1, fmName);
        stmt.setString(2, getSID());
        stmt.execute();

        getConnection().commit();
    }

    /**
     * Writes one structured import or export row, then its referenced structure; pos is the
     * parameter's index in the combined import or export list, and impexpFlag is "I" or "E".
     */
    private void insertStructuredParameter(String theModuleName,
                                           String impexpFlag,
                                           SAPStructParameter curPar,
                                           int pos)
      throws SQLException
    {
        PreparedStatement stmt = theRepoStmt[INS_SAP_FM_STRUCTURED_PARAMETERS];

        stmt.setString(1, curPar.getParameterName());
        stmt.setString(2, theModuleName);
        stmt.setString(3, getSID());
        stmt.setInt(4, pos);
        stmt.setInt(5, curPar.getType());
        stmt.setInt(6, curPar.getLength());
        stmt.setString(7, impexpFlag);
        stmt.setString(8, (curPar.isMandatory() ? "X" : " "));
        stmt.setString(9, curPar.getRefStructName());
        stmt.setString(10, curPar.getDescription());

        stmt.execute();

        // The structure is stored with the parameter's length as its row length; if that structure
        // name already exists for this SID, insertStructure keeps the stored attributes.
        insertStructure(curPar.getRefStructName(), curPar.getLength(), curPar.getAttributeInfo());
    }

    /**
     * STRUCTNAME is written as null for a primitive table, and fetchTableParameters relies on that
     * null to build the parameter without attribute info.
     */
    private void insertTableParameter(String theModuleName,
                                      SAPTableParameter curPar,
                                      int pos)
      throws SQLException
    {
        PreparedStatement stmt = theRepoStmt[INS_SAP_FM_TABLE_PARAMETERS];

        stmt.setString(1, curPar.getParameterName());
        stmt.setString(2, theModuleName);
        stmt.setString(3, getSID());
        stmt.setInt(4, pos);
        if (curPar.isPrimitiveParameter())
          stmt.setString(5, null);
        else
          stmt.setString(5, curPar.getRefStructName());
        stmt.setInt(6, curPar.getType());
        // The row length goes into LENGTH and also becomes the structure length for a structured
        // table.
        stmt.setInt(7, curPar.getRowLength());
        stmt.setString(8, (curPar.isMandatory() ? "X" : " "));
        stmt.setString(9, curPar.getDescription());

        stmt.execute();

        if (!curPar.isPrimitiveParameter())
            insertStructure(curPar.getRefStructName(), curPar.getRowLength(), curPar.getAttributeInfo());
    }

    /**
     * Inserts a structure header and one attribute row per entry of theTable, in array order; an
     * existing structure with the same name and SID is detected by its integrity-constraint
     * failure, and then no attribute row is written, so the first stored layout is the one kept.
     */
    private void insertStructure(String structName,
                                 int rowLength,
                                 SAPAttributeInfo[] theTable)
      throws SQLException
    {
        PreparedStatement stmt1 = theRepoStmt[INS_SAP_STRUCTURES];
        PreparedStatement stmt2 = theRepoStmt[INS_SAP_STRUCTURE_ATTRS];

        stmt1.setString(1, structName);
        stmt1.setString(2, getSID());
        stmt1.setInt(3, rowLength);
        // NUM_ATTRS is the array length; a null theTable throws NullPointerException here.
        stmt1.setInt(4, theTable.length);
        stmt1.setString(5, "");
        try { stmt1.execute(); }
        catch (SQLException e) {
            if (OJRfcMetadataRepository.getSQLStateClass(e.getSQLState()) == SQLSTATE_INTEGRITY_CONSTRAINT_VIOLATION) {
                // in this case, don't insert attribute info (apparently it's already existing ...)
                //
                return;
            }
            else
                throw e;
        }

        // Attribute POS is the array index 0..length-1; fetchStructure puts each attribute back at
        // that index.
        for (int i = 0; i < theTable.length; i++) {
            stmt2.setString(1, structName);
            stmt2.setString(2, getSID());
            stmt2.setString(3, theTable[i].getName());
            stmt2.setInt(4, i);
            stmt2.setInt(5, theTable[i].getOffset());
            stmt2.setInt(6, theTable[i].getType());
            stmt2.setInt(7, theTable[i].getLength());
            stmt2.setInt(8, theTable[i].getDecimals());
            stmt2.setString(9, "");

            stmt2.execute();
        }
    }

    /**
     * Stores one row per key of the table, key as exception name and value as description; a null
     * table writes no rows.
     */
    private void insertExceptions(String moduleName, Hashtable exceptions)
      throws SQLException
    {
        PreparedStatement stmt = theRepoStmt[INS_SAP_FM_EXCEPTIONS];
        int               pos  = 0;

        // Module name and SID are bound once before the loop, since a prepared statement keeps its
        // parameter values across executions until they are replaced.
        stmt.setString(2, moduleName);
        stmt.setString(3, getSID());

        if (exceptions != null) {
            Enumeration excKeys = exceptions.keys();
   
            while (excKeys.hasMoreElements()) {
                String thisExc = (String)excKeys.nextElement();
                String description = (String)exceptions.get(thisExc);

                stmt.setString(1, thisExc);
                // POS records the Hashtable's enumeration order, which is not the order in which
                // the entries were added.
                stmt.setInt(4, pos++);
                stmt.setString(5, description);

                stmt.execute();
            }
        }
    }

    /**
     * Rebuilds the import list ("I") or the export list ("E") from the primitive and structured
     * tables, placing each row at its stored POS so the original mixed order comes back.
     */
    private void fetchImpExpParameters(String   fmName,
                                       SAPFunctionModule curModule,
                                       int numPars,
                                       String impexpFlag)
      throws SQLException
    {
        PreparedStatement stmt  = null;
        PreparedStatement stmt1 = null;
        // Sized from the header count, so every stored POS for this flag must lie in 0..numPars-1,
        // or the assignment throws ArrayIndexOutOfBoundsException.
        ISAPParameter[]         curPars = new ISAPParameter[numPars];

        stmt = theRepoStmt[FET_SAP_FM_PRIMITIVE_PARAMETERS];
        stmt.setString(1, fmName);
        stmt.setString(2, getSID());
        stmt.setString(3, impexpFlag);

        ResultSet resImp = stmt.executeQuery();
        
        // Columns follow the SELECT list: 1 name, 2 POS, 3 type, 4 length, 5 decimals, 6 mandatory
        // flag, 7 description.
        while (resImp.next()) {
            // Construct a primitive parameter
            //
            curPars[resImp.getInt(2)] =
              new SAPPrimitiveParameter(resImp.getString(1),
                                        resImp.getInt(3),
                                        resImp.getInt(4),
                                        resImp.getInt(5),
                                        null,
                                        true,
                                        resImp.getString(6).equals("X"),
                                        resImp.getString(7));
        }
        resImp.close(); resImp = null;

        // Structured SELECT columns are 1 name, 2 POS, 3 structure name, 4 type, 5 length, 6
        // mandatory flag, 7 description; each row also runs fetchStructure for its attributes.
        stmt1 = theRepoStmt[FET_SAP_FM_STRUCTURED_PARAMETERS];
        stmt1.setString(1, fmName);
        stmt1.setString(2, getSID());
        stmt1.setString(3, impexpFlag);

        resImp = stmt1.executeQuery();

        while (resImp.next()) {
            // Construct a structured parameter
            //
            curPars[resImp.getInt(2)] =
              new SAPStructParameter(resImp.getString(1),
                                     resImp.getString(3),
                                     fetchStructure(resImp.getString(3)),
                                     resImp.getInt(5),
                                     resImp.getInt(4),
                                     resImp.getString(6).equals("X"),
                                     resImp.getString(7));

            ((SAPStructParameter)curPars[resImp.getInt(2)]).setToAnchored();
        }
        resImp.close(); resImp = null;

        // Parameters are added in POS order 0..numPars-1, so positions with no row add a null
        // entry.
        if (impexpFlag.equals("I")) {
            for (int i = 0; i < numPars; i++)
                curModule.addImportParameter(curPars[i]);
        }
        else {
            for (int i = 0; i < numPars; i++)
                curModule.addExportParameter(curPars[i]);
        }

        resImp = null; stmt = null; stmt1 = null; curPars = null;
    }

    private void fetchImportParameters(String fmName,
                                       SAPFunctionModule curModule,
                                       int numImports)
      throws SQLException
    {
        // Imports use IEXFLAG and IEFLAG value "I", matching what write() stores.
        fetchImpExpParameters(fmName, curModule, numImports, "I");
    }

    private void fetchExportParameters(String fmName,
                                       SAPFunctionModule curModule,
                                       int numExports)
      throws SQLException
    {
        // Exports use IEXFLAG and IEFLAG value "E", matching what write() stores.
        fetchImpExpParameters(fmName, curModule, numExports, "E");
    }

    private void fetchTableParameters(String     fmName,
                                      SAPFunctionModule curModule,
                                      int        numTables,
                                      ISAPInterface sapIf)
      throws SQLException
    {
        // Table rows are indexed by POS into an array of numTables slots, so every stored POS must
        // lie in 0..numTables-1.
        PreparedStatement stmt = theRepoStmt[FET_SAP_FM_TABLE_PARAMETERS];
        SAPTableParameter[]     curPars = new SAPTableParameter[numTables];

        stmt.setString(1, fmName);
        stmt.setString(2, getSID());

        ResultSet resTab = stmt.executeQuery();
        
        while (resTab.next()) {
            // Construct a table parameter
            //
            if (resTab.getString(3) != null) {
                // A non-null STRUCTNAME (column 3) marks a structured table, whose attributes are
                // loaded with fetchStructure; columns 4 and 5 are type and length.
                curPars[resTab.getInt(2)] =
                  new SAPTableParameter(sapIf,
                                        resTab.getString(1),
                                        resTab.getString(3),
                                        fetchStructure(resTab.getString(3)),
                                        resTab.getInt(5),
                                        resTab.getInt(4),
                                        resTab.getString(6).equals("X"),
                                        resTab.getString(7));
            }
            else {
                // A null STRUCTNAME is how insertTableParameter stores a primitive table, so no
                // attribute info is fetched.
                curPars[resTab.getInt(2)] =
                  new SAPTableParameter(sapIf,
                                        resTab.getString(1),
                                        resTab.getString(3),
                                        null,
                                        resTab.getInt(5),
                                        resTab.getInt(4),
                                        resTab.getString(6).equals("X"),
                                        resTab.getString(7));
            }

            curPars[resTab.getInt(2)].setAnchored();
        }
        resTab.close(); resTab = null;

        // Tables are added in POS order, matching the order write() gave them.
        for (int i = 0; i < numTables; i++)
            curModule.addTableParameter(curPars[i]);

        resTab = null; stmt = null; curPars = null;
    }

    private void fetchExceptions(String fmName, SAPFunctionModule curModule)
      throws SQLException
    {
        // The SELECT orders by POS, but the rows go into a Hashtable, which keeps no order.
        PreparedStatement stmt = theRepoStmt[FET_SAP_FM_EXCEPTIONS];
        Hashtable         tmpEx = new Hashtable();

        stmt.setString(1, fmName);
        stmt.setString(2, getSID());

        ResultSet resExc = stmt.executeQuery();
        
        while (resExc.next()) {
            // Construct an exception
            //
            tmpEx.put(resExc.getString(1), resExc.getString(2));
        }
        resExc.close(); resExc = null;

        // A module with no stored exceptions gets an empty Hashtable rather than null.
        curModule.setExceptions(tmpEx);
        tmpEx = null;
    }

    /**
     * Builds the attribute array of a structure from SAP_STRUCTURE_ATTRS only; the SAP_STRUCTURES
     * header row is not read here.
     */
    private SAPAttributeInfo[] fetchStructure(String structName)
      throws SQLException
    {
        SAPAttributeInfo[]      retval = null;
        Vector            tmpAttr;

        tmpAttr = new Vector();

      PreparedStatement theStr = theRepoStmt[FET_SAP_STRUCTURE_ATTRS];

      theStr.setString(1, structName);
      theStr.setString(2, getSID());

      ResultSet resAttr = theStr.executeQuery();

      while (resAttr.next())
        tmpAttr.addElement(new SAPAttributeInfo(resAttr.getString(1),
                                            resAttr.getShort(2),
                                            resAttr.getInt(3),
                                            resAttr.getInt(4),
                                            resAttr.getInt(5),
                                            resAttr.getInt(6)));
      resAttr.close(); resAttr = null;

    // Each attribute is placed at its getPosition() index, which must run 0..n-1 without gaps or
    // repeats; rows returned with positions 2, 0, 1 end up at indexes 2, 0 and 1.
    retval = new SAPAttributeInfo[tmpAttr.size()];
    for (int i = 0; i < retval.length; i++)
      retval[((SAPAttributeInfo)tmpAttr.elementAt(i)).getPosition()] = (SAPAttributeInfo)tmpAttr.elementAt(i);

    tmpAttr.removeAllElements();
    tmpAttr = null;

    return retval;
  }
}
