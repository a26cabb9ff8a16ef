package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asyncsocket;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Net.Sockets.SocketException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DelegateAsyncResult;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.ByteSequence;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.Dns;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.SocketBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sockets.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sockets.SocketState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.ManualResetEvent2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.WaitHandle2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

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

/**
 * Holds either a client channel or, after listen, a server channel. Most methods report errors by
 * writing a numeric code into element 0 of a one-element errorCode array, which they first reset
 * to 0.
 */
public class AsyncSocketWrapper implements SocketHandler
{
    AsyncSocket channel;
    private AsyncServerSocket serverChannel;

    @Override
    public SocketHandler acceptFrom(SocketBuffer endPoint)
    {
        return null;
    }

    public AsyncSocketWrapper()
    {
        try
        {
            // A failure to open the channel is thrown unchecked, so constructing a wrapper never
            // reports through an error code.
            this.channel = AsyncSocket.create();
        }
        catch (IOException e)
        {
            throw new RuntimeException("Cannot open AsynchronousSocketChannel", e);
        }
    }

    /**
     * Adopts an already open channel, such as one produced by an accept. The wrapper then owns it
     * and closes it in close.
     */
    public AsyncSocketWrapper(AsyncSocket ch)
    {
        this.channel = ch;
    }

    /**
     * Attaches a newly accepted socket to this wrapper.
     * 
     * @param ch The accepted channel to attach.
     */
    private void attachChannel(AsyncSocket ch)
    {
        /* Close whatever this wrapper currently holds, then adopt the accepted channel */
        close(new int[1]);
        // The close result is written to a scratch array and never seen by the caller.
        this.channel = ch;
    }

    @Override
    public int getLength(int[] errorCode)
    {
        return 0;
    }

    @Override
    public void setBlocking(boolean value, int[] errorCode)
    {
    }

    /**
     * Gets a {@link SocketBuffer} that represents the local network endpoint as an
     * IP address and port number.
     * 
     * @param errorCode The address is valid when this is 0.
     * @return The local endpoint, or {@code null} if none is available.
     */
    @Override
    public SocketBuffer getLocalEndPoint(int[] errorCode)
    {
        errorCode[0] = 0;

        InetSocketAddress addr = null;
        try
        {
            // After listen, only the server channel holds the local address, so it is checked
            // first.
            if (this.serverChannel != null)
            {
                addr = this.serverChannel.getLocalEndPoint();
            }
            else if (channel != null)
            {
                addr = channel.getLocalEndPoint();
            }
        }
        catch (ClosedChannelException ignored)
        {
            // Only a closed channel sets a code. Other I/O failures just yield a null endpoint
            // with code 0.
            errorCode[0] = 10057;
        }
        catch (IOException ignored)
        {
            addr = null;
        }

        SocketBuffer sb = null;
        // A missing address or a port of 0 counts as no endpoint, and null is returned.
        if (addr != null && addr.getAddress() != null && addr.getPort() > 0)
        {
            // The host name is resolved again through Dns, and the first address returned is used
            // in the endpoint.
            Section2 host = Dns.resolve(addr.getHostName());
            sb = new Record(host.getAddresses()[0], addr.getPort());
        }

        return sb;
    }

    /**
     * Gets a {@link SocketBuffer} that represents the remote endpoint as an
     * IP address and port number.
     * 
     * @param errorCode The address is valid when this is 0.
     * @return The remote endpoint, or {@code null} if none is available.
     */
    @Override
    public SocketBuffer getRemoteEndPoint(int[] errorCode)
    {
        errorCode[0] = 0;

        InetSocketAddress addr = null;
        if (channel != null)
        {
            try
            {
                addr = channel.getRemoteEndPoint();
            }
            catch (ClosedChannelException ignored)
            {
                errorCode[0] = 10057;
                addr = null;
            }
            catch (IOException ignoredEx)
            {
                addr = null;
            }
        }

        SocketBuffer sb = null;
        if (addr != null && addr.getAddress() != null && addr.getPort() > 0)
        {
            Section2 host = Dns.resolve(addr.getHostName());
            sb = new Record(host.getAddresses()[0], addr.getPort());
        }
        else
        {
            // Any case without a usable remote address reports 10057 here, even when the earlier
            // read did not throw.
            errorCode[0] = 10057;
        }

        return sb;
    }

    @Override
    public SocketHandler accept(int[] errorCode)
    {
        errorCode[0] = 0;
        // Accept requires listen to have replaced the client channel with a server channel.
        // Without that, this throws instead of returning an error code.
        if (this.serverChannel == null)
        {
            throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");
        }

        try
        {
            // This blocks the calling thread until a connection is accepted or the accept fails.
            // Any exception from the wait, including interruption, is mapped by getErrorCode.
            AsyncSocket clientSocket = serverChannel.acceptFuture().get();
            if (clientSocket == null)
            {
                errorCode[0] = 10035;
                return null;
            }

            return new AsyncSocketWrapper(clientSocket);
        }
        catch (Exception ex)
        {
            errorCode[0] = getErrorCode(ex);
            return null;
        }
    }

    @Override
    public void bind(SocketBuffer endPoint, int[] errorCode)
    {
        errorCode[0] = 0;

        // Only Record endpoints can be bound. Any other SocketBuffer gets 10044 without touching
        // the channel.
        Record localEP = TypeHelper.as(endPoint, Record.class);
        if (localEP == null)
        {
            errorCode[0] = 10044;
            return;
        }

        if (this.channel == null)
        {
            errorCode[0] = 10022;
            return;
        }

        try
        {
            // The endpoint's address is turned back into an InetAddress through its string form. A
            // name that does not resolve is reported as 11001.
            channel.bind(new InetSocketAddress(
                            InetAddress.getByName(localEP.getAddress().toString()),
                            localEP.getPort()));
        }
        catch (ConnectionPendingException ignored)
        {
            // An operation was attempted on a non-blocking socket that is already in progress.
            errorCode[0] = 10037;
        }
        catch (InvalidArgumentException ignored)
        {
            errorCode[0] = 10022;
        }
        catch (UnsupportedAddressTypeException ignored)
        {
            errorCode[0] = 10049;
        }
        catch (ClosedChannelException ignored)
        {
            errorCode[0] = 10058;
        }
        catch (UnknownHostException ignored)
        {
            errorCode[0] = 11001;
        }
        catch (IOException ignored)
        {
            errorCode[0] = 10048;
        }
    }

