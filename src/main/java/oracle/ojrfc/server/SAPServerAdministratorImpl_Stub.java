/*
 * Client-side proxy for the remote administrator: each of its ten methods forwards the call
 * through the RemoteRef held in the inherited ref field and returns what the remote side sends
 * back. The static initializer decides once, for all instances, which of two call paths is used:
 * the reflective RemoteRef.invoke taking a Method and an argument array, or the stream protocol in
 * which the stub opens a RemoteCall by operation number, writes the arguments, invokes, reads any
 * result and releases the call with done. On either path, runtime, remote and declared exceptions
 * reach the caller unchanged, while any other checked exception is wrapped in UnexpectedException.
 */
package oracle.ojrfc.server;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Properties;

import oracle.ojrfc.OJRfcJDBCCredentials;
import oracle.ojrfc.OJRfcPersistenceException;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.rmi.ISAPRMIInterface;

public final class SAPServerAdministratorImpl_Stub extends RemoteStub implements SAPServerAdministrator, Remote
{
    /**
     * Position in this array is the operation number each method passes to newCall (getProperties
     * 0 through stopMessageService 9), so entries must keep this order and match the numbering the
     * receiving side uses; the strings are the signatures of those operations.
     */
    private static final Operation[] operations = {
	new Operation("java.util.Properties getProperties()"),
	new Operation("oracle.ojrfc.server.SAPServerCallback getServerCallback(oracle.ojrfc.SAPGatewayCredentials)"),
	new Operation("oracle.ojrfc.rmi.ISAPRMIInterface getServerObject(java.lang.String)"),
	new Operation("java.lang.String getServerObjectNames()[]"),
	new Operation("void setProperties(java.util.Properties)"),
	new Operation("void setTIDPersistence(oracle.ojrfc.OJRfcJDBCCredentials)"),
	new Operation("void start(java.lang.String)"),
	new Operation("void startMessageService(oracle.ojrfc.SAPGatewayCredentials, java.rmi.Remote)"),
	new Operation("void stop(java.lang.String)"),
	new Operation("void stopMessageService(oracle.ojrfc.SAPGatewayCredentials)")
    };
    
    /**
     * Sent with every call on the stream path; the receiving side compares it with its own value
     * and rejects a mismatch, so both sides must agree on it.
     */
    private static final long interfaceHash = 1220531149065608016L;
    private static final long serialVersionUID = 2;
    
    /**
     * True only when the reflective invoke exists and every Method lookup below succeeded; when
     * false, each method takes the stream path and the Method fields are never read.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method $method_getProperties_0;
    private static java.lang.reflect.Method $method_getServerCallback_1;
    private static java.lang.reflect.Method $method_getServerObject_2;
    private static java.lang.reflect.Method $method_getServerObjectNames_3;
    private static java.lang.reflect.Method $method_setProperties_4;
    private static java.lang.reflect.Method $method_setTIDPersistence_5;
    private static java.lang.reflect.Method $method_start_6;
    private static java.lang.reflect.Method $method_startMessageService_7;
    private static java.lang.reflect.Method $method_stop_8;
    private static java.lang.reflect.Method $method_stopMessageService_9;
    
    static {
	// A NoSuchMethodException from the probe or from any of the ten lookups lands in the catch
	// below and switches every method to the stream path.
	try {
	    // Use the method-based RemoteRef.invoke if the runtime provides it
	    RemoteRef.class.
		getMethod("invoke", new Class[] {
						    Remote.class,
						    java.lang.reflect.Method.class,
						    Object[].class,
						    long.class
						});
	    // Set before the lookups, yet a lookup that fails afterwards still resets it to false in
	    // the catch, so the flag ends true only if all of them succeed.
	    useNewInvoke = true;
	    // Each lookup names the exact parameter types of the interface method, so a signature
	    // change there must be mirrored here and in the operations array.
	    $method_getProperties_0 = SAPServerAdministrator.class.
		getMethod("getProperties", new Class[] {});
	    $method_getServerCallback_1 = SAPServerAdministrator.class.
		getMethod("getServerCallback", new Class[] {
							       SAPGatewayCredentials.class
							   });
	    $method_getServerObject_2 = SAPServerAdministrator.class.
		getMethod("getServerObject", new Class[] {
							      String.class
							  });
	    $method_getServerObjectNames_3 = SAPServerAdministrator.class.
		getMethod("getServerObjectNames", new Class[] {});
	    $method_setProperties_4 = SAPServerAdministrator.class.
		getMethod("setProperties", new Class[] {
						       Properties.class
						   });
	    $method_setTIDPersistence_5 = SAPServerAdministrator.class.
		getMethod("setTIDPersistence", new Class[] {
							       OJRfcJDBCCredentials.class
							   });
	    $method_start_6 = SAPServerAdministrator.class.
		getMethod("start", new Class[] {
					    String.class
					});
	    $method_startMessageService_7 = SAPServerAdministrator.class.
		getMethod("startMessageService", new Class[] {
							      SAPGatewayCredentials.class,
							      Remote.class
							  });
	    $method_stop_8 = SAPServerAdministrator.class.
		getMethod("stop", new Class[] {
					   String.class
				       });
	    $method_stopMessageService_9 = SAPServerAdministrator.class.
		getMethod("stopMessageService", new Class[] {
							     SAPGatewayCredentials.class
							 });
	}
	catch (NoSuchMethodException e) {
	    useNewInvoke = false;
	}
    }
    
    /**
     * Leaves the inherited ref null; both call paths dereference ref, so a stub built this way
     * cannot make calls until a ref is present.
     */
    public SAPServerAdministratorImpl_Stub()
    {
	super();
    }
    
