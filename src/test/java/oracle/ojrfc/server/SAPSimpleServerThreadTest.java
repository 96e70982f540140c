/*
 * Runs one server thread for the whole class, feeds it IDoc flat files written into its program's
 * inbox directory, and checks what reaches the IDoc inbound queue's listeners. Setup links a
 * raw-data queue to an IDoc inbound queue. Its listeners add one string per IDoc, or per error, to
 * a shared synchronized list. Each test drops files and then polls that list through received(n),
 * which also clears it. Teardown stops the server, checks that its worker thread has ended and
 * that no program stays registered at the gateway, then resets the global log, the global queue
 * and the inbox property.
 */
package oracle.ojrfc.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.ojrfc.OJRfcDBPersistence;
import oracle.ojrfc.OJRfcEmptyQueue;
import oracle.ojrfc.OJRfcJDBCCredentials;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.SAPGatewayException;
import oracle.ojrfc.SAPRfcNativeInterface;
import oracle.ojrfc.idoc.IDocTestRepo;
import oracle.ojrfc.idoc.SAPIDoc;
import oracle.ojrfc.idoc.SAPIDocName;
import oracle.ojrfc.idoc.SAPIDocPartner;
import oracle.ojrfc.idoc.SAPIDocSegment;
import oracle.ojrfc.idoc.queue.SAPIDocInboundQueue;
import oracle.ojrfc.idoc.queue.SAPIDocQueueEventListener;
import oracle.ojrfc.idoc.rawdata.SAPIDocEDIDataRecord;
import oracle.ojrfc.idoc.rawdata.SAPIDocEDIRawData;
import oracle.ojrfc.idoc.rawdata.SAPIDocIDoc2RawDataConverter;
import oracle.ojrfc.transaction.SAPTransactionLog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Receives IDocs from SAP: the SAP side sends each IDoc flat file dropped into the program's gateway
 * inbox as one inbound tRFC, logged in a TID log on H2, to the IDoc inbound queue's listeners.
 */
public class SAPSimpleServerThreadTest {

  /**
   * One temporary root serves the whole class; each program's inbox is the subdirectory named
   * after its program identifier.
   */
  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static final SAPGatewayCredentials GATEWAY = new SAPGatewayCredentials("OJRFCIDOC", "OJRFC_IDOC", "localhost", "sapgw00");
  /**
   * Listener callbacks fill this list on the server side while the test thread reads it, so it is
   * wrapped as synchronized. received(n) drains it, so each test sees only its own entries.
   */
  private static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
  private static File inbox;
  private static SAPSimpleServerThread server;

