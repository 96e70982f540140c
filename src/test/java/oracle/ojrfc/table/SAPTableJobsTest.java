/*
 * Logs on once for the class and checks table queries, dictionary structure reads, the table
 * repository with its global metadata store, the table tree and the application hierarchy against
 * the data of the connected system. A query is built with optional columns and a condition text,
 * run with query(), and read through a cursor. The asserted values are exact rows and dictionary
 * entries of that system.
 */
package oracle.ojrfc.table;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import oracle.ojrfc.OJRfcFilePersistence;
import oracle.ojrfc.SAPApplicationHierarchy;
import oracle.ojrfc.SAPApplicationHierarchyNode;
import oracle.ojrfc.SAPConnectHostCredentials;
import oracle.ojrfc.SAPRfcNativeInterface;
import oracle.ojrfc.StandInLogon;

/** Table reads and dictionary queries of the table package, against the SAP stand-in. */
public class SAPTableJobsTest
{
    /**
     * Shared by all tests and never disconnected in this class.
     */
    private static SAPRfcNativeInterface sap;

    @BeforeClass
    public static void logon() throws Exception
    {
        sap = StandInLogon.connect();
    }

    @Test
    public void queryReadsChosenColumnsOfRowsMeetingTheConditions() throws Exception
    {
        SAPTableQuery q = new SAPTableQuery("T001", sap);
        q.addColumn("BUKRS");
        q.addColumn("BUTXT");
        // Both parts of the condition must hold, which leaves exactly one row.
        q.appendCondition("WAERS = 'USD' AND LAND1 = 'US'");
        q.query();
        assertEquals(1, q.getTableRowCount());
        // getRow returns the values in the order the columns were added.
        assertEquals("3000", q.getRow()[0]);
        assertEquals("IDES US INC", ((String) q.getRow()[1]).trim());
        // The row string joins the field values with no separator.
        assertEquals("3000IDES US INC", q.getRowString());
    }

    @Test
    public void queryTypesAllColumnsAndMovesTheCursor() throws Exception
    {
        // Without addColumn, all columns are read, and each is typed from the dictionary. Dates
        // come back as Date, amounts as BigDecimal, counts as Integer and character fields as
        // padded Strings.
        SAPTableQuery q = new SAPTableQuery("SFLIGHT", sap);
        q.query();
        assertEquals(3, q.getTableRowCount());
        // last() moves to the third row. next() then returns false and leaves the cursor there,
        // since getRow still gives that row and previous() reaches the second row.
        assertTrue(q.last());
        assertFalse(q.next());
        assertEquals(Arrays.asList("800", "AA ", "0017", new GregorianCalendar(2024, Calendar.JANUARY, 15).getTime(), new BigDecimal("422.94"), "USD  ", 385, 370),
            Arrays.asList(q.getRow()));
        assertTrue(q.previous());
        assertEquals("0402", q.getRow()[2]);
        q.first();
        // previous() on the first row returns false.
        assertFalse(q.previous());
        // The row string is fixed-width: the date appears as digits, and the amount "666.00" is
        // right-aligned within its field.
        assertEquals("800LH 040020240115    666.00EUR  03300220", q.getRowString());
    }

    @Test
    public void conditionMatchingNoRowGivesAnEmptyResult() throws Exception
    {
        SAPTableQuery q = new SAPTableQuery("T001", sap);
        q.appendCondition("LAND1 = 'US'");
        q.query();
        assertFalse(q.hasEmptyResultSet());
        // The old condition is reset so that the second query uses only LAND1 = 'FR'.
        q.resetCondition();
        q.appendCondition("LAND1 = 'FR'");
        q.query();
        assertTrue(q.hasEmptyResultSet());
        // With no rows, getRowString returns null.
        assertNull(q.getRowString());
    }

