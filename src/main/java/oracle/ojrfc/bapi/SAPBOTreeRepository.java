package oracle.ojrfc.bapi;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.OJRfcJDBCCredentials;
import oracle.ojrfc.OJRfcMetadataException;
import oracle.ojrfc.OJRfcMetadataRepository;

/**
 * Stores each SAPBOTree as one row per node in SAP_BO_TREE, keyed by repository name and SID, and
 * rebuilds the tree from those rows.
 */
public class SAPBOTreeRepository extends OJRfcMetadataRepository
{

  public static final String __RCSID="@(#) $Id: SAPBOTreeRepository.java,v 1.4 2000/12/12 11:20:31 devuser Exp $";

  // defines statements needed to access repository counterparts.

  private static final String[] THE_REPO_STMT_SQL = {

    // write tree nodes to repository
    "INSERT INTO SAP_BO_TREE (REPONAME, SID, NODE_ID, NODE_TYPE, NODE_NAME, " +
    "NODE_LEVEL, NODE_PARENT, NODE_CHILD, NODE_NEXT, NODE_EXPANDABLE, " +
    "NODE_INTERNALID, NODE_EXTERNALNAME, NODE_SHORTTEXT, NODE_MODELLED, " +
    "NODE_IMPLEMENTED, NODE_RELEASED, NODE_OBSOLETE, NODE_BOTYPE, " +
    "NODE_ACTIVE) VALUES " +
    "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",

    // read all tree nodes from repository
    "SELECT NODE_ID, NODE_TYPE, NODE_NAME, NODE_LEVEL," +
    " NODE_PARENT, NODE_CHILD, NODE_NEXT, NODE_EXPANDABLE," +
    " NODE_INTERNALID, NODE_EXTERNALNAME, NODE_SHORTTEXT, NODE_MODELLED," +
    " NODE_IMPLEMENTED, NODE_RELEASED, NODE_OBSOLETE, NODE_BOTYPE," +
    " NODE_ACTIVE " +
    "FROM SAP_BO_TREE " +
    "WHERE REPONAME = ? AND SID = ?",
        

    // read root node from repository
    "SELECT NODE_ID, NODE_TYPE, NODE_NAME, NODE_LEVEL," +
    " NODE_PARENT, NODE_CHILD, NODE_NEXT, NODE_EXPANDABLE," +
    " NODE_INTERNALID, NODE_EXTERNALNAME, NODE_SHORTTEXT, NODE_MODELLED," +
    " NODE_IMPLEMENTED, NODE_RELEASED, NODE_OBSOLETE, NODE_BOTYPE," +
    " NODE_ACTIVE " +
    "FROM SAP_BO_TREE " +
    "WHERE REPONAME = ? AND SID = ? AND NODE_PARENT = 0",

    // delete from repository
    "DELETE FROM SAP_BO_TREE " +
    "WHERE REPONAME = ? AND SID = ?"
    
  };

  /**
   * Static, so all instances share these statements. A non-null array means some instance is open,
   * and open refuses to run again until close resets it.
   */
  private static PreparedStatement[] theRepoStmt = null;

  // defines indices for the above statements

  private final static int INS_SAP_BO_TREE    = 0;
  /**
   * These indices must match the order of THE_REPO_STMT_SQL.
   */
  private final static int FET_SAP_BO_TREE    = 1;
  private final static int FET_SAP_BO_TREE_ROOT = 2;
  private final static int DEL_SAP_BO_TREE    = 3;

/**
  * Constructs an inactive SAPBOTreeRepository for the specified repository.
  * Invoke open to activate it.
  *
  * @param reponame The name of the repository.
  * @param creds The JDBC credentials used to access the repository.
  *
  */

  public SAPBOTreeRepository(String reponame, OJRfcJDBCCredentials creds)
  {

    super(reponame, creds);

  } // SAPBOTreeRepository


/**
  * Opens the repository.
  *
  * @exception OJRfcMetadataException Thrown when there's
  * an error opening or using the repository.
  *
  */