  @BeforeClass
  public static void startServer() throws Exception {
    IDocTestRepo.init();
    // The inbox root is taken from this system property; drop writes into the program's directory
    // under it and received(n) watches it.
    System.setProperty("ojrfc.standin.inbox", folder.getRoot().getPath());
    inbox = new File(folder.getRoot(), GATEWAY.getProgramIdentifier());
    // The same raw queue object goes to the IDoc queue and to the server, which links server
    // output to listener input.
    OJRfcEmptyQueue raw = new OJRfcEmptyQueue();
    SAPIDocInboundQueue idocs = new SAPIDocInboundQueue(raw);
    // An event may carry several IDocs. Each becomes one line with record version, message type,
    // trimmed order number, item text and the current TID history size. The test expects a size of
    // 1, which shows the call's TID was still logged while the listener ran.
    idocs.addIDocQueueEventListener(e -> {
      for (SAPIDoc idoc : e.getIDocs())
        try {
          received.add(idoc.getRecordVersion() + " " + idoc.getMessageType() + " "
              + idoc.getSegment("Z1ORDHD").getFieldData("BELNR").trim() + " "
              + idoc.getSegment("Z1ORDIT").getSegment("Z1ORDTX").getFieldData("TDLINE").trim()
              + ", TIDs logged " + SAPTransactionLog.getTransactionHistory().size());
        } catch (Exception x) {
          // Any failure while building the line is recorded as its string instead of propagating
          // out of the listener.
          received.add(x.toString());
        }
    });
    // Errors are recorded by the exception's simple class name only, for example "error
    // SAPIDocInfoNotAvailableException".
    idocs.addIDocQueueErrorEventListener(e -> received.add("error " + e.getException().getClass().getSimpleName()));
    // The TID log is table OJRFC_TIDLOG in an in-memory H2 database running in Oracle mode.
    OJRfcDBPersistence log = new OJRfcDBPersistence(new OJRfcJDBCCredentials("org.h2.Driver", "jdbc:h2:", "sa", "",
        "mem:idocsr;MODE=Oracle"), "OJRFC_TIDLOG", 256);
    server = new SAPSimpleServerThread(GATEWAY, log, raw);
    server.start();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    // The current delay is saved here so that finally can restore it; 100 keeps the stop short.
    int sleep = SAPSimpleServerThread.getSleepTimeBeforeThreadInterrupt();
    SAPSimpleServerThread.setSleepTimeBeforeThreadInterrupt(100);
    try {
      server.stop();
      // The worker thread is found by name, which equals the program identifier, and each match
      // gets up to 2000 ms to end.
      for (Thread t : Thread.getAllStackTraces().keySet())
        if (t.getName().equals(GATEWAY.getProgramIdentifier())) {
          t.join(2000);
          assertFalse(t.isAlive());
        }
      // After the stop, the gateway must list no registered program.
      assertEquals(0, new SAPRfcNativeInterface().checkGateway(GATEWAY).getTotalRegistered());
    } finally {
      SAPSimpleServerThread.setSleepTimeBeforeThreadInterrupt(sleep);
      SAPTransactionLog.setGlobalSAPTransactionLog(null);
      SAPIDocInboundQueue.setGlobalRawDataQueue(null);
      System.clearProperty("ojrfc.standin.inbox");
    }
  }

  /**
   * Drops an order as SAP writes an IDoc flat file: control record (TABNAM EDI_DC40 or EDI_DC) with
   * the IDoc type given at its offset, then the data records. The file is written under a dot name
   * and renamed, so the gateway never sees it half written.
   */
  private static void drop(File inbox, String file, int version, String messageType, String idocType, String number) throws Exception {
    SAPIDoc idoc = new SAPIDoc(new SAPIDocName("ZORDER01"), messageType,
        new SAPIDocPartner("SAPTST", "LS", "TSTCLNT800", ""), new SAPIDocPartner("OJRFC", "LS", "OJRFC", ""), version);
    SAPIDocSegment head = new SAPIDocSegment("Z1ORDHD");
    head.setFieldData("BELNR", number);
    SAPIDocSegment item = new SAPIDocSegment("Z1ORDIT");
    SAPIDocSegment text = new SAPIDocSegment("Z1ORDTX");
    text.setFieldData("TDLINE", "item text " + number);
    item.add(text);
    idoc.add(head);
    idoc.add(item);
    // The single IDoc is converted to EDI raw data, and element 0 is its only result. Its packed
    // control record and data records become the lines of the file.
    SAPIDocEDIRawData raw = (SAPIDocEDIRawData) SAPIDocIDoc2RawDataConverter.idoc2RawData(new SAPIDoc[] {idoc}).get(0);
    StringBuilder cr = new StringBuilder(raw.getControlRecord().getPackedControlRecord());
    // The first 10 characters hold the table name, padded to 10: "EDI_DC" for version 2 and
    // "EDI_DC40" otherwise.
    cr.replace(0, 10, String.format("%-10s", version == 2 ? "EDI_DC" : "EDI_DC40"));
    // The IDoc type field sits at offset 423 with width 8 for version 2, and at offset 39 with
    // width 30 otherwise. For version 3, "ZORDER01" is padded to 30 characters and replaces
    // characters 39 to 68.
    int at = version == 2 ? 423 : 39, length = version == 2 ? 8 : 30;
    cr.replace(at, at + length, String.format("%-" + length + "s", idocType));
    StringBuilder lines = new StringBuilder(cr).append('\n');
    for (SAPIDocEDIDataRecord dr : raw.getDataRecords())
      lines.append(dr.getPackedDataRecord()).append('\n');
    inbox.mkdirs();
    File part = new File(inbox, "." + file);
    try (FileOutputStream out = new FileOutputStream(part)) {
      // ISO-8859-1 writes one byte per character, so the fixed offsets stay exact in the file.
      out.write(lines.toString().getBytes("ISO-8859-1"));
    }
    part.renameTo(new File(inbox, file));
  }

