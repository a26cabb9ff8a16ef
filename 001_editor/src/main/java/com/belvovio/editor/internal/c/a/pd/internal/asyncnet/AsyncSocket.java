/*
 * Adapts an asynchronous NIO-style channel to the SocketApi contract. Failures are reported as
 * numeric codes written into a one-element errorCode array, or thrown as SocketException on the
 * callback-based accept-and-receive path. A socket holds either a connected NativeChannel or,
 * after listen, a ListenerChannel, and close releases whichever one is set. Begin methods start a
 * channel operation whose completion handler fills in either a SocketAsyncEventArgs and raises its
 * completed event, or an AsyncResult2 subclass and then invokes the caller's callback. The
 * matching end methods block on the result's wait handle, rethrow any stored failure and return
 * the recorded data. Segment lists are flattened into one array for I/O, and received bytes are
 * copied back into the segments afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.asyncnet;

import com.belvovio.editor.internal.c.a.pd.internal.asynctasks.AsyncFunction;
import com.belvovio.editor.internal.c.a.pd.internal.asynctasks.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.EndInvokeResult;
import com.belvovio.editor.internal.c.a.pd.internal.sockets.Socket;
import com.belvovio.editor.internal.c.a.pd.internal.sockets.SocketAsyncEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.sockets.SocketException;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManualResetEvent;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.WaitHandle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.EndPoint;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.EndPointHolder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HostEntry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.HostResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.IPEndPoint;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult;
import com.belvovio.editor.internal.dotnet.System2.Delegate2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
import java.util.Iterator;

/**
 * Instances built by the no-argument constructor own a fresh channel. The accept paths either
 * create new instances around accepted channels or rewire an existing instance taken from a user
 * token.
 */
public class AsyncSocket implements SocketApi {
    /**
     * Set only by listen, which also nulls channel. getLocalEndPoint, close and isConnected check
     * it relative to channel in a fixed order, and isListening checks only this field.
     */
    private ListenerChannel listener;
    /**
     * The connected or connectable channel. It is null after close, or after listen swaps it for
     * listener. It is package-private and is read through other instances (socket.channel) in the
     * accept handlers.
     */
    NativeChannel channel;

    /**
     * Opens an unconnected channel up front, so connect and the begin methods have a channel to
     * act on. An IOException here becomes an unchecked RuntimeException rather than an error code.
     */
    public AsyncSocket() {
        try {
            channel = NativeChannel.open();
        } catch (IOException e) {
            throw new RuntimeException("Cannot open AsynchronousSocketChannel", e);
        }
    }

    /**
     * Wraps a channel produced by an accept; no listener is involved.
     */
    public AsyncSocket(NativeChannel channel) {
        this.channel = channel;
    }

    /**
     * Closes whatever this socket held before installing the accepted channel. The close error
     * code goes into a throwaway array and is ignored.
     */
    private void setChannel(NativeChannel channel) {
        close(new int[1]);
        this.channel = channel;
    }

    @Override
    public int getReceiveTimeout(int[] errorCode) {
        return 0;
    }

    @Override
    public void setOption(boolean okValue, int[] errorCode) {
    }

    /**
     * Prefers the listener's address when listening, otherwise the channel's. A closed channel
     * yields code 10057 and null; any other IOException yields null with code 0. A null address, a
     * null InetAddress or a port of 0 also returns null. Otherwise the host name is resolved again
     * through HostResolver, and the first listed address is paired with the port. For example, a
     * channel bound to port 5000 gives an IPEndPoint with that name's first address and port 5000.
     */
    @Override
    public EndPoint getLocalEndPoint(int[] errorCode) {
        errorCode[0] = 0;
        InetSocketAddress socketAddress = null;
        try {
            if (listener != null) {
                socketAddress = listener.getLocalAddress();
            } else if (channel != null) {
                socketAddress = channel.getLocalAddress();
            }
        } catch (ClosedChannelException ex) {
            errorCode[0] = 10057;
        } catch (IOException ex) {
            socketAddress = null;
        }
        if (socketAddress == null || socketAddress.getAddress() == null || socketAddress.getPort() <= 0)
            return null;
        HostEntry entry = HostResolver.resolve(socketAddress.getHostName());
        return new IPEndPoint(entry.getAddressList()[0], socketAddress.getPort());
    }

