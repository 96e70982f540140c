/*
 * Serves remote calls to a SAPServerAdministratorImpl object through the java.rmi skeleton
 * interface. dispatch works out which of ten operations was called, reads that operation's
 * arguments from the call, runs the matching method on the implementation and writes any return
 * value back. The caller names the operation in one of two ways: by an index checked against
 * interfaceHash, or by a per-method hash that is mapped to that index. Every case follows the same
 * order: read all arguments, release the input stream, call the implementation, then open the
 * result stream.
 */
package oracle.ojrfc.server;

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
import java.util.Properties;

import oracle.ojrfc.OJRfcJDBCCredentials;
import oracle.ojrfc.SAPGatewayCredentials;
import oracle.ojrfc.rmi.ISAPRMIInterface;

public final class SAPServerAdministratorImpl_Skel implements Skeleton {
  /**
   * Entry n describes the method that case n of the dispatch switch handles, and the hash mapping
   * yields these same indexes, so all three must stay in the same order.
   */
  private static final Operation[] operations = new Operation[] { new Operation("java.util.Properties getProperties()"), new Operation("oracle.ojrfc.server.SAPServerCallback getServerCallback(oracle.ojrfc.SAPGatewayCredentials)"), new Operation("oracle.ojrfc.rmi.ISAPRMIInterface getServerObject(java.lang.String)"), new Operation("java.lang.String getServerObjectNames()[]"), new Operation("void setProperties(java.util.Properties)"), new Operation("void setTIDPersistence(oracle.ojrfc.OJRfcJDBCCredentials)"), new Operation("void start(java.lang.String)"), new Operation("void startMessageService(oracle.ojrfc.SAPGatewayCredentials, java.rmi.Remote)"), new Operation("void stop(java.lang.String)"), new Operation("void stopMessageService(oracle.ojrfc.SAPGatewayCredentials)") };
  /**
   * Checked only when the caller sends a non-negative opnum; any other value means the caller's
   * interface differs from this one.
   */
  private static final long interfaceHash = 1220531149065608016L;
  
