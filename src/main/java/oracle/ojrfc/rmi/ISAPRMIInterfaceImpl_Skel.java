/*
 * Server-side dispatcher for Java RMI's skeleton-based call protocol on ISAPRMIInterfaceImpl. For
 * each incoming call, the RMI runtime hands dispatch the target object, the open call, and either
 * an operation index or a method hash. dispatch resolves these to one of 27 operation numbers and
 * reads that method's arguments from the call's input stream in declared order. It then releases
 * the input, invokes the implementation, and writes the result, or only a normal-return header for
 * void methods. The operations array, the hash table in dispatch and the switch cases share one
 * numbering, so a change to any one of them must be made in all three.
 */
package oracle.ojrfc.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

import oracle.ojrfc.ISAPParameter;
import oracle.ojrfc.SAPConnectionCredentials;
import oracle.ojrfc.SAPConnectionProperties;
import oracle.ojrfc.SAPFunctionModule;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.SAPGatewayStatus;
import oracle.ojrfc.SAPPrimitiveParameter;
import oracle.ojrfc.SAPStructParameter;

public final class ISAPRMIInterfaceImpl_Skel
    implements Skeleton
{
    /**
     * Indexed by operation number: entry i describes the method that switch case i invokes.
     * Entries run in string order of the method names, and the It* names come first because
     * capitals sort before lower case. A caller that sends an index depends on this exact order.
     */
    private static final Operation[] operations = {
    	new Operation("long ItCreate(java.lang.String, int)"),
    	new Operation("void ItDelLine(long, int)"),
    	new Operation("void ItDelete(long)"),
    	new Operation("int ItFill(long)"),
    	new Operation("oracle.ojrfc.ISAPParameter ItGetLine_Primitive(long, int, oracle.ojrfc.SAPPrimitiveParameter)"),
    	new Operation("oracle.ojrfc.ISAPParameter ItGetLine_Structured(long, int, oracle.ojrfc.SAPStructParameter)"),
    	new Operation("void ItInsLine_ByteArray(long, int, byte[])"),
    	new Operation("void ItInsLine_Parameter(long, int, oracle.ojrfc.ISAPParameter)"),
    	new Operation("void ItInsLine_String(long, int, java.lang.String)"),
    	new Operation("void abort()"),
    	new Operation("java.util.Vector callReceive(oracle.ojrfc.SAPFunctionModule)"),
    	new Operation("void callReceiveTransactional(oracle.ojrfc.SAPFunctionModule, java.lang.String, boolean)"),
    	new Operation("oracle.ojrfc.SAPGatewayStatus cancelGateway(oracle.ojrfc.SAPGatewayCredentials)"),
    	new Operation("oracle.ojrfc.SAPGatewayStatus checkGateway(oracle.ojrfc.SAPGatewayCredentials)"),
    	new Operation("void confirmTransactionId(java.lang.String)"),
    	new Operation("void connect()"),
    	new Operation("java.lang.String createTransactionId()"),
    	new Operation("void disconnect()"),
    	new Operation("oracle.ojrfc.SAPConnectionCredentials getCredentials()"),
    	new Operation("oracle.ojrfc.SAPConnectionProperties getProperties()"),
    	new Operation("int getRfcHandle()"),
    	new Operation("void handleConnectionClosedEvent()"),
    	new Operation("boolean hasCredentials()"),
    	new Operation("boolean isConnected()"),
    	new Operation("boolean isRemote()"),
    	new Operation("void setCredentials(oracle.ojrfc.SAPConnectionCredentials)"),
    	new Operation("void setRfcHandle(int)")
    };
    
    /**
     * Compared only when the caller sends a non-negative index. A mismatch means the caller's view
     * of the interface differs from this skeleton's, so the call is refused rather than sent to
     * the wrong method.
     */
    private static final long interfaceHash = -7519020369331406357L;
    
    /**
     * A negative opnum means hash names one method. A non-negative opnum is the index itself, and
     * hash must then equal interfaceHash. Any exception raised here, from unmarshalling or from
     * the implementation, leaves dispatch through its throws clause for the RMI runtime to report
     * to the caller.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // Per-method form: the hash alone selects the method, and each recognised value maps to
        // the index its Operation has in the operations array. An unrecognised hash ends the call
        // with UnmarshalException before any argument is read.
        if (opnum < 0) {
            if (hash == -2941474592944714307L)
                opnum = 0;
            else if (hash == 6219052870219397607L)
                opnum = 1;
            else if (hash == -2395421070273915690L)
                opnum = 2;
            else if (hash == 3950936999273737584L)
                opnum = 3;
            else if (hash == 3825957192919559572L)
                opnum = 4;
            else if (hash == 4076074389080998167L)
                opnum = 5;
            else if (hash == 7710109690675296469L)
                opnum = 6;
            else if (hash == 8177665877840600965L)
                opnum = 7;
            else if (hash == 4509927907294739083L)
                opnum = 8;
            else if (hash == 3595063641135311172L)
                opnum = 9;
            else if (hash == -5371871045884541324L)
                opnum = 10;
            else if (hash == -6546765832952353453L)
                opnum = 11;
            else if (hash == -7129241902384758428L)
                opnum = 12;
            else if (hash == 6776067503261466038L)
                opnum = 13;
            else if (hash == -7440339239980302369L)
                opnum = 14;
            else if (hash == -8663404940870220521L)
                opnum = 15;
            else if (hash == -6045174844848351284L)
                opnum = 16;
            else if (hash == 306233591116227310L)
                opnum = 17;
            else if (hash == 7584433606793656243L)
                opnum = 18;
            else if (hash == 4788604797464752605L)
                opnum = 19;
            else if (hash == -2191304535223116948L)
                opnum = 20;
            else if (hash == -9093631491017558804L)
                opnum = 21;
            else if (hash == 9178457718392339323L)
                opnum = 22;
            else if (hash == -6715212809260116089L)
                opnum = 23;
            else if (hash == 7869746950646424607L)
                opnum = 24;
            else if (hash == 811641625079967478L)
                opnum = 25;
            else if (hash == -4596846304908965853L)
                opnum = 26;
            else
                throw new UnmarshalException("invalid method hash");
        } else {
            // Index form: the index is accepted only after the whole-interface hash matches. An
            // index above 26 that arrives with a matching hash still reaches the switch and is
            // rejected by its default case.
            if (hash != interfaceHash)
                throw new SkeletonMismatchException("interface hash mismatch");
        }
        
        // If the target is not an ISAPRMIInterfaceImpl, this cast throws ClassCastException before
        // anything is read.
        ISAPRMIInterfaceImpl server = (ISAPRMIInterfaceImpl) obj;
        // Every case follows the same sequence. It reads the arguments, releases the input stream
        // in a finally block, calls the server, then opens the result stream with true to mark a
        // normal return. Because the release sits in finally, the input is freed even when reading
        // fails. An exception from the server method skips the result stream, leaving the runtime
        // free to report the failure instead.
        switch (opnum) {
        case 0: // ItCreate(String, int)
        {
            String $param_String_1;
            int $param_int_2;
            try {
                ObjectInput in = call.getInputStream();
                // Arguments are read in parameter order: the String through readObject, then the
                // int as a raw readInt. Reading in any other order, or with other methods, would
                // misparse the stream.
                $param_String_1 = (String) in.readObject();
                $param_int_2 = in.readInt();
            } catch (IOException e) {
                // Both IOException and ClassNotFoundException become UnmarshalException, with the
                // original kept as the cause. The caller therefore sees an argument problem rather
                // than a bare I/O or class-loading error.
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            long $result = server.ItCreate($param_String_1, $param_int_2);
            try {
                ObjectOutput out = call.getResultStream(true);
                // The long result is written with writeLong to match the primitive return type, so
                // no wrapper object is sent.
                out.writeLong($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 1: // ItDelLine(long, int)
        {
            long $param_long_1;
            int $param_int_2;
            try {
                ObjectInput in = call.getInputStream();
                // Only primitives are read here, so there is no ClassNotFoundException to catch,
                // unlike the cases that call readObject.
                $param_long_1 = in.readLong();
                $param_int_2 = in.readInt();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            server.ItDelLine($param_long_1, $param_int_2);
            try {
                // For a void method, the result stream is opened and nothing is written. Opening
                // it is what tells the caller the call completed normally.
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 2: // ItDelete(long)
        {
            long $param_long_1;
            try {
                ObjectInput in = call.getInputStream();
                // Same primitive-only pattern as case 1, with a single long argument.
                $param_long_1 = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            server.ItDelete($param_long_1);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 3: // ItFill(long)
        {
            long $param_long_1;
            try {
                ObjectInput in = call.getInputStream();
                $param_long_1 = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            int $result = server.ItFill($param_long_1);
            try {
                ObjectOutput out = call.getResultStream(true);
                // The int result goes back with writeInt, matching the declared return type.
                out.writeInt($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 4: // ItGetLine_Primitive(long, int, SAPPrimitiveParameter)
        {
            long $param_long_1;
            int $param_int_2;
            SAPPrimitiveParameter $param_SAPPrimitiveParameter_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_long_1 = in.readLong();
                $param_int_2 = in.readInt();
                // The row argument is deserialized into a new server-side object. If the stream
                // holds a different type, this cast throws ClassCastException, which is not caught
                // here and escapes dispatch directly.
                $param_SAPPrimitiveParameter_3 = (SAPPrimitiveParameter) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            ISAPParameter $result = server.ItGetLine_Primitive($param_long_1, $param_int_2,
                                                               $param_SAPPrimitiveParameter_3);
            try {
                ObjectOutput out = call.getResultStream(true);
                // The returned ISAPParameter goes back through writeObject, so it must be
                // serializable. If it is not, writeObject throws an IOException, which becomes
                // MarshalException.
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 5: // ItGetLine_Structured(long, int, SAPStructParameter)
        {
            long $param_long_1;
            int $param_int_2;
            SAPStructParameter $param_SAPStructParameter_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_long_1 = in.readLong();
                $param_int_2 = in.readInt();
                $param_SAPStructParameter_3 = (SAPStructParameter) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // Same shape as case 4, with the structured row type. Only the cast and the server
            // method differ.
            ISAPParameter $result = server.ItGetLine_Structured($param_long_1, $param_int_2,
                                                                $param_SAPStructParameter_3);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 6: // ItInsLine_ByteArray(long, int, byte[])
        {
            long $param_long_1;
            int $param_int_2;
            byte[] $param_arrayOf_byte_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_long_1 = in.readLong();
                $param_int_2 = in.readInt();
                // The byte array is read as an object, so a null array sent by the caller arrives
                // as null and is passed on unchanged.
                $param_arrayOf_byte_3 = (byte[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            server.ItInsLine_ByteArray($param_long_1, $param_int_2, $param_arrayOf_byte_3);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 7: // ItInsLine_Parameter(long, int, ISAPParameter)
        {
            long $param_long_1;
            int $param_int_2;
            ISAPParameter $param_ISAPParameter_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_long_1 = in.readLong();
                $param_int_2 = in.readInt();
                // The row is declared as the interface type, so whatever concrete class the caller
                // sent must be loadable on this side. Otherwise the ClassNotFoundException is
                // turned into UnmarshalException below.
                $param_ISAPParameter_3 = (ISAPParameter) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            server.ItInsLine_Parameter($param_long_1, $param_int_2, $param_ISAPParameter_3);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 8: // ItInsLine_String(long, int, String)
        {
            long $param_long_1;
            int $param_int_2;
            String $param_String_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_long_1 = in.readLong();
                $param_int_2 = in.readInt();
                // The row String is read as an object after the two primitives, so a null row
                // passes through unchanged.
                $param_String_3 = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            server.ItInsLine_String($param_long_1, $param_int_2, $param_String_3);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 9: // abort()
        {
            // abort takes no arguments, so the input stream is released at once without being
            // opened. The same shortcut is used by every other no-argument case below.
            call.releaseInputStream();
            server.abort();
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 10: // callReceive(SAPFunctionModule)
        {
            SAPFunctionModule $param_SAPFunctionModule_1;
            try {
                ObjectInput in = call.getInputStream();
                $param_SAPFunctionModule_1 = (SAPFunctionModule) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // callReceive returns the exports Vector, which is written as one object, so every
            // element it holds must also be serializable to reach the caller.
            Vector $result = server.callReceive($param_SAPFunctionModule_1);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 11: // callReceiveTransactional(SAPFunctionModule, String, boolean)
        {
            SAPFunctionModule $param_SAPFunctionModule_1;
            String $param_String_2;
            boolean $param_boolean_3;
            try {
                ObjectInput in = call.getInputStream();
                // Read order is module, then transaction id, then flag, matching the declared
                // parameters. The boolean uses readBoolean rather than readObject.
                $param_SAPFunctionModule_1 = (SAPFunctionModule) in.readObject();
                $param_String_2 = (String) in.readObject();
                $param_boolean_3 = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            server.callReceiveTransactional($param_SAPFunctionModule_1, $param_String_2,
                                            $param_boolean_3);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 12: // cancelGateway(SAPGatewayCredentials)
        {
            SAPGatewayCredentials $param_SAPGatewayCredentials_1;
            try {
                ObjectInput in = call.getInputStream();
                $param_SAPGatewayCredentials_1 = (SAPGatewayCredentials) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // The returned status is sent back by value with writeObject. A failure from the
            // gateway call escapes before the result stream is opened.
            SAPGatewayStatus $result = server.cancelGateway($param_SAPGatewayCredentials_1);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 13: // checkGateway(SAPGatewayCredentials)
        {
            SAPGatewayCredentials $param_SAPGatewayCredentials_1;
            try {
                ObjectInput in = call.getInputStream();
                $param_SAPGatewayCredentials_1 = (SAPGatewayCredentials) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // Same handling as cancelGateway in case 12; only the server method differs.
            SAPGatewayStatus $result = server.checkGateway($param_SAPGatewayCredentials_1);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 14: // confirmTransactionId(String)
        {
            String $param_String_1;
            try {
                ObjectInput in = call.getInputStream();
                $param_String_1 = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // The id is passed on exactly as deserialized, including null.
            server.confirmTransactionId($param_String_1);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 15: // connect()
        {
            call.releaseInputStream();
            // A SAPConnectionException from connect leaves dispatch before the result stream is
            // opened, so the caller receives that exception instead of a normal return.
            server.connect();
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 16: // createTransactionId()
        {
            call.releaseInputStream();
            String $result = server.createTransactionId();
            try {
                ObjectOutput out = call.getResultStream(true);
                // The String result is written with writeObject, so a null id reaches the caller
                // as null.
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 17: // disconnect()
        {
            call.releaseInputStream();
            server.disconnect();
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 18: // getCredentials()
        {
            call.releaseInputStream();
            SAPConnectionCredentials $result = server.getCredentials();
            try {
                ObjectOutput out = call.getResultStream(true);
                // Credentials are returned by value, so the caller receives a copy. Changing that
                // copy does not alter the server's credentials unless it is sent back through
                // setCredentials.
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 19: // getProperties()
        {
            call.releaseInputStream();
            SAPConnectionProperties $result = server.getProperties();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 20: // getRfcHandle()
        {
            call.releaseInputStream();
            int $result = server.getRfcHandle();
            try {
                ObjectOutput out = call.getResultStream(true);
                // The handle goes back as a raw int through writeInt.
                out.writeInt($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 21: // handleConnectionClosedEvent()
        {
            call.releaseInputStream();
            server.handleConnectionClosedEvent();
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 22: // hasCredentials()
        {
            call.releaseInputStream();
            boolean $result = server.hasCredentials();
            try {
                ObjectOutput out = call.getResultStream(true);
                // boolean results are written with writeBoolean. The same form is used by the two
                // checks that follow.
                out.writeBoolean($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 23: // isConnected()
        {
            call.releaseInputStream();
            boolean $result = server.isConnected();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 24: // isRemote()
        {
            call.releaseInputStream();
            boolean $result = server.isRemote();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean($result);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 25: // setCredentials(SAPConnectionCredentials)
        {
            SAPConnectionCredentials $param_SAPConnectionCredentials_1;
            try {
                ObjectInput in = call.getInputStream();
                $param_SAPConnectionCredentials_1 = (SAPConnectionCredentials) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            // The object passed on is the server-side copy created by readObject. Any later change
            // the caller makes to its own instance is not seen here.
            server.setCredentials($param_SAPConnectionCredentials_1);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 26: // setRfcHandle(int)
        {
            int $param_int_1;
            try {
                ObjectInput in = call.getInputStream();
                // The handle arrives as a raw int. As in the other primitive-only cases, only
                // IOException is caught.
                $param_int_1 = in.readInt();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }
            server.setRfcHandle($param_int_1);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Reached only through the index form, with an index above 26 and a correct interface
        // hash. The hash form always yields 0 to 26 or fails earlier.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Returns a copy, so callers cannot reorder or replace entries in the shared static table that
     * the operation numbers depend on.
     */
    public Operation[] getOperations()
    {
        return operations.clone();
    }
}
