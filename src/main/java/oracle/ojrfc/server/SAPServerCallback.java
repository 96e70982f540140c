/*
 * Remote callback contract: one notify call delivers a serializable payload and may fail with the
 * server exception or a remote error.
 */
package oracle.ojrfc.server;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SAPServerCallback extends Remote
{
    public static final String __RCSID = "@(#) $Id: SAPServerCallback.java,v 1.6 2000/12/12 11:20:33 jdoe Exp $";

    public void notify(Serializable data)
	throws SAPServerException, RemoteException;
}
