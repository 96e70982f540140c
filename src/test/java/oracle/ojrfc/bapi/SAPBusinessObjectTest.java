/*
 * Tests business object lookup and BAPI calls over a fresh connection for each test, which @Before
 * opens with StandInLogon.connect and @After closes. The helpers read results in two ways:
 * bankCity calls the BAPI Bank.GetDetail, and inBNKA reads table BNKA directly through
 * SAPTableQuery. The create test uses both to show that a bank posted by Create is invisible until
 * SAPBAPIService.commit and does not appear after rollback.
 */
package oracle.ojrfc.bapi;

import static org.junit.Assert.*;

import oracle.ojrfc.SAPRfcNativeInterface;
import oracle.ojrfc.StandInLogon;
import oracle.ojrfc.SAPStructParameter;
import oracle.ojrfc.SAPTableParameter;
import oracle.ojrfc.table.SAPTableQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Business objects and their BAPIs through the stand-in (partner release 46C). */
public class SAPBusinessObjectTest
{
    private SAPRfcNativeInterface s;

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

    /**
     * Export parameters come back with the general parameter type, so the structured ones, RETURN
     * and BANK_ADDRESS, are cast here.
     */
    private static SAPStructParameter struct(SAPBOMethod m, String export) throws Exception
    {
        return (SAPStructParameter) m.getExportParameter(export);
    }

    /**
     * True when BNKA has at least one row whose BANKL equals the key, which is placed between
     * single quotes in the condition.
     */
    private boolean inBNKA(String key) throws Exception
    {
        SAPTableQuery q = new SAPTableQuery("BNKA", s);
        q.appendCondition("BANKL = '" + key + "'");
        q.query();
        return !q.hasEmptyResultSet();
    }

    /**
     * Calls GetDetail on a new Bank object each time and returns the city of the address, or null
     * when the RETURN structure reports type E; the create test relies on this to detect a bank
     * that is not there yet.
     */
    private String bankCity(String country, String key) throws Exception
    {
        SAPBOMethod detail = new SAPBusinessObject("Bank", s).getMethod("GetDetail");
        detail.setParameterValue("BANKCOUNTRY", country);
        detail.setParameterValue("BANKKEY", key);
        detail.invoke(s);
        return struct(detail, "RETURN").getStringValue("TYPE").equals("E") ? null : struct(detail, "BANK_ADDRESS").getStringValue("CITY");
    }

    @Test
    public void mapsExternalNamesToObjectTypes() throws Exception
    {
        // The map has two entries and works both ways, from external name to type (Bank to
        // BUS1011) and from type to name (KNA1 to Customer).
        SAPBOTypeNameMap map = new SAPBOTypeNameMap(s);
        assertEquals(2, map.size());
        assertEquals("BUS1011", map.getBOType("Bank"));
        assertEquals("Customer", map.getBOName("KNA1"));
    }

    @Test
    public void discoversTheApiMethodsOfABusinessObject() throws Exception
    {
        SAPBusinessObject bank = new SAPBusinessObject("Bank", s);
        assertEquals(3, bank.getNumMethods());   // Display is no API method
        SAPBOMethod detail = bank.getMethod("GetDetail");
        assertEquals("BAPI_BANK_GETDETAIL", detail.getBAPIName());
        assertEquals("Detail of a bank", detail.getDescription());
        // A clone keeps the description of the method it was made from.
        assertEquals("Detail of a bank", ((SAPBOMethod) detail.clone()).getDescription());
    }

    @Test(expected = SAPNoSuchBusinessObjectException.class)
    public void anUnknownBusinessObjectFails() throws Exception
    {
        // The constructor itself looks the object up, so an unknown name already fails there.
        new SAPBusinessObject("Vendor", s);
    }

    @Test
    public void invokesBapis() throws Exception
    {
        SAPBOMethod list = new SAPBusinessObject("Bank", s).getMethod("GetList");
        list.setParameterValue("BANK_CTRY", "DE");
        list.invoke(s);
        SAPTableParameter banks = list.getTableParameter("BANK_LIST");
        // getRow is zero-based, as the one-row table in the RMI test confirms, so row 1 is the
        // second of the two banks listed for DE.
        assertEquals(2, banks.getRowCount());
        assertEquals("Hamburger Sparkasse", ((SAPStructParameter) banks.getRow(1)).getStringValue("BANK_NAME"));
        assertEquals("Berlin", bankCity("DE", "10020000"));
    }

    @Test
    public void aCreatedBankIsPostedByCommitAndDroppedByRollback() throws Exception
    {
        SAPBOMethod create = new SAPBusinessObject("Bank", s).getMethod("Create");
        create.setParameterValue("BANK_CTRY", "AT");
        create.setParameterValue("BANK_KEY", "12000");
        // BANK_ADDRESS is a structure, so the three-argument setter fills one of its fields.
        create.setParameterValue("BANK_ADDRESS", "BANK_NAME", "Bank Austria");
        create.setParameterValue("BANK_ADDRESS", "CITY", "Wien");
        create.invoke(s);
        assertEquals("S", struct(create, "RETURN").getStringValue("TYPE"));
        // Although Create returned S, the bank is not yet reported by GetDetail or found in BNKA
        // before the commit.
        assertNull(bankCity("AT", "12000"));
        assertFalse(inBNKA("12000"));
        // After the commit both views show the bank, with city Wien.
        SAPBAPIService.commit(s, true);
        assertEquals("Wien", bankCity("AT", "12000"));
        assertTrue(inBNKA("12000"));

        // The same method object is reused with only the key changed, so the country and address
        // set above are sent again.
        create.setParameterValue("BANK_KEY", "20111");
        create.invoke(s);
        // The rollback discards the second Create, so the following commit has nothing to post and
        // key 20111 stays absent.
        SAPBAPIService.rollback(s);
        SAPBAPIService.commit(s, true);
        assertNull(bankCity("AT", "20111"));
        assertFalse(inBNKA("20111"));
    }
}