    /**
     * Unlike getLocalEndPoint, every path that produces no usable address ends with code 10057 and
     * null. That includes a null channel and a plain IOException.
     */
    @Override
    public EndPoint getRemoteEndPoint(int[] errorCode) {
        errorCode[0] = 0;
        InetSocketAddress socketAddress = null;
        if (channel != null) {
            try {
                socketAddress = channel.getRemoteAddress();
            } catch (ClosedChannelException ex) {
                errorCode[0] = 10057;
            } catch (IOException ex) {
                socketAddress = null;
            }
        }
        if (socketAddress == null || socketAddress.getAddress() == null || socketAddress.getPort() <= 0) {
            errorCode[0] = 10057;
            return null;
        }
        HostEntry entry = HostResolver.resolve(socketAddress.getHostName());
        return new IPEndPoint(entry.getAddressList()[0], socketAddress.getPort());
    }

    @Override
    public SocketApi accept(int[] errorCode) {
        errorCode[0] = 0;
        if (listener == null)
            throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");
        try {
            NativeChannel nativeChannel = (NativeChannel) listener.accept().get();
            if (nativeChannel == null) {
                errorCode[0] = 10035;
                return null;
            }
            return new AsyncSocket(nativeChannel);
        } catch (Exception ex) {
            errorCode[0] = toErrorCode(ex);
            return null;
        }
    }

    @Override
    public void connect(final EndPoint remoteEndPoint, int[] errorCode) {
        errorCode[0] = 0;
        IPEndPoint endpoint = TypeHelper.cast(remoteEndPoint, IPEndPoint.class);
        if (endpoint == null) {
            errorCode[0] = 10044;
            return;
        }
        if (channel == null) {
            errorCode[0] = 10022;
            return;
        }
        try {
            channel.connect(new InetSocketAddress(InetAddress.getByName(endpoint.getAddress().toString()), endpoint.getPort()));
        } catch (ConnectionPendingException ex) {
            errorCode[0] = 10037;
        } catch (InvalidAddressException ex) {
            errorCode[0] = 10022;
        } catch (UnsupportedAddressTypeException ex) {
            errorCode[0] = 10049;
        } catch (ClosedChannelException ex) {
            errorCode[0] = 10058;
        } catch (UnknownHostException ex) {
            errorCode[0] = 11001;
        } catch (IOException ex) {
            errorCode[0] = 10048;
        }
    }

    @Override
    public void close(int[] errorCode) {
        errorCode[0] = 0;
        if (listener != null) {
            try {
                listener.close();
            } catch (IOException ex) {
                errorCode[0] = 10022;
            }
            listener = null;
        } else if (channel != null) {
            try {
                channel.close();
            } catch (IOException ex) {
                errorCode[0] = 10022;
            }
            channel = null;
        }
    }

    @Override
    public void bind(EndPoint localEndPoint, int[] errorCode) {
    }

    @Override
    public void getOption(int optionLevel, int optionName, Object[] optionValue, int[] errorCode) {
    }

    @Override
    public void getOption(int optionLevel, int optionName, byte[][] result, int[] errorCode) {
    }

    @Override
    public int ioControl(int ioControlCode, byte[] optionInValue, byte[] optionOutValue, int[] errorCode) {
        return 0;
    }

