/*
 * Adapts a SocketBase channel, or after listen a TcpListener, to the SocketHandle interface, and
 * reports most failures as numeric codes written into a one-element err array instead of throwing.
 * The two fields form a small state machine: a new handle owns only a channel; listen reads that
 * channel's bound address, closes it, nulls it, and opens a listener on the same address; close
 * releases whichever of the two is present. Asynchronous work comes in two styles.
 * SocketAsyncEventArgs methods set a socket error on args and call args.onCompleted. Begin/end
 * pairs return AsyncResultBase subclasses that completion handlers fill in and mark complete
 * before invoking the callback, while end methods block on the wait handle and rethrow any stored
 * error. Segment lists of ArraySegment<Byte> are flattened into one byte array for I/O and, where
 * needed, copied back afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.asyncnet;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.Exceptions.Net.Sockets.SocketException;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.async.AsyncHelper;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.i.internal.core.ArraySegment;
import com.belvovio.editor.internal.dotnet.System2.Delegate2;
import com.belvovio.editor.internal.async.SimpleAsyncResult;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.Dns;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.EndPoint;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.IPEndPoint;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.IPHostEntry;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.SocketAddress;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.sockets.Socket;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.sockets.SocketAsyncEventArgs;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.shaded.platform.runtime.system.Threading.ManualResetEvent;
import com.belvovio.editor.internal.shaded.platform.runtime.system.Threading.WaitHandle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.NotYetBoundException;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.Selector;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;

/**
 * Socket handle backed by an asynchronous channel. Errors are reported as
 * Winsock error codes through the {@code err[0]} out parameter.
 */
public class AsyncSocket implements SocketHandle {

    /**
     * Package-private so the accept completion handlers can reach the accepted handle's channel
     * directly. It is null after close, after listen, and whenever this handle has been turned
     * into a listener.
     */
    SocketBase channel;
    /**
     * Non-null only after listen has opened it, and null again after close. getLocalAddress and
     * close check it before the channel, because once it is set the channel field has already been
     * cleared.
     */
    private TcpListener listener;

    /**
     * An IOException from SocketBase.create is rethrown unchecked, so construction either yields a
     * handle with an open channel or fails outright. It never produces a half-built handle that
     * reports codes.
     */
    public AsyncSocket() {
        try {
            channel = SocketBase.create();
        } catch (IOException ex) {
            throw new RuntimeException("Cannot open AsynchronousSocketChannel", ex);
        }
    }

    /**
     * Wraps an already open channel, such as one delivered by an accept completion. No null check
     * is made here.
     */
    public AsyncSocket(SocketBase channel) {
        this.channel = channel;
    }

    /**
     * Lets an existing handle take over a newly accepted channel. It first closes whatever the
     * handle held, preferring the listener, and discards the close error code. Only then is the
     * field replaced, so the old channel is not left open.
     */
    private void resetChannel(SocketBase newChannel) {
        close(new int[]{0});
        channel = newChannel;
    }

    @Override
    public int available2(int[] err) {
        return 0;
    }

    @Override
    public void setBlocking(boolean blocking, int[] err) {
    }

    /**
     * Listener precedence matters because after listen the channel is null and the bound address
     * lives on the listener. A ClosedChannelException sets 10057. Any other IOException just
     * yields null with err left at 0.
     */
    @Override
    public EndPoint getLocalAddress(int[] err) {
        err[0] = 0;
        java.net.InetSocketAddress addr = null;
        try {
            if (listener != null) {
                addr = listener.getLocalEndPoint();
            } else if (channel != null) {
                addr = channel.getLocalEndPoint();
            }
        } catch (ClosedChannelException ex) {
            err[0] = 10057;
        } catch (IOException ex) {
            addr = null;
        }
        // A missing address or a port of zero or below means the socket is not bound, so null is
        // returned rather than an endpoint.
        if (addr == null || addr.getAddress() == null || addr.getPort() <= 0) {
            return null;
        }
        IPHostEntry en = Dns.getHostEntry(addr.getHostName());
        return new IPEndPoint(en.getAddressList()[0], addr.getPort());
    }

    /**
     * Unlike getLocalAddress, every path that ends without a usable address reports 10057. This
     * covers an unconnected or closed channel, a null channel, and an I/O failure alike.
     */
    @Override
    public EndPoint getRemoteAddress(int[] err) {
        err[0] = 0;
        java.net.InetSocketAddress addr = null;
        if (channel != null) {
            try {
                addr = channel.getRemoteEndPoint();
            } catch (java.nio.channels.ClosedChannelException ex) {
                err[0] = 10057;
            } catch (IOException ex) {
                addr = null;
            }
        }
        if (addr == null || addr.getAddress() == null || addr.getPort() <= 0) {
            err[0] = 10057;
            return null;
        }
        IPHostEntry en = Dns.getHostEntry(addr.getHostName());
        return new IPEndPoint(en.getAddressList()[0], addr.getPort());
    }