    @Override
    public void close(int[] errorCode)
    {
        errorCode[0] = 0;
        // Only one channel is released per call: the server channel if present, otherwise the
        // client channel.
        if (this.serverChannel != null)
        {
            try
            {
                this.serverChannel.close();
            }
            catch (IOException ignored)
            {
                errorCode[0] = 10022;
            }
            // The field is cleared even when close throws, so a repeated call neither retries nor
            // reports the error again.
            this.serverChannel = null;
        }
        else if (this.channel != null)
        {
            try
            {
                this.channel.close();
            }
            catch (IOException ignored)
            {
                errorCode[0] = 10022;
            }
            this.channel = null;
        }
    }

    @Override
    public void connect(SocketBuffer endPoint, int[] errorCode)
    {
    }

    @Override
    public void writeObjects(int socketFlags, int count, Object[] socketBuffers, int[] errorCode)
    {
    }

    @Override
    public void writeBuffers(int socketFlags, int count, byte[][] socketBuffers, int[] errorCode)
    {
    }

    @Override
    public int transform(int controlCode, byte[] inBuffer, byte[] outBuffer, int[] errorCode)
    {
        return 0;
    }

    /**
     * Replaces the client channel with a server channel bound to the same local address.
     * 
     * @param backlog The maximum length of the pending connections queue.
     * @param errorCode 0 on success; otherwise the error code.
     */
    @Override
    public void listen(int backlog, int[] errorCode)
    {
        errorCode[0] = 0;

        if (this.channel == null)
        {
            errorCode[0] = 10022;
            return;
        }

        // Precondition: the client channel should already be bound. The server channel binds to
        // whatever local address the client channel reports.
        InetSocketAddress endPoint = null;
        try
        {
            endPoint = this.channel.getLocalEndPoint();
        }
        catch (IOException e)
        {
            // Failing to read the address is thrown rather than reported through errorCode, unlike
            // the other failures in this method.
            throw new RuntimeException(e);
        }

        try
        {
            // The client channel is closed before the server channel binds, so the two never hold
            // the same local address at once. Its address must be read first, because it cannot be
            // read after the close.
            this.channel.close();
        }
        catch (IOException ignored)
        {
        }

        // From here on this wrapper is in server mode: channel is null and only serverChannel is
        // used. isListening, accept and the accept variants rely on that.
        this.channel = null;

        try
        {
            this.serverChannel = AsyncServerSocket.create();
            this.serverChannel.bind(endPoint, backlog);
        }
        catch (ConnectionPendingException ignored)
        {
            // An operation was attempted on a non-blocking socket that is already in progress.
            errorCode[0] = 10037;
        }
        catch (InvalidArgumentException ignored)
        {
            errorCode[0] = 10022;
        }
        catch (UnsupportedAddressTypeException ignored)
        {
            errorCode[0] = 10049;
        }
        catch (ClosedChannelException ignored)
        {
            errorCode[0] = 10058;
        }
        catch (UnknownHostException ignored)
        {
            errorCode[0] = 11001;
        }
        catch (IOException ignored)
        {
            errorCode[0] = 10048;
        }
    }

    @Override
    public boolean disconnectEx(
                    int winSockHandle,
                    int type,
                    SocketState state,
                    int[] errorCode)
    {
        return false;
    }

    @Override
    public int receive(
                    byte[] buffer,
                    int offset,
                    int size,
                    int socketFlags,
                    int[] errorCode)
    {
        return 0;
    }

    @Override
    public int sendBuffers(
                    byte[] buffer,
                    int offset,
                    int size,
                    int socketFlags,
                    ByteSequence[] buffers,
                    int[] errorCode)
    {
        return 0;
    }

    @Override
    public int send(byte[] buffer,
                    int offset,
                    int size,
                    int socketFlags,
                    int[] errorCode)
    {
        return 0;
    }

    @Override
    public int receiveFrom(byte[] buffer, int offset, int size, int socketFlags, SocketBuffer remoteEndPoint, int[] errorCode)
    {
        return 0;
    }

    @Override
    public void writeAsync(
                    int optionLevel,
                    int optionName,
                    Object optionValue,
                    byte[] optionBytes,
                    int optionLength,
                    int[] errorCode)
    {

    }

    @Override
    public void getOption(int option, int[] errorCode)
    {
    }

    @Override
    public void register(Selector selector, int interestSetMask, SocketState state, int[] errorCode)
    {
    }

    @Override
    public boolean isOpen()
    {
        return false;
    }

    /**
     * Checks whether the client channel, or else the server channel, has a local address.
     *
     * @return {@code true} if a local address is available; otherwise, {@code false}.
     */
    @Override
    public boolean isBound()
    {
        // The client channel is checked before the server channel. A wrapper in server mode has a
        // null client channel, so it falls through to the server check.
        if (this.channel != null)
        {
            try
            {
                return this.channel.getLocalEndPoint() != null;
            }
            catch (IOException ignored)
            {
                return false;
            }
        }
        else if (this.serverChannel != null)
        {
            try
            {
                return this.serverChannel.getLocalEndPoint() != null;
            }
            catch (IOException ignored)
            {
                return false;
            }
        }

        return false;
    }

    /**
     * Checks whether a listening server channel with a local address exists.
     * 
     * @return {@code true} if the server channel has a local address; otherwise {@code false}.
     */
    @Override
    public boolean isListening()
    {
        // Only a server channel, which exists after listen, can count as listening.
        if (this.serverChannel != null)
        {
            try
            {
                return this.serverChannel.getLocalEndPoint() != null;
            }
            catch (IOException ignored)
            {
                return false;
            }
        }

        return false;
    }

