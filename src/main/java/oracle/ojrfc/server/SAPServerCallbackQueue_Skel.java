/*
 * Receiving-side dispatcher for the callback queue's one remote method. dispatch checks how the
 * call is addressed, reads the single serializable argument from the call's input stream, releases
 * that stream, runs notify on the target object and then opens a result stream marked as a normal
 * return, writing nothing to it.
 */
package oracle.ojrfc.server;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class SAPServerCallbackQueue_Skel implements Skeleton
{
    private static final Operation[] operations = {
	new Operation("void notify(java.io.Serializable)")
    };
    
    private static final long interfaceHash = 2669379988345328539L;
    
    public SAPServerCallbackQueue_Skel()
    {
    }
    
    public void dispatch(final Remote obj, final RemoteCall call, int opnum, final long hash)
	throws java.lang.Exception
    {
	// A negative opnum means the caller named the method by hash: only the one known hash maps to
	// operation 0 and any other is rejected; otherwise the interface hash must match.
	if (opnum < 0) {
	    if (hash == 740517230661686330L) {
		opnum = 0;
	    }
	    else {
		throw new UnmarshalException("invalid method hash");
	    }
	}
	else {
	    if (hash != interfaceHash) {
		throw new SkeletonMismatchException("interface hash mismatch");
	    }
	}
	final SAPServerCallbackQueue server = (SAPServerCallbackQueue) obj;
	switch (opnum) {
	case 0:
	{
	    java.io.Serializable $param_Serializable_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_Serializable_1 = (java.io.Serializable) in.readObject();
	    }
	    catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    }
	    finally {
		// The argument stream is released before notify runs, even when reading failed.
		call.releaseInputStream();
	    }
	    server.notify($param_Serializable_1);
	    try {
		// true marks a normal return; an exception thrown by notify leaves dispatch before this
		// point.
		call.getResultStream(true);
	    }
	    catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
    
    public Operation[] getOperations()
    {
	// Returns a copy so callers cannot change the shared static array.
	return operations.clone();
    }
}