    /**
     * Blocks until listener.accept() yields a channel and wraps it in a new AsyncSocket. A null
     * channel is reported as 10035 with a null return. Any exception is translated by toErrorCode
     * instead of being propagated.
     */
    @Override
    public SocketHandle accept(int[] err) {
        err[0] = 0;
        if (listener == null) {
            // Calling accept before listen is a usage error, so it throws instead of writing a
            // code.
            throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");
        }

        try {
            SocketBase sc = (SocketBase) listener.accept().get();
            if (sc == null) {
                err[0] = 10035;
                return null;
            }
            return new AsyncSocket(sc);
        } catch (Exception ex) {
            err[0] = toErrorCode(ex);
            return null;
        }
    }

    /**
     * Only IPEndPoint is accepted; any other endpoint type gets 10044 before the channel is
     * touched. A null channel, meaning the handle is closed or already listening, gets 10022. The
     * catch order matters because ClosedChannelException and UnknownHostException are IOException
     * subclasses. They must be caught before the final IOException clause, which maps everything
     * else to 10048.
     */
    @Override
    public void bind(EndPoint localEP, int[] err) {
        err[0] = 0;
        IPEndPoint ep = TypeHelper.tryCast(localEP, IPEndPoint.class);
        if (ep == null) {
            err[0] = 10044;
            return;
        }

        if (channel == null) {
            err[0] = 10022;
            return;
        }

        try {
            // The address goes through its string form and InetAddress.getByName, so a string that
            // cannot be resolved surfaces as UnknownHostException and code 11001.
            channel.bind(new java.net.InetSocketAddress(java.net.InetAddress.getByName(ep.getAddress().toString()), ep.getPort()));
        } catch (ConnectionPendingException ex) {
            err[0] = 10037;
        } catch (InvalidAddressException ex) {
            err[0] = 10022;
        } catch (UnsupportedAddressTypeException ex) {
            err[0] = 10049;
        } catch (ClosedChannelException ex) {
            err[0] = 10058;
        } catch (UnknownHostException ex) {
            err[0] = 11001;
        } catch (IOException ex) {
            err[0] = 10048;
        }
    }

    /**
     * Releases only one resource: the listener if present, otherwise the channel. The field is
     * nulled even when close fails (code 10022), so later calls treat the handle as closed. A
     * second call finds both fields null and leaves err at 0.
     */
    @Override
    public void close(int[] err) {
        err[0] = 0;
        if (listener != null) {
            try {
                listener.close();
            } catch (IOException ex) {
                err[0] = 10022;
            }
            listener = null;
        } else if (channel != null) {
            try {
                channel.close();
            } catch (IOException ex) {
                err[0] = 10022;
            }
            channel = null;
        }
    }

    @Override
    public void connect(EndPoint remoteEP, int[] err) {
    }

    @Override
    public void getOption(int level, int name, Object[] value, int[] err) {
    }

    @Override
    public void getRawOption(int level, int name, byte[][] optionValue, int[] err) {
    }

    @Override
    public int control(int ioControlCode, byte[] optionInValue, byte[] optionOutValue, int[] err) {
        return 0;
    }

