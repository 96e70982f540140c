/*
 * Runs incoming remote calls on an IOJRfcRMIQueueImpl on the server side. The RMI runtime hands
 * dispatch a call, an operation number and a hash. Dispatch maps them to one of seven operations,
 * reads any argument from the call's input stream, invokes the matching method on the server
 * object and writes the return value to the result stream. The operation indices and hashes it
 * accepts are the ones the matching stub sends, so both sides must change together.
 */
package oracle.ojrfc.rmi;

public final class IOJRfcRMIQueueImpl_Skel implements java.rmi.server.Skeleton {
    /**
     * Operation descriptors in index order. The position of each entry is the operation number
     * used by dispatch and by the stub's newCall, so reordering entries shifts every number.
     */
    private static final java.rmi.server.Operation[] operations =
    { new java.rmi.server.Operation(
            "void addQueueEventListener(oracle.ojrfc.IOJRfcQueueListener)"),
      new java.rmi.server.Operation("java.lang.Object dequeue()"),
      new java.rmi.server.Operation("void enqueue(java.io.Serializable)"),
      new java.rmi.server.Operation("oracle.ojrfc.IOJRfcQueue getLocalQueue()"),
      new java.rmi.server.Operation("java.lang.Object peek()"),
      new java.rmi.server.Operation(
            "void removeQueueEventListener(oracle.ojrfc.IOJRfcQueueListener)"),
      new java.rmi.server.Operation("int size()") };
    
    /**
     * Identifies the whole interface and equals the stub's interfaceHash. Calls that arrive with a
     * non-negative operation number must carry exactly this value.
     */
    private static final long interfaceHash = 7093295577101868823L;
    
    /**
     * A negative opnum means the caller named the method by its per-method hash. A non-negative
     * opnum is an index into operations. Exceptions thrown by the server method are not caught
     * here, so they leave dispatch unchanged.
     */
    public void dispatch(java.rmi.Remote obj,
                         java.rmi.server.RemoteCall call,
                         int opnum,
                         long hash)
            throws java.lang.Exception {
        // Each else below binds to the nearest unmatched if. So the hash tests run only for op <
        // 0, and the last else checks the interface hash only when op was given. For example,
        // opnum -1 with the hash the stub sends for size ends with op 6, while an unknown hash
        // raises UnmarshalException.
        int op = opnum;

        // find right method number
        if (op < 0) if (hash ==  -5608877605392320189L) op = 0;
        else if (hash ==  3168048933505058415L) op = 1;
        else if (hash ==  2991135789392625900L) op = 2;
        else if (hash ==  2733607650034465538L) op = 3;
        else if (hash ==  508730658144101282L) op = 4;
        else if (hash ==  5331414484732534032L) op = 5;
        else if (hash ==  4495240443643581991L) op = 6;
        else throw new java.rmi.UnmarshalException("invalid method hash");
        else if (hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        
        // Throws ClassCastException if the runtime passes an object of another class.
        IOJRfcRMIQueueImpl server = (IOJRfcRMIQueueImpl) obj;
        switch (op) {
        case 0:
            /* addQueueEventListener(IOJRfcQueueListener) */
        {
            oracle.ojrfc.IOJRfcQueueListener l;
            try {
                // The argument is read before the queue is touched. The finally releases the input
                // stream even when reading fails, and an IOException or an unknown class becomes
                // UnmarshalException.
                java.io.ObjectInput in = call.getInputStream();
                l = (oracle.ojrfc.IOJRfcQueueListener)
                    in.readObject();
            } catch (java.io.IOException _io) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                                                      _io);
            } catch (java.lang.ClassNotFoundException _ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                                                      _ex);
            } finally {
                call.releaseInputStream();
            }
            server.addQueueEventListener(l);
            try { 
                // A void method still asks for a result stream; true marks a normal return, so the
                // client sees success.
                call.getResultStream(true);
            } catch (java.io.IOException _io) {
                throw new java.rmi.MarshalException("error marshalling return",
                                                     _io);
            }
            break;
        }

        case 1:
            /* dequeue() */
        {
            // There is no argument, so the input stream is released before the server method runs.
            call.releaseInputStream();
            java.lang.Object $result = server.dequeue();
            try {
                java.io.ObjectOutput out = call.getResultStream(true);
                // An element that cannot be serialized makes writeObject fail, which reaches the
                // caller as MarshalException.
                out.writeObject($result);
            } catch (java.io.IOException _io) {
                throw new java.rmi.MarshalException("error marshalling return",
                                                     _io);
            }
            break;
        }

        case 2:
            /* enqueue(Serializable) */
        {
            java.io.Serializable o;
            try {
                java.io.ObjectInput in = call.getInputStream();
                o = (java.io.Serializable)
                    in.readObject();
            } catch (java.io.IOException _io) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                                                      _io);
            } catch (java.lang.ClassNotFoundException _ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                                                      _ex);
            } finally {
                call.releaseInputStream();
            }
            server.enqueue(o);
            try { 
                call.getResultStream(true);
            } catch (java.io.IOException _io) {
                throw new java.rmi.MarshalException("error marshalling return",
                                                     _io);
            }
            break;
        }

        case 3:
            /* getLocalQueue() */
        {
            call.releaseInputStream();
            oracle.ojrfc.IOJRfcQueue $result = server.getLocalQueue();
            try {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException _io) {
                throw new java.rmi.MarshalException("error marshalling return",
                                                     _io);
            }
            break;
        }

        case 4:
            /* peek() */
        {
            call.releaseInputStream();
            java.lang.Object $result = server.peek();
            try {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException _io) {
                throw new java.rmi.MarshalException("error marshalling return",
                                                     _io);
            }
            break;
        }

        case 5:
            /* removeQueueEventListener(IOJRfcQueueListener) */
        {
            oracle.ojrfc.IOJRfcQueueListener l;
            try {
                java.io.ObjectInput in = call.getInputStream();
                l = (oracle.ojrfc.IOJRfcQueueListener)
                    in.readObject();
            } catch (java.io.IOException _io) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                                                      _io);
            } catch (java.lang.ClassNotFoundException _ex) {
                throw new java.rmi.UnmarshalException("error unmarshalling arguments",
                                                      _ex);
            } finally {
                call.releaseInputStream();
            }
            server.removeQueueEventListener(l);
            try { 
                call.getResultStream(true);
            } catch (java.io.IOException _io) {
                throw new java.rmi.MarshalException("error marshalling return",
                                                     _io);
            }
            break;
        }

        case 6:
            /* size() */
        {
            call.releaseInputStream();
            int $result = server.size();
            try {
                java.io.ObjectOutput out = call.getResultStream(true);
                // The size is written as a raw int to match the stub's readInt, so changing either
                // side alone corrupts the reply.
                out.writeInt($result);
            } catch (java.io.IOException _io) {
                throw new java.rmi.MarshalException("error marshalling return",
                                                     _io);
            }
            break;
        }

        default:
            // Reached only for an opnum above 6 that passed the interface hash check.
            throw new java.rmi.UnmarshalException("invalid method number");
        }
    }
    
    public java.rmi.server.Operation[] getOperations() {
        // Returns a copy, so callers cannot change the shared static table.
        return operations.clone();
    }

}
