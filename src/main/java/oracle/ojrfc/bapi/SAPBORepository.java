/*
 * Stores business object descriptions in two database tables, one header row per object and one
 * row per method, keyed by object name and system ID. It builds on the function module storage it
 * inherits. open prepares six statements after the parent connection opens, and close releases
 * them before the parent closes; the other stored-data calls need the repository open. write
 * stores each method's function module through the parent first; read loads them back by name, and
 * take reads and then deletes.
 */
package oracle.ojrfc.bapi;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.OJRfcJDBCCredentials;
import oracle.ojrfc.OJRfcMetadataException;
import oracle.ojrfc.OJRfcMetadataRepository;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionRepository;

public class SAPBORepository
extends SAPFunctionRepository {
  public static final String __RCSID = "@(#) $Id: SAPBORepository.java,v 1.17 2000/12/12 11:20:31 devuser Exp $";
  /**
   * Each SQL string's index must match the constant below that names it, because statements are
   * fetched by those constants.
   */
  private static final String THE_REPO_STMT_SQL[] = {
    "INSERT INTO SAP_BO_HEADER (BONAME, SID, NUM_METHODS, BOTYPE, BOGROUP, DESCRIPTION) VALUES (?, ?, ?, ?, ?, ?)",
    "INSERT INTO SAP_BO_METHODS (BOMETHOD, BONAME, SID, FMNAME, DESCRIPTION) VALUES (?, ?, ?, ?, ?)",
    "SELECT NUM_METHODS, BOTYPE, BOGROUP, DESCRIPTION FROM SAP_BO_HEADER WHERE BONAME = ? AND SID = ?",
    "SELECT BOMETHOD, FMNAME, DESCRIPTION FROM SAP_BO_METHODS WHERE BONAME = ? AND SID = ?",
    "DELETE FROM SAP_BO_HEADER WHERE BONAME = ? AND SID = ?",
    "DELETE FROM SAP_BO_METHODS WHERE BONAME = ? AND SID = ?" ,
    };
  /**
   * Static, so one set of statements serves the whole class; a non-null value means some instance
   * is already open, and a second open on any instance is rejected.
   */
  private static PreparedStatement theRepoStmt[] = null;
  private static final int INS_SAP_BO_HEADER = 0;
  private static final int INS_SAP_BO_METHODS = 1;
  private static final int FET_SAP_BO_HEADER = 2;
  private static final int FET_SAP_BO_METHODS = 3;
  private static final int DEL_SAP_BO_HEADER = 4;
  private static final int DEL_SAP_BO_METHODS = 5;

  public SAPBORepository (String sid, OJRfcJDBCCredentials creds) {
    super(sid, creds);
  }

  public synchronized void open ()
    throws OJRfcMetadataException {
    super.open();


    try {
      if (theRepoStmt != null) {
        // What super.open() gave this instance is released again.
        super.close();
        throw new OJRfcMetadataException(
          "SAPBORepository.open: Can't open repository twice.");
      }

      theRepoStmt = new PreparedStatement[THE_REPO_STMT_SQL.length];
      for (int i = 0; i < theRepoStmt.length; i++)
        theRepoStmt[i] = getConnection().prepareStatement(THE_REPO_STMT_SQL[i]);

    }
    catch (SQLException e) {
      // close() closes whichever statements were prepared before the failure, skipping null slots,
      // and then closes the parent.
      close();
      throw new OJRfcMetadataException(
        "SAPBORepository.open: unable to prepare repository statements.", e);
    }

  }

  public synchronized void close ()
    throws OJRfcMetadataException {
    // When the repository is not open this does nothing, so a second close has no effect.
    if (isOpen()) {
      try {
        // entries may be null if open() failed while preparing
        for (int i = 0; i < theRepoStmt.length; i++)
          if (theRepoStmt[i] != null)
            theRepoStmt[i].close();

        theRepoStmt = null;
      } catch (SQLException e) {
        // Cleared even when closing fails, so a later open is not refused as a second open.
        theRepoStmt = null;
        super.close();
        throw new OJRfcMetadataException(
          "SAPBORepository.close: unable to close statements.", e);
      }
      super.close();
    }
  }

  public synchronized void write (String boName,
                                  Serializable bo_)
    throws OJRfcMetadataException {
    int i;
    SAPBusinessObject bo = (SAPBusinessObject) bo_;
    PreparedStatement ps;

    if (!isOpen())
      throw new OJRfcMetadataException(
        "SAPBORepository.write: Repository not open!!!");

    // read loads each method's function module by FMNAME, so those are stored first.
    for (i = 0; i < bo.getNumMethods(); i++)
      super.write(bo.getMethodAt(i).getBAPIName(), bo.getMethodAt(i).getBAPI());

    try {
      ps = theRepoStmt[INS_SAP_BO_HEADER];
      ps.setString(1, bo.getName());
      ps.setString(2, getSID());
      ps.setInt(3, bo.getNumMethods());
      ps.setString(4, bo.getType());
      ps.setString(5, bo.getGroup());
      ps.setString(6, bo.getDescription());
      ps.execute();
    } catch (SQLException e) {
      // An integrity-constraint SQLSTATE class means a header row already exists for this name and
      // SID; write then returns without inserting method rows or committing.
      if (OJRfcMetadataRepository.getSQLStateClass(e.getSQLState()) == OJRfcMetadataRepository.SQLSTATE_INTEGRITY_CONSTRAINT_VIOLATION)
        return; // unique constraint violated: Entry already in table
      throw new OJRfcMetadataException(
        "SAPBORepository.write: Error writing FM header!!!");
    }

    try {
      for (i = 0; i < bo.getNumMethods(); i++) {
        insertMethod(bo.getName(), bo.getMethodAt(i));
      }
      getConnection().commit();
    } catch (SQLException e) {
      // A rollback is tried first; if it also fails, its SQLSTATE is reported instead of the
      // original one.
      try {
        getConnection().rollback();
      } catch (SQLException e2) {
        throw new OJRfcMetadataException(
          "SAPBORepository.write: unable to write, SQLSTATE =  " +
          e2.getSQLState(), e2);
      }
      throw new OJRfcMetadataException(
        "SAPBORepository.write: unable to write, SQLSTATE =  " + e.getSQLState(), e);
    }
  }

  /**
   * A name with no header row for this SID fails with SQLSTATE "02000", the standard no-data
   * state.
   */
  public synchronized Object read (String boName,
                                   ISAPInterface isap)
    throws OJRfcMetadataException {
    ResultSet rs;
    PreparedStatement ps;
    SAPBusinessObject bo = null;
    SAPFunctionModule fm = null;

    if (!isOpen())
      throw new OJRfcMetadataException(
        "SAPBORepository.read: Repository not open.");

    ps = theRepoStmt[FET_SAP_BO_HEADER];
    try {
      ps.setString(1, boName);
      ps.setString(2, getSID());
      rs = ps.executeQuery();
      if (rs.next()) {
        // Column 1 is NUM_METHODS and is passed last; columns 2 to 4 are type, group and
        // description, in the order of the header SELECT.
        bo = new SAPBusinessObject(boName, rs.getString(2),
                                   rs.getString(3), rs.getString(4),
                                   rs.getInt(1));
        rs.close();
        ps = theRepoStmt[FET_SAP_BO_METHODS];
        ps.setString(1, boName);
        ps.setString(2, getSID());
        rs = ps.executeQuery();
        while (rs.next()) {
          // Each method row's FMNAME is read back through the parent repository, which is why
          // write stores those function modules first.
          fm = (SAPFunctionModule) super.read(rs.getString(2), isap);
          bo.addBAPI(rs.getString(1), rs.getString(3), fm);
        }
        rs.close();
      } else
        throw new OJRfcMetadataException(
          "SAPBORepsoitory.read: BO not found.", "02000");
    } catch (SQLException e) {
      throw new OJRfcMetadataException(
        "SAPBORepository.read: can't read ", e.getSQLState(), e);
    }

    return bo;
  }

  /**
   * Builds the object from the live system through the connection, without touching the database
   * tables.
   */
  public synchronized Object readOnline (String boName,
                                         ISAPInterface isap)
    throws SAPNoSuchBusinessObjectException, OJRfcException {

    return new SAPBusinessObject(boName, isap);
  }

  public synchronized Object take (String boName,
                                   ISAPInterface isap)
    throws OJRfcMetadataException {
    SAPBusinessObject bo;

    // Reading comes first, so a missing object deletes nothing; if the delete then fails, the
    // caller gets the exception and not the object.
    bo = (SAPBusinessObject) read(boName, isap);

    try {
      deleteFromRepository(boName);
    } catch (SQLException e) {
      throw new OJRfcMetadataException(
        "SAPBORepository.take: unable to delete from repository. ", e);
    }

    return bo;
  }

  /**
   * Example: SID "P01" and name "BUS2012" give "P01_$bo$_BUS2012".
   */
  protected String getLRUKey (String boName) {
    return getSID() + "_$bo$_" + boName;
  }

  /**
   * Deletes the header and method rows for this name and SID, then commits both deletes together;
   * a name with no rows deletes nothing but still commits.
   */
  private void deleteFromRepository (String name)
    throws SQLException {

    PreparedStatement ps;
    ps = theRepoStmt[DEL_SAP_BO_HEADER];
    ps.setString(1, name);
    ps.setString(2, getSID());
    ps.execute();
    ps = theRepoStmt[DEL_SAP_BO_METHODS];
    ps.setString(1, name);
    ps.setString(2, getSID());
    ps.execute();
    getConnection().commit();
  }

  /**
   * Binds one method row (method name, object name, SID, function module name and description);
   * the caller does the commit.
   */
  private void insertMethod (String boName,
                             SAPBOMethod m)
    throws SQLException {

    PreparedStatement ps;
    ps = theRepoStmt[INS_SAP_BO_METHODS];
    ps.setString(1, m.getName());
    ps.setString(2, boName);
    ps.setString(3, getSID());
    ps.setString(4, m.getBAPIName());
    ps.setString(5, m.getDescription());
    ps.execute();
  }

} /* end of class SAPBORepository */