    /** 
     * Asynchronously accepts an incoming connection and attaches it to the wrapper that owns
     * the user token of {@code businessLogic}. This method does not block.
     * 
     * @param errorCode 0 when the operation was started; otherwise the error code.
     * @param businessLogic The event arguments that are completed when the operation ends.
     */
    public void acceptAsync(int[] errorCode, final Block2 businessLogic)
    {
        errorCode[0] = 0;
        try
        {
            serverChannel.acceptAsync(null, new CompletionCallback<AsyncSocket, Object>()
            {
                @Override
                public void onSuccess(AsyncSocket result, Object attachment)
                {
                    // The accepted channel goes to the wrapper that owns the event's user token,
                    // not to this listening wrapper. The user token must carry an
                    // AsyncSocketWrapper owner, or the cast fails inside the callback.
                    AsyncSocketWrapper sh = (AsyncSocketWrapper) businessLogic.getUserToken().getOwner();
                    // attachChannel first calls close on that wrapper, which releases its server
                    // channel if it has one and otherwise its client channel. The accepted channel
                    // then becomes its client channel.
                    sh.attachChannel(result);

                    // The last 64 bytes of the buffer are not used for the first received data
                    if (businessLogic.getBuffer() != null
                                    && businessLogic.getCount() > 64)
                    {
                        // The last 64 bytes of the window are left out of this receive. For
                        // example, a count of 1024 at offset 100 receives at most 960 bytes into
                        // positions 100 to 1059. A count of 64 or less skips the receive, and the
                        // event completes with error 0 and no transfer count set.
                        final int bufferSize = (businessLogic.getCount() - 64);
                        final ByteBuffer receiveBuffer = ByteBuffer.wrap(
                                businessLogic.getBuffer(), businessLogic.getOffset(),
                                bufferSize);

                        sh.channel.receiveAsync(receiveBuffer, null, new CompletionCallback<Integer, Object>()
                        {
                            @Override
                            public void onSuccess(Integer result, Object attachment)
                            {
                                businessLogic.setBytesTransferred(result.intValue());
                                businessLogic.setSocketError(0);
                                businessLogic.raiseCompleted(businessLogic);
                            }

                            @Override
                            public void onFailure(Throwable exc, Object attachment)
                            {
                                businessLogic.setBytesTransferred(0);
                                businessLogic.setSocketError(10061);
                                businessLogic.raiseCompleted(businessLogic);
                            }
                        });
                    }
                    else
                    {
                        businessLogic.setSocketError(0);
                        businessLogic.raiseCompleted(businessLogic);
                    }
                }

                @Override
                public void onFailure(Throwable exc, Object attachment)
                {
                    businessLogic.setSocketError(10061);
                    businessLogic.raiseCompleted(businessLogic);
                }
            });
        }
        catch (AlreadyInProgressException ignored)
        {
            errorCode[0] = 10037;
        }
        catch (NotYetBoundException ignored)
        {
            errorCode[0] = 10022;
        }
        catch (ConnectException ignored)
        {
            errorCode[0] = 995;
        }
        catch (Exception ignored)
        {
            errorCode[0] = 10061;
        }
    }

