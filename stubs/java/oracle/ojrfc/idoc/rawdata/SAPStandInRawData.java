package oracle.ojrfc.idoc.rawdata;

import java.util.List;

import oracle.ojrfc.idoc.SAPIDocException;

/**
 * Stand-in for the SAP system behind libojrfc: builds the raw records of an IDoc that the SAP side
 * sends to a registered server program, as the native layer builds them (the record classes and
 * constructors are package-private).
 */
public final class SAPStandInRawData
{
    private SAPStandInRawData() {}

    /** One IDoc: its packed control record and packed data records, in record version 2 or 3. */
    public static SAPIDocEDIRawData rawData(int version, String controlRecord, List<String> dataRecords) throws SAPIDocException
    {
        SAPIDocEDIDataRecord[] d = new SAPIDocEDIDataRecord[dataRecords.size()];
        for (int i = 0; i < d.length; i++)
            d[i] = version == 2 ? new SAPIDocEDIDataRecordV2(dataRecords.get(i)) : new SAPIDocEDIDataRecordV3(dataRecords.get(i));
        return new SAPIDocEDIRawData(version == 2 ? new SAPIDocEDIControlRecordV2(controlRecord) : new SAPIDocEDIControlRecordV3(controlRecord), d);
    }
}