  public synchronized void open() throws OJRfcMetadataException
  {

    super.open();

    // crank up the repository statements.

    try {
      // Only one instance at a time can hold prepared statements, because the array is static.
      if (theRepoStmt == null) {
        theRepoStmt = new PreparedStatement[THE_REPO_STMT_SQL.length];
        for (int i = 0; i < theRepoStmt.length; i++) {
          // If a prepare fails here, the remaining slots stay null, and close skips them.
          theRepoStmt[i] = getConnection().prepareStatement(THE_REPO_STMT_SQL[i]);
        }
      } else {
        // The connection that super.open() gave this instance is released again.
        super.close();
        throw new OJRfcMetadataException("SAPBOTreeRepository.open: Can't open " +
                            "repository twice.");
      }
    } catch (SQLException ex) {
      // shutdown everything if the preparation of repo stmt failed.
      close();
      throw new OJRfcMetadataException("SAPBOTreeRepository.open: " +
                          "unable to prepare repository statements.", ex);
    }

  } // open


/**
  * Closes the repository.
  *
  * @exception OJRfcMetadataException Thrown when there's an error closing
  * the repository.
  *
  */

  public synchronized void close() throws OJRfcMetadataException
  {

    // An instance that is not open holds no statements; the shared ones may be another's.
    if (!isOpen()) return;
    try {
      for (int i = 0; i < theRepoStmt.length; i++) {
        // statements may be missing if preparing them failed in open
        if (theRepoStmt[i] != null) {
          theRepoStmt[i].close();
        }
      }
      // Resetting to null lets a later open, on this or any instance, prepare the statements
      // again.
      theRepoStmt = null;
    } catch (SQLException ex) {
      theRepoStmt = null;
      // super.close() shutdown everything anyway, so we just have to
      // inform the caller some exceptions occurred.
      super.close();
      throw new OJRfcMetadataException("SAPBOTreeRepository.close:" +
                                " unable to close statements.", ex);
    }

    // The statements are closed before the parent releases the connection they belong to.
    super.close();

  } // close


/**
  * Saves the nodes of the specified SAPBOTree under the specified name into
  * this repository for the current SID.
  *
  * @param objname The name of the MetadataObject to be saved.
  * @param obj The SAPBOTree to be saved.
  *
  * @exception OJRfcMetadataException Thrown when there's an error writing to the
  * repository.
  *
  */

  public synchronized void write(String objname, Serializable obj)
  throws OJRfcMetadataException
  {

    // check parameter

    SAPBOTree sapBOTree = (SAPBOTree)obj;

    // First check that the repository is not closed.

    if (!isOpen()) {
      throw new OJRfcMetadataException("SAPBOTreeRepository.write: " +
                           "Repository not open!!!");
    }

    try {

      // Name and SID are bound once. JDBC keeps parameter values across executes, so every node
      // row below reuses them.
      PreparedStatement stmt = theRepoStmt[INS_SAP_BO_TREE];
      stmt.setString(1, objname);
      stmt.setString(2, getSID());
      
      // Breadth-first order writes each parent row before its children's rows. Each node becomes
      // exactly one row.
      Enumeration nodes = ((SAPBOTreeNode)sapBOTree.getRoot()).breadthFirstEnumeration();
      while ( nodes.hasMoreElements() )
      {
        SAPBOTreeNode node = (SAPBOTreeNode)nodes.nextElement();
        stmt.setInt(3,node.getNodeID());
        stmt.setString(4,node.getNodeType());
        stmt.setString(5,node.getNodeName());
        stmt.setInt(6, node.getNodeLevel());
        stmt.setInt(7, node.getNodeParent());
        stmt.setInt(8, node.getNodeChild());
        stmt.setInt(9, node.getNodeNext());
        // Flags are stored as "X" for true and a single blank for false. read treats any value
        // other than "X" as false.
        stmt.setString(10, (node.isNodeExpandable() ? "X" : " "));
        stmt.setString(11,node.getNodeInternalName());
        stmt.setString(12,node.getNodeExternalName());
        stmt.setString(13,node.getNodeShortText());
        stmt.setString(14, (node.isNodeModelled() ? "X" : " "));
        stmt.setString(15, (node.isNodeImplemented() ? "X" : " "));
        stmt.setString(16, (node.isNodeReleased() ? "X" : " "));
        stmt.setString(17, (node.isNodeObsolete() ? "X" : " "));
        stmt.setString(18, (node.isNodeBOType() ? "X" : " "));
        stmt.setString(19, (node.isNodeActive() ? "X" : " "));
        stmt.execute();
      }
      // A single commit follows the last insert. An error on any row lands in the rollback below
      // instead.
      getConnection().commit();
      
    } catch (SQLException ex) {

      try {
        getConnection().rollback();
      } catch (SQLException _ex) {
        // If the rollback itself fails, its SQLSTATE is reported and the original error is not.
        throw new OJRfcMetadataException("SAPBOTreeRepository.write:" +
                          " unable to write, SQLSTATE =  " + _ex.getSQLState(), _ex );
      }


      throw new OJRfcMetadataException("SAPBOTreeRepository.write:" +
                       " unable to write, SQLSTATE =  " + ex.getSQLState(), ex);

    }

  } // write


/**
  * Reads the SAPBOTree with the specified name from this repository.
  *
  * @param objname The name of the SAPBOTree to be read.
  * @param isapi A ISAPInterface to the R/3 system in which to modify the
  * read SAPBOTree. Maybe null.
  * @return The read SAPBOTree.
  *
  * @exception OJRfcMetadataException Thrown when there's an error reading from 
  * the repository. Check the exception for SQLSTATE 02000 to determine whether
  * nothing was found.
  *
  */