    @Test
    public void structureQueryDescribesColumnsKeysAndForeignKeys() throws Exception
    {
        SAPTableStructure s = new SAPTableStructureQuery(sap).queryTableStructure(sap, "SFLIGHT");
        assertEquals("SAPBC_DATAMODEL", s.getTableDevelopmentClass());
        SAPTableColumnInfo[] c = s.getColumnInfo();
        assertEquals(8, c.length);
        // Indexes are zero-based: column 3 is a key field and column 4 is not. Column 4, PRICE,
        // maps to NUMBER with precision 15 and scale 2.
        assertTrue(c[3].isKey() && !c[4].isKey());
        assertEquals("PRICE NUMBER 15 2", c[4].getFieldName() + " " + c[4].getOracleType() + " " + c[4].getOraclePrecision() + " " + c[4].getOracleScale());
        assertEquals("SCARR", c[1].getCheckTable());
        // Each foreign-key entry prints as its field, then the arrow and check table.field; there
        // are three entries.
        assertEquals("[MANDT, MANDT --> T000.MANDT, CARRID, MANDT --> SCARR.MANDT, CARRID, CARRID --> SCARR.CARRID]",
            Arrays.toString(s.getForeignKeyInfo()));
        assertEquals(2, s.getForeignKeyInfo()[2].getCheckFieldPosition());
    }

    @Test
    public void repositoryListsTablesAndKeepsStructuresInTheGlobalStore() throws Exception
    {
        // The store is cleaned first so that a previous run cannot leave SCARR in it.
        OJRfcFilePersistence store = new OJRfcFilePersistence("target/table-store");
        store.clean();
        SAPTableRepository.setGlobalTableMetadataRepository(store);
        try {
            SAPTableRepository r = new SAPTableRepository(sap);
            // getTables and getTableDescriptions are parallel arrays, so the index of SCARR
            // locates its description.
            int i = Arrays.asList(r.getTables()).indexOf("SCARR");
            assertEquals("Airline", r.getTableDescriptions()[i]);
            r.loadTableMetadata(sap, "SCARR");
            assertEquals("Airline", r.get("SCARR").getTableDescription());
            assertEquals("SCARR", r.keys().nextElement());
            assertTrue(store.containsKey("SCARR"));

            // A second repository over the same global store lists the same tables, and its loaded
            // SCARR structure has four columns.
            SAPTableRepository again = new SAPTableRepository(sap);
            assertArrayEquals(r.getTables(), again.getTables());
            again.loadTableMetadata(sap, "SCARR");
            assertEquals(4, ((SAPTableStructure) again.elements().nextElement()).getColumnInfo().length);
        }
        finally {
            SAPTableRepository.setGlobalTableMetadataRepository(null);
        }
    }

    @Test
    public void repositoryOfALanguageWithoutTableTextsListsNoTables() throws Exception
    {
        // Logon language is D, for which this system has no table texts. The repository therefore
        // lists no tables, both without and with a global store.
        SAPRfcNativeInterface de = new SAPRfcNativeInterface(new SAPConnectHostCredentials("800", "DEVELOPER", "secret", "D", "localhost", 0));
        de.connect();
        OJRfcFilePersistence store = new OJRfcFilePersistence("target/table-store-de");
        store.clean();
        try {
            assertEquals(0, new SAPTableRepository(de).getTables().length);
            SAPTableRepository.setGlobalTableMetadataRepository(store);
            assertEquals(0, new SAPTableRepository(de).getTableDescriptions().length);
        }
        finally {
            SAPTableRepository.setGlobalTableMetadataRepository(null);
            de.disconnect();
        }
    }

    @Test
    public void tableTreeLoadsTheTablesOfADevelopmentClassAndFindsTheirPath() throws Exception
    {
        SAPTableTree t = new SAPTableTree(sap);
        // A development class path has two nodes: the root and the class node.
        TreeNode[] devclass = t.getPath("FBAS");
        assertEquals(2, devclass.length);
        ((SAPTableTreeNode) devclass[1]).loadChildren(sap);
        // Once the class node's children are loaded, T001's path is root, class node and table,
        // and the class node is the same object.
        TreeNode[] path = t.getPath("T001");
        assertEquals(3, path.length);
        assertSame(devclass[1], path[1]);
    }

    @Test
    public void applicationHierarchyHasTheDevelopmentClassesUnderTheRoot() throws Exception
    {
        SAPApplicationHierarchyNode root = new SAPApplicationHierarchy(sap).getRoot();
        SAPApplicationHierarchyNode bapt = (SAPApplicationHierarchyNode) root.getChildAt(0);
        // toString joins the development class name and its text.
        assertEquals("BAPT BAPI services", bapt.toString());
    }
}
