package oracle.ojrfc.rmi;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

import oracle.ojrfc.IOJRfcQueue;
import oracle.ojrfc.IOJRfcQueueListener;
import oracle.ojrfc.OJRfcQueueException;

/**
 * This interface defines the methods that a RMI-implementation of a SAP RFC
 * server message queue has to implement
 *
 */
public interface IOJRfcRMIQueue extends Remote
{
    public static final String __RCSID = "@(#) $Id: IOJRfcRMIQueue.java,v 1.7 2000/12/12 11:20:32 devuser Exp $";

    /**
     * Return the local IOJRfcQueue object that is a front end to the real
     * queue
     */
    public IOJRfcQueue getLocalQueue () throws RemoteException;
    
    /**
     * Add an object to the queue
     */
    public void enqueue (Serializable o) throws OJRfcQueueException, RemoteException;

    /**
     * Remove and return object from head of queue
     */
    public Object dequeue () throws OJRfcQueueException, RemoteException;

    /**
     * Return object from head of queue
     */
    public Object peek () throws OJRfcQueueException, RemoteException;

    /**
     * Return size of the queue 
     */
    public int size () throws RemoteException;

    /**
     * Add a new IOJRfcQueueListener
     */
    public void addQueueEventListener (IOJRfcQueueListener listener) throws RemoteException;

    /**
     * Remove an IOJRfcQueueListener
     */
    public void removeQueueEventListener (IOJRfcQueueListener listener) throws RemoteException;
}