  public synchronized Object read(String objname, ISAPInterface isapi)
  throws OJRfcMetadataException
  {

    // our return value.

    Object retval = null;
    SAPBOTree dest      = null;
    SAPBOTreeNode a_node = null;
    SAPBOTreeNode root = null;
    
    // First check that the repository is not closed.

    if (!isOpen()) {
      throw new OJRfcMetadataException("SAPBOTreeRepository.read: " +
                            "Repository not open.");
    }

    // The root is the row with NODE_PARENT = 0. Without it nothing more is read and SQLSTATE 02000
    // is raised.
    PreparedStatement stmt = theRepoStmt[FET_SAP_BO_TREE_ROOT];

    try {
      stmt.setString(1, objname);
      stmt.setString(2, getSID());
      ResultSet rs = stmt.executeQuery();

      // check for root
      if ( rs.next() ) {
        dest = new SAPBOTree();
        // Constructor arguments follow the SELECT column order. Columns are 1-based, so column 8
        // is NODE_EXPANDABLE.
        root = new SAPBOTreeNode(rs.getInt(1),
                                  rs.getString(2),
                                  rs.getString(3),
                                  rs.getInt(4),
                                  rs.getInt(5),
                                  rs.getInt(6),
                                  rs.getInt(7),
                                  (rs.getString(8).equals("X") ? true : false),
                                  rs.getString(9),
                                  rs.getString(10),
                                  rs.getString(11),
                                  (rs.getString(12).equals("X") ? true : false),
                                  (rs.getString(13).equals("X") ? true : false),
                                  (rs.getString(14).equals("X") ? true : false),
                                  (rs.getString(15).equals("X") ? true : false),
                                  (rs.getString(16).equals("X") ? true : false),
                                  (rs.getString(17).equals("X") ? true : false));
        dest.setRoot(root);
        rs.close();
        // now get rest of the nodes
        stmt = theRepoStmt[FET_SAP_BO_TREE];
        stmt.setString(1, objname);
        stmt.setString(2, getSID());
        // The full query returns every node for name and SID, the root row included (it is skipped),
        // with no ORDER BY.
        rs = stmt.executeQuery();

        // walk the result set
        while (rs.next()) {
          a_node = new SAPBOTreeNode(rs.getInt(1),
                                  rs.getString(2),
                                  rs.getString(3),
                                  rs.getInt(4),
                                  rs.getInt(5),
                                  rs.getInt(6),
                                  rs.getInt(7),
                                  (rs.getString(8).equals("X") ? true : false),
                                  rs.getString(9),
                                  rs.getString(10),
                                  rs.getString(11),
                                  (rs.getString(12).equals("X") ? true : false),
                                  (rs.getString(13).equals("X") ? true : false),
                                  (rs.getString(14).equals("X") ? true : false),
                                  (rs.getString(15).equals("X") ? true : false),
                                  (rs.getString(16).equals("X") ? true : false),
                                  (rs.getString(17).equals("X") ? true : false));
          if (a_node.getNodeID() == root.getNodeID()) continue;
          // Only BO-type nodes and nodes of type "0" or "7" are attached. All other rows are
          // dropped.
          if (a_node.isNodeBOType() || a_node.getNodeType().equals("0")
              || a_node.getNodeType().equals("7") ) {
              if (a_node.isNodeExpandable() )
                a_node.setHasChildsLoaded(true);
              // find parent
              DefaultMutableTreeNode ppnode;
              // The parent is looked up by NODE_PARENT from the root down. If the parent has not
              // been attached yet, for example because its row comes later in the result set, the
              // node goes directly under the root until the loop below moves it.
              if ( (ppnode = dest.findParent((SAPBOTreeNode)dest.getRoot(),
                                            a_node.getNodeParent() ))
                    != null ) {
                ppnode.insert(a_node, ppnode.getChildCount());
              } else {
                ((SAPBOTreeNode)dest.getRoot()).insert(a_node, ((SAPBOTreeNode)dest.getRoot()).getChildCount());
              }
          }
        } // while
        // Move each node whose parent's row came after its own from the root to that parent.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
          a_node = (SAPBOTreeNode)root.getChildAt(i);
          DefaultMutableTreeNode ppnode = dest.findParent(root, a_node.getNodeParent());
          if (ppnode != null && ppnode != root)
            ppnode.insert(a_node, 0);
        }
        
        rs.close();
        retval = dest;
        dest = null; // in order to get rid of it.
      }
      else {
        // Couldn't find it in the repository, make an exception
        // that the caller might not want to write to the console.
        throw new OJRfcMetadataException("SAPBOTreeRepository.read: " +
                         "couldn't find root node.", "02000");
      }
    } catch (SQLException ex) {
      // The driver's SQLSTATE is passed on so callers can test it the same way as the 02000 case.
      throw new OJRfcMetadataException("SAPBOTreeRepository.read: " +
                           "can't read ", ex.getSQLState(), ex);
    }

