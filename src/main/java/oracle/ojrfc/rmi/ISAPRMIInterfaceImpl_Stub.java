/*
 * Forwards every ISAPRMIInterface call over Java RMI to a remote object through the RemoteRef
 * inherited from RemoteStub. The calls cover the It* line operations, calls carrying a
 * SAPFunctionModule, transaction ids, gateway credentials, and connection state, credentials and
 * handle. The static initializer chooses once per class load between two call protocols. One is
 * RemoteRef.invoke with a reflected Method and a per-method hash; the other is newCall on the
 * operations table with interfaceHash, followed by hand-written argument marshalling and result
 * unmarshalling. Each method follows the same pattern: check useNewInvoke, send the arguments,
 * read any result, release the call with done, and sort exceptions into those rethrown as they are
 * and those wrapped in UnexpectedException.
 */
package oracle.ojrfc.rmi;

import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

import oracle.ojrfc.ISAPParameter;
import oracle.ojrfc.OJRfcException;
import oracle.ojrfc.SAPConnectionCredentials;
import oracle.ojrfc.SAPConnectionException;
import oracle.ojrfc.SAPConnectionProperties;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPFunctionModuleException;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.SAPGatewayStatus;
import oracle.ojrfc.SAPPrimitiveParameter;
import oracle.ojrfc.SAPStructParameter;

/**
 * Implements both ISAPRMIInterface and Remote, so it can be used wherever ISAPRMIInterface is
 * expected. Its only per-instance state is the ref inherited from RemoteStub, and every method
 * reads ref afresh on each call.
 */
