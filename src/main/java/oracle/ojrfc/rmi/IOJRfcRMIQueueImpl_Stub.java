/*
 * Client-side proxy for IOJRfcRMIQueue that turns each queue method into a remote call through the
 * inherited RemoteRef ref. The static initializer decides once whether RemoteRef offers
 * invoke(Remote, Method, Object[], long). If it does, each method passes its reflected Method, its
 * arguments and a per-method hash. Otherwise it opens a call with newCall, writes the arguments,
 * invokes, reads any result and calls done. The operation indices, per-method hashes and interface
 * hash must match the skeleton's.
 */
package oracle.ojrfc.rmi;

public final class IOJRfcRMIQueueImpl_Stub
    extends java.rmi.server.RemoteStub
    implements oracle.ojrfc.rmi.IOJRfcRMIQueue, java.rmi.Remote
{
    /**
     * Same descriptors in the same order as the skeleton's table; the index passed to newCall
     * selects the entry.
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
     * Sent with newCall-based calls; the skeleton rejects any other value.
     */
    private static final long interfaceHash = 7093295577101868823L;

    /**
     * Version of the stub's serialized form; a stub received with a different value fails to
     * deserialize.
     */
    private static final long serialVersionUID = 2L;
    
    /**
     * Creates a stub with no remote reference; ref is restored when a stub is deserialized.
     */
    public IOJRfcRMIQueueImpl_Stub() {
        super();
    }
    
    /**
     * Wraps the given reference, through which every method sends its calls.
     */
    public IOJRfcRMIQueueImpl_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }
    
    /**
     * Sends the listener as the only argument. In the newCall path, writeObject marshals it before
     * invoke, so a listener that cannot be serialized fails with MarshalException.
     */
    public void addQueueEventListener(oracle.ojrfc.IOJRfcQueueListener l)
            throws java.rmi.RemoteException {
        try {
            if  (useNewInvoke) {
                ref.invoke(this, addQueueEventListenerMethod,
                        new java.lang.Object[] {l}, -5608877605392320189L);
            } else {
                // Operation number 0 is the position of addQueueEventListener in operations.
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this,
                                                             operations, 0, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeObject(l);
                } catch (java.io.IOException _io) {
                    throw new java.rmi.MarshalException("error marshalling arguments",
                                                        _io);
                }
                ref.invoke(call);
                // done lets the reference finish with the call's connection once the call has
                // completed.
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            // Runtime and remote exceptions pass through unchanged. These catches must come before
            // the general Exception catch, which wraps any other checked exception in
            // UnexpectedException.
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ex);
        }
    }

    public java.lang.Object dequeue()
            throws java.rmi.RemoteException, oracle.ojrfc.OJRfcQueueException {
        try {
            if  (useNewInvoke) {
                // With the four-argument invoke, the runtime unmarshals the return value and hands
                // it back directly.
                return  ref.invoke(this, dequeueMethod, null, 3168048933505058415L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this,
                                                             operations, 1, interfaceHash);
                // The call is executed before reading. The result comes from the same call's input
                // stream, and done runs in the finally whether reading succeeds or fails.
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                   return  in.readObject();
                } catch (java.io.IOException _io) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          _io);
                } catch (java.lang.ClassNotFoundException _ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          _ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (oracle.ojrfc.OJRfcQueueException ex) {
            // dequeue declares the queue's own exception, so it is rethrown instead of being
            // wrapped.
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ex);
        }
    }

    public void enqueue(java.io.Serializable o)
            throws java.rmi.RemoteException, oracle.ojrfc.OJRfcQueueException {
        try {
            if  (useNewInvoke) {
                ref.invoke(this, enqueueMethod, new java.lang.Object[] {o},
                        2991135789392625900L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this,
                                                             operations, 2, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    // The whole object graph reachable from the argument is serialized, so any
                    // part that cannot be serialized makes this fail with MarshalException.
                    out.writeObject(o);
                } catch (java.io.IOException _io) {
                    throw new java.rmi.MarshalException("error marshalling arguments",
                                                        _io);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (oracle.ojrfc.OJRfcQueueException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ex);
        }
    }

    public oracle.ojrfc.IOJRfcQueue getLocalQueue()
            throws java.rmi.RemoteException {
        try {
            if  (useNewInvoke) {
                // The reply is cast to IOJRfcQueue. A reply of another type raises
                // ClassCastException, which passes through as a RuntimeException.
                return  (oracle.ojrfc.IOJRfcQueue) ref.invoke(this, getLocalQueueMethod, null, 2733607650034465538L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this,
                                                             operations, 3, interfaceHash);
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    return  (oracle.ojrfc.IOJRfcQueue) in.readObject();
                } catch (java.io.IOException _io) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          _io);
                } catch (java.lang.ClassNotFoundException _ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          _ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ex);
        }
    }

    public java.lang.Object peek()
            throws java.rmi.RemoteException, oracle.ojrfc.OJRfcQueueException {
        try {
            if  (useNewInvoke) {
                return  ref.invoke(this, peekMethod, null, 508730658144101282L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this,
                                                             operations, 4, interfaceHash);
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                   return  in.readObject();
                } catch (java.io.IOException _io) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          _io);
                } catch (java.lang.ClassNotFoundException _ex) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          _ex);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (oracle.ojrfc.OJRfcQueueException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ex);
        }
    }

    public void removeQueueEventListener(oracle.ojrfc.IOJRfcQueueListener l)
            throws java.rmi.RemoteException {
        try {
            if  (useNewInvoke) {
                ref.invoke(this, removeQueueEventListenerMethod,
                        new java.lang.Object[] {l}, 5331414484732534032L);
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this,
                                                             operations, 5, interfaceHash);
                try {
                    java.io.ObjectOutput out = call.getOutputStream();
                    out.writeObject(l);
                } catch (java.io.IOException _io) {
                    throw new java.rmi.MarshalException("error marshalling arguments",
                                                        _io);
                }
                ref.invoke(call);
                ref.done(call);
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ex);
        }
    }

    public int size()
            throws java.rmi.RemoteException {
        try {
            if  (useNewInvoke) {
                // The four-argument invoke boxes a primitive return, so the result is cast to
                // Integer and unboxed. For example, a queue of three elements comes back as
                // Integer 3 and this returns 3.
                return  ((Integer)ref.invoke(this, sizeMethod, null, 4495240443643581991L)).intValue();
                
            } else {
                java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this,
                                                             operations, 6, interfaceHash);
                ref.invoke(call);
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    // Reads a raw int to match the skeleton's writeInt. No ClassNotFoundException
                    // handler is needed because no class is loaded.
                    return  in.readInt();
                } catch (java.io.IOException _io) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return",
                                                          _io);
                } finally {
                    ref.done(call);
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (java.rmi.RemoteException ex) {
            throw ex;
        } catch (java.lang.Exception ex) {
            throw new java.rmi.UnexpectedException("undeclared checked exception",
                                                   ex);
        }
    }

 /**
  * Set once by the static initializer. It is true only when RemoteRef has the four-argument invoke
  * and every interface method below was found.
  */
 private static boolean useNewInvoke;
 /**
  * Reflected interface methods passed to the four-argument invoke so the remote side knows which
  * method to run.
  */
 private static java.lang.reflect.Method addQueueEventListenerMethod;
 private static java.lang.reflect.Method dequeueMethod;
 private static java.lang.reflect.Method enqueueMethod;
 private static java.lang.reflect.Method getLocalQueueMethod;
 private static java.lang.reflect.Method peekMethod;
 private static java.lang.reflect.Method removeQueueEventListenerMethod;
 private static java.lang.reflect.Method sizeMethod;