  /**
   * Throws UnmarshalException for an unknown method hash or opnum, SkeletonMismatchException for a
   * numbered call with another interface hash, and MarshalException when writing the result fails;
   * exceptions from the implementation method pass out unchanged. For example, opnum -1 with hash
   * 696568821267113965L becomes opnum 6 and calls start.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception { if (opnum < 0) {
      // A negative operation number means the caller identifies the method by its hash
      if (hash == 6672352354970976945L) { opnum = 0;
      } else if (hash == 6318248427039161700L) { opnum = 1;
      } else if (hash == -3267930446490494571L) { opnum = 2;
      } else if (hash == 1103068057807137032L) { opnum = 3;
      } else if (hash == 6346932169285354983L) { opnum = 4;
      } else if (hash == -3479073890727671465L) { opnum = 5;
      } else if (hash == 696568821267113965L) { opnum = 6;
      } else if (hash == -8141435755455960887L) { opnum = 7;
      } else if (hash == -1941243546222654391L) { opnum = 8;
      } else if (hash == 461172831398584208L) { opnum = 9;
      } else { throw new UnmarshalException("invalid method hash"); } } else { if (hash != interfaceHash) {
        // Calls resolved by method hash never reach this check.
        throw new SkeletonMismatchException("interface hash mismatch");
      }
    }
    // The caller must pass a SAPServerAdministratorImpl here; any other Remote fails this cast
    // with ClassCastException before any argument is read.
    SAPServerAdministratorImpl impl = (SAPServerAdministratorImpl)remote;
    switch (opnum) {
      case 0:
        // This operation has no arguments, so the input stream is released at once, before the
        // implementation runs.
        call.releaseInputStream();
        Properties properties = impl.getProperties();
        try
        {
          // Passing true marks a normal return; the returned object is then serialized after that
          // header.
          ObjectOutput objectOutput = call.getResultStream(true);
          objectOutput.writeObject(properties);
          break;
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e); }
      case 1:
        SAPGatewayCredentials credentials;
        try
        {
          ObjectInput objectInput = call.getInputStream();
          // A deserialized object of another class fails this cast with ClassCastException, which
          // neither catch below handles, so it leaves dispatch as is.
          credentials = (SAPGatewayCredentials)objectInput.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          // The finally block releases the input stream whether reading succeeded or failed, so it
          // is always closed before the implementation runs or the error propagates.
          call.releaseInputStream();
        }
        // The implementation runs only after every argument has been read successfully.
        SAPServerCallback serverCallback = impl.getServerCallback(credentials);
        try
        {
          ObjectOutput objectOutput = call.getResultStream(true);
          objectOutput.writeObject(serverCallback);
          break;
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e); }
      case 2:
        String serverObjectName;
        try
        {
          ObjectInput objectInput = call.getInputStream();
          serverObjectName = (String)objectInput.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        // The returned server object is written as is; how it travels depends on whether its class
        // is an exported remote object or plain serializable.
        ISAPRMIInterface serverObject = impl.getServerObject(serverObjectName);
        try
        {
          ObjectOutput objectOutput = call.getResultStream(true);
          objectOutput.writeObject(serverObject);
          break;
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e); }
      case 3:
        // Like getProperties, this operation takes no arguments, so the input stream is released
        // before the call.
        call.releaseInputStream();
        String[] serverObjectNames = impl.getServerObjectNames();
        try
        {
          ObjectOutput objectOutput = call.getResultStream(true);
          objectOutput.writeObject(serverObjectNames);
          break;
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e); }
      case 4:
        Properties newProperties;
        try
        {
          ObjectInput objectInput = call.getInputStream();
          newProperties = (Properties)objectInput.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        impl.setProperties(newProperties);
        try
        {
          // Void operations still open the result stream with true so the caller receives a
          // normal-return header, even though nothing is written after it.
          call.getResultStream(true);
          break;
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e); }
      case 5:
        OJRfcJDBCCredentials jdbcCredentials;
        try
        {
          ObjectInput objectInput = call.getInputStream();
          jdbcCredentials = (OJRfcJDBCCredentials)objectInput.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        impl.setTIDPersistence(jdbcCredentials);
        try
        {
          call.getResultStream(true);
          break;
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e); }
      case 6:
        String startName;
        try {
          ObjectInput objectInput = call.getInputStream();
          startName = (String)objectInput.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        impl.start(startName);
        try
        {
          call.getResultStream(true);
          break;
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e); }
      case 7:
        SAPGatewayCredentials messageCredentials;
        Remote processor;
        try {
          ObjectInput objectInput = call.getInputStream();
          messageCredentials = (SAPGatewayCredentials)objectInput.readObject();
          // Both arguments come from one stream in declared order, credentials first, so the
          // caller must write them in that same order.
          processor = (Remote)objectInput.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        // Neither argument is checked here; null values read from the stream go straight to the
        // implementation.
        impl.startMessageService(messageCredentials, processor);
        try
        {
          call.getResultStream(true);
          break;
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e); }
      case 8:
        String stopName;
        try {
          ObjectInput objectInput = call.getInputStream();
          stopName = (String)objectInput.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        // As with start, the single String argument is handed to the implementation without any
        // check.
        impl.stop(stopName);
        try
        {
          call.getResultStream(true);
          break;
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e); }
      case 9:
        SAPGatewayCredentials stopCredentials;
        try
        {
          ObjectInput objectInput = call.getInputStream();
          stopCredentials = (SAPGatewayCredentials)objectInput.readObject();
        }
        catch (IOException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        catch (ClassNotFoundException e)
        {
          throw new UnmarshalException("error unmarshalling arguments", e);
        }
        finally
        {
          call.releaseInputStream();
        }
        // Unlike startMessageService, only the credentials are read for this call, with no Remote
        // argument.
        impl.stopMessageService(stopCredentials);
        try
        {
          call.getResultStream(true);
          break;
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling return", e); }
      default:
        // Only an opnum sent directly can reach this case, because the hash path always yields a
        // value from 0 to 9.
        throw new UnmarshalException("invalid method number");
    }
  }

  public Operation[] getOperations()
  {
    // Returns a copy of the array, so callers cannot reorder the shared static table; the
    // Operation objects themselves are still shared.
    return operations.clone();
  }
}
