/*
 * Stores business objects and the BOR tree in the repository tables of an in-memory H2 database in
 * Oracle mode, with a logon before each test and a logoff after it. SAPBORepository and
 * SAPBOTreeRepository share a pattern: a lookup with true reads online and stores the result, and
 * a plain lookup answers from the cache. read rebuilds an entry from the tables, take removes it,
 * and a missing entry fails with SQLSTATE "02000". The last test shows that a second tree
 * repository is refused while the first one stays open and keeps working.
 */
package oracle.ojrfc.bapi;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;

import oracle.ojrfc.OJRfcJDBCCredentials;
import oracle.ojrfc.OJRfcMetadataException;
import oracle.ojrfc.OJRfcMetadataRepository;
import oracle.ojrfc.SAPRfcNativeInterface;
import oracle.ojrfc.StandInLogon;
import oracle.ojrfc.SAPStructParameter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Business objects and BOR trees cached in the repository tables (H2 in Oracle mode). */
public class SAPBORepositoryTest
{
    private static final String SERVICE = "mem:bor;MODE=Oracle;NON_KEYWORDS=OFFSET;DB_CLOSE_DELAY=-1";
    private static final OJRfcJDBCCredentials CREDS = new OJRfcJDBCCredentials("org.h2.Driver", "jdbc:h2:", "sa", "", SERVICE);
    private SAPRfcNativeInterface s;

    @BeforeClass
    public static void createSchema() throws Exception
    {
        InputStream in = OJRfcMetadataRepository.class.getResourceAsStream("ojrfc-repository.sql");
        // Comment lines are stripped before the split on semicolons, so a semicolon inside a
        // comment cannot cut a statement in two.
        String sql = new String(in.readAllBytes(), "UTF-8").replaceAll("(?m)^--.*$", "");
        in.close();
        try (Connection c = DriverManager.getConnection("jdbc:h2:" + SERVICE, "sa", ""); Statement st = c.createStatement())
        {
            // Blank pieces, such as the one after the last semicolon, are skipped.
            for (String stmt : sql.split(";")) if (stmt.trim().length() > 0) st.execute(stmt);
        }
    }

    @Before
    public void connect() throws Exception
    {
        s = StandInLogon.connect();
    }

    @After
    public void disconnect()
    {
        s.disconnect();
    }

    private static void assertNotStored(OJRfcMetadataRepository r, String name) throws Exception
    {
        try
        {
            r.read(name);
            fail(name + " is stored");
        }
        catch (OJRfcMetadataException e)
        {
            assertEquals("02000", e.getSQLState());
        }
    }

    @Test
    public void storesBusinessObjectsWithTheirBapis() throws Exception
    {
        SAPBORepository r = new SAPBORepository("TST", CREDS);
        r.open();
        try
        {
            SAPBusinessObject online = (SAPBusinessObject) r.lookup("Bank", s, true);
            // The plain lookup returns the object that the first lookup cached.
            assertSame(online, r.lookup("Bank", s));
            // read rebuilds Bank from the tables, and with the live interface its methods can be
            // invoked.
            SAPBOMethod detail = ((SAPBusinessObject) r.read("Bank", s)).getMethod("GetDetail");
            assertEquals("Detail of a bank", detail.getDescription());
            detail.setParameterValue("BANKCOUNTRY", "DE");
            detail.setParameterValue("BANKKEY", "20050550");
            detail.invoke(s);
            assertEquals("Hamburg", ((SAPStructParameter) detail.getExportParameter("BANK_ADDRESS")).getStringValue("CITY"));

            // Customer is looked up without true: it is answered but not written to the tables.
            assertEquals(1, ((SAPBusinessObject) r.lookup("Customer", s)).getNumMethods());
            assertNotStored(r, "Customer");
            // take returns Bank with its three methods and deletes it.
            assertEquals(3, ((SAPBusinessObject) r.take("Bank", s)).getNumMethods());
            assertNotStored(r, "Bank");
        }
        finally
        {
            r.close();
        }
    }

    @Test
    public void storesTheBorTree() throws Exception
    {
        SAPBOTreeRepository r = new SAPBOTreeRepository("TST", CREDS);
        r.open();
        try
        {
            SAPBOTreeNode written = (SAPBOTreeNode) ((SAPBOTree) r.lookup("BOR", s, true)).getRoot();
            try (Connection c = DriverManager.getConnection("jdbc:h2:" + SERVICE, "sa", ""); Statement st = c.createStatement())
            {
                // The row of the component FI now comes back after the rows of its children.
                st.execute("CREATE TABLE FI_ROW AS SELECT * FROM SAP_BO_TREE WHERE NODE_NAME = 'FI'; DELETE FROM SAP_BO_TREE WHERE NODE_NAME = 'FI';"
                    + " INSERT INTO SAP_BO_TREE SELECT * FROM FI_ROW; DROP TABLE FI_ROW");
            }
            SAPBOTree back = (SAPBOTree) r.read("BOR", s);
            SAPBOTreeNode root = (SAPBOTreeNode) back.getRoot();
            // The tree read back has as many nodes as the tree written, so no child is lost even
            // though its parent's row now comes later.
            assertEquals(Collections.list(written.preorderEnumeration()).size(), Collections.list(root.preorderEnumeration()).size());
            // The root's first child is not named BOR, so the root is not repeated below itself.
            assertNotEquals("BOR", ((SAPBOTreeNode) root.getChildAt(0)).getNodeName());
            SAPBOTreeNode bank = back.findNode("BUS1011");
            assertEquals("Bank", bank.getNodeExternalName());
            // BUS1011 is still found under FI, so children are attached to their parent even when
            // the parent's row comes after theirs.
            assertEquals("FI", ((SAPBOTreeNode) bank.getParent()).getNodeName());
            r.take("BOR", s);
            assertNotStored(r, "BOR");
        }
        finally
        {
            r.close();
        }
    }

    @Test
    public void aSecondTreeRepositoryIsRefusedAndLeavesTheOpenOneWorking() throws Exception
    {
        // Both repositories use the same credentials and tables; only their system names differ.
        SAPBOTreeRepository r = new SAPBOTreeRepository("TST", CREDS), other = new SAPBOTreeRepository("TS2", CREDS);
        r.open();
        try
        {
            try
            {
                other.open();
                fail("opened twice");
            }
            catch (OJRfcMetadataException e)
            {
                // A refused open leaves the second repository closed, and closing it afterwards
                // must leave the first one still answering reads.
                assertFalse(other.isOpen());
            }
            other.close();
            assertNotStored(r, "BOR");
        }
        finally
        {
            r.close();
        }
        // close runs a second time after the one in finally and must not throw.
        r.close();
    }
}