static {
    try {
        // getMethod throws NoSuchMethodException instead of returning null when the method is
        // absent, so the comparison is true whenever the lookup returns.
        useNewInvoke =
          (java.rmi.server.RemoteRef.class.getMethod("invoke",
                 new java.lang.Class[] {java.rmi.Remote.class,
                                        java.lang.reflect.Method.class,
                                        java.lang.Object[].class,
                                        long.class
                                       }) != null);
        // Each lookup is done on the remote interface. If any of them fails, the catch below turns
        // the four-argument invoke off even though the first lookup succeeded.
        addQueueEventListenerMethod = 
        oracle.ojrfc.rmi.IOJRfcRMIQueue.class.getMethod("addQueueEventListener",
        new java.lang.Class[] {oracle.ojrfc.IOJRfcQueueListener.class});
        dequeueMethod = 
        oracle.ojrfc.rmi.IOJRfcRMIQueue.class.getMethod("dequeue",
        new java.lang.Class[] {});
        enqueueMethod = 
        oracle.ojrfc.rmi.IOJRfcRMIQueue.class.getMethod("enqueue",
        new java.lang.Class[] {java.io.Serializable.class});
        getLocalQueueMethod = 
        oracle.ojrfc.rmi.IOJRfcRMIQueue.class.getMethod("getLocalQueue",
        new java.lang.Class[] {});
        peekMethod = 
        oracle.ojrfc.rmi.IOJRfcRMIQueue.class.getMethod("peek",
        new java.lang.Class[] {});
        removeQueueEventListenerMethod = 
        oracle.ojrfc.rmi.IOJRfcRMIQueue.class.getMethod("removeQueueEventListener",
        new java.lang.Class[] {oracle.ojrfc.IOJRfcQueueListener.class});
        sizeMethod = 
        oracle.ojrfc.rmi.IOJRfcRMIQueue.class.getMethod("size",
        new java.lang.Class[] {});
    } catch (java.lang.NoSuchMethodException ex) {
        // Every method then uses newCall, so the Method fields that were left unset are never
        // read.
        useNewInvoke = false;
    }
}

}
