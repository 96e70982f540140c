/*
 * Remote callback that hands each notified payload to the queue given to its public constructor;
 * as a UnicastRemoteObject, each instance is exported when it is constructed.
 */
package oracle.ojrfc.server;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import oracle.ojrfc.IOJRfcQueue;
import oracle.ojrfc.OJRfcQueueException;

public class SAPServerCallbackQueue extends UnicastRemoteObject implements SAPServerCallback
{
    public static final String __RCSID = "@(#) $Id: SAPServerCallbackQueue.java,v 1.6 2000/12/12 11:20:33 jdoe Exp $";

    private IOJRfcQueue q;

    private SAPServerCallbackQueue()
        throws RemoteException
    {
    }

    public SAPServerCallbackQueue(IOJRfcQueue queue)
        throws RemoteException
    {
        q = queue;
    }
    
    /**
     * Enqueue failures are rethrown as the server exception, with a prefixed message and the
     * original exception passed along.
     */
    public void notify(Serializable data)
        throws SAPServerException, RemoteException
    {
        try {
            q.enqueue(data);
        }
        catch (OJRfcQueueException exc) {
            throw new SAPServerException("SAPServerCallbackQueue.notify: " + exc.getMessage(), exc);
        }
    }
}