    return (retval);

  } // read


/**
  * Reads the SAPBOTree online. Does not update repository.
  *
  * @param objname Ignored.
  * @param isapi An open ISAPInterface to the R/3 system from which to read
  * the SAPBOTree.
  * @return The read SAPBOTree.
  *
  * @exception OJRfcMetadataException Thrown when there's an error reading
  * the SAPBOTree from the R/3 system.
  *
  */

  public synchronized Object readOnline(String objname, ISAPInterface isapi)
  throws OJRfcMetadataException
  {

    try {
      // Builds a fresh tree from the R/3 system. objname is not used and the repository is not
      // touched.
      return new SAPBOTree(isapi);
    } catch (OJRfcException ex) {
      throw new OJRfcMetadataException("SAPBOTreeRepository.readOnline: " +
                           "can't initialize.", ex);
    }

  } // readOnline


/**
  * Reads the SAPBOTree with the specified name from this repository and deletes
  * it from this repository.
  *
  * @param objname The name of the MetadataObject to be read and removed.
  * @param isapi A ISAPInterface to the R/3 system in which to modify the read
  * SAPBOTree. May be null.
  * @return The read SAPBOTree.
  *
  * @exception OJRfcMetadataException Thrown when there's an error reading
  * from or using the repository.
  *
  */

  public synchronized Object take(String objname, ISAPInterface isapi)
  throws OJRfcMetadataException
  {

    SAPBOTree retval;

    // Read comes first. If the tree is missing, its exception propagates and nothing is deleted.
    retval = (SAPBOTree)read(objname, isapi);

    // now delete it from the repository.

    try {
      // The delete commits on its own, after the read has already returned the tree.
      deleteFromRepository(objname);
    } catch (SQLException ex) {
      throw new OJRfcMetadataException("SAPBOTreeRepository.take: " +
                           "unable to delete from repository. ", ex);
    }

    return (retval);

  } // take


/**
  * Computes the hash key for the lru cache. Please notice that this might 
  * be wrong if you have two or more reponames with different instances 
  * of the same SID in one instance of this class. In this case you should
  * overload this method.
  *
  * @param reponame The reponame to be used.
  * @return The key to be used for accessing the lru cache.
  *
  */

  protected String getLRUKey(String reponame)
  {

    // The SID is part of the key, so the same reponame under two SIDs gives two keys. Example: SID
    // "ABC", reponame "R1" gives "ABC_$botree$_R1".
    return (getSID() + "_$botree$_" + reponame);

  } // getLRUKey


/**
  * Deletes a BOTree from the repository.
  *
  * @param objname Name of the BOTree to be deleted.
  *
  * @exception SQLException Thrown when there's an error deleting
  * the specified BOTree.
  *
  */

  private void deleteFromRepository(String objname) throws SQLException
  {

    // Removes every node row for this name and the current SID, then commits immediately.
    PreparedStatement stmt = theRepoStmt[DEL_SAP_BO_TREE];
    stmt.setString(1, objname);
    stmt.setString(2, getSID());
    stmt.execute();
    getConnection().commit();

  } // deleteFromRepository


}