    /**
     * The given ref carries every call this stub makes.
     */
    public SAPServerAdministratorImpl_Stub(final RemoteRef ref)
    {
	super(ref);
    }
    
    public Properties getProperties()
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// No arguments, so the array is null; the long constant identifies this method to the
		// remote side and differs for each of the ten methods.
		Object $result = ref.invoke(this, $method_getProperties_0, null, 6672352354970976945L);
		return (Properties) $result;
	    }
	    // Stream path: opens operation 0; nothing is written because the method takes no
	    // arguments, and invoke runs the call before the result is read.
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    ref.invoke(call);
	    Properties $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		// A result of the wrong type raises ClassCastException, a RuntimeException, which reaches
		// the caller unwrapped through the first catch below.
		$result = (Properties) in.readObject();
	    }
	    catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    }
	    catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    }
	    finally {
		// done lets the ref clean up or reuse the connection whether reading succeeded or not.
		ref.done(call);
	    }
	    return $result;
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public SAPServerCallback getServerCallback(final SAPGatewayCredentials $param_SAPGatewayCredentials_1)
	throws RemoteException, SAPServerException
    {
	try {
	    if (useNewInvoke) {
		// The argument array holds the parameters in interface order, here just the credentials.
		Object $result = ref.invoke(this, $method_getServerCallback_1, new Object[] {
											$param_SAPGatewayCredentials_1
										    }, 6318248427039161700L);
		return (SAPServerCallback) $result;
	    }
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// An IOException while writing, for example from an argument that cannot be serialized,
		// becomes MarshalException before invoke, so the remote method is never called.
		out.writeObject($param_SAPGatewayCredentials_1);
	    }
	    catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    SAPServerCallback $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = (SAPServerCallback) in.readObject();
	    }
	    catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    }
	    catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    }
	    finally {
		ref.done(call);
	    }
	    return $result;
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (SAPServerException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public ISAPRMIInterface getServerObject(final String $param_String_2)
	throws RemoteException, SAPServerException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getServerObject_2, new Object[] {
										  $param_String_2
									      }, -3267930446490494571L);
		return (ISAPRMIInterface) $result;
	    }
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// The name is the single argument of operation 2; a null name is written as null.
		out.writeObject($param_String_2);
	    }
	    catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ISAPRMIInterface $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = (ISAPRMIInterface) in.readObject();
	    }
	    catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    }
	    catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    }
	    finally {
		ref.done(call);
	    }
	    return $result;
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (SAPServerException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public java.lang.String[] getServerObjectNames()
	throws RemoteException, SAPServerException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getServerObjectNames_3, null, 1103068057807137032L);
		// The array is returned as received; a null result comes back as null.
		return (java.lang.String[]) $result;
	    }
	    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	    ref.invoke(call);
	    java.lang.String[] $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = (java.lang.String[]) in.readObject();
	    }
	    catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    }
	    catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    }
	    finally {
		ref.done(call);
	    }
	    return $result;
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (SAPServerException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setProperties(final Properties $param_Properties_3)
	throws RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Void method, so the value returned by invoke is ignored.
		ref.invoke(this, $method_setProperties_4, new Object[] {
									   $param_Properties_3
								       }, 6346932169285354983L);
		return;
	    }
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_Properties_3);
	    }
	    catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    // There is no result to read, so done follows invoke directly.
	    ref.done(call);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void setTIDPersistence(final OJRfcJDBCCredentials $param_JDBCCredentials_4)
	throws RemoteException, OJRfcPersistenceException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_setTIDPersistence_5, new Object[] {
										$param_JDBCCredentials_4
									    }, -3479073890727671465L);
		return;
	    }
	    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_JDBCCredentials_4);
	    }
	    catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (OJRfcPersistenceException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void start(final String $param_String_5)
	throws RemoteException, SAPServerException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_start_6, new Object[] {
								   $param_String_5
							       }, 696568821267113965L);
		return;
	    }
	    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_5);
	    }
	    catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (SAPServerException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void startMessageService(final SAPGatewayCredentials $param_SAPGatewayCredentials_6, final Remote $param_Remote_7)
	throws RemoteException, SAPServerException
    {
	try {
	    if (useNewInvoke) {
		// Both arguments go in one array in interface order, credentials first and the remote
		// reference second.
		ref.invoke(this, $method_startMessageService_7, new Object[] {
										 $param_SAPGatewayCredentials_6, $param_Remote_7
									     }, -8141435755455960887L);
		return;
	    }
	    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		// Written in parameter order and read back by the remote side in that same order, so
		// swapping these lines would mismatch the arguments; an exported remote object written
		// here travels as its stub.
		out.writeObject($param_SAPGatewayCredentials_6);
		out.writeObject($param_Remote_7);
	    }
	    catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (SAPServerException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void stop(final String $param_String_8)
	throws RemoteException, SAPServerException
    {
	try {
	    if (useNewInvoke) {
		// Same pattern as start, with its own method constant and operation number 8.
		ref.invoke(this, $method_stop_8, new Object[] {
							  $param_String_8
						      }, -1941243546222654391L);
		return;
	    }
	    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_String_8);
	    }
	    catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (SAPServerException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void stopMessageService(final SAPGatewayCredentials $param_SAPGatewayCredentials_9)
	throws RemoteException, SAPServerException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_stopMessageService_9, new Object[] {
										$param_SAPGatewayCredentials_9
									    }, 461172831398584208L);
		return;
	    }
	    // Operation 9, the last entry of the operations array.
	    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_SAPGatewayCredentials_9);
	    }
	    catch (IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    ref.done(call);
	}
	catch (RuntimeException e) {
	    throw e;
	}
	catch (RemoteException e) {
	    throw e;
	}
	catch (SAPServerException e) {
	    throw e;
	}
	catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
