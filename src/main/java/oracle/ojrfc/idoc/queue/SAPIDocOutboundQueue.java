package oracle.ojrfc.idoc.queue;

import java.util.Enumeration;
import java.util.Vector;

import oracle.ojrfc.ISAPInterface;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPTableParameter;
import oracle.ojrfc.idoc.SAPIDoc;
import oracle.ojrfc.idoc.SAPIDocException;
import oracle.ojrfc.idoc.SAPIDocInternalErrorException;
import oracle.ojrfc.idoc.SAPIDocRfcException;
import oracle.ojrfc.idoc.rawdata.SAPIDocEDIControlRecord;
import oracle.ojrfc.idoc.rawdata.SAPIDocEDIDataRecord;
import oracle.ojrfc.idoc.rawdata.SAPIDocEDIRawData;
import oracle.ojrfc.idoc.rawdata.SAPIDocIDoc2RawDataConverter;
import oracle.ojrfc.transaction.SAPTransactionEntry;
import oracle.ojrfc.transaction.SAPTransactionalFunctionModule;

// SAPIDocOutboundQueue - a queue for outbound IDocs
public final class SAPIDocOutboundQueue
{
   // communication with the rfc layer
   private ISAPInterface rfchp;

   // SAPIDocOutboundQueue - create a outbound IDoc queue
   // (the name of the SAP function module is determined according to
   // the version of the given IDocs)
   public SAPIDocOutboundQueue(ISAPInterface rfchp)
   {
      this.rfchp = rfchp;
   }

   // send - send function module to an R/3 system
   private void send(int idocVersion, Vector sapControlRecords, Vector sapDataRecords,
      SAPTransactionEntry transactionEntry)
      throws SAPIDocException
   {
      // get name of SAP function module (depends on IDoc version)
      SAPFunctionModule fmodule;

      try
      {
         String functionName;
         
         // Version 2 selects the older function module and table names; any other version selects
         // the 4.0 names. The three version checks in this method must stay in step.
         if (idocVersion == 2)
         {
            functionName = "INBOUND_IDOC_PROCESS";
         }
         else
         {
            functionName = "IDOC_INBOUND_ASYNCHRONOUS";
         }
         
         // A transaction entry selects the transactional module. The invoke below casts on the
         // same test, so the two checks must match.
         if (transactionEntry != null)
         {
            fmodule = new SAPTransactionalFunctionModule(functionName, rfchp);
         }
         else
         {
            fmodule = new SAPFunctionModule(functionName, rfchp);
         }
      }
      catch(OJRfcException e)
      {
         throw new SAPIDocRfcException("rfc error: function module setup " +
            "failed", e);
      }

      try
      {
         // get name of control record table (depends on IDoc version)
         String tableParameterName;

         if (idocVersion == 2)
         {
            tableParameterName = "IDOC_CONTROL";
         }
         else
         {
            tableParameterName = "IDOC_CONTROL_REC_40";
         }

         // send control records
         SAPTableParameter controlTable = 
            fmodule.getTableParameter(tableParameterName);

         controlTable.create();

         int index = 0;
         Enumeration enumSAPControlRecords = sapControlRecords.elements();
         
         while (enumSAPControlRecords.hasMoreElements()) 
         {
            // Rows go in at consecutive indexes from 0, in the order of the control records.
            controlTable.insertRow(index++, (String) enumSAPControlRecords.nextElement());
         }
      }
      catch(OJRfcException e)
      {
         throw new SAPIDocRfcException("rfc error: setting control records " +
            "failed", e);
      }

      try
      {
         // get name of data record table (depends on IDoc version)
         String tableParameterName;

         if (idocVersion == 2)
         {
            tableParameterName = "IDOC_DATA";
         }
         else
         {
            tableParameterName = "IDOC_DATA_REC_40";
         }
         
         // send data records
         SAPTableParameter dataTable = 
            fmodule.getTableParameter(tableParameterName);

         dataTable.create();

         int index = 0;
         Enumeration enumSAPDataRecords = sapDataRecords.elements();
         
         while (enumSAPDataRecords.hasMoreElements()) 
         {
            // Data records of all IDocs share one flat table, ordered IDoc by IDoc as collected in
            // enqueue.
            dataTable.insertRow(index++, (String) enumSAPDataRecords.nextElement());
         }
      }
      catch(OJRfcException e)
      {
         throw new SAPIDocRfcException("rfc error: setting data records " +
            "failed", e);
      }

      // and call function module
      try
      {
         if (transactionEntry != null)
         {
            ((SAPTransactionalFunctionModule) fmodule).invoke(rfchp, transactionEntry);
         }
         else
         {
            fmodule.invoke(rfchp);
         }
      }
      catch(OJRfcException e)
      {
         throw new SAPIDocRfcException("rfc error: calling function module " +
            "failed", e);
      }
   }

   // enqueue - enqueue IDocs in the inbound IDoc 
   // queue of the connected R/3 system 
   public void enqueue(SAPIDoc[] idocs, SAPTransactionEntry transactionEntry)
      throws SAPIDocException
   {
      // An empty array sends nothing; a null array throws NullPointerException.
      if (idocs.length == 0)
         // if no IDocs are set: exit
         return;

      // also check version consistency
      int idocVersion = idocs[0].getRecordVersion();

      // One call uses a single table layout, so every IDoc must have the same record version as
      // the first.
      for (int i = 0; i < idocs.length; i++)
         if (idocVersion != idocs[i].getRecordVersion())
            throw new SAPIDocInternalErrorException("error: different " +
               "record versions in one IDoc packet");
      
      // pack IDoc(s) into syntax raw data
      // => this can throw exceptions before anything is sent
      Vector rawData = SAPIDocIDoc2RawDataConverter.idoc2RawData(idocs);

      Vector sapControlRecords = new Vector();
      Vector sapDataRecords = new Vector();

      Enumeration enumRawData = rawData.elements();

      while (enumRawData.hasMoreElements())
      {
         // convert syntax raw data => SAP RFC raw data (String vectors)
         SAPIDocEDIRawData sapRawData =
            (SAPIDocEDIRawData) enumRawData.nextElement();
         // Each raw data element contributes exactly one control record plus all of its data
         // records.
         SAPIDocEDIControlRecord sapControlRecord = sapRawData.getControlRecord();
         SAPIDocEDIDataRecord[] sapDataRecordArray = sapRawData.getDataRecords();

         // add to vectors
         sapControlRecords.addElement(sapControlRecord.getPackedControlRecord());

         for (int i = 0;i < sapDataRecordArray.length; i++)
         {
            sapDataRecords.addElement(sapDataRecordArray[i].getPackedDataRecord());
         }
      }

      // and send function module to R/3
      send(idocVersion, sapControlRecords, sapDataRecords, transactionEntry);
   }

   // enqueue - enqueue IDoc in the inbound IDoc 
   // queue of the connected R/3 system 
   public void enqueue(SAPIDoc idoc, SAPTransactionEntry transactionEntry)
      throws SAPIDocException
   {
      // A single IDoc is wrapped in a one-element array, so it takes the same checks and send path
      // as a packet.
      SAPIDoc[] idocList = new SAPIDoc[1];
      idocList[0] = idoc;
      enqueue(idocList, transactionEntry);
   }
}
