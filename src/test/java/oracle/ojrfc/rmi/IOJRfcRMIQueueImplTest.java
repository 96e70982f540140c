/*
 * Runs an RMI registry and an IOJRfcRMIQueueImpl server over an OJRfcEmptyQueue in this JVM, both
 * on loopback sockets at a free port, and looks the queue up the way a remote client would. Two
 * serialisable listeners are added through the stub, and one element is enqueued. The listeners'
 * server-side copies record into the static RECEIVED list, which shows that each listener got the
 * element and that the one added last was notified first.
 */
package oracle.ojrfc.rmi;

import static org.junit.Assert.assertEquals;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ojrfc.IOJRfcQueueListener;
import oracle.ojrfc.OJRfcEmptyQueue;
import oracle.ojrfc.OJRfcQueueEvent;
import org.junit.Test;

public class IOJRfcRMIQueueImplTest
{
    /** Listeners travel to the server by value; their server-side copies record here. */
    static final List<String> RECEIVED = new CopyOnWriteArrayList<String>();

    /**
     * Only queueEnqueued records anything; the name shows which listener received the event.
     */
    static class Recorder implements IOJRfcQueueListener, Serializable
    {
        private final String name;
        Recorder(String name) { this.name = name; }
        public void queueEnqueued(OJRfcQueueEvent event) { RECEIVED.add(name + ":" + event.getElement()); }
        public void queueDequeued(OJRfcQueueEvent event) {}
    }

    @Test
    public void remoteClientEnqueuesToListenersOfTheServerQueue() throws Exception
    {
        // Stubs carry this hostname, so the client calls the server at the loopback address that
        // the sockets listen on.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        RMIServerSocketFactory onLoopback = p -> new ServerSocket(p, 0, loopback);
        int port;
        // Opening and closing a socket on port 0 yields a free port number for the registry.
        try (ServerSocket free = new ServerSocket(0, 0, loopback)) { port = free.getLocalPort(); }
        Registry registry = LocateRegistry.createRegistry(port, null, onLoopback);
        IOJRfcRMIQueueImpl server = new IOJRfcRMIQueueImpl(new OJRfcEmptyQueue());
        // re-export on a loopback-only socket
        UnicastRemoteObject.unexportObject(server, true);
        UnicastRemoteObject.exportObject(server, 0, null, onLoopback);
        try
        {
            registry.bind("queue", server);
            IOJRfcRMIQueue queue = (IOJRfcRMIQueue) LocateRegistry.getRegistry("127.0.0.1", port).lookup("queue");

            queue.addQueueEventListener(new Recorder("a"));
            queue.addQueueEventListener(new Recorder("b"));
            queue.enqueue("IDOC-1");

            assertEquals("[b:IDOC-1, a:IDOC-1]", RECEIVED.toString());
        }
        finally
        {
            // A forced unexport of the server and the registry releases their sockets even if a
            // call is still in progress.
            UnicastRemoteObject.unexportObject(server, true);
            UnicastRemoteObject.unexportObject(registry, true);
        }
    }
}