    @Override
    public void listen(int backlog, int[] errorCode) {
        errorCode[0] = 0;
        if (channel == null) {
            errorCode[0] = 10022;
            return;
        }
        InetSocketAddress localAddress = null;
        try {
            // The address must be read before the close below, since a closed channel can no
            // longer report it.
            localAddress = channel.getLocalAddress();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        try {
            channel.close();
        } catch (IOException ignore) {
        }
        // The field is cleared before the listener is opened. If opening fails, the socket holds
        // neither a channel nor a listener, and close then does nothing.
        channel = null;
        try {
            listener = ListenerChannel.open();
            listener.bind(localAddress, backlog);
        } catch (ConnectionPendingException ex) {
            errorCode[0] = 10037;
        } catch (InvalidAddressException ex) {
            errorCode[0] = 10022;
        } catch (UnsupportedAddressTypeException ex) {
            errorCode[0] = 10049;
        } catch (ClosedChannelException ex) {
            errorCode[0] = 10058;
        } catch (UnknownHostException ex) {
            errorCode[0] = 11001;
        } catch (IOException ex) {
            errorCode[0] = 10048;
        }
    }

    @Override
    public boolean sendFile(final int operationId, int bufferLength, Socket socket, int[] errorCode) {
        return false;
    }

    @Override
    public int receive(byte[] buffer, int offset, int size, int socketFlags, int[] errorCode) {
        return 0;
    }

    @Override
    public int receiveFrom(byte[] buffer, int offset, int size, int socketFlags, EndPointHolder[] endPointHolder, int[] errorCode) {
        return 0;
    }

    @Override
    public int send(byte[] buffer, int offset, int size, int socketFlags, int[] errorCode) {
        return 0;
    }

    @Override
    public int sendTo(byte[] buffer, int offset, int size, int socketFlags, EndPoint endPoint, int[] errorCode) {
        return 0;
    }

    @Override
    public void ioControlAsync(int ioControlCode, int operationId, Object userState, byte[] optionInValue, int bufferLength, int[] errorCode) {
    }

    @Override
    public void shutdown(int how, int[] errorCode) {
    }

    @Override
    public void registerSelector(Selector selector, int timeout, Socket socket, int[] errorCode) {
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public SocketApi bindAccepted(EndPoint remoteEndPoint) {
        return null;
    }

    @Override
    public boolean isConnected() {
        if (channel != null) {
            try {
                return channel.getLocalAddress() != null;
            } catch (IOException e) {
                return false;
            }
        } else if (listener != null) {
            try {
                return listener.getLocalAddress() != null;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isListening() {
        if (listener != null) {
            try {
                return listener.getLocalAddress() != null;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Accepts one connection for the SocketAsyncEventArgs pattern. If args carries a buffer with a
     * count above 64, a first read is started into it and completion is raised after that read.
     * Otherwise completion is raised right after the accept. Exceptions thrown while starting the
     * accept map to codes here, including the failure raised when listener is null, which reaches
     * the last catch as 10061. Failures during the operation arrive on args as socket error 10061.
     */
    public void beginAccept(int[] errorCode, final SocketAsyncEventArgs args) {
        errorCode[0] = 0;
        try {
            listener.accept(null, new CompletionHandler<NativeChannel, Object>() {
                @Override
                public void completed(NativeChannel channel, Object state) {
                    // The target socket comes from the connect context's user token, not from this
                    // instance. args must carry an AsyncSocket there, whose previous channel
                    // setChannel closes and replaces.
                    AsyncSocket socket = (AsyncSocket) args.getConnectContext().getUserToken();
                    socket.setChannel(channel);
                    // Receive into the caller's buffer, leaving the last 64 bytes free
                    if (args.getBuffer() != null && args.getCount() > 64) {
                        // With count 1024 at offset 0, the read may fill bytes 0 to 959. A count
                        // of exactly 64 skips the read and completes with no data.
                        int adjustedCount = args.getCount() - 64;
                        ByteBuffer byteBuffer = ByteBuffer.wrap(args.getBuffer(), args.getOffset(), adjustedCount);
                        socket.channel.read(byteBuffer, null, new CompletionHandler<Integer, Object>() {
                            @Override
                            public void completed(Integer integer, Object state) {
                                // The count is whatever the single read delivered, which may be
                                // less than adjustedCount.
                                args.setBytesTransferred(integer);
                                args.setSocketError(0);
                                args.raiseCompleted(args);
                            }

                            @Override
                            public void failed(Throwable throwable, Object state) {
                                args.setBytesTransferred(0);
                                // A failed first read is reported with the same code as a failed
                                // accept, so a handler on args cannot tell the two apart.
                                args.setSocketError(10061);
                                args.raiseCompleted(args);
                            }
                        });
                    } else {
                        args.setSocketError(0);
                        args.raiseCompleted(args);
                    }
                }

                @Override
                public void failed(Throwable throwable, Object state) {
                    args.setSocketError(10061);
                    args.raiseCompleted(args);
                }
            });
        } catch (AlreadyPendingException ex) {
            errorCode[0] = 10037;
        } catch (NotYetBoundException ex) {
            errorCode[0] = 10022;
        } catch (OperationAbortedException ex) {
            errorCode[0] = 995;
        } catch (Exception ex) {
            errorCode[0] = 10061;
        }
    }

    /**
     * Callback-style accept. On success the returned AcceptResult receives a new AsyncSocket
     * around the accepted channel, and then the callback runs. On failure the error is stored and
     * the result marked complete, which wakes endAccept, but the callback is not invoked.
     * Exceptions while starting the accept are turned into codes, and null is returned instead of
     * a result.
     */
    public AsyncResult beginAccept(int[] errorCode, final Action callback, Object state) {
        errorCode[0] = 0;
        if (listener == null)
            throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");
        try {
            final AcceptResult result = new AcceptResult(state);
            listener.accept(null, new CompletionHandler<NativeChannel, Object>() {
                @Override
                public void completed(NativeChannel channel, Object state) {
                    // The socket is set before setCompleted, so a waiter released by the
                    // completion never sees a null socket.
                    result.setSocket(new AsyncSocket(channel));
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void failed(Throwable throwable, Object state) {
                    result.setError(throwable);
                }
            });
            return result;
        } catch (AlreadyPendingException ex) {
            errorCode[0] = 10037;
        } catch (NotYetBoundException ex) {
            errorCode[0] = 10022;
        } catch (OperationAbortedException ex) {
            errorCode[0] = 995;
        } catch (Exception ex) {
            errorCode[0] = 10061;
        }
        return null;
    }

    @Override
    public AsyncResult beginAccept(final Socket acceptSocket, final int receiveSize, final Action callback, final Object state) {
        try {
            final AcceptReceiveResult result = new AcceptReceiveResult(acceptSocket, state);
            listener.accept(null, new CompletionHandler<NativeChannel, Object>() {
                @Override
                public void completed(NativeChannel channel, Object state) {
                    AsyncSocket socket = (AsyncSocket) acceptSocket.getUserToken();
                    socket.setChannel(channel);
                    // A fresh array per accept means the data handed to the caller is not shared
                    // with later operations.
                    final byte[] b = new byte[receiveSize];
                    ByteBuffer buffer = ByteBuffer.wrap(b, 0, receiveSize);
                    socket.channel.read(buffer, null, new CompletionHandler<Integer, Object>() {
                        @Override
                        public void completed(Integer integer, Object intResult) {
                            // Data and count are stored before setCompleted, so endAccept sees
                            // both as soon as it wakes.
                            result.setData(b);
                            result.setCount(integer);
                            result.setCompleted(true);
                            callback.invoke(result);
                        }

                        @Override
                        public void failed(Throwable throwable, Object state) {
                            result.setError(throwable);
                        }
                    });
                }

                @Override
                public void failed(Throwable throwable, Object state) {
                    result.setError(throwable);
                }
            });
            return result;
        } catch (final AlreadyPendingException ex) {
            throw new SocketException(10037);
        } catch (final NotYetBoundException ex) {
            throw new SocketException(10022);
        } catch (final OperationAbortedException ex) {
            throw new SocketException(995);
        } catch (final Exception ex) {
            throw new SocketException(10061);
        }
    }

    /**
     * Dispatches on the kind of result. An accept-and-receive result is finished through the
     * three-argument overload with scratch data and count arrays, and the user token of its accept
     * socket is returned. A plain AcceptResult is waited on and its AsyncSocket returned. Any
     * other result type is rejected with ArgumentException.
     */
    public SocketApi endAccept(AsyncResult result) {
        if (result == null) throw new ArgumentNullException("result");
        AcceptReceiveResult receiveResult = TypeHelper.cast(result, AcceptReceiveResult.class);
        if (receiveResult != null) return endAccept(new byte[][]{new byte[0]}, new int[]{0}, receiveResult).getUserToken();
        AcceptResult acceptResult = TypeHelper.cast(result, AcceptResult.class);
        if (acceptResult == null) throw new ArgumentException("Invalid IAsyncResult", "result");
        // Now wait if necessary
        if (!result.isCompleted()) {
            // Waits only when not yet complete. A handle created after completion starts
            // signalled, so waiting would return at once anyway.
            result.getAsyncWaitHandle().waitOne();
        }
        // A failure stored by the completion handler is rethrown here, so it surfaces on the
        // caller's thread.
        acceptResult.throwIfFailed();
        return acceptResult.getSocket();
    }

    @Override
    public Socket endAccept(byte[][] data, int[] count, AsyncResult result) {
        if (result == null) throw new ArgumentNullException("result");
        AcceptReceiveResult receiveResult = TypeHelper.cast(result, AcceptReceiveResult.class);
        if (receiveResult == null) throw new ArgumentException("Invalid IAsyncResult", "result");
        // Now wait if necessary
        if (!result.isCompleted()) {
            result.getAsyncWaitHandle().waitOne();
        }
        receiveResult.throwIfFailed();
        data[0] = receiveResult.getData();
        count[0] = receiveResult.getCount();
        return receiveResult.getAcceptSocket();
    }

    /**
     * Starts a connect to args' remote endpoint and raises completion on args with socket error 0
     * or 10061. Host resolution runs synchronously inside the try, so an unknown host is reported
     * immediately in errorCode, through the final catch as 10061, rather than through args.
     */
    public void beginConnect(int[] errorCode, final SocketAsyncEventArgs args) {
        errorCode[0] = 0;
        try {
            IPEndPoint endpoint = TypeHelper.cast(args.getRemoteAddress(), IPEndPoint.class);
            channel.connect(new InetSocketAddress(InetAddress.getByName(endpoint.getAddress().toString()), endpoint.getPort()), null, new CompletionHandler<Void, Object>() {
                @Override
                public void completed(final Void result, Object state) {
                    args.setSocketError(0);
                    args.raiseCompleted(args);
                }

                @Override
                public void failed(final Throwable throwable, Object state) {
                    args.setSocketError(10061);
                    args.raiseCompleted(args);
                }
            });
        } catch (AlreadyConnectedException ex) {
            errorCode[0] = 10056;
        } catch (ConnectionPendingException ex) {
            errorCode[0] = 10037;
        } catch (UnresolvedAddressException ex) {
            errorCode[0] = 10039;
        } catch (UnsupportedAddressTypeException ex) {
            errorCode[0] = 10041;
        } catch (OperationAbortedException ex) {
            errorCode[0] = 995;
        } catch (SecurityException ex) {
            errorCode[0] = 10013;
        } catch (Exception ex) {
            errorCode[0] = 10061;
        }
    }

    /**
     * Callback-style connect returning an AsyncResult2. Success marks the result complete and
     * invokes the callback. Failure stores the error for endConnect to rethrow, without invoking
     * the callback. Setup failures, including host resolution, map to a code and return null.
     */
    public AsyncResult beginConnect(final EndPoint remoteEndPoint, int[] errorCode, final Action callback, Object state) {
        errorCode[0] = 0;
        try {
            final AsyncResult2 result = new AsyncResult2(state);
            IPEndPoint endpoint = TypeHelper.cast(remoteEndPoint, IPEndPoint.class);
            channel.connect(new InetSocketAddress(InetAddress.getByName(endpoint.getAddress().toString()), endpoint.getPort()), null, new CompletionHandler<Void, Object>() {
                @Override
                public void completed(final Void result1, Object state) {
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void failed(final Throwable throwable, Object state) {
                    result.setError(throwable);
                }
            });
            return result;
        } catch (AlreadyConnectedException ex) {
            errorCode[0] = 10056;
        } catch (ConnectionPendingException ex) {
            errorCode[0] = 10037;
        } catch (UnresolvedAddressException ex) {
            errorCode[0] = 10039;
        } catch (UnsupportedAddressTypeException ex) {
            errorCode[0] = 10041;
        } catch (OperationAbortedException ex) {
            errorCode[0] = 995;
        } catch (SecurityException ex) {
            errorCode[0] = 10013;
        } catch (Exception ex) {
            errorCode[0] = 10061;
        }
        return null;
    }

    /**
     * Blocks until the connect result completes and rethrows its stored failure; on success it
     * returns nothing.
     */
    public void endConnect(AsyncResult result) {
        if (result == null) throw new ArgumentNullException("result");
        AsyncResult2 connectResult = TypeHelper.cast(result, AsyncResult2.class);
        if (connectResult == null) throw new ArgumentException("Invalid IAsyncResult", "result");
        // Now wait if necessary
        if (!result.isCompleted()) {
            result.getAsyncWaitHandle().waitOne();
        }
        connectResult.throwIfFailed();
    }

    /**
     * Runs close on AsyncRunner and returns that runner's AsyncResult. errorCode is cleared now,
     * but close writes it again when the task runs, so its value is meaningful only after
     * completion.
     */
    public AsyncResult beginDisconnect(final int[] errorCode, final boolean reuseSocket, final Action callback, final Object state) {
        errorCode[0] = 0;
        return AsyncRunner.run(new AsyncFunction(callback, callback, state) {
            @Override
            protected void run() {
                AsyncSocket.this.close(errorCode);
            }
        });
    }

    /**
     * Accepts only an EndInvokeResult and passes it to that result's end delegate through
     * AsyncRunner; any other result type throws ArgumentException.
     */
    public void endDisconnect(AsyncResult result) {
        EndInvokeResult endInvokeResult = TypeHelper.cast(result, EndInvokeResult.class);
        if (endInvokeResult == null) {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }
        AsyncRunner.run((Delegate2) endInvokeResult.getEndDelegate(), result);
    }

    /**
     * Reads once into either args' buffer window or a flat copy of its buffer list. With a list,
     * the received bytes are copied back into the segments before completion is raised, so
     * handlers find the data in their own segments. BytesTransferred is the single read's count,
     * which may be smaller than the space offered.
     */
    public void beginReceive(int[] errorCode, final SocketAsyncEventArgs args) {
        errorCode[0] = 0;
        try {
            ByteBuffer buffer;
            // buffer is assigned exactly once on each branch, which keeps it effectively final so
            // the completion handler can capture it.
            if (args.getBuffer() != null)
                buffer = ByteBuffer.wrap(args.getBuffer(), args.getOffset(), args.getCount());
            else
                buffer = ByteBuffer.wrap(flatten(args.getBufferList()));
            channel.read(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer integer, Object state) {
                    if (args.getBufferList() != null)
                        copyBack(buffer.array(), integer.intValue(), args.getBufferList());
                    args.setBytesTransferred(integer);
                    args.setSocketError(0);
                    args.raiseCompleted(args);
                }

                @Override
                public void failed(Throwable throwable, Object state) {
                    args.setBytesTransferred(0);
                    args.setSocketError(10061);
                    args.raiseCompleted(args);
                }
            });
        } catch (IllegalArgumentException ex) {
            errorCode[0] = 10022;
        } catch (ReadPendingException ex) {
            errorCode[0] = 10037;
        } catch (NotYetConnectedException ex) {
            errorCode[0] = 10057;
        } catch (OperationAbortedException ex) {
            errorCode[0] = 995;
        } catch (Exception ex) {
            errorCode[0] = 10061;
        }
    }

    /**
     * Delegates unchanged to beginReceive.
     */
    public void beginReceiveRedirect(int[] errorCode, SocketAsyncEventArgs args) {
        beginReceive(errorCode, args);
    }

    @Override
    public AsyncResult beginReceive(byte[] input, int index, int count, int socketFlags, int[] errorCode, final Action callback, Object state) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(input, index, count);
            final ReceiveResult result = new ReceiveResult(state);
            channel.read(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer integer, Object state) {
                    result.setBytesTransferred(integer);
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void failed(Throwable throwable, Object state) {
                    result.setError(throwable);
                }
            });
            return result;
        } catch (IllegalArgumentException ex) {
            errorCode[0] = 10022;
        } catch (ReadPendingException ex) {
            errorCode[0] = 10037;
        } catch (NotYetConnectedException ex) {
            errorCode[0] = 10057;
        } catch (OperationAbortedException ex) {
            errorCode[0] = 995;
        } catch (Exception ex) {
            errorCode[0] = 10061;
        }
        return null;
    }

    @Override
    public AsyncResult beginReceive(IGenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, final Action callback, Object state) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(flatten(buffers));
            final ReceiveResult result = new ReceiveResult(state, buffers, buffer);
            channel.read(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer integer, Object state) {
                    result.setBytesTransferred(integer);
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void failed(Throwable throwable, Object state) {
                    result.setError(throwable);
                }
            });
            return result;
        } catch (IllegalArgumentException ex) {
            errorCode[0] = 10022;
        } catch (ReadPendingException ex) {
            errorCode[0] = 10037;
        } catch (NotYetConnectedException ex) {
            errorCode[0] = 10057;
        } catch (OperationAbortedException ex) {
            errorCode[0] = 995;
        } catch (Exception ex) {
            errorCode[0] = 10061;
        }
        return null;
    }

    @Override
    public int endReceive(AsyncResult result, int[] errorCode) {
        if (result == null) throw new ArgumentNullException("result");
        ReceiveResult receiveResult = TypeHelper.cast(result, ReceiveResult.class);
        if (receiveResult == null) throw new ArgumentException("Invalid IAsyncResult", "result");
        // Now wait if necessary
        if (!result.isCompleted()) {
            result.getAsyncWaitHandle().waitOne();
        }
        receiveResult.throwIfFailed();
        errorCode[0] = receiveResult.getErrorCode();
        return receiveResult.getBytesTransferred();
    }

    /**
     * Send counterpart of the args-based receive. It writes once from args' buffer window or a
     * flat copy of its list, then raises completion with the written count. A single write may
     * send fewer bytes than offered, and the shortfall shows only through BytesTransferred.
     */
    public void beginSend(int[] errorCode, final SocketAsyncEventArgs args) {
        errorCode[0] = 0;
        try {
            ByteBuffer buffer = null;
            if (args.getBuffer() != null) {
                buffer = ByteBuffer.wrap(args.getBuffer(), args.getOffset(), args.getCount());
            } else {
                // The copy is made here, so changes to the segments after this call do not alter
                // what is sent.
                byte[] arr = flatten(args.getBufferList());
                buffer = ByteBuffer.wrap(arr, 0, arr.length);
            }
            channel.write(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer integer, Object state) {
                    args.setBytesTransferred(integer);
                    args.setSocketError(0);
                    args.raiseCompleted(args);
                }

                @Override
                public void failed(Throwable throwable, Object state) {
                    args.setBytesTransferred(0);
                    args.setSocketError(10061);
                    args.raiseCompleted(args);
                }
            });
        } catch (WritePendingException ex) {
            errorCode[0] = 10037;
        } catch (NotYetConnectedException ex) {
            errorCode[0] = 10057;
        } catch (OperationAbortedException ex) {
            errorCode[0] = 995;
        } catch (Exception ex) {
            errorCode[0] = 10061;
        }
    }