    /**
     * Turns a bound client channel into a listening socket on the same local address. The channel
     * must exist (else 10022) and should already be bound, because its address is what the
     * listener binds to. The backlog is passed straight to TcpListener.bind. Exceptions from
     * opening or binding the listener are mapped with the same table that bind uses.
     */
    @Override
    public void listen(int backlog, int[] err) {
        err[0] = 0;
        if (channel == null) {
            err[0] = 10022;
            return;
        }

        java.net.InetSocketAddress localEP = null;
        try {
            // The address must be read before the close below, since a closed channel can no
            // longer report it. An IOException here is thrown unchecked rather than turned into a
            // code.
            localEP = channel.getLocalEndPoint();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        try {
            channel.close();
        } catch (IOException ex) {
        }
        // The channel is cleared before the listener is opened. If opening or binding the listener
        // then fails, both fields are null and later bind or listen calls report 10022.
        channel = null;

        try {
            listener = TcpListener.open();
            listener.bind(localEP, backlog);
        } catch (ConnectionPendingException ex) {
            err[0] = 10037;
        } catch (InvalidAddressException ex) {
            err[0] = 10022;
        } catch (UnsupportedAddressTypeException ex) {
            err[0] = 10049;
        } catch (ClosedChannelException ex) {
            err[0] = 10058;
        } catch (UnknownHostException ex) {
            err[0] = 11001;
        } catch (IOException ex) {
            err[0] = 10048;
        }
    }

    @Override
    public boolean poll(int microSeconds, int mode, Socket remoteHandle, int[] err) {
        return false;
    }

    @Override
    public int receive(byte[] buffer, int offset, int size, int flags, int[] err) {
        return 0;
    }

    @Override
    public int receiveFrom(byte[] buffer, int offset, int size, int flags, SocketAddress[] remote, int[] err) {
        return 0;
    }

    @Override
    public int send(byte[] buffer, int offset, int size, int flags, int[] err) {
        return 0;
    }

    @Override
    public int sendTo(byte[] buffer, int offset, int size, int flags, EndPoint socketAddress, int[] err) {
        return 0;
    }

    @Override
    public void setOption(int level, int name, Object intOption, byte[] optionValue, int optionLength, int[] err) {
    }

    @Override
    public void shutdown(int how, int[] err) {
    }

    @Override
    public void registerSelector(Selector selector, int ops, Socket remoteHandle, int[] err) {
    }

    @Override
    public boolean isAccepting() {
        return false;
    }

    @Override
    public SocketHandle resolve(EndPoint acceptedSAddr) {
        return null;
    }

    /**
     * Reports whether the channel, or failing that the listener, has a local endpoint, which in
     * practice means it is bound. Any IOException counts as false.
     */
    @Override
    public boolean canRead() {
        if (channel != null) {
            try {
                return channel.getLocalEndPoint() != null;
            } catch (IOException ex) {
                return false;
            }
        } else if (listener != null) {
            try {
                return listener.getLocalEndPoint() != null;
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Only the listener is consulted here, so a handle that holds just a channel always returns
     * false.
     */
    @Override
    public boolean canWrite() {
        if (listener != null) {
            try {
                return listener.getLocalEndPoint() != null;
            } catch (IOException ex) {
                return false;
            }
        }
        return false;
    }

    /**
     * Event-args accept. The caller supplies the target socket in args.getAcceptSocket(), and its
     * handle must be an AsyncSocket, because the handler casts it and moves the accepted channel
     * into it with resetChannel. args.onCompleted fires once per accept: after the accept when
     * nothing is received, or after the initial receive otherwise. A null listener throws inside
     * the try and is reported as 10061.
     */
    public void acceptAsync(final int[] err, final SocketAsyncEventArgs args) {
        err[0] = 0;
        try {
            listener.acceptAsync(null, new CompletionHandler<SocketBase, Object>() {
                @Override
                public void onComplete(SocketBase sc, Object attachment) {
                    final AsyncSocket acceptedSocket = (AsyncSocket) args.getAcceptSocket().getHandle();
                    acceptedSocket.resetChannel(sc);
                    // Initial data is received into the buffer except its last 64 bytes
                    if (args.getBuffer() != null && args.getCount() > 64) {
                        int size = args.getCount() - 64;
                        ByteBuffer b = ByteBuffer.wrap(args.getBuffer(), args.getOffset(), size);
                        acceptedSocket.channel.receiveAsync(b, null, new CompletionHandler<Integer, Object>() {
                            @Override
                            public void onComplete(Integer result, Object attachment) {
                                args.setBytesTransferred(result.intValue());
                                args.setSocketError(0);
                                args.onCompleted(args);
                            }

                            @Override
                            public void onError(Throwable exc, Object attachment) {
                                args.setBytesTransferred(0);
                                // A failed initial receive reports 0 bytes and 10061 whatever the
                                // cause. The accepted channel stays attached to the accept socket.
                                args.setSocketError(10061);
                                args.onCompleted(args);
                            }
                        });
                    } else {
                        args.setSocketError(0);
                        args.onCompleted(args);
                    }
                }

                @Override
                public void onError(Throwable exc, Object attachment) {
                    args.setSocketError(10061);
                    args.onCompleted(args);
                }
            });
        } catch (AcceptPendingException ex) {
            err[0] = 10037;
        } catch (NotYetBoundException ex) {
            err[0] = 10022;
        } catch (OperationAbortedException ex) {
            err[0] = 995;
        } catch (Exception ex) {
            err[0] = 10061;
        }
    }

    /**
     * Begin/end accept that, unlike the event-args form, wraps each accepted channel in a fresh
     * AsyncSocket held by an AcceptResult. On a start failure err is set and null is returned, so
     * callers must check err before using the result. On a later failure the error is stored on
     * the result for endAccept to rethrow.
     */
    public IAsyncResult beginAccept(final int[] err, AsyncCallback callback, Object state) {
        err[0] = 0;
        if (listener == null) {
            throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");
        }
        try {
            final AcceptResult result = new AcceptResult(state);
            listener.acceptAsync(null, new CompletionHandler<SocketBase, Object>() {
                @Override
                public void onComplete(SocketBase sc, Object attachment) {
                    result.setAcceptedSocket(new AsyncSocket(sc));
                    // Completion is set before the callback runs, so an endAccept called from
                    // inside the callback finds the result complete and does not wait.
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void onError(Throwable exc, Object attachment) {
                    result.setError(exc);
                }
            });
            return result;
        } catch (AcceptPendingException ex) {
            err[0] = 10037;
        } catch (NotYetBoundException ex) {
            err[0] = 10022;
        } catch (OperationAbortedException ex) {
            err[0] = 995;
        } catch (Exception ex) {
            err[0] = 10061;
        }
        return null;
    }

    /**
     * Accept followed by one receive of up to receiveSize bytes. The accepted channel is moved
     * into the handle of the supplied Socket, which must be an AsyncSocket. The received bytes and
     * count go into a ReceiveFromResult that is read back through endAccept. Unlike the other
     * begin methods, failures while starting are thrown as SocketException carrying the code, not
     * written to err.
     */
    @Override
    public IAsyncResult acceptAsync(Socket acceptBuffer, final int receiveSize, AsyncCallback callback, Object state) {
        try {
            final Socket endPoint = acceptBuffer;
            final ReceiveFromResult result = new ReceiveFromResult(endPoint, state);
            listener.acceptAsync(null, new CompletionHandler<SocketBase, Object>() {
                @Override
                public void onComplete(SocketBase sc, Object attachment) {
                    final AsyncSocket acceptedSocket = (AsyncSocket) endPoint.getHandle();
                    acceptedSocket.resetChannel(sc);

                    // Each accept gets its own array of exactly receiveSize bytes, so the buffer
                    // handed back by endAccept is never shared with the caller's data. The count
                    // says how much of it is filled.
                    final byte[] buffer = new byte[receiveSize];
                    ByteBuffer b = ByteBuffer.wrap(buffer, 0, receiveSize);
                    acceptedSocket.channel.receiveAsync(b, null, new CompletionHandler<Integer, Object>() {
                        @Override
                        public void onComplete(Integer result3, Object attachment) {
                            // Buffer and count are stored before setCompleted, so a waiter that
                            // wakes on completion reads both values already set.
                            result.setBuffer(buffer);
                            result.setCount(result3.intValue());
                            result.setCompleted(true);
                            callback.invoke(result);
                        }

                        @Override
                        public void onError(Throwable exc, Object attachment) {
                            result.setError(exc);
                        }
                    });
                }

                @Override
                public void onError(Throwable exc, Object attachment) {
                    result.setError(exc);
                }
            });
            return result;
        } catch (AcceptPendingException ex) {
            throw new SocketException(10037);
        } catch (NotYetBoundException ex) {
            throw new SocketException(10022);
        } catch (OperationAbortedException ex) {
            throw new SocketException(995);
        } catch (Exception ex) {
            throw new SocketException(10061);
        }
    }

    /**
     * Dispatches on the result type. A ReceiveFromResult is finished by the overload below with
     * throwaway out arrays, so the received bytes and count are dropped and only the accepted
     * handle is returned. An AcceptResult is waited on, its error rethrown, and its socket
     * returned. Any other result type is rejected.
     */
    public SocketHandle endAccept(IAsyncResult result) {
        if (result == null) {
            throw new ArgumentNullException("result");
        }

        ReceiveFromResult resultFrom = TypeHelper.tryCast(result, ReceiveFromResult.class);
        if (resultFrom != null) {
            // new byte[1][0] gives the one-slot out array the overload writes into; the inner
            // zero-length array is simply replaced.
            Socket buffer = endAccept(new byte[1][0], new int[]{0}, resultFrom);
            return buffer.getHandle();
        }
        AcceptResult ar = TypeHelper.tryCast(result, AcceptResult.class);
        if (ar == null) {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }
        if (!result.isCompleted()) {
            result.getAsyncWaitHandle().waitOne();
        }
        ar.throwIfError();
        return ar.getAcceptedSocket();
    }

    /**
     * Both out arrays need at least one element, because buffer[0] and bytesTransferred[0] receive
     * the data and count. The returned Socket is the one passed to acceptAsync, whose handle now
     * owns the accepted channel.
     */
    @Override
    public Socket endAccept(byte[][] buffer, int[] bytesTransferred, IAsyncResult result) {
        if (result == null) {
            throw new ArgumentNullException("result");
        }

        ReceiveFromResult ar = TypeHelper.tryCast(result, ReceiveFromResult.class);
        if (ar == null) {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }
        // getAsyncWaitHandle creates the event on first use, already signalled if the operation
        // has finished, so this wait cannot miss a completion that races with it.
        if (!result.isCompleted()) {
            result.getAsyncWaitHandle().waitOne();
        }
        ar.throwIfError();
        buffer[0] = ar.getBuffer();
        bytesTransferred[0] = ar.getCount();
        return ar.getEndPoint();
    }

    /**
     * The remote endpoint must be an IPEndPoint. For any other type tryCast gives null, and the
     * resulting NullPointerException falls into the generic catch as 10061. Host name resolution
     * failures also end up as 10061 here, not 11001 as in bind.
     */
    public void connectAsync(final int[] err, final SocketAsyncEventArgs args) {
        err[0] = 0;
        try {
            IPEndPoint ep = TypeHelper.tryCast(args.getRemoteEndPoint(), IPEndPoint.class);
            java.net.InetSocketAddress addr = new java.net.InetSocketAddress(java.net.InetAddress.getByName(ep.getAddress().toString()), ep.getPort());
            channel.connectAsync(addr, null, new CompletionHandler<Void, Object>() {
                @Override
                public void onComplete(Void result, Object attachment) {
                    args.setSocketError(0);
                    args.onCompleted(args);
                }

                @Override
                public void onError(Throwable exc, Object attachment) {
                    args.setSocketError(10061);
                    args.onCompleted(args);
                }
            });
        } catch (AlreadyConnectedException ex) {
            err[0] = 10056;
        } catch (ConnectionPendingException ex) {
            err[0] = 10037;
        } catch (UnresolvedAddressException ex) {
            err[0] = 10039;
        } catch (UnsupportedAddressTypeException ex) {
            err[0] = 10041;
        } catch (OperationAbortedException ex) {
            err[0] = 995;
        } catch (SecurityException ex) {
            err[0] = 10013;
        } catch (Exception ex) {
            err[0] = 10061;
        }
    }

    /**
     * Same start sequence and code table as connectAsync, but completion is reported through a
     * plain AsyncResultBase and the callback. Null is returned, with err set, when the connect
     * could not be started.
     */
    public IAsyncResult beginConnect(EndPoint remoteEP, final int[] err, AsyncCallback callback, Object state) {
        err[0] = 0;
        try {
            final AsyncResultBase result = new AsyncResultBase(state);
            IPEndPoint ep = TypeHelper.tryCast(remoteEP, IPEndPoint.class);
            java.net.InetSocketAddress addr = new java.net.InetSocketAddress(java.net.InetAddress.getByName(ep.getAddress().toString()), ep.getPort());
            channel.connectAsync(addr, null, new CompletionHandler<Void, Object>() {
                @Override
                public void onComplete(Void result2, Object attachment) {
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void onError(Throwable exc, Object attachment) {
                    result.setError(exc);
                }
            });
            return result;
        } catch (AlreadyConnectedException ex) {
            err[0] = 10056;
        } catch (ConnectionPendingException ex) {
            err[0] = 10037;
        } catch (UnresolvedAddressException ex) {
            err[0] = 10039;
        } catch (UnsupportedAddressTypeException ex) {
            err[0] = 10041;
        } catch (OperationAbortedException ex) {
            err[0] = 995;
        } catch (SecurityException ex) {
            err[0] = 10013;
        } catch (Exception ex) {
            err[0] = 10061;
        }
        return null;
    }

    /**
     * Accepts any AsyncResultBase, so it waits on and rethrows the error of whatever result it is
     * given, connect or otherwise.
     */
    public void endConnect(IAsyncResult result) {
        if (result == null) {
            throw new ArgumentNullException("result");
        }

        AsyncResultBase ar = TypeHelper.tryCast(result, AsyncResultBase.class);
        if (ar == null) {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }

        if (!result.isCompleted()) {
            result.getAsyncWaitHandle().waitOne();
        }

        ar.throwIfError();
    }

    /**
     * Runs close on whatever thread AsyncHelper uses, so err is written by that thread. It holds
     * close's code only once the operation has finished, for example after endDisconnect returns.
     */
    public IAsyncResult beginDisconnect(final int[] err, boolean reuseSocket, AsyncCallback callback, Object state) {
        err[0] = 0;
        return AsyncHelper.begin(new AsyncOperation(callback, callback, state) {
            @Override
            protected void execute() {
                AsyncSocket.this.close(err);
            }
        });
    }

    /**
     * The result must be the SimpleAsyncResult produced through AsyncHelper.begin. Its owner is
     * passed back to AsyncHelper.end, which completes the disconnect.
     */
    public void endDisconnect(IAsyncResult result) {
        SimpleAsyncResult simpleResult = TypeHelper.tryCast(result, SimpleAsyncResult.class);
        if (simpleResult == null) {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }
        AsyncHelper.end((Delegate2) simpleResult.getOwner(), result);
    }

    /**
     * Uses args' single buffer (offset and count) when present, and otherwise a flattened copy of
     * the buffer list. When both are null, flattenBuffers throws and the code is 10061. Codes set
     * in the catch blocks mean onCompleted will not be called for this operation.
     */
    public void sendAsync(final int[] err, final SocketAsyncEventArgs args) {
        err[0] = 0;
        try {
            ByteBuffer buffer;
            if (args.getBuffer() != null) {
                buffer = ByteBuffer.wrap(args.getBuffer(), args.getOffset(), args.getCount());
            } else {
                buffer = ByteBuffer.wrap(flattenBuffers(args.getBufferList()));
            }

            channel.receiveAsync(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void onComplete(Integer result, Object attachment) {
                    if (args.getBufferList() != null) {
                        // The flattened array is a separate copy, so data reaches the caller's
                        // segments only through this copy-back, limited to the reported byte
                        // count.
                        scatterBuffers(buffer.array(), result.intValue(), args.getBufferList());
                    }
                    args.setBytesTransferred(result.intValue());
                    args.setSocketError(0);
                    args.onCompleted(args);
                }

                @Override
                public void onError(Throwable exc, Object attachment) {
                    args.setBytesTransferred(0);
                    args.setSocketError(10061);
                    args.onCompleted(args);
                }
            });
        } catch (IllegalArgumentException ex) {
            err[0] = 10022;
        } catch (ReadPendingException ex) {
            err[0] = 10037;
        } catch (NotYetConnectedException ex) {
            err[0] = 10057;
        } catch (OperationAbortedException ex) {
            err[0] = 995;
        } catch (Exception ex) {
            err[0] = 10061;
        }
    }

    /**
     * Forwards unchanged to sendAsync(int[], SocketAsyncEventArgs).
     */
    public void sendAsyncEntry(int[] err, SocketAsyncEventArgs args) {
        sendAsync(err, args);
    }

    /**
     * Results of this method are SendResult objects, and endReceive accepts only that type. These
     * results must therefore be finished with endReceive, not endSend. Start failures set err and
     * return null.
     */
    @Override
    public IAsyncResult receiveAsync(byte[] buffer, int offset, int size, int flags, int[] err, AsyncCallback callback, Object state) {
        try {
            ByteBuffer b = ByteBuffer.wrap(buffer, offset, size);
            final SendResult result = new SendResult(state);
            channel.receiveAsync(b, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void onComplete(Integer result2, Object attachment) {
                    result.setBytesTransferred(result2.intValue());
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void onError(Throwable exc, Object attachment) {
                    result.setError(exc);
                }
            });

            return result;
        } catch (IllegalArgumentException ex) {
            err[0] = 10022;
        } catch (ReadPendingException ex) {
            err[0] = 10037;
        } catch (NotYetConnectedException ex) {
            err[0] = 10057;
        } catch (OperationAbortedException ex) {
            err[0] = 995;
        } catch (Exception ex) {
            err[0] = 10061;
        }

        return null;
    }

    /**
     * The SendResult keeps the original segments and the flattened buffer. Setting the byte count
     * therefore also copies those bytes back into the segments, and that happens before completion
     * is flagged.
     */
    @Override
    public IAsyncResult receiveBuffersAsync(IGenericList<ArraySegment<Byte>> sbuffers, int socketFlags, int[] err, AsyncCallback callback, Object state) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(flattenBuffers(sbuffers));
            final SendResult result = new SendResult(state, sbuffers, buffer);
            channel.receiveAsync(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void onComplete(Integer result2, Object attachment) {
                    // setBytesTransferred must precede setCompleted so the segment copy-back has
                    // finished before a waiter in endReceive can return.
                    result.setBytesTransferred(result2.intValue());
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void onError(Throwable exc, Object attachment) {
                    result.setError(exc);
                }
            });

            return result;
        } catch (IllegalArgumentException ex) {
            err[0] = 10022;
        } catch (ReadPendingException ex) {
            err[0] = 10037;
        } catch (NotYetConnectedException ex) {
            err[0] = 10057;
        } catch (OperationAbortedException ex) {
            err[0] = 995;
        } catch (Exception ex) {
            err[0] = 10061;
        }

        return null;
    }

    /**
     * Rejects any result that is not a SendResult. It waits for completion, then rethrows a stored
     * error, so err[0] is only reached on success. err[0] takes the result's error code field,
     * which nothing shown assigns beyond its initial 0.
     */
    @Override
    public int endReceive(IAsyncResult result, int[] err) {
        if (result == null) {
            throw new ArgumentNullException("result");
        }

        SendResult ar = TypeHelper.tryCast(result, SendResult.class);
        if (ar == null) {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }

        if (!result.isCompleted()) {
            result.getAsyncWaitHandle().waitOne();
        }

        ar.throwIfError();
        err[0] = ar.getErrorCode();
        return ar.getBytesTransferred();
    }

    /**
     * Picks the buffer the same way as the event-args method above, but results flow one way only:
     * the list's flattened copy is not written back into the segments afterwards.
     * WritePendingException maps to 10037; the remaining catches mirror the other async methods.
     */
    public void receiveAsync(final int[] err, final SocketAsyncEventArgs args) {
        err[0] = 0;
        try {
            ByteBuffer buffer;
            if (args.getBuffer() != null) {
                buffer = ByteBuffer.wrap(args.getBuffer(), args.getOffset(), args.getCount());
            } else {
                byte[] bytes = flattenBuffers(args.getBufferList());
                buffer = ByteBuffer.wrap(bytes, 0, bytes.length);
            }
            channel.sendAsync(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void onComplete(Integer result, Object attachment) {
                    args.setBytesTransferred(result.intValue());
                    args.setSocketError(0);
                    args.onCompleted(args);
                }

                @Override
                public void onError(Throwable exc, Object attachment) {
                    args.setBytesTransferred(0);
                    args.setSocketError(10061);
                    args.onCompleted(args);
                }
            });
        } catch (WritePendingException ex) {
            err[0] = 10037;
        } catch (NotYetConnectedException ex) {
            err[0] = 10057;
        } catch (OperationAbortedException ex) {
            err[0] = 995;
        } catch (Exception ex) {
            err[0] = 10061;
        }
    }

    /**
     * Forwards unchanged to receiveAsync(int[], SocketAsyncEventArgs).
     */
    public void receiveAsyncEntry(int[] err, SocketAsyncEventArgs args) {
        receiveAsync(err, args);
    }

    /**
     * Results of this method are ReceiveResult objects, which endSend alone accepts. Start
     * failures set err and return null.
     */
    @Override
    public IAsyncResult sendAsync(byte[] buffer, int offset, int size, int flags, int[] err, AsyncCallback callback, Object state) {
        try {
            ByteBuffer b = ByteBuffer.wrap(buffer, offset, size);
            final ReceiveResult result = new ReceiveResult(state);
            channel.sendAsync(b, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void onComplete(Integer result2, Object attachment) {
                    result.setBytesTransferred(result2.intValue());
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void onError(Throwable exc, Object attachment) {
                    result.setError(exc);
                }
            });

            return result;
        } catch (WritePendingException ex) {
            err[0] = 10037;
        } catch (NotYetConnectedException ex) {
            err[0] = 10057;
        } catch (OperationAbortedException ex) {
            err[0] = 995;
        } catch (Exception ex) {
            err[0] = 10061;
        }

        return null;
    }

    /**
     * The segments are copied once into a contiguous array before I/O. Changes the caller makes to
     * the segments after this call do not affect the bytes used.
     */
    @Override
    public IAsyncResult sendBuffersAsync(IGenericList<ArraySegment<Byte>> sbuffers, int socketFlags, int[] err, AsyncCallback callback, Object state) {
        try {
            byte[] b = flattenBuffers(sbuffers);
            ByteBuffer buffer = ByteBuffer.wrap(b, 0, b.length);
            final ReceiveResult result = new ReceiveResult(state);
            channel.sendAsync(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void onComplete(Integer result2, Object attachment) {
                    result.setBytesTransferred(result2.intValue());
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void onError(Throwable exc, Object attachment) {
                    result.setError(exc);
                }
            });

            return result;
        } catch (WritePendingException ex) {
            err[0] = 10037;
        } catch (NotYetConnectedException ex) {
            err[0] = 10057;
        } catch (OperationAbortedException ex) {
            err[0] = 995;
        } catch (Exception ex) {
            err[0] = 10061;
        }

        return null;
    }

    /**
     * The counterpart of endReceive for ReceiveResult objects: it waits, rethrows any stored
     * error, then reports the code field and the byte count.
     */
    @Override
    public int endSend(IAsyncResult result, int[] err) {
        if (result == null) {
            throw new ArgumentNullException("result");
        }

        ReceiveResult ar = TypeHelper.tryCast(result, ReceiveResult.class);
        if (ar == null) {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }

        if (!result.isCompleted()) {
            result.getAsyncWaitHandle().waitOne();
        }

        ar.throwIfError();
        err[0] = ar.getErrorCode();
        return ar.getBytesTransferred();
    }

    /**
     * Used by accept. AcceptPendingException maps to 10037 and NotYetBoundException to 10022.
     * Anything else, such as an exception thrown while waiting for the accept, maps to 10061.
     */
    private int toErrorCode(Exception ex) {
        if (ex instanceof AcceptPendingException) {
            return 10037;
        } else if (ex instanceof NotYetBoundException) {
            return 10022;
        } else {
            return 10061;
        }
    }

    /**
     * Mirrors the catch chain in bind and listen. ClosedChannelException and UnknownHostException
     * are tested before the general IOException check, because they are IOException subclasses and
     * would otherwise get 10048.
     */
    private int toConnectErrorCode(Exception ex) {
        if (ex instanceof ConnectionPendingException) {
            return 10037;
        } else if (ex instanceof InvalidAddressException) {
            return 10022;
        } else if (ex instanceof UnsupportedAddressTypeException) {
            return 10049;
        } else if (ex instanceof ClosedChannelException) {
            return 10058;
        } else if (ex instanceof UnknownHostException) {
            return 11001;
        } else if (ex instanceof IOException) {
            return 10048;
        } else {
            return 10061;
        }
    }

    /** Copies the segments into one contiguous array; null elements become 0. */
    private static byte[] flattenBuffers(IGenericList<ArraySegment<Byte>> buffers) {
        // The first pass sums the segment counts so one array of exact size can be allocated; the
        // second pass copies in list order. For example, segments (offset 2, count 3) and (offset
        // 0, count 2) yield five bytes: the first segment's elements 2 to 4, then the second's
        // elements 0 and 1. An empty list gives a zero-length array.
        int size = 0;
        for (ArraySegment<Byte> buf : buffers) {
            size += buf.getCount();
        }

        byte[] b = new byte[size];
        int offset = 0;
        for (ArraySegment<Byte> buf : buffers) {
            Byte[] array = buf.getArray();
            int from = buf.getOffset();
            int to = from + buf.getCount();
            for (int i = from; i < to; i++) {
                b[offset++] = array[i] != null ? array[i] : (byte)0;
            }
        }

        return b;
    }

    /** Copies up to {@code size} bytes from {@code source} back into the segments. */
    private static void scatterBuffers(byte[] source, int size, IGenericList<ArraySegment<Byte>> buffers) {
        // Walks the segments in the same order flattenBuffers uses, so byte k of source goes back
        // to where byte k came from. With size 4 and two segments of count 3, the first segment
        // receives three bytes and the second one byte before the early return.
        int offset = 0;
        for (ArraySegment<Byte> buf : buffers) {
            Byte[] array = buf.getArray();
            int from = buf.getOffset();
            int to = from + buf.getCount();
            for (int i = from; i < to; i++) {
                array[i] = source[offset++];
                if (offset >= size) {
                    return;
                }
            }
        }
    }

    /**
     * Completion state shared between the thread running a completion handler and any thread
     * waiting in an end method. The completed flag and error are the only fields that change after
     * construction. The wait handle is created lazily and only under the object's lock.
     */
    private static class AsyncResultBase implements IAsyncResult {

        private Object asyncState;
        private WaitHandle waitHandle;
        private boolean completed = false;
        private Throwable error;
        private int errorCode = 0;

        private AsyncResultBase(Object asyncState) {
            this.asyncState = asyncState;
        }

        @Override
        public Object getAsyncState() {
            return asyncState;
        }

        @Override
        public WaitHandle getAsyncWaitHandle() {
            // The handle starts signalled when completion already happened. setCompleted writes
            // the flag before taking the same lock, so either this block sees completed set, or
            // setCompleted sees the handle and signals it.
            synchronized (this) {
                if (waitHandle == null) {
                    waitHandle = new ManualResetEvent(completed);
                }
            }

            return waitHandle;
        }

        @Override
        public boolean getCompletedSynchronously() {
            // Completion always arrives through a handler callback, never during the begin call
            // itself.
            return false;
        }

        @Override
        public boolean isCompleted() {
            return completed;
        }

        /**
         * Writing the flag before signalling ensures a thread woken by the handle, or polling
         * isCompleted, sees the operation as finished. Passing false only clears the flag and
         * never resets an already signalled handle.
         */
        public void setCompleted(boolean completed) {
            this.completed = completed;

            synchronized (this) {
                if (waitHandle != null && completed) {
                    ((ManualResetEvent) waitHandle).set();
                }
            }
        }

        /**
         * The error is stored before completion is signalled, so a woken waiter's throwIfError
         * finds it.
         */
        public void setError(Throwable error) {
            this.error = error;
            setCompleted(true);
        }

        /**
         * Unchecked errors are rethrown as they are; checked ones are wrapped in RuntimeException,
         * so end methods never declare checked exceptions.
         */
        public void throwIfError() {
            if (error != null) {
                if (error instanceof RuntimeException) {
                    throw  (RuntimeException)error;
                } else {
                    throw new RuntimeException(error);
                }
            }
        }

        public int getErrorCode() {
            return errorCode;
        }

    }

    /**
     * Carries the freshly wrapped accepted socket from the beginAccept handler to endAccept.
     */
    private static class AcceptResult extends AsyncResultBase {

        private AsyncSocket acceptedSocket;

        private AcceptResult(Object asyncState) {
            super(asyncState);
        }

        public void setAcceptedSocket(AsyncSocket acceptedSocket) {
            this.acceptedSocket = acceptedSocket;
        }

        public AsyncSocket getAcceptedSocket() {
            return acceptedSocket;
        }

    }

    /**
     * Package-private, unlike its siblings. It links the Socket supplied to acceptAsync with the
     * bytes and count received right after the accept. Both endAccept overloads read it back.
     */
    static class ReceiveFromResult extends AsyncResultBase {

        private byte[] buffer;
        private int count;
        private Socket endPoint;

        private ReceiveFromResult(Socket endPoint, Object asyncState) {
            super(asyncState);
            this.endPoint = endPoint;
        }

        public byte[] getBuffer() {
            return buffer;
        }

        public void setBuffer(byte[] buffer) {
            this.buffer = buffer;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public Socket getEndPoint() {
            return endPoint;
        }

    }

    /**
     * Used by both receive methods. The three-argument constructor enables copy-back into
     * segments, while the one-argument form keeps buffers null so no copy happens.
     */
    private static class SendResult extends AsyncResultBase {

        private int bytesTransferred;
        private IGenericList<ArraySegment<Byte>> buffers;
        private ByteBuffer buffer;

        private SendResult(Object asyncState) {
            super(asyncState);
        }

        private SendResult(Object asyncState, IGenericList<ArraySegment<Byte>> buffers, ByteBuffer buffer) {
            super(asyncState);
            this.buffers = buffers;
            this.buffer = buffer;
        }

        public int getBytesTransferred() {
            return bytesTransferred;
        }

        /**
         * The count bounds the copy, so only received bytes are written back into the segments. It
         * runs before setCompleted in the handlers, so the segments are filled before completion
         * is signalled.
         */
        public void setBytesTransferred(int bytesTransferred) {
            this.bytesTransferred = bytesTransferred;

            if (buffers != null) {
                scatterBuffers(buffer.array(), bytesTransferred, buffers);
            }
        }

    }

    /**
     * Holds only the byte count; used by both send methods and read back by endSend.
     */
    private static class ReceiveResult extends AsyncResultBase {

        private int bytesTransferred;

        private ReceiveResult(Object asyncState) {
            super(asyncState);
        }

        public int getBytesTransferred() {
            return bytesTransferred;
        }

        public void setBytesTransferred(int bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

    }

}