  /** Waits until the listeners got this many events and the inbox is empty. */
  private static List<String> received(int n) throws InterruptedException {
    // Polls at most 100 times at 50 ms each, about 5 s, until n entries have arrived and no
    // regular file remains in the inbox. The dot-named part file counts as a file too. On timeout
    // it returns whatever has arrived, and the caller's assertion shows the difference.
    for (int i = 0; i < 100 && (received.size() < n || inbox.listFiles(File::isFile).length > 0); i++)
      Thread.sleep(50);
    // The copy and the clear happen under the list's own lock, so no entry added between them is
    // lost.
    synchronized (received) {
      List<String> l = new ArrayList<String>(received);
      received.clear();
      return l;
    }
  }

  @Test
  public void receiveVersion3AndVersion2() throws Exception {
    // Each file is expected as its own line, in drop order. "TIDs logged 1" on both lines means
    // only the current call's TID was in the log during delivery.
    drop(inbox, "order1", 3, "ZORDIN", "ZORDER01", "4711");
    drop(inbox, "order2", 2, "ZORDIN", "ZORDER01", "4712");
    assertEquals(Arrays.asList("3 ZORDIN 4711 item text 4711, TIDs logged 1", "2 ZORDIN 4712 item text 4712, TIDs logged 1"),
        received(2));
    assertNull(SAPTransactionLog.getTransactionHistory()); // committed and confirmed: the log is empty
  }

  @Test
  public void unknownIDocTypeReachesTheErrorListener() throws Exception {
    // The IDoc type is unknown to the repository, so the listeners get an error event instead of
    // an IDoc.
    drop(inbox, "order3", 3, "ZORDIN", "ZUNKNOWN", "4713");
    assertEquals(Arrays.asList("error SAPIDocInfoNotAvailableException"), received(1));
  }

  /**
   * The gateway drops the program while a call is delivered and cannot be reached again: every
   * dispatch and every re-accept fails, and the worker ends after the dispatch loop retry count.
   */
  @Test
  public void workerEndsWhenTheGatewayIsLostAndCannotBeReachedAgain() throws Exception {
    // A separate program identifier keeps this worker and its inbox apart from the class's server.
    SAPGatewayCredentials gateway = new SAPGatewayCredentials("OJRFCLOST", "OJRFC_LOST", "localhost", "sapgw00");
    SAPSimpleServerThread lost = new SAPSimpleServerThread(gateway);
    // This queue wraps the global raw-data queue, so the delivered IDoc reaches this listener and
    // also the class-level one that records the line checked below.
    SAPIDocInboundQueue idocs = new SAPIDocInboundQueue((OJRfcEmptyQueue) SAPIDocInboundQueue.getGlobalRawDataQueue());
    // On the first delivery, the listener aborts the worker's registration and points it at
    // service sapgw99. The checked gateway exception is wrapped because the lambda cannot throw
    // it.
    SAPIDocQueueEventListener loseGateway = e -> {
      try {
        lost.abort();
      } catch (SAPGatewayException x) {
        throw new IllegalStateException(x);
      }
      lost.setGatewayCredentials(new SAPGatewayCredentials("OJRFCLOST", "OJRFC_LOST", "localhost", "sapgw99"));
    };
    idocs.addIDocQueueEventListener(loseGateway);
    // A dedicated thread group lets activeCount show when the worker has ended.
    ThreadGroup worker = new ThreadGroup("lost gateway");
    try {
      lost.start(worker);
      drop(new File(folder.getRoot(), gateway.getProgramIdentifier()), "order4", 3, "ZORDIN", "ZORDER01", "4714");
      assertEquals(Arrays.asList("3 ZORDIN 4714 item text 4714, TIDs logged 1"), received(1));
      // Waits up to about 5 s, in 50 ms steps, for the group to empty.
      for (int i = 0; i < 100 && worker.activeCount() > 0; i++)
        Thread.sleep(50);
      assertEquals(0, worker.activeCount());
    } finally {
      idocs.removeIDocQueueEventListener(loseGateway);
    }
  }
}
