/*
 * Registers a server program at the gateway and follows its state through checkGateway from a
 * second interface. acceptRFCalls registers it in INIT, a thread blocked in dispatchRFCall moves
 * it to READY, and cancelGateway ends the registration. After the cancel the dispatch returns
 * false and the count drops to zero. Checking a gateway that cannot be reached fails with
 * SAPGatewayException.
 */
package oracle.ojrfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/** Registrations of a server program at the SAP gateway: check, accept, dispatch, cancel. */
public class SAPRfcNativeInterfaceGatewayTest {

  private static final SAPGatewayCredentials GATEWAY = new SAPGatewayCredentials("OJRFCGW", "OJRFC_GW", "localhost", "sapgw00");

  @Test
  public void checkAndCancelRegistrations() throws Exception {
    SAPRfcNativeInterface admin = new SAPRfcNativeInterface();
    final SAPRfcNativeInterface server = new SAPRfcNativeInterface();
    assertEquals("OJRFC_GW: 0 total, 0 INIT, 0 BUSY, 0 READY.", admin.checkGateway(GATEWAY).toString());
    server.acceptRFCalls(GATEWAY.getRfcAcceptArguments());
    assertEquals("OJRFC_GW: 1 total, 1 INIT, 0 BUSY, 0 READY.", admin.checkGateway(GATEWAY).toString());

    // The flag starts as true, so the check below passes only if the dispatch returned false; an
    // exception leaves it true.
    final boolean[] dispatched = {true};
    Thread dispatcher = new Thread(() -> {
      try {
        dispatched[0] = server.dispatchRFCall();
      } catch (OJRfcException e) {
      }
    });
    dispatcher.start();
    // The dispatcher starts asynchronously, so the test polls every 10 ms for about a second until
    // the registration shows READY.
    for (int i = 0; i < 100 && admin.checkGateway(GATEWAY).getNumInReadyState() == 0; i++)
      Thread.sleep(10);
    assertEquals("OJRFC_GW: 1 total, 0 INIT, 0 BUSY, 1 READY.", admin.checkGateway(GATEWAY).toString());
    assertEquals(1, admin.cancelGateway(GATEWAY).getNumCanceled());
    dispatcher.join(2000);
    // Once its registration is canceled, the dispatcher must end within 2 seconds and return
    // false.
    assertFalse(dispatcher.isAlive() || dispatched[0]);
    assertEquals(0, admin.checkGateway(GATEWAY).getTotalRegistered());

    try {
      admin.checkGateway(new SAPGatewayCredentials("OJRFCGW", "OJRFC_GW", "sap.example.com", "sapgw00"));
      fail();
    } catch (SAPGatewayException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("gateway sap.example.com sapgw00 not reached"));
    }
  }
}