    /**
     * Delegates unchanged to beginSend.
     */
    public void beginSendRedirect(int[] errorCode, SocketAsyncEventArgs args) {
        beginSend(errorCode, args);
    }

    @Override
    public AsyncResult beginSend(byte[] output, int index, int count, int socketFlags, int[] errorCode, final Action callback, Object state) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(output, index, count);
            final SendResult result = new SendResult(state);
            channel.write(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer integer, Object state) {
                    result.setBytesTransferred(integer);
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void failed(Throwable throwable, Object state) {
                    result.setError(throwable);
                }
            });
            return result;
        } catch (WritePendingException ex) {
            errorCode[0] = 10037;
        } catch (NotYetConnectedException ex) {
            errorCode[0] = 10057;
        } catch (OperationAbortedException ex) {
            errorCode[0] = 995;
        } catch (Exception ex) {
            errorCode[0] = 10061;
        }
        return null;
    }

    @Override
    public AsyncResult beginSend(IGenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, final Action callback, Object state) {
        try {
            byte[] arr = flatten(buffers);
            ByteBuffer buffer = ByteBuffer.wrap(arr, 0, arr.length);
            final SendResult result = new SendResult(state);
            channel.write(buffer, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer integer, Object state) {
                    result.setBytesTransferred(integer);
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void failed(Throwable throwable, Object state) {
                    result.setError(throwable);
                }
            });
            return result;
        } catch (WritePendingException ex) {
            errorCode[0] = 10037;
        } catch (NotYetConnectedException ex) {
            errorCode[0] = 10057;
        } catch (OperationAbortedException ex) {
            errorCode[0] = 995;
        } catch (Exception ex) {
            errorCode[0] = 10061;
        }
        return null;
    }

    @Override
    public int endSend(AsyncResult result, int[] errorCode) {
        if (result == null) throw new ArgumentNullException("result");
        SendResult sendResult = TypeHelper.cast(result, SendResult.class);
        if (sendResult == null) throw new ArgumentException("Invalid IAsyncResult", "result");
        // Now wait if necessary
        if (!result.isCompleted()) {
            result.getAsyncWaitHandle().waitOne();
        }
        sendResult.throwIfFailed();
        errorCode[0] = sendResult.getErrorCode();
        return sendResult.getBytesTransferred();
    }

    @Override
    public int available() {
        throw new NotSupportedException();
    }

    /**
     * Maps accept failures: a pending accept gives 10037, an unbound listener 10022, and anything
     * else 10061. A wrapped exception is judged by its own type, not by its cause.
     */
    private int toErrorCode(Exception ex) {
        if (ex instanceof AlreadyPendingException)
            return 10037;
        if (ex instanceof NotYetBoundException)
            return 10022;
        return 10061;
    }

    /**
     * Same mapping as the catch chain in connect and listen, written as instanceof tests. The
     * IOException test comes after its subclasses ClosedChannelException and UnknownHostException;
     * otherwise those would map to 10048.
     */
    private int toSocketError(Exception ex) {
        if (ex instanceof ConnectionPendingException)
            return 10037;
        if (ex instanceof InvalidAddressException)
                return 10022;
        if (ex instanceof UnsupportedAddressTypeException)
                return 10049;
        if (ex instanceof ClosedChannelException)
                return 10058;
        if (ex instanceof UnknownHostException)
                return 11001;
        if (ex instanceof IOException)
                return 10048;
        return 10061;
    }

    /**
     * Base result for every callback-style operation. It holds the caller's state, a completion
     * flag, an optional stored failure and a wait handle that the end methods block on.
     */
    private static class AsyncResult2 implements AsyncResult {
        private Object state;
        private WaitHandle2 waitHandle;
        private boolean completed = false;
        private Throwable error;
        private int errorCode = 0;

        private AsyncResult2(Object state) {
            this.state = state;
        }

        @Override
        public Object getAsyncState() {
            return state;
        }

        @Override
        public WaitHandle2 getAsyncWaitHandle() {
            // The handle is created on demand and starts signalled if the result is already
            // complete. setCompleted signals it under the same lock, so a waiter gets a handle
            // that is either already set or will be set by setCompleted.
            synchronized (this) {
                if (waitHandle == null)
                    waitHandle = new ManualResetEvent(completed);
            }
            return waitHandle;
        }

        @Override
        public boolean isCompletedSynchronously() {
            // Completion always comes from a handler, so these results never report synchronous
            // completion.
            return false;
        }

        @Override
        public boolean isCompleted() {
            return completed;
        }

        /**
         * Only true signals the handle; passing false does not reset an existing one.
         */
        public void setCompleted(boolean value) {
            completed = value;
            synchronized (this) {
                if (waitHandle != null && value) {
                    ((ManualResetEvent) waitHandle).set();
                }
            }
        }

        /**
         * An error also completes the result, which releases any end method waiting on it. The
         * error is stored before completion, so the woken waiter finds it.
         */
        public void setError(Throwable error) {
            this.error = error;
            setCompleted(true);
        }

        /**
         * Unchecked exceptions are rethrown as they are. Checked exceptions and Errors are wrapped
         * in RuntimeException, so the end methods need no throws clause.
         */
        public void throwIfFailed() {
            if (error != null) {
                if (error instanceof RuntimeException)
                    throw (RuntimeException) error;
                throw new RuntimeException(error);
            }
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    /**
     * Carries the AsyncSocket built around the accepted channel, for endAccept(AsyncResult) to
     * return.
     */
    private static class AcceptResult extends AsyncResult2 {
        private AsyncSocket socket;

        private AcceptResult(Object state) {
            super(state);
        }

        public void setSocket(AsyncSocket socket) {
            this.socket = socket;
        }

        public AsyncSocket getSocket() {
            return socket;
        }
    }

    /**
     * Result of accept-and-receive. It holds the socket the caller supplied, plus the array and
     * byte count from the first read.
     */
    static class AcceptReceiveResult extends AsyncResult2 {
        private byte[] data;
        private int count;
        private Socket acceptSocket;

        private AcceptReceiveResult(Socket acceptSocket, Object state) {
            super(state);
            this.acceptSocket = acceptSocket;
        }

        public byte[] getData() {
            return data;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public Socket getAcceptSocket() {
            return acceptSocket;
        }
    }

    /**
     * Receive result. When built with a buffer list, it also holds the flat buffer the read
     * filled, so recording the count scatters the bytes back into the list.
     */
    private static class ReceiveResult extends AsyncResult2 {
        private int bytesTransferred;
        private IGenericList<ArraySegment<Byte>> buffers;
        private ByteBuffer buffer;

        private ReceiveResult(Object state) {
            super(state);
        }

        private ReceiveResult(Object state, IGenericList<ArraySegment<Byte>> buffers, ByteBuffer buffer) {
            super(state);
            this.buffers = buffers;
            this.buffer = buffer;
        }

        public int getBytesTransferred() {
            return bytesTransferred;
        }

        /**
         * The copy-back happens here, before setCompleted in the handler, so the segments hold the
         * data by the time endReceive returns.
         */
        public void setBytesTransferred(int bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
            if (buffers != null) {
                copyBack(buffer.array(), bytesTransferred, buffers);
            }
        }
    }

    /**
     * Send result holding only the byte count; no copy-back is needed.
     */
    private static class SendResult extends AsyncResult2 {
        private int bytesTransferred;

        private SendResult(Object state) {
            super(state);
        }

        public int getBytesTransferred() {
            return bytesTransferred;
        }

        public void setBytesTransferred(int bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }
    }

    // Concatenates the segments into one array; null elements become 0
    private static byte[] flatten(IGenericList<ArraySegment<Byte>> list) {
        // Makes two passes over the list. The first sums segment counts to size the array; the
        // second unboxes each Byte in every segment window, in list order. For segments (offset 2,
        // count 3) and (offset 0, count 2), the result has 5 bytes: elements 2 to 4 of the first
        // array, then elements 0 and 1 of the second. An empty list yields a zero-length array.
        int len = 0;
        Iterator<ArraySegment<Byte>> it = list.iterator();
        while (it.hasNext()) {
            ArraySegment<Byte> seg = it.next();
            len += seg.getCount();
        }
        byte[] arr = new byte[len];
        int index = 0;
        it = list.iterator();
        while (it.hasNext()) {
            ArraySegment<Byte> seg = it.next();
            Byte[] segArr = seg.getArray();
            int segStart = seg.getOffset();
            int segEnd = segStart + seg.getCount();
            for (int i = segStart; i < segEnd; i++)
                arr[index++] = segArr[i] != null ? (byte) segArr[i] : 0;
        }
        return arr;
    }

    // Writes the first len bytes of arr back into the segments
    private static void copyBack(byte[] arr, int len, IGenericList<ArraySegment<Byte>> list) {
        // Fills segments in list order from the start of arr and stops once len bytes are placed.
        // With len 4 and two segments of count 3, the first segment receives arr[0] to arr[2] and
        // the second receives arr[3] at its offset. The second segment's remaining slots keep
        // their old values.
        int index = 0;
        Iterator<ArraySegment<Byte>> it = list.iterator();
        while (it.hasNext()) {
            ArraySegment<Byte> seg = it.next();
            Byte[] segArr = seg.getArray();
            int segStart = seg.getOffset();
            int segEnd = segStart + seg.getCount();
            for (int i = segStart; i < segEnd; i++) {
                segArr[i] = arr[index++];
                // The check follows the write, so the loop stops right after the len-th byte.
                if (index >= len)
                    return;
            }
        }
    }
}
