package oracle.ojrfc.rmi;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import oracle.ojrfc.IOJRfcQueue;
import oracle.ojrfc.IOJRfcQueueListener;
import oracle.ojrfc.OJRfcQueueException;

/**
* This class is the RMI front end to a message queue for SAP Server
* applications. All calls are delegated to the wrapped local queue.
*/
public class IOJRfcRMIQueueImpl extends UnicastRemoteObject implements IOJRfcRMIQueue
{
    public static final String __RCSID = "@(#) $Id: IOJRfcRMIQueueImpl.java,v 1.6 2000/12/12 11:20:32 devuser Exp $";

    private IOJRfcQueue queue;

    /** 
     * Private default constructor, not to be used
     */
    private IOJRfcRMIQueueImpl () throws RemoteException
    {
    }

    /** 
     * Public constructor 
     */
    public IOJRfcRMIQueueImpl (IOJRfcQueue ioqueue) throws RemoteException
    {
        this.queue = ioqueue;
    }

    /**
     * Return the local IOJRfcQueue object that is a front end to the real
     * queue
     */
    public IOJRfcQueue getLocalQueue () throws RemoteException
    {
        return queue;
    }

    /**
     * Add an object to the queue
     */
    public void enqueue (Serializable o) throws OJRfcQueueException, RemoteException
    {
        this.queue.enqueue (o);
    }

    /**
     * Remove and return object from head of queue
     */
    public Object dequeue () throws OJRfcQueueException, RemoteException
    {
        return this.queue.dequeue ();
    }

    /**
     * Return object from head of queue
     */
    public Object peek () throws OJRfcQueueException, RemoteException
    {
        return this.queue.peek ();
    }

    /**
     * Return size of the queue 
     */
    public int size () throws RemoteException
    {
        return this.queue.size ();
    }

    /**
     * Add a new IOJRfcQueueListener
     */
    public void addQueueEventListener (IOJRfcQueueListener listener) throws RemoteException
    {
        this.queue.addQueueEventListener (listener);
    }

    /**
     * Remove an IOJRfcQueueListener
     */
    public void removeQueueEventListener (IOJRfcQueueListener listener) throws RemoteException
    {
        this.queue.removeQueueEventListener (listener);
    }
}