    public AsyncResult2 beginAccept(int[] errorCode, AsyncCallback2 asyncCallBack, Object itemUserToken)
    {
        errorCode[0] = 0;

        if (this.serverChannel == null)
        {
            throw new InvalidOperationException("You must call Bind and Listen before calling Accept.");
        }

        try
        {
            // The result is returned before any connection arrives. On success the callback runs
            // with the accepted wrapper. On failure only the exception is stored, and the callback
            // is not invoked, so the failure surfaces when endAccept rethrows it.
            final AcceptResult result = new AcceptResult(itemUserToken);
            final AsyncCallback2 callback = asyncCallBack;
            serverChannel.acceptAsync(null, new CompletionCallback<AsyncSocket, Object>()
            {
                @Override
                public void onSuccess(AsyncSocket result1, Object AsyncState)
                {
                    AsyncSocketWrapper acceptedSocket = new AsyncSocketWrapper(result1);
                    result.setAcceptedSocket(acceptedSocket);
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void onFailure(Throwable exc, Object AsyncState)
                {
                    result.setException(exc);
                }
            });

            return result;
        }
        catch (AlreadyInProgressException ignored)
        {
            errorCode[0] = 10037;
        }
        catch (NotYetBoundException ignored)
        {
            errorCode[0] = 10022;
        }
        catch (ConnectException ignored)
        {
            errorCode[0] = 995;
        }
        catch (Exception ignored)
        {
            errorCode[0] = 10061;
        }

        return null;
    }

    /**
     * Begins accepting a connection into the wrapper owned by {@code endPoint} and then
     * receives up to {@code size} bytes from it.
     */
    @Override
    public AsyncResult2 beginAccept(SocketState endPoint, int size, AsyncCallback2 onReceived, Object itemUserToken)
    {
        try
        {
            final AcceptReceiveResult result = new AcceptReceiveResult(endPoint, itemUserToken);
            final AsyncCallback2 callback = onReceived;
            this.serverChannel.acceptAsync(null, new CompletionCallback<AsyncSocket, Object>()
            {
                @Override
                public void onSuccess(AsyncSocket result2, Object state2)
                {
                    // endPoint's owner, not this wrapper, adopts the accepted channel. Its
                    // previous channel is closed by attachChannel.
                    AsyncSocketWrapper channel = (AsyncSocketWrapper) endPoint.getOwner();
                    channel.attachChannel(result2);

                    // A fresh array of the requested size is used for each accept. endAccept hands
                    // the caller this array itself, and bytesRead says how much of it holds data.
                    final byte[] arr = new byte[size];
                    ByteBuffer buf = ByteBuffer.wrap(arr, 0, size);

                    channel.channel.receiveAsync(buf, null, new CompletionCallback<Integer, Object>()
                    {
                        @Override
                        public void onSuccess(Integer result3, Object state3)
                        {
                            // Data and count are stored before setCompleted, so a thread woken by
                            // completion sees both.
                            result.setData(arr);
                            result.setBytesRead(result3.intValue());
                            result.setCompleted(true);

                            callback.invoke(result);
                        }

                        @Override
                        public void onFailure(Throwable exc, Object state4)
                        {
                            result.setException(exc);
                        }
                    });
                }

                @Override
                public void onFailure(Throwable exc, Object state5)
                {
                    result.setException(exc);
                }
            });

            return result;
        }
        catch (AlreadyInProgressException ignored)
        {
            // Unlike the other begin methods, failures to start are thrown as SocketException, not
            // returned as an error code with a null result.
            throw new SocketException(10037);
        }
        catch (NotYetBoundException ignored)
        {
            throw new SocketException(10022);
        }
        catch (ConnectException ignored)
        {
            throw new SocketException(995);
        }
        catch (Exception ignored)
        {
            throw new SocketException(10061);
        }
    }

    public SocketHandler endAccept(AsyncResult2 asyncResult)
    {
        if (asyncResult == null)
        {
            throw new ArgumentNullException("result");
        }

        // Results from the accept-and-receive overload are finished through the other endAccept.
        // The received bytes are discarded, and the owner of the original state is returned.
        AcceptReceiveResult recvResult = TypeHelper.as(asyncResult, AcceptReceiveResult.class);
        if (recvResult != null)
        {
            int[] bytesTransferred = new int[] { 0 };
            SocketState state = endAccept(new byte[][] { new byte[0] }, bytesTransferred, recvResult);
            return state.getOwner();
        }

        AcceptResult result = TypeHelper.as(asyncResult, AcceptResult.class);
        if (result == null)
        {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }

        if (!asyncResult.isCompleted())
        {
            asyncResult.getAsyncWaitHandle().waitOne();
        }

        result.throwIfFailed();
        return result.getAcceptedSocket();
    }

    /**
     * Ends an operation initiated by {@link #beginAccept(SocketState, int, AsyncCallback2, Object)}.
     * 
     * @param buffer Receives the data that was read.
     * @param bytesRead Receives the number of bytes read.
     * @param asyncResult An object that represents the asynchronous call.
     * @return The endpoint state passed to the begin call.
     */
    @Override
    public SocketState endAccept(byte[][] buffer, int[] bytesRead, AsyncResult2 asyncResult)
    {
        if (asyncResult == null)
        {
            throw new ArgumentNullException("result");
        }

        AcceptReceiveResult result = TypeHelper.as(asyncResult, AcceptReceiveResult.class);
        if (result == null)
        {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }

        // Waits for the accept and the following receive to finish before reading the data.
        if (!asyncResult.isCompleted())
        {
            asyncResult.getAsyncWaitHandle().waitOne();
        }

        result.throwIfFailed();

        buffer[0] = result.getData();
        bytesRead[0] = result.getBytesRead();
        return result.getEndPoint();
    }

    /**
     * Asynchronously establishes a connection to the remote endpoint of {@code connectAction}.
     * This method does not block.
     * 
     * @param errorCode 0 when the operation was started; otherwise the error code.
     * @param connectAction The event arguments that are completed when the operation ends.
     */
    public void connectAsync(int[] errorCode, final Block2 connectAction)
    {
        errorCode[0] = 0;
        try
        {
            // The remote endpoint must be a Record. Any failure to start the connect is reported
            // through errorCode, and the event is completed only by the callbacks.
            Record remoteEndPoint = TypeHelper.as(connectAction.getRemoteEndPoint(), Record.class);

            this.channel.connectAsync(
                            new InetSocketAddress(InetAddress.getByName(
                                            remoteEndPoint.getAddress().toString()), remoteEndPoint.getPort()),
                            null,
                            new CompletionCallback<Void, Object>()
                            {
                                @Override
                                public void onSuccess(Void result, Object attachment)
                                {
                                    connectAction.setSocketError(0);
                                    connectAction.raiseCompleted(connectAction);
                                }

                                @Override
                                public void onFailure(Throwable exc, Object attachment)
                                {
                                    connectAction.setSocketError(10061);
                                    connectAction.raiseCompleted(connectAction);
                                }
                            });

        }
        catch (AlreadyConnectedException ignored)
        {
            errorCode[0] = 10056;
        }
        catch (ConnectionPendingException ignored)
        {
            // An operation was attempted on a non-blocking socket that is already in progress.
            errorCode[0] = 10037;
        }
        catch (UnresolvedAddressException ignored)
        {
            errorCode[0] = 10039;
        }
        catch (UnsupportedAddressTypeException ignored)
        {
            errorCode[0] = 10041;
        }
        catch (ConnectException ignored)
        {
            errorCode[0] = 995;
        }
        catch (SecurityException ignored)
        {
            // An attempt was made to access a socket in a way forbidden by its access permissions.
            errorCode[0] = 10013;
        }
        catch (Exception ignored)
        {
            errorCode[0] = 10061;
        }
    }

    /**
     * Begins an asynchronous connection to a remote endpoint.
     * 
     * @param address The remote endpoint to connect to.
     * @param errorCode 0 when the operation was started; otherwise the error code.
     * @param requestCallback The {@link AsyncCallback2} delegate that is invoked when the operation is complete.
     * @param state The state object.
     * @return An AsyncResult2 that references the asynchronous request, or {@code null} on error.
     */
    public AsyncResult2 beginConnect(SocketBuffer address, int[] errorCode, AsyncCallback2 requestCallback, Object state)
    {

        errorCode[0] = 0;
        try
        {
            // The result is returned before the connection completes. On failure only the
            // exception is stored, and the callback is not invoked.
            final AsyncResultBase result = new AsyncResultBase(state);
            Record ep = TypeHelper.as(address, Record.class);
            final AsyncCallback2 callback = requestCallback;
            this.channel.connectAsync(
                            new InetSocketAddress(InetAddress.getByName(
                                            ep.getAddress().toString()), ep.getPort()),
                            null,
                            new CompletionCallback<Void, Object>()
                            {
                                @Override
                                public void onSuccess(Void result1, Object AsyncState)
                                {
                                    result.setCompleted(true);
                                    callback.invoke(result);
                                }

                                @Override
                                public void onFailure(Throwable exc, Object AsyncState)
                                {
                                    result.setException(exc);
                                }
                            });

            return result;
        }
        catch (AlreadyConnectedException ignored)
        {
            errorCode[0] = 10056;
        }
        catch (ConnectionPendingException ignored)
        {
            // An operation was attempted on a non-blocking socket that is already in progress.
            errorCode[0] = 10037;
        }
        catch (UnresolvedAddressException ignored)
        {
            errorCode[0] = 10039;
        }
        catch (UnsupportedAddressTypeException ignored)
        {
            errorCode[0] = 10041;
        }
        catch (ConnectException ignored)
        {
            errorCode[0] = 995;
        }
        catch (SecurityException ignored)
        {
            // An attempt was made to access a socket in a way forbidden by its access permissions.
            errorCode[0] = 10013;
        }
        catch (Exception ignored)
        {
            errorCode[0] = 10061;
        }

        return null;
    }

    /**
     * Waits for a connection started by {@link #beginConnect} and rethrows its failure, if any.
     * 
     * @param asyncResult An {@code AsyncResult2} from a previous call to {@link #beginConnect}
     */
    public void endConnect(AsyncResult2 asyncResult)
    {
        if (asyncResult == null)
        {
            throw new ArgumentNullException("result");
        }

        AsyncResultBase result = TypeHelper.as(asyncResult, AsyncResultBase.class);
        if (result == null)
        {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }

        // Blocks until the connect callback marks the result complete. A stored failure is then
        // rethrown.
        if (!asyncResult.isCompleted())
        {
            asyncResult.getAsyncWaitHandle().waitOne();
        }

        result.throwIfFailed();
    }

    /**
     * Begins an asynchronous disconnect, which closes the socket.
     * 
     * @param errorCode Receives the error code of the close operation.
     * @param reuseSocket Not used.
     * @param setCompleted The callback invoked when the operation completes.
     * @param setUserToken The state object.
     * @return The AsyncResult2 of the operation.
     */
    public AsyncResult2 beginDisconnect(
                    final int[] errorCode,
                    final boolean reuseSocket,
                    AsyncCallback2 setCompleted,
                    Object setUserToken)
    {
        errorCode[0] = 0;
        // The same delegate is passed as both the completion callback and the action delegate.
        // endDisconnect later reads it back through getAsyncDelegate.
        return AsyncRunner.run(new AsyncAction(setCompleted, setCompleted, setUserToken)
        {
            @Override
            public void execute()
            {
                // close runs on the runner's thread, so the caller's errorCode array receives the
                // close result only after the operation finishes, not when this method returns.
                AsyncSocketWrapper.this.close(errorCode);
            }
        });
    }

    public void endDisconnect(AsyncResult2 asyncResult)
    {
        // Only results produced by beginDisconnect, which AsyncRunner wraps as
        // DelegateAsyncResult, are accepted here.
        DelegateAsyncResult internal = TypeHelper.as(asyncResult, DelegateAsyncResult.class);
        if (internal == null)
        {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }

        AsyncRunner.endInvoke((MulticastDelegate2) internal.getAsyncDelegate(), asyncResult);
    }

    /**
     * Asynchronously receives data from a connected socket. This
     * method does not block. The operation completes in the given {@link Block2}.
     * 
     * @param errorCode 0 when the operation was started; otherwise the error code.
     * @param receiveAction The event arguments that hold the buffer and are completed when the operation ends.
     */
    public void receiveAsync(int[] errorCode, final Block2 receiveAction)
    {
        errorCode[0] = 0;
        try
        {
            final ByteBuffer buf;
            if (receiveAction.getBuffer() != null)
            {
                buf = ByteBuffer.wrap(receiveAction.getBuffer(), receiveAction.getOffset(), receiveAction.getCount());
            }
            else
            {
                // With no single buffer, the segment list is copied into one temporary array. Data
                // lands in that copy, not in the caller's segments, until copyBack runs on
                // success.
                byte[] arr = flatten(receiveAction.getBufferList());
                buf = ByteBuffer.wrap(arr);
            }

            this.channel.receiveAsync(buf, null, new CompletionCallback<Integer, Object>()
            {
                @Override
                public void onSuccess(Integer result, Object attachment)
                {
                    // copy the bytes back if they are not just 
                    // the original array:
                    if (receiveAction.getBufferList() != null)
                    {
                        // The receive went into a temporary flattened array, so the received bytes
                        // must be spread back over the caller's segments. For example, segments of
                        // length 3 and 5 with 4 bytes received put 3 bytes in the first segment
                        // and 1 in the second, and leave the rest of the second untouched.
                        copyBack(buf.array(), result.intValue(), receiveAction.getBufferList());
                    }

                    receiveAction.setBytesTransferred(result.intValue());
                    receiveAction.setSocketError(0);
                    receiveAction.raiseCompleted(receiveAction);
                }

                @Override
                public void onFailure(Throwable exc, Object attachment)
                {
                    receiveAction.setBytesTransferred(0);
                    receiveAction.setSocketError(10061);
                    receiveAction.raiseCompleted(receiveAction);
                }
            });
        }
        catch (IllegalArgumentException ignored)
        {
            errorCode[0] = 10022;
        }
        catch (ReceiveException ignored)
        {
            // An operation was attempted on a non-blocking socket that is already in progress.
            errorCode[0] = 10037;
        }
        catch (NotYetConnectedException ignored)
        {
            // A request to send or receive data was disallowed because the socket is not connected 
            // and (when sending on a datagram socket using a sendto call) no address was supplied. 
            errorCode[0] = 10057;
        }
        catch (ConnectException ignored)
        {
            errorCode[0] = 995;
        }
        catch (Exception ignored)
        {
            errorCode[0] = 10061;
        }
    }

    /**
     * Same as {@link #receiveAsync(int[], Block2)}.
     * 
     * @param errorCode 0 when the operation was started; otherwise the error code.
     * @param receiveAction The event arguments of the operation.
     */
    public void receiveAsyncCompat(int[] errorCode, final Block2 receiveAction)
    {
        // This is a plain delegate; behavior and error codes are the same as receiveAsync.
        receiveAsync(errorCode, receiveAction);
    }

    @Override
    public AsyncResult2 beginReceive(byte[] buffer, int offset, int size, int socketFlags, int[] errorCode, AsyncCallback2 asyncCallback, Object itemUserToken)
    {
        try
        {
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, offset, size);

            // The single-buffer form receives straight into the caller's array, so no copy-back is
            // needed.
            final ReceiveResult result = new ReceiveResult(itemUserToken);
            final AsyncCallback2 callback = asyncCallback;
            this.channel.receiveAsync(byteBuffer, null, new CompletionCallback<Integer, Object>()
            {
                @Override
                public void onSuccess(Integer result1, Object AsyncState)
                {
                    result.setBytesTransferred(result1.intValue());
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void onFailure(Throwable exc, Object AsyncState)
                {
                    result.setException(exc);
                }
            });
            return result;
        }
        catch (IllegalArgumentException ignored)
        {
            errorCode[0] = 10022;
        }
        catch (ReceiveException ignored)
        {
            // An operation was attempted on a non-blocking socket that is already in progress.
            errorCode[0] = 10037;
        }
        catch (NotYetConnectedException ignored)
        {
            // A request to send or receive data was disallowed because the socket is not connected
            // and (when sending on a datagram socket using a sendto call) no address was supplied.
            errorCode[0] = 10057;
        }
        catch (ConnectException ignored)
        {
            errorCode[0] = 995;
        }
        catch (Exception ignored)
        {
            errorCode[0] = 10061;
        }

        return null;
    }

    @Override
    public AsyncResult2 beginReceive(ItemList<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, AsyncCallback2 asyncCallback, Object itemUserToken)
    {
        try
        {
            // The segments are flattened into one array, and the result keeps both the list and
            // the array so received bytes can be copied back on completion.
            final ByteBuffer buf = ByteBuffer.wrap(flatten(buffers));

            final ReceiveResult result = new ReceiveResult(itemUserToken, buffers, buf);
            final AsyncCallback2 callback = asyncCallback;

            this.channel.receiveAsync(buf, null, new CompletionCallback<Integer, Object>()
            {
                @Override
                public void onSuccess(Integer result1, Object AsyncState)
                {
                    result.setBytesTransferred(result1.intValue());
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void onFailure(Throwable exc, Object AsyncState)
                {
                    result.setException(exc);
                }
            });
            return result;
        }
        catch (IllegalArgumentException ignored)
        {
            errorCode[0] = 10022;
        }
        catch (ReceiveException ignored)
        {
            // An operation was attempted on a non-blocking socket that is already in progress.
            errorCode[0] = 10037;
        }
        catch (NotYetConnectedException ignored)
        {
            // A request to send or receive data was disallowed because the socket is not connected
            // and (when sending on a datagram socket using a sendto call) no address was supplied.
            errorCode[0] = 10057;
        }
        catch (ConnectException ignored)
        {
            errorCode[0] = 995;
        }
        catch (Exception ignored)
        {
            errorCode[0] = 10061;
        }

        return null;
    }

    @Override
    public int endReceive(AsyncResult2 asyncResult, int[] errorCode)
    {
        if (asyncResult == null)
        {
            throw new ArgumentNullException("result");
        }

        ReceiveResult result = TypeHelper.as(asyncResult, ReceiveResult.class);
        if (result == null)
        {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }

        if (!asyncResult.isCompleted())
        {
            asyncResult.getAsyncWaitHandle().waitOne();
        }

        result.throwIfFailed();
        // The code written here is the result's stored code, not a mapping of any failure.
        // Failures have already been thrown by throwIfFailed.
        errorCode[0] = result.getErrorCode();
        return result.getBytesTransferred();
    }

    /**
     * Asynchronously sends data to a connected socket. This
     * method does not block. The operation completes in the given {@link Block2}.
     * 
     * @param errorCode 0 when the operation was started; otherwise the error code.
     * @param sendAction The event arguments that hold the buffer and are completed when the operation ends.
     */
    public void sendAsync(int[] errorCode, final Block2 sendAction)
    {
        errorCode[0] = 0;
        try
        {
            byte[] arr = null;
            ByteBuffer buf = null;

            if (sendAction.getBuffer() != null)
            {
                buf = ByteBuffer.wrap(sendAction.getBuffer(), sendAction.getOffset(), sendAction.getCount());
            }
            else
            {
                // A segment list is flattened into a copy for sending. Later changes to the
                // segments do not affect what is sent.
                arr = flatten(sendAction.getBufferList());
                buf = ByteBuffer.wrap(arr, 0, arr.length);
            }

            this.channel.sendAsync(buf, null, new CompletionCallback<Integer, Object>()
            {
                @Override
                public void onSuccess(Integer result, Object attachment)
                {
                    sendAction.setBytesTransferred(result.intValue());
                    sendAction.setSocketError(0);
                    sendAction.raiseCompleted(sendAction);
                }

                @Override
                public void onFailure(Throwable exc, Object attachment)
                {
                    sendAction.setBytesTransferred(0);
                    sendAction.setSocketError(10061);
                    sendAction.raiseCompleted(sendAction);
                }
            });

        }
        catch (SendException ignored)
        {
            // An operation was attempted on a non-blocking socket that is already in progress.
            errorCode[0] = 10037;
        }
        catch (NotYetConnectedException ignored)
        {
            // A request to send or receive data was disallowed because the socket is not connected
            // and (when sending on a datagram socket using a sendto call) no address was supplied.
            errorCode[0] = 10057;
        }
        catch (ConnectException ignored)
        {
            errorCode[0] = 995;
        }
        catch (Exception ignored)
        {
            errorCode[0] = 10061;
        }
    }

    /**
     * Same as {@link #sendAsync(int[], Block2)}.
     * 
     * @param errorCode 0 when the operation was started; otherwise the error code.
     * @param sendAction The event arguments of the operation.
     */
    public void sendAsyncCompat(int[] errorCode, final Block2 sendAction)
    {
        // This is a plain delegate; behavior and error codes are the same as sendAsync.
        sendAsync(errorCode, sendAction);
    }

    @Override
    public AsyncResult2 beginSend(
                    byte[] buffer,
                    int offset,
                    int size,
                    int socketFlags,
                    int[] errorCode,
                    AsyncCallback2 asyncCallback,
                    Object itemUserToken)
    {
        try
        {
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer, offset, size);

            final SendResult result = new SendResult(itemUserToken);
            final AsyncCallback2 callback = asyncCallback;
            this.channel.sendAsync(byteBuffer, null, new CompletionCallback<Integer, Object>()
            {
                @Override
                public void onSuccess(Integer result1, Object AsyncState)
                {
                    result.setBytesTransferred(result1.intValue());
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void onFailure(Throwable exc, Object AsyncState)
                {
                    result.setException(exc);
                }
            });
            return result;
        }
        catch (SendException ignored)
        {
            // An operation was attempted on a non-blocking socket that is already in progress.
            errorCode[0] = 10037;
        }
        catch (NotYetConnectedException ignored)
        {
            // A request to send or receive data was disallowed because the socket is not connected
            // and (when sending on a datagram socket using a sendto call) no address was supplied.
            errorCode[0] = 10057;
        }
        catch (ConnectException ignored)
        {
            errorCode[0] = 995;
        }
        catch (Exception ignored)
        {
            errorCode[0] = 10061;
        }

        return null;
    }

    @Override
    public AsyncResult2 beginSend(ItemList<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, AsyncCallback2 asyncCallback, Object itemUserToken)
    {
        try
        {
            // Sending needs no copy-back, so only the flattened array is kept.
            final byte[] arr = flatten(buffers);
            ByteBuffer byteBuffer = ByteBuffer.wrap(arr, 0, arr.length);

            final SendResult result = new SendResult(itemUserToken);
            final AsyncCallback2 callback = asyncCallback;
            this.channel.sendAsync(byteBuffer, null, new CompletionCallback<Integer, Object>()
            {
                @Override
                public void onSuccess(Integer result1, Object AsyncState)
                {
                    result.setBytesTransferred(result1.intValue());
                    result.setCompleted(true);
                    callback.invoke(result);
                }

                @Override
                public void onFailure(Throwable exc, Object AsyncState)
                {
                    result.setException(exc);
                }
            });
            return result;
        }
        catch (SendException ignored)
        {
            // An operation was attempted on a non-blocking socket that is already in progress.
            errorCode[0] = 10037;
        }
        catch (NotYetConnectedException ignored)
        {
            // A request to send or receive data was disallowed because the socket is not connected
            // and (when sending on a datagram socket using a sendto call) no address was supplied.
            errorCode[0] = 10057;
        }
        catch (ConnectException ignored)
        {
            errorCode[0] = 995;
        }
        catch (Exception ignored)
        {
            errorCode[0] = 10061;
        }

        return null;
    }

    /**
     * Ends a send operation initiated by a call to {@link #beginSend}.
     * 
     * @param asyncResult The {@link AsyncResult2} instance that represents the status of an asynchronous operation.
     * @param errorCode Receives the error code of the operation.
     * @return The number of bytes sent.
     */
    @Override
    public int endSend(AsyncResult2 asyncResult, int[] errorCode)
    {
        if (asyncResult == null)
        {
            throw new ArgumentNullException("result");
        }

        SendResult result = TypeHelper.as(asyncResult, SendResult.class);
        if (result == null)
        {
            throw new ArgumentException("Invalid IAsyncResult", "result");
        }

        // Blocks until the send callback marks the result complete, including on failure.
        if (!asyncResult.isCompleted())
        {
            asyncResult.getAsyncWaitHandle().waitOne();
        }

        result.throwIfFailed();
        errorCode[0] = result.getErrorCode();
        return result.getBytesTransferred();
    }

    /**
     * Gets the error code from exception.
     * 
     * @param ex The exception
     * @return The error codes
     */
    private int getErrorCode(Exception ex)
    {
        // Anything other than these two exception types maps to the generic code 10061.
        if (ex instanceof AlreadyInProgressException)
        {
            return 10037;
        }

        if (ex instanceof NotYetBoundException)
        {
            return 10022;
        }

        return 10061;
    }

    /**
     * Gets the connect error code from exception.
     * 
     * @param ex The exception
     * @return The error codes
     */
    private int getConnectErrorCode(Exception ex)
    {
        // An operation was attempted on a non-blocking socket that is already in progress.
        if (ex instanceof ConnectionPendingException)
        {
            return 10037;
        }

        // This list matches the catch order in bind and listen. Keep the two in step when either
        // one changes.
        if (ex instanceof InvalidArgumentException)
        {
            return 10022;
        }

        if (ex instanceof UnsupportedAddressTypeException)
        {
            return 10049;
        }

        if (ex instanceof ClosedChannelException)
        {
            return 10058;
        }

        if (ex instanceof UnknownHostException)
        {
            return 11001;
        }

        // IOException is tested last because ClosedChannelException and UnknownHostException are
        // subclasses of it. Moving this test earlier would turn both of them into 10048.
        if (ex instanceof IOException)
        {
            return 10048;
        }

        return 10061;
    }

    /**
     * Flatten the specified array list.
     * 
     * @param src The source to flatten.
     * @return The dest array of bytes.
     */
    private static byte[] flatten(ItemList<ArraySegment<Byte>> src)
    {
        // Two passes: first sum the segment lengths to size the array, then copy. An empty list
        // yields a zero-length array.
        int len = 0;
        for (ArraySegment<Byte> cur : src)
        {
            len += cur.getLength();
        }

        final byte[] dest = new byte[len];

        int index = 0;
        for (ArraySegment<Byte> cur : src)
        {
            Byte[] bb = cur.getArray();
            int startPos = cur.getOffset();
            int count = startPos + cur.getLength();

            for (int j = startPos; j < count; j++)
            {
                // Null entries in a Byte segment are sent as 0. For example, segments {1, null}
                // and {7} flatten to {1, 0, 7}.
                dest[index++] = bb[j] == null ? 0 : bb[j].byteValue();
            }
        }

        return dest;
    }

    /**
     * copies back an array of bytes into its original location
     * 
     * @param src The source to copy from
     * @param cout The count
     * @param dst The destination to copy.
     */
    private static void copyBack(final byte[] src, final int cout, ItemList<ArraySegment<Byte>> dst)
    {
        int index = 0;
        for (ArraySegment<Byte> cur : dst)
        {
            Byte[] bb = cur.getArray();
            int startPos = cur.getOffset();
            int count = startPos + cur.getLength();

            for (int j = startPos; j < count; j++)
            {
                // Bytes are written back in segment order. The count check comes after each write,
                // so the walk ends once index reaches cout, and the remaining segment positions
                // keep their old values.
                bb[j] = src[index++];
                if (index >= cout)
                {
                    return;
                }
            }
        }
    }

    private static class SendResult extends AsyncResultBase
    {
        private int bytesTransferred;

        private SendResult(Object asyncState)
        {
            super(asyncState);
        }

        public int getBytesTransferred()
        {
            return bytesTransferred;
        }

        public void setBytesTransferred(int bytesTransferred)
        {
            this.bytesTransferred = bytesTransferred;
        }
    }

    private static class ReceiveResult extends AsyncResultBase
    {
        private int bytesTransferred;
        private ItemList<ArraySegment<Byte>> buffers;
        private ByteBuffer buffer;

        private ReceiveResult(Object asyncState)
        {
            super(asyncState);
        }

        private ReceiveResult(Object asyncState, ItemList<ArraySegment<Byte>> buffers, ByteBuffer buffer)
        {
            super(asyncState);
            this.buffers = buffers;
            this.buffer = buffer;
        }

        public int getBytesTransferred()
        {
            return bytesTransferred;
        }

        /**
         * Copying back happens here, before the callback calls setCompleted, so the caller's
         * segments already hold the received bytes by the time the callback or endReceive runs.
         * The count passed in is the number of bytes actually received, not the size of the
         * flattened array.
         */
        public void setBytesTransferred(int bytesTransferred)
        {
            this.bytesTransferred = bytesTransferred;
            if (buffers != null)
            {
                copyBack(buffer.array(), bytesTransferred, buffers);
            }
        }
    }

    /**
     * Carries the state passed to beginAccept together with the buffer and byte count of the first
     * receive on the accepted channel.
     */
    static class AcceptReceiveResult extends AsyncResultBase
    {
        private byte[] data;
        private int bytesRead;
        private SocketState endPoint;

        private AcceptReceiveResult(SocketState endPoint, Object asyncState)
        {
            super(asyncState);
            this.endPoint = endPoint;
        }

        public byte[] getData()
        {
            return data;
        }

        public void setData(byte[] data)
        {
            this.data = data;
        }

        public int getBytesRead()
        {
            return bytesRead;
        }

        public void setBytesRead(int bytesRead)
        {
            this.bytesRead = bytesRead;
        }

        public SocketState getEndPoint()
        {
            return endPoint;
        }
    }

    /**
     * Carries the wrapper built around the channel accepted by beginAccept.
     */
    private static class AcceptResult extends AsyncResultBase
    {
        private AsyncSocketWrapper acceptedSocket;

        private AcceptResult(Object asyncState)
        {
            super(asyncState);
        }

        public void setAcceptedSocket(AsyncSocketWrapper acceptedSocket)
        {
            this.acceptedSocket = acceptedSocket;
        }

        public AsyncSocketWrapper getAcceptedSocket()
        {
            return acceptedSocket;
        }
    }

    // Simplified IAsyncResult implementation
    private static class AsyncResultBase implements AsyncResult2
    {
        private Object asyncState;
        private WaitHandle2 waitHandle;
        private boolean completed = false;
        private Throwable exception;
        private int errorCode = 0;

        private AsyncResultBase(Object asyncState)
        {
            this.asyncState = asyncState;
        }

        @Override
        public Object getAsyncState()
        {
            return asyncState;
        }

        @Override
        public WaitHandle2 getAsyncWaitHandle()
        {
            synchronized (this)
            {
                // The wait handle is created lazily and starts in the current completed state. A
                // handle first requested after completion is therefore already signalled, and
                // waitOne returns at once.
                if (waitHandle == null)
                {
                    waitHandle = new ManualResetEvent2(completed);
                }
            }
            return waitHandle;
        }

        @Override
        public boolean getCompletedSynchronously()
        {
            // Every operation in this class completes on a callback, never inline, so this is
            // always false.
            return false;
        }

        @Override
        public boolean isCompleted()
        {
            return completed;
        }

        /**
         * Completion only ever sets the event. Passing false neither resets an existing handle nor
         * un-signals waiters already released.
         */
        public void setCompleted(boolean completed)
        {
            this.completed = completed;
            synchronized (this)
            {
                if (waitHandle != null && completed)
                {
                    ((ManualResetEvent2) waitHandle).set();
                }
            }
        }

        /**
         * A failure also marks the result complete, so a thread blocked in an end method wakes up
         * and then rethrows from throwIfFailed.
         */
        public void setException(Throwable exc)
        {
            this.exception = exc;
            setCompleted(true);
        }

        /**
         * Unchecked exceptions are rethrown as they are. Checked ones are wrapped in
         * RuntimeException so end methods need no throws clause.
         */
        public void throwIfFailed()
        {
            if (exception != null)
            {
                if (exception instanceof RuntimeException)
                {
                    throw (RuntimeException) exception;
                }
                throw new RuntimeException(exception);
            }
        }

        /**
         * Nothing in this class changes this value from 0. Failures reach the caller as exceptions
         * from throwIfFailed instead.
         */
        public int getErrorCode()
        {
            return errorCode;
        }
    }
}