public final class ISAPRMIInterfaceImpl_Stub
  extends RemoteStub
  implements ISAPRMIInterface, Remote
{
  /**
   * Operation table for the older protocol. The position of each entry is the opnum the matching
   * method passes to newCall: ItCreate passes 0 and gets "long ItCreate(java.lang.String, int)",
   * and setRfcHandle passes 26 and gets the last entry. Reordering, inserting or removing entries
   * shifts every later index, so the opnums in the methods below and on the server would have to
   * change with it.
   */
  private static final Operation[] operations = { new Operation("long ItCreate(java.lang.String, int)"), new Operation("void ItDelLine(long, int)"), new Operation("void ItDelete(long)"), new Operation("int ItFill(long)"), new Operation("oracle.ojrfc.ISAPParameter ItGetLine_Primitive(long, int, oracle.ojrfc.SAPPrimitiveParameter)"), new Operation("oracle.ojrfc.ISAPParameter ItGetLine_Structured(long, int, oracle.ojrfc.SAPStructParameter)"), new Operation("void ItInsLine_ByteArray(long, int, byte[])"), new Operation("void ItInsLine_Parameter(long, int, oracle.ojrfc.ISAPParameter)"), new Operation("void ItInsLine_String(long, int, java.lang.String)"), new Operation("void abort()"), new Operation("java.util.Vector callReceive(oracle.ojrfc.SAPFunctionModule)"), new Operation("void callReceiveTransactional(oracle.ojrfc.SAPFunctionModule, java.lang.String, boolean)"), new Operation("oracle.ojrfc.SAPGatewayStatus cancelGateway(oracle.ojrfc.SAPGatewayCredentials)"), new Operation("oracle.ojrfc.SAPGatewayStatus checkGateway(oracle.ojrfc.SAPGatewayCredentials)"), new Operation("void confirmTransactionId(java.lang.String)"), new Operation("void connect()"), new Operation("java.lang.String createTransactionId()"), new Operation("void disconnect()"), new Operation("oracle.ojrfc.SAPConnectionCredentials getCredentials()"), new Operation("oracle.ojrfc.SAPConnectionProperties getProperties()"), new Operation("int getRfcHandle()"), new Operation("void handleConnectionClosedEvent()"), new Operation("boolean hasCredentials()"), new Operation("boolean isConnected()"), new Operation("boolean isRemote()"), new Operation("void setCredentials(oracle.ojrfc.SAPConnectionCredentials)"), new Operation("void setRfcHandle(int)") };
  
  /**
   * This must equal the hash the server side expects for the older protocol. newCall passes it on
   * every call.
   */
  private static final long interfaceHash = -7519020369331406357L;
  /**
   * Version of the stub's serialized form, since RemoteStub is Serializable. A stub serialized
   * with a different value cannot be read back by this class.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Set only in the static initializer and read at the start of every method. When true, each call
   * goes through RemoteRef.invoke with the $method_ fields and per-method hashes. When false, each
   * call goes through newCall with operations and interfaceHash, and its stream is marshalled by
   * hand.
   */
  private static boolean useNewInvoke;
  /**
   * Reflected ISAPRMIInterface methods used only when useNewInvoke is true, one per operation;
   * each numeric suffix equals that operation's index in operations. They are filled in the static
   * initializer and are never reassigned afterwards.
   */
  private static Method $method_ItCreate_0;
  private static Method $method_ItDelLine_1;
  private static Method $method_ItDelete_2;
  private static Method $method_ItFill_3;
  private static Method $method_ItGetLine_Primitive_4;
  private static Method $method_ItGetLine_Structured_5;
  private static Method $method_ItInsLine_ByteArray_6;
  private static Method $method_ItInsLine_Parameter_7;
  private static Method $method_ItInsLine_String_8;
  private static Method $method_abort_9;
  private static Method $method_callReceive_10;
  private static Method $method_callReceiveTransactional_11;
  private static Method $method_cancelGateway_12;
  private static Method $method_checkGateway_13;
  private static Method $method_confirmTransactionId_14;
  private static Method $method_connect_15;
  private static Method $method_createTransactionId_16;
  private static Method $method_disconnect_17;
  private static Method $method_getCredentials_18;
  private static Method $method_getProperties_19;
  private static Method $method_getRfcHandle_20;
  private static Method $method_handleConnectionClosedEvent_21;
  private static Method $method_hasCredentials_22;
  private static Method $method_isConnected_23;
  private static Method $method_isRemote_24;
  private static Method $method_setCredentials_25;
  private static Method $method_setRfcHandle_26;
  
  /**
   * Creates a stub with no RemoteRef passed in from this class. Calls made through it need ref to
   * be set first, for example by RemoteStub deserialization restoring the reference.
   */
  public ISAPRMIInterfaceImpl_Stub() {}
  
  /**
   * Normal way to build a working stub: the given RemoteRef becomes ref, which every method below
   * uses to reach the server.
   */
  public ISAPRMIInterfaceImpl_Stub(RemoteRef paramRemoteRef)
  {
    super(paramRemoteRef);
  }
  
  /**
   * Sends a String and an int and returns the long the server produces. Under the newer protocol
   * the int is boxed into an Integer, and the reply arrives as a Long that is unboxed. Under the
   * older protocol the String goes out with writeObject and the int with writeInt, and the reply
   * is read with readLong.
   */
  public long ItCreate(String paramString, int paramInt)
    throws RemoteException, OJRfcException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        // The array length and element order must match the parameter list of $method_ItCreate_0
        // exactly, since invoke pairs them by position.
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = paramString;
        arrayOfObject[1] = new Integer(paramInt);
        // The long constant is the method hash RemoteRef.invoke takes to identify this exact
        // signature on the server. Each method below passes its own distinct constant, and
        // changing a signature requires a matching new value on both sides.
        Object localObject = localRemoteRef.invoke(this, $method_ItCreate_0, arrayOfObject, -2941474592944714307L);
        return ((Long)localObject).longValue();
      }
      localRemoteRef = ref;
      // Opnum 0 selects the ItCreate entry in operations. A wrong index would make the server
      // dispatch a different operation and misread these arguments.
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 0, interfaceHash);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        // The write order is the wire order: the server reads the String first and then the int.
        // Swapping these two writes would corrupt the stream for this call.
        localObjectOutput.writeObject(paramString);
        localObjectOutput.writeInt(paramInt);
      }
      catch (IOException localIOException1)
      {
        // A failure while writing arguments becomes a MarshalException. That is a RemoteException,
        // so the outer handler rethrows it unchanged.
        throw new MarshalException("error marshalling arguments", localIOException1);
      }
      // Sends the call and waits for the reply. An exception thrown by the server object surfaces
      // from here, before any result is read.
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        // readLong must mirror the server writing a long for this opnum; reading any other type
        // would take the wrong number of bytes from the reply.
        return localRemoteCall.getInputStream().readLong();
      }
      catch (IOException localIOException2)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException2);
      }
      finally
      {
        // Placed in finally, so the call is released whether readLong returns or throws.
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      // OJRfcException is declared by ItCreate, so it reaches the caller as it was thrown.
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      // Any other checked exception is wrapped in UnexpectedException, itself a RemoteException,
      // so callers only ever see the declared exception types.
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends a long and then an int, and expects no return value. Under the newer protocol both
   * values are boxed (paramLong into Long, paramInt into Integer) before invoke.
   */
  public void ItDelLine(long paramLong, int paramInt)
    throws RemoteException, OJRfcException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = new Long(paramLong);
        arrayOfObject[1] = new Integer(paramInt);
        // The Object returned by invoke is ignored because the method is void.
        localRemoteRef.invoke(this, $method_ItDelLine_1, arrayOfObject, 6219052870219397607L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 1 selects "void ItDelLine(long, int)" in operations.
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 1, interfaceHash);
      try
      {
        // Only primitives are written, so the stream is held as DataOutput.
        // RemoteCall.getOutputStream returns an ObjectOutput, which extends DataOutput.
        DataOutput localDataOutput = localRemoteCall.getOutputStream();
        localDataOutput.writeLong(paramLong);
        localDataOutput.writeInt(paramInt);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      localRemoteRef.invoke(localRemoteCall);
      // done releases the call once invoke has returned normally. There is no reply payload to
      // read for a void method.
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends one long and returns nothing. Its handler has no OJRfcException case, so only
   * RuntimeException and RemoteException pass through unchanged, and any other checked exception
   * is wrapped.
   */
  public void ItDelete(long paramLong)
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = new Long(paramLong);
        // Uses this method's own hash; a null result is expected and ignored.
        localRemoteRef.invoke(this, $method_ItDelete_2, arrayOfObject, -2395421070273915690L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 2 selects "void ItDelete(long)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 2, interfaceHash);
      try
      {
        localRemoteCall.getOutputStream().writeLong(paramLong);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends a long and returns an int. Under the newer protocol the reply is a boxed Integer that is
   * unboxed; under the older one the reply is read with readInt.
   */
  public int ItFill(long paramLong)
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = new Long(paramLong);
        Object localObject = localRemoteRef.invoke(this, $method_ItFill_3, arrayOfObject, 3950936999273737584L);
        // The reply is cast to Integer before unboxing, so a reply of another type fails with
        // ClassCastException. The RuntimeException handler passes that exception through
        // unchanged.
        return ((Integer)localObject).intValue();
      }
      localRemoteRef = ref;
      // Opnum 3 selects "int ItFill(long)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 3, interfaceHash);
      try
      {
        localRemoteCall.getOutputStream().writeLong(paramLong);
      }
      catch (IOException localIOException1)
      {
        throw new MarshalException("error marshalling arguments", localIOException1);
      }
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        return localRemoteCall.getInputStream().readInt();
      }
      catch (IOException localIOException2)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException2);
      }
      finally
      {
        // Releases the call on both the success and the failure path of readInt.
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends a long, an int and a SAPPrimitiveParameter, and returns the ISAPParameter the server
   * sends back. On the older path the primitives go first with writeLong and writeInt, then the
   * parameter object with writeObject, and the reply is read with readObject.
   */
  public ISAPParameter ItGetLine_Primitive(long paramLong, int paramInt, SAPPrimitiveParameter paramSAPPrimitiveParameter)
    throws RemoteException, OJRfcException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = new Long(paramLong);
        arrayOfObject[1] = new Integer(paramInt);
        arrayOfObject[2] = paramSAPPrimitiveParameter;
        Object localObject = localRemoteRef.invoke(this, $method_ItGetLine_Primitive_4, arrayOfObject, 3825957192919559572L);
        // The Object from invoke is cast to ISAPParameter. A null reply stays null and is returned
        // as is.
        return (ISAPParameter)localObject;
      }
      localRemoteRef = ref;
      // Opnum 4 selects "oracle.ojrfc.ISAPParameter ItGetLine_Primitive(long, int,
      // oracle.ojrfc.SAPPrimitiveParameter)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 4, interfaceHash);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeLong(paramLong);
        localObjectOutput.writeInt(paramInt);
        // The parameter object is written last, after the two primitives, matching the order in
        // which the server reads the arguments.
        localObjectOutput.writeObject(paramSAPPrimitiveParameter);
      }
      catch (IOException localIOException1)
      {
        throw new MarshalException("error marshalling arguments", localIOException1);
      }
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        // readObject can fail either with IOException or with ClassNotFoundException, when the
        // class of the returned object cannot be loaded on this side. The two catches below turn
        // both into UnmarshalException.
        return (ISAPParameter)localRemoteCall.getInputStream().readObject();
      }
      catch (IOException localIOException2)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException2);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        // Uses the same message as the IOException case; the cause is what tells the two failures
        // apart.
        throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
      }
      finally
      {
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Same shape as ItGetLine_Primitive, but the third argument is a SAPStructParameter, the opnum
   * is 5 and the hash differs. The reply is again read as one ISAPParameter object.
   */
  public ISAPParameter ItGetLine_Structured(long paramLong, int paramInt, SAPStructParameter paramSAPStructParameter)
    throws RemoteException, OJRfcException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = new Long(paramLong);
        arrayOfObject[1] = new Integer(paramInt);
        arrayOfObject[2] = paramSAPStructParameter;
        Object localObject = localRemoteRef.invoke(this, $method_ItGetLine_Structured_5, arrayOfObject, 4076074389080998167L);
        // The cast mirrors the declared return type; the server decides which ISAPParameter
        // implementation comes back.
        return (ISAPParameter)localObject;
      }
      localRemoteRef = ref;
      // Opnum 5 selects "oracle.ojrfc.ISAPParameter ItGetLine_Structured(long, int,
      // oracle.ojrfc.SAPStructParameter)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 5, interfaceHash);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeLong(paramLong);
        localObjectOutput.writeInt(paramInt);
        localObjectOutput.writeObject(paramSAPStructParameter);
      }
      catch (IOException localIOException1)
      {
        throw new MarshalException("error marshalling arguments", localIOException1);
      }
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        return (ISAPParameter)localRemoteCall.getInputStream().readObject();
      }
      catch (IOException localIOException2)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException2);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
      }
      finally
      {
        // Releases the call whichever of the return or the two catch paths is taken.
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends a long, an int and a byte array, and returns nothing. Under the newer protocol the array
   * is passed as one element of the argument array, not spread into it.
   */
  public void ItInsLine_ByteArray(long paramLong, int paramInt, byte[] paramArrayOfByte)
    throws RemoteException, OJRfcException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = new Long(paramLong);
        arrayOfObject[1] = new Integer(paramInt);
        arrayOfObject[2] = paramArrayOfByte;
        localRemoteRef.invoke(this, $method_ItInsLine_ByteArray_6, arrayOfObject, 7710109690675296469L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 6 selects "void ItInsLine_ByteArray(long, int, byte[])".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 6, interfaceHash);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeLong(paramLong);
        localObjectOutput.writeInt(paramInt);
        // The array goes out with writeObject, as one serialized object rather than raw bytes, so
        // the server must read it back with readObject. A null array is written as a null
        // reference.
        localObjectOutput.writeObject(paramArrayOfByte);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends a long, an int and an ISAPParameter, and returns nothing; it is the insert counterpart
   * of the ItGetLine methods, which return an ISAPParameter.
   */
  public void ItInsLine_Parameter(long paramLong, int paramInt, ISAPParameter paramISAPParameter)
    throws RemoteException, OJRfcException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = new Long(paramLong);
        arrayOfObject[1] = new Integer(paramInt);
        arrayOfObject[2] = paramISAPParameter;
        localRemoteRef.invoke(this, $method_ItInsLine_Parameter_7, arrayOfObject, 8177665877840600965L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 7 selects "void ItInsLine_Parameter(long, int, oracle.ojrfc.ISAPParameter)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 7, interfaceHash);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeLong(paramLong);
        localObjectOutput.writeInt(paramInt);
        // The parameter object is written after the two primitives, in declaration order.
        localObjectOutput.writeObject(paramISAPParameter);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends a long, an int and a String, and returns nothing. The String is marshalled with
   * writeObject like any other object argument.
   */
  public void ItInsLine_String(long paramLong, int paramInt, String paramString)
    throws RemoteException, OJRfcException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = new Long(paramLong);
        arrayOfObject[1] = new Integer(paramInt);
        arrayOfObject[2] = paramString;
        localRemoteRef.invoke(this, $method_ItInsLine_String_8, arrayOfObject, 4509927907294739083L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 8 selects "void ItInsLine_String(long, int, java.lang.String)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 8, interfaceHash);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeLong(paramLong);
        localObjectOutput.writeInt(paramInt);
        localObjectOutput.writeObject(paramString);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Takes no arguments and returns nothing, so the older path has no marshalling step at all:
   * newCall, invoke, done.
   */
  public void abort()
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        // The hash passed below identifies abort() to the server under the newer protocol.
        // A method with no parameters passes null, not an empty array, as its argument list.
        localRemoteRef.invoke(this, $method_abort_9, null, 3595063641135311172L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 9 selects "void abort()".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 9, interfaceHash);
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends a SAPFunctionModule and returns the Vector the server sends back. The Vector is a raw
   * type, so its element types are whatever the server put in.
   */
  public Vector callReceive(SAPFunctionModule paramSAPFunctionModule)
    throws RemoteException, OJRfcException, SAPFunctionModuleException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = paramSAPFunctionModule;
        Object localObject = localRemoteRef.invoke(this, $method_callReceive_10, arrayOfObject, -5371871045884541324L);
        // The reply is cast straight to Vector; a null reply is returned as null.
        return (Vector)localObject;
      }
      localRemoteRef = ref;
      // Opnum 10 selects "java.util.Vector callReceive(oracle.ojrfc.SAPFunctionModule)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 10, interfaceHash);
      try
      {
        // The function module is serialized as one object. Changes the server makes to it do not
        // come back to the caller's instance; only the exports it filled come back as the result.
        localRemoteCall.getOutputStream().writeObject(paramSAPFunctionModule);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        // The whole Vector and its elements come back through one readObject, so any element class
        // that cannot be loaded here makes the call fail with UnmarshalException.
        return (Vector)localRemoteCall.getInputStream().readObject();
      }
      catch (IOException localIOException2)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException2);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
      }
      finally
      {
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends a SAPFunctionModule, a String and a boolean in that order, and returns nothing. The
   * boolean is boxed into a Boolean under the newer protocol and written with writeBoolean under
   * the older one.
   */
  public void callReceiveTransactional(SAPFunctionModule paramSAPFunctionModule, String paramString, boolean paramBoolean)
    throws RemoteException, OJRfcException, SAPFunctionModuleException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = paramSAPFunctionModule;
        arrayOfObject[1] = paramString;
        arrayOfObject[2] = new Boolean(paramBoolean);
        localRemoteRef.invoke(this, $method_callReceiveTransactional_11, arrayOfObject, -6546765832952353453L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 11 selects "void callReceiveTransactional(oracle.ojrfc.SAPFunctionModule,
      // java.lang.String, boolean)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 11, interfaceHash);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramSAPFunctionModule);
        localObjectOutput.writeObject(paramString);
        // The boolean is written last, as a primitive, after the two objects; the server reads it
        // in that same position.
        localObjectOutput.writeBoolean(paramBoolean);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends SAPGatewayCredentials and returns a SAPGatewayStatus. It differs from checkGateway only
   * in opnum (12 here, 13 there) and method hash, so swapping either value would run the other
   * operation with identical arguments.
   */
  public SAPGatewayStatus cancelGateway(SAPGatewayCredentials paramSAPGatewayCredentials)
    throws RemoteException, OJRfcException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = paramSAPGatewayCredentials;
        Object localObject = localRemoteRef.invoke(this, $method_cancelGateway_12, arrayOfObject, -7129241902384758428L);
        return (SAPGatewayStatus)localObject;
      }
      localRemoteRef = ref;
      // Opnum 12 selects "oracle.ojrfc.SAPGatewayStatus
      // cancelGateway(oracle.ojrfc.SAPGatewayCredentials)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 12, interfaceHash);
      try
      {
        localRemoteCall.getOutputStream().writeObject(paramSAPGatewayCredentials);
      }
      catch (IOException localIOException1)
      {
        throw new MarshalException("error marshalling arguments", localIOException1);
      }
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        return (SAPGatewayStatus)localRemoteCall.getInputStream().readObject();
      }
      catch (IOException localIOException2)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException2);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
      }
      finally
      {
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends SAPGatewayCredentials and returns the SAPGatewayStatus the server reports, using the
   * same marshalling as cancelGateway.
   */
  public SAPGatewayStatus checkGateway(SAPGatewayCredentials paramSAPGatewayCredentials)
    throws RemoteException, OJRfcException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = paramSAPGatewayCredentials;
        Object localObject = localRemoteRef.invoke(this, $method_checkGateway_13, arrayOfObject, 6776067503261466038L);
        return (SAPGatewayStatus)localObject;
      }
      localRemoteRef = ref;
      // Opnum 13 selects "oracle.ojrfc.SAPGatewayStatus
      // checkGateway(oracle.ojrfc.SAPGatewayCredentials)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 13, interfaceHash);
      try
      {
        localRemoteCall.getOutputStream().writeObject(paramSAPGatewayCredentials);
      }
      catch (IOException localIOException1)
      {
        throw new MarshalException("error marshalling arguments", localIOException1);
      }
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        return (SAPGatewayStatus)localRemoteCall.getInputStream().readObject();
      }
      catch (IOException localIOException2)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException2);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
      }
      finally
      {
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends one String with writeObject and returns nothing; a null String is written as a null
   * reference.
   */
  public void confirmTransactionId(String paramString)
    throws RemoteException, OJRfcException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = paramString;
        localRemoteRef.invoke(this, $method_confirmTransactionId_14, arrayOfObject, -7440339239980302369L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 14 selects "void confirmTransactionId(java.lang.String)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 14, interfaceHash);
      try
      {
        localRemoteCall.getOutputStream().writeObject(paramString);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Takes no arguments and returns nothing. Its throws clause names SAPConnectionException rather
   * than OJRfcException, so SAPConnectionException is the one checked exception rethrown unchanged
   * here.
   */
  public void connect()
    throws RemoteException, SAPConnectionException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        localRemoteRef.invoke(this, $method_connect_15, null, -8663404940870220521L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 15 selects "void connect()"; nothing is written to or read from the stream.
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 15, interfaceHash);
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (SAPConnectionException localSAPConnectionException)
    {
      throw localSAPConnectionException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Takes no arguments and returns the String the server creates. The reply comes back through
   * readObject on the older path and as the invoke result on the newer one.
   */
  public String createTransactionId()
    throws RemoteException, OJRfcException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object localObject = localRemoteRef.invoke(this, $method_createTransactionId_16, null, -6045174844848351284L);
        return (String)localObject;
      }
      localRemoteRef = ref;
      // Opnum 16 selects "java.lang.String createTransactionId()".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 16, interfaceHash);
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        return (String)localRemoteCall.getInputStream().readObject();
      }
      catch (IOException localIOException)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
      }
      finally
      {
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (OJRfcException localOJRfcException)
    {
      throw localOJRfcException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Takes no arguments and returns nothing; only RuntimeException and RemoteException pass through
   * unchanged.
   */
  public void disconnect()
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        localRemoteRef.invoke(this, $method_disconnect_17, null, 306233591116227310L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 17 selects "void disconnect()".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 17, interfaceHash);
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Takes no arguments and returns the SAPConnectionCredentials held on the server side. The
   * object arrives through deserialization, so its class must be loadable on this side.
   */
  public SAPConnectionCredentials getCredentials()
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object localObject = localRemoteRef.invoke(this, $method_getCredentials_18, null, 7584433606793656243L);
        return (SAPConnectionCredentials)localObject;
      }
      localRemoteRef = ref;
      // Opnum 18 selects "oracle.ojrfc.SAPConnectionCredentials getCredentials()".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 18, interfaceHash);
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        return (SAPConnectionCredentials)localRemoteCall.getInputStream().readObject();
      }
      catch (IOException localIOException)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
      }
      finally
      {
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Takes no arguments and returns the SAPConnectionProperties from the server, read as one
   * object.
   */
  public SAPConnectionProperties getProperties()
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object localObject = localRemoteRef.invoke(this, $method_getProperties_19, null, 4788604797464752605L);
        return (SAPConnectionProperties)localObject;
      }
      localRemoteRef = ref;
      // Opnum 19 selects "oracle.ojrfc.SAPConnectionProperties getProperties()".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 19, interfaceHash);
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        return (SAPConnectionProperties)localRemoteCall.getInputStream().readObject();
      }
      catch (IOException localIOException)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException);
      }
      catch (ClassNotFoundException localClassNotFoundException)
      {
        throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
      }
      finally
      {
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Takes no arguments and returns an int. It is read with readInt on the older path and unboxed
   * from an Integer on the newer one; setRfcHandle sends the same type the other way.
   */
  public int getRfcHandle()
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object localObject = localRemoteRef.invoke(this, $method_getRfcHandle_20, null, -2191304535223116948L);
        return ((Integer)localObject).intValue();
      }
      localRemoteRef = ref;
      // Opnum 20 selects "int getRfcHandle()".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 20, interfaceHash);
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        return localRemoteCall.getInputStream().readInt();
      }
      catch (IOException localIOException)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException);
      }
      finally
      {
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Takes no arguments and returns nothing; the older path is just newCall, invoke and done.
   */
  public void handleConnectionClosedEvent()
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        localRemoteRef.invoke(this, $method_handleConnectionClosedEvent_21, null, -9093631491017558804L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 21 selects "void handleConnectionClosedEvent()".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 21, interfaceHash);
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Takes no arguments and returns a boolean. It is read with readBoolean on the older path and
   * unboxed from a Boolean on the newer one.
   */
  public boolean hasCredentials()
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object localObject = localRemoteRef.invoke(this, $method_hasCredentials_22, null, 9178457718392339323L);
        return ((Boolean)localObject).booleanValue();
      }
      localRemoteRef = ref;
      // Opnum 22 selects "boolean hasCredentials()".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 22, interfaceHash);
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        return localRemoteCall.getInputStream().readBoolean();
      }
      catch (IOException localIOException)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException);
      }
      finally
      {
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Takes no arguments and returns the boolean the server reports. Each call is a round trip, so
   * the answer reflects the server's state at the moment it replied.
   */
  public boolean isConnected()
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object localObject = localRemoteRef.invoke(this, $method_isConnected_23, null, -6715212809260116089L);
        return ((Boolean)localObject).booleanValue();
      }
      localRemoteRef = ref;
      // Opnum 23 selects "boolean isConnected()".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 23, interfaceHash);
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        return localRemoteCall.getInputStream().readBoolean();
      }
      catch (IOException localIOException)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException);
      }
      finally
      {
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Takes no arguments and returns a boolean answered by the remote object, not computed by this
   * stub.
   */
  public boolean isRemote()
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object localObject = localRemoteRef.invoke(this, $method_isRemote_24, null, 7869746950646424607L);
        return ((Boolean)localObject).booleanValue();
      }
      localRemoteRef = ref;
      // Opnum 24 selects "boolean isRemote()".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 24, interfaceHash);
      localRemoteRef.invoke(localRemoteCall);
      try
      {
        return localRemoteCall.getInputStream().readBoolean();
      }
      catch (IOException localIOException)
      {
        throw new UnmarshalException("error unmarshalling return", localIOException);
      }
      finally
      {
        localRemoteRef.done(localRemoteCall);
      }
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends SAPConnectionCredentials with writeObject and returns nothing. A null argument travels
   * as a null reference.
   */
  public void setCredentials(SAPConnectionCredentials paramSAPConnectionCredentials)
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = paramSAPConnectionCredentials;
        localRemoteRef.invoke(this, $method_setCredentials_25, arrayOfObject, 811641625079967478L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 25 selects "void setCredentials(oracle.ojrfc.SAPConnectionCredentials)".
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 25, interfaceHash);
      try
      {
        localRemoteCall.getOutputStream().writeObject(paramSAPConnectionCredentials);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  /**
   * Sends one int and returns nothing. Under the newer protocol the int is boxed, for example 7
   * becomes Integer 7; under the older one it is written with writeInt.
   */
  public void setRfcHandle(int paramInt)
    throws RemoteException
  {
    try
    {
      RemoteRef localRemoteRef;
      if (useNewInvoke)
      {
        localRemoteRef = ref;
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = new Integer(paramInt);
        localRemoteRef.invoke(this, $method_setRfcHandle_26, arrayOfObject, -4596846304908965853L);
        return;
      }
      localRemoteRef = ref;
      // Opnum 26 selects "void setRfcHandle(int)", the last entry in operations.
      RemoteCall localRemoteCall = localRemoteRef.newCall(this, operations, 26, interfaceHash);
      try
      {
        localRemoteCall.getOutputStream().writeInt(paramInt);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      localRemoteRef.invoke(localRemoteCall);
      localRemoteRef.done(localRemoteCall);
    }
    catch (RuntimeException localRuntimeException)
    {
      throw localRuntimeException;
    }
    catch (RemoteException localRemoteException)
    {
      throw localRemoteException;
    }
    catch (Exception localException)
    {
      throw new UnexpectedException("undeclared checked exception", localException);
    }
  }
  
  // Uses the JDK 1.2 RemoteRef.invoke(Remote, Method, Object[], long) protocol when the runtime offers it,
  // otherwise falls back to the operation-table protocol.
  static
  {
    try
    {
      // Probes for the four-argument RemoteRef.invoke. If the runtime's RemoteRef lacks it,
      // NoSuchMethodException jumps straight to the catch, and useNewInvoke stays false.
      RemoteRef.class.getMethod("invoke", Remote.class, Method.class, Object[].class, long.class);
      // The flag is set before the ISAPRMIInterface lookups. If any of those lookups throws
      // NoSuchMethodException, the catch resets the flag to false and every method uses the older
      // path, even though some $method_ fields may already be filled.
      useNewInvoke = true;
      // Each lookup passes the exact parameter types. A signature change in ISAPRMIInterface has
      // to be mirrored here, in the operations entry and in that method's hash, or the newer path
      // breaks.
      $method_ItCreate_0 = ISAPRMIInterface.class.getMethod("ItCreate", String.class, int.class);
      $method_ItDelLine_1 = ISAPRMIInterface.class.getMethod("ItDelLine", long.class, int.class);
      $method_ItDelete_2 = ISAPRMIInterface.class.getMethod("ItDelete", long.class);
      $method_ItFill_3 = ISAPRMIInterface.class.getMethod("ItFill", long.class);
      $method_ItGetLine_Primitive_4 = ISAPRMIInterface.class.getMethod("ItGetLine_Primitive", long.class, int.class, SAPPrimitiveParameter.class);
      $method_ItGetLine_Structured_5 = ISAPRMIInterface.class.getMethod("ItGetLine_Structured", long.class, int.class, SAPStructParameter.class);
      $method_ItInsLine_ByteArray_6 = ISAPRMIInterface.class.getMethod("ItInsLine_ByteArray", long.class, int.class, byte[].class);
      $method_ItInsLine_Parameter_7 = ISAPRMIInterface.class.getMethod("ItInsLine_Parameter", long.class, int.class, ISAPParameter.class);
      $method_ItInsLine_String_8 = ISAPRMIInterface.class.getMethod("ItInsLine_String", long.class, int.class, String.class);
      $method_abort_9 = ISAPRMIInterface.class.getMethod("abort");
      $method_callReceive_10 = ISAPRMIInterface.class.getMethod("callReceive", SAPFunctionModule.class);
      $method_callReceiveTransactional_11 = ISAPRMIInterface.class.getMethod("callReceiveTransactional", SAPFunctionModule.class, String.class, boolean.class);
      $method_cancelGateway_12 = ISAPRMIInterface.class.getMethod("cancelGateway", SAPGatewayCredentials.class);
      $method_checkGateway_13 = ISAPRMIInterface.class.getMethod("checkGateway", SAPGatewayCredentials.class);
      $method_confirmTransactionId_14 = ISAPRMIInterface.class.getMethod("confirmTransactionId", String.class);
      $method_connect_15 = ISAPRMIInterface.class.getMethod("connect");
      $method_createTransactionId_16 = ISAPRMIInterface.class.getMethod("createTransactionId");
      $method_disconnect_17 = ISAPRMIInterface.class.getMethod("disconnect");
      $method_getCredentials_18 = ISAPRMIInterface.class.getMethod("getCredentials");
      $method_getProperties_19 = ISAPRMIInterface.class.getMethod("getProperties");
      $method_getRfcHandle_20 = ISAPRMIInterface.class.getMethod("getRfcHandle");
      $method_handleConnectionClosedEvent_21 = ISAPRMIInterface.class.getMethod("handleConnectionClosedEvent");
      $method_hasCredentials_22 = ISAPRMIInterface.class.getMethod("hasCredentials");
      $method_isConnected_23 = ISAPRMIInterface.class.getMethod("isConnected");
      $method_isRemote_24 = ISAPRMIInterface.class.getMethod("isRemote");
      $method_setCredentials_25 = ISAPRMIInterface.class.getMethod("setCredentials", SAPConnectionCredentials.class);
      $method_setRfcHandle_26 = ISAPRMIInterface.class.getMethod("setRfcHandle", int.class);
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      // Falling back here means every call uses newCall with operations and interfaceHash; the
      // $method_ fields are then never read.
      useNewInvoke = false;
    }
  }
}
