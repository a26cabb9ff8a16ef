/*
 * Adapts a blocking java.net.Socket to SocketHandle, mapping each call onto the matching Socket
 * method and turning exceptions into numeric codes in errorCode[0]. The wrapped socket is the only
 * state. close sets it to null, after which methods report a code instead of failing on it. Data
 * moves through the socket's input and output streams, and the endpoint arguments of receiveFrom
 * and sendTo are ignored. registerSelector throws InvalidOperationException, so
 * SocketHandleFactory.select throws if handed such a handle.
 */
package com.belvovio.editor.internal.c.a.i.internal.asyncnet;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.arrays.ByteArrayConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.ArraySegment;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.Dns;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.EndPoint;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.IPEndPoint;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.IPHostEntry;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.RemoteEndPoint;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.sockets.LingerOption;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.sockets.ManagedSocket;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.types.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.Selector;

class SocketImpl implements SocketHandle {
    /**
     * Null after close. Every method that uses it either checks for null first or catches the
     * resulting exception.
     */
    private Socket socket;

    public SocketImpl(Socket socket) {
        this.socket = socket;
    }

    @Override
    public int hashCode() {
        if (this.socket == null) {
            return -1;
        }
        return this.socket.toString().hashCode();
    }

    @Override
    public int available2(int[] errorCode) {
        errorCode[0] = 0;
        if (this.socket != null && this.socket.isConnected()) {
            try {
                return this.socket.getInputStream().available();
            } catch (Exception ex) {
                errorCode[0] = 10054;
                return 0;
            }
        } else {
            // error no connection
            return 0;
        }
    }

    @Override
    public void setBlocking(boolean value, int[] errorCode) {
        errorCode[0] =

                0;
        if (!value) {
            throw new NotSupportedException();
        }
    }

    @Override
    public EndPoint getLocalAddress(int[] errorCode) {
        errorCode[0] = 0;
        InetSocketAddress socketAddr = null;
        try

        {
            socketAddr = (InetSocketAddress)

                    this.socket.getLocalSocketAddress();
        } catch (Exception ex) {
            socketAddr =

                    null;
        }

        if (socketAddr == null || socketAddr.getAddress() == null || socketAddr.getPort() < 0) {
            // socket is not bound
            return null;
        }

        IPHostEntry ipEndPoint = Dns
                .getHostEntry(socketAddr.getHostName());

        return new IPEndPoint(ipEndPoint.getAddressList()[0], socketAddr.getPort());
    }

    @Override
    public EndPoint getRemoteAddress(int[] errorCode) {
        errorCode[0] =

                0;
        InetSocketAddress socketAddr = null;

        // A closed or not yet bound socket returns null with errorCode 0, before the connection
        // check below can set a code.
        if (this.socket == null || !this.socket.isBound()) {
            return null;
        }

        try {
            socketAddr = (InetSocketAddress)

                    this.socket.getRemoteSocketAddress();
        } catch (Exception ex) {
            socketAddr =

                    null;
        }

        // Port 0 counts as no connection here, whereas getLocalAddress rejects only negative
        // ports.
        if (socketAddr == null || socketAddr.getAddress() == null || socketAddr.getPort() <= 0) {
            // error no connection
            errorCode[0] = 10057;
            return

                    null;
        }
        IPHostEntry ipEndPoint = Dns
                .getHostEntry(socketAddr.getHostName());
        return new IPEndPoint(ipEndPoint.getAddressList()[0], socketAddr.getPort());
    }

    @Override
    public SocketHandle accept(int[] errorCode) {
        // This handle refuses accept with 10022 and returns no handle.
        errorCode[0] = 10022;
        return

                null;
    }

    @Override
    public void bind(EndPoint localEP, int[] errorCode) {
        errorCode[0] =

                0;
        // When asType yields no IPEndPoint, the call stops with 10044 before the socket is
        // examined.
        IPEndPoint ipEndPoint = TypeHelper.asType(localEP, IPEndPoint.class);

        if (ipEndPoint == null) {
            errorCode[0] = 10044;
            return;
        }

        // A socket can be bound only once and only before it connects. A second bind, or a bind
        // after connect, gives 10022.
        if (this.socket == null || this.socket.isBound() || this.socket.isConnected()) {
            errorCode[0] = 10022;
            return;
        }

        try {

            // The address goes through its string form and InetAddress.getByName. Any failure
            // there or in bind, such as a port already in use, is reported as 10048.
            InetAddress addr = InetAddress.getByName(

                    ipEndPoint.getAddress().toString());

            int p =
                    ipEndPoint.getPort();
            this.socket.bind(new InetSocketAddress(addr, p));
        }

        catch (Exception ex) {
            errorCode[0] = 10048;
        }
    }

    @Override
    public void close(int[] errorCode) {
        // Closing nulls the field, so a second close finds nothing to do and keeps errorCode 0. If
        // Socket.close throws, the field keeps the socket and 10022 is set.
        errorCode[0] =

                0;
        try {
            if (this.socket != null) {
                this.socket.close();
                this.socket =

                        null;
            }
        } catch (Exception ex) {
            errorCode[0] = 10022;
        }
    }

    @Override
    public void connect(EndPoint remoteEP, int[] errorCode) {
        errorCode[0] =

                0;
        // Checks run in order: endpoint type (10044), closed handle (10022), already connected
        // (10056). Only after all three pass is a connection tried.
        IPEndPoint ipEndPoint = TypeHelper.asType(remoteEP, IPEndPoint.class);

        if (ipEndPoint == null) {
            errorCode[0] = 10044;
            return;
        }

        if (this.socket == null) {
            errorCode[0] = 10022;
            return;
        }

        if (this.socket.isConnected()) {
            // this.socket is already connected
            errorCode[0] = 10056;
            return;
        }

        try {
            InetAddress addr = InetAddress
                    .getByName(ipEndPoint.getAddress().toString());
            // Socket.connect without a timeout waits until the connection succeeds or fails. Any
            // failure, including an unresolvable host, becomes 10061.
            this.socket.connect(new InetSocketAddress(addr, ipEndPoint

                    .getPort()));
        } catch (Exception ex) {
            errorCode[0] = 10061;
        }
    }

    @Override
    public void getOption(int optionLevel, int optionName, Object[] optionValue, int[] errorCode) {
        // Cleared first so that every rejected level or option name leaves null behind.
        optionValue[0] =

                null;
        errorCode[0] =

                0;
        if (this.socket == null) {
            errorCode[0] = 10022;
            return;
        }

        // option levels: 0 = IP, 6 = TCP, 17 = UDP, 41 = IPv6
        switch (optionLevel) {
            case 0:
                if (optionName != 1) {
                    errorCode[0] = 10042;
                    return;
                }
                break;
            case 6:
                if (optionName != 1) {
                    errorCode[0] = 10022;
                    return;
                }
                break;
            case 17:
                if (optionName == 1) {
                    errorCode[0] = 10042;
                } else {
                    errorCode[0] = 10022;
                }
                return;
            case 41:
                errorCode[0] = 10042;
                return;
            default:
                break;
        }

        try {
            switch (optionName) {
                // Reports whether linger is off: getSoLinger returns -1 when disabled, giving 1,
                // and any set linger time gives 0.
                case -129:
                    if (this.socket.getSoLinger() == -1) {
                        optionValue[0] = 1;
                        break;
                    }
                    optionValue[0] = 0;
                    break;

                case 1:
                    // Boolean options come back boxed as Integer 1 or 0.
                    optionValue[0] = this.socket.getTcpNoDelay() ? 1 : 0;
                    break;

                case 4:
                    optionValue[0] = this.socket.getReuseAddress() ? 1 : 0;
                    break;

                case 8:
                    optionValue[0] = this.socket.getKeepAlive() ? 1 : 0;
                    break;

                case 128: {
                    // A disabled linger (-1) becomes LingerOption(false, 0), while a linger of 5
                    // seconds gives LingerOption(true, 5).
                    int state = this.socket.getSoLinger();
                    if (state == -1) {
                        state = 0;
                    }

                    optionValue[0] =
                            new LingerOption(state != 0, state);
                    break;
                }

                case 256:
                    optionValue[0] = this.socket.getOOBInline() ? 1 : 0;
                    break;

                // Options 4097, 4098 and 4102 return the send buffer size, the receive buffer size
                // and the read timeout in milliseconds, as plain ints.
                case 4097:
                    optionValue[0] = this.socket.getSendBufferSize();
                    break;

                case 4098:
                    optionValue[0] = this.socket.getReceiveBufferSize();
                    break;

                case 4102:
                    optionValue[0] = this.socket.getSoTimeout();
                    break;

                default:
                    errorCode[0] = 10022;
                    break;
            }
        } catch (Exception ex) {
            errorCode[0] = 10022;
            optionValue[0] =
                    null;
        }
    }

    @Override
    public void getRawOption(int optionLevel, int optionName, byte[][] optionValue, int[] errorCode) {
        errorCode[0] = -1;
        throw new NotImplementedException();
    }

    @Override
    public int control(int controlCode, byte[] optionInValue, byte[] optionOutValue, int[] errorCode) {
        errorCode[0] = -1;
        throw new NotImplementedException();
    }

    @Override
    public void setOption(int optionLevel, int optionName, Object optionValue, byte[] optionValue2, int optionValue3, int[] errorCode) {
        errorCode[0] =

                0;
        // A non-null byte array value sets -1 and throws NotImplementedException, before even the
        // closed-handle check.
        if (optionValue2 != null) {
            errorCode[0] =

                    -1;
            throw new NotImplementedException();
        }

        if (this.socket == null) {
            errorCode[0] = 10022;
            return;
        }

        // option levels: 0 = IP, 6 = TCP, 17 = UDP, 41 = IPv6
        switch (optionLevel) {
            case 0:
                if (optionName != 1) {
                    errorCode[0] = 10042;
                    return;
                }
                break;
            case 6:
                if (optionName != 1) {
                    errorCode[0] = 10022;
                    return;
                }
                break;
            case 17:
                if (optionName == 1) {
                    errorCode[0] = 10042;
                } else {
                    errorCode[0] = 10022;
                }
                return;
            case 41:
                errorCode[0] = 10042;
                return;
            default:
                break;
        }
        try {
            switch (optionName) {
                case -129:
                    // Turns linger off whatever value was supplied.
                    this.socket.setSoLinger(false, 0);
                    break;
                case 1: {
                    // Boolean options read optionValue unboxed to int when it is present, and
                    // optionValue3 otherwise; nonzero means on. So (null, 1) enables TCP_NODELAY,
                    // while (0, 1) disables it.
                    boolean v = optionValue != null
                            ? TypeHelper.unboxTo(optionValue, int.class).intValue() != 0
                            : optionValue3 != 0;
                    this.socket.setTcpNoDelay(v);
                    break;
                }
                case 4: {
                    boolean v = optionValue != null
                            ? TypeHelper.unboxTo(optionValue, int.class).intValue() != 0
                            : optionValue3 != 0;
                    this.socket.setReuseAddress(v);
                    break;
                }
                case 8: {
                    boolean v = optionValue != null
                            ? TypeHelper.unboxTo(optionValue, int.class).intValue() != 0
                            : optionValue3 != 0;
                    this.socket.setKeepAlive(v);
                    break;
                }
                case 128: {
                    // Only a LingerOption value is taken. Anything else, including a bare
                    // optionValue3, gives 10022 and leaves the socket unchanged.
                    LingerOption lo = TypeHelper
                            .asType(optionValue, LingerOption.class);
                    if (lo != null) {
                        this.socket.setSoLinger(lo.getEnabled(), lo
                                .getLingerTime());
                    } else {
                        errorCode[0] = 10022;
                    }
                    break;
                }
                case 256: {
                    boolean v = optionValue != null
                            ? TypeHelper.unboxTo(optionValue, int.class).intValue() != 0
                            : optionValue3 != 0;
                    this.socket.setOOBInline(v);
                    break;
                }
                case 4097: {
                    // As with the booleans, a non-null optionValue overrides optionValue3: (4096,
                    // 0) sets 4096 and (null, 8192) sets 8192.
                    int packetSize = optionValue3;
                    if (optionValue != null) {
                        packetSize = TypeHelper.unboxTo(optionValue, int.class).intValue();
                    }
                    this.socket.setSendBufferSize(packetSize);
                    break;
                }
                case 4098: {
                    int packetSize = optionValue3;
                    if (optionValue != null) {
                        packetSize = TypeHelper.unboxTo(optionValue, int.class).intValue();
                    }
                    this.socket.setReceiveBufferSize(packetSize);
                    break;
                }
                case 4102: {
                    int packetSize = optionValue3;
                    if (optionValue != null) {
                        packetSize = TypeHelper.unboxTo(optionValue, int.class).intValue();
                    }
                    // A timeout of 0 lets reads block indefinitely, as Socket.setSoTimeout
                    // defines.
                    this.socket.setSoTimeout(packetSize);
                    break;
                }
                default:
                    errorCode[0] = 10022;
                    break;
            }
        } catch (Exception ex) {
            errorCode[0] = 10022;
        }
    }

    @Override
    public void listen(int backlog, int[] errorCode) {
        // listen reports 10022 and leaves the socket untouched.
        errorCode[0] = 10022;
    }

    @Override
    public boolean poll(int microSeconds, int mode, ManagedSocket state, int[] errorCode) {
        errorCode[0] =
                0;
        throw new

                NotImplementedException();
    }

    @Override
    public int receive(byte[] buffer, int offset, int size, int socketFlags, int[] errorCode) {
        errorCode[0] =

                0;
        // A closed or unconnected handle returns 0 with the no-connection code, without touching
        // the stream.
        if (this.socket == null || !this.socket.isConnected()) {
            // error no connection
            errorCode[0] = 10057;
            return

                    0;
        }

        try {
            // A single read: it waits until at least one byte arrives, the stream ends or the read
            // timeout passes, and may return fewer than size bytes. A timeout or reset surfaces as
            // 10054.
            int read = this.socket.getInputStream().read(
                    ByteArrayConverter.convert(buffer), offset,

                    size);
            // Returned as 0 with errorCode 0, which the caller cannot tell apart from a read of
            // zero bytes.
            if (read < 0) {
                // end of stream
                return 0;
            }
            return read;
        } catch (Exception ex) {
            errorCode[0] = 10054;
            return

                    0;
        }
    }

    @Override
    public int receiveFrom(byte[] buffer, int offset, int size, int socketFlags, RemoteEndPoint[] remoteAddress, int[] errorCode) {
        // The remoteAddress array is left as passed, and data comes from the connected peer.
        return this.receive(buffer, offset, size, socketFlags, errorCode);
    }

    @Override
    public int send(byte[] buffer, int offset, int size, int socketFlags, int[] errorCode) {
        errorCode[0] =

                0;

        if (this.socket == null || !this.socket.isConnected()) {
            // error no connection
            errorCode[0] = 10057;
            return

                    0;
        }

        try {
            // write returns only after all size bytes have been handed to the stream, so success
            // returns size and never a partial count.
            this.socket.getOutputStream().write(
                    ByteArrayConverter.convert(buffer), offset,
                    size);
            return size;
        } catch (Exception ex) {
            errorCode[0] = 10054;
            return

                    0;
        }
    }

    @Override
    public int sendTo(byte[] buffer, int offset, int size, int socketFlags, EndPoint remoteAddress, int[] errorCode) {
        // The destination endpoint is ignored, and data goes to the peer this socket is connected
        // to.
        return send(buffer, offset, size, socketFlags, errorCode);
    }

    @Override
    public void shutdown(int how, int[] errorCode) {
        errorCode[0] =

                0;
        if (this.socket == null || !this.socket.isConnected()) {
            // error no connection
            errorCode[0] = 10057;
            return;
        }

        try {
            // 0 = receive, 1 = send, 2 = both
            switch (how) {
                case 0: {
                    this.socket.shutdownInput();
                    break;
                }
                case 1: {
                    this.socket.shutdownOutput();
                    break;
                }
                case 2: {
                    this.socket.shutdownInput();
                    this.socket.shutdownOutput();
                    break;
                }
                default:
                    break;
            }
        } catch (Exception ex) {
            errorCode[0] = 10022;
        }
    }

    @Override
    public void registerSelector(Selector selector, int readIndex, ManagedSocket state, int[] errorCode) {
        // select calls this during registration without catching, so this exception propagates out
        // of SocketHandleFactory.select.
        throw new

                InvalidOperationException();
    }

    @Override
    public boolean isAccepting() {
        // Throws rather than answering. select reaches this only for connectable keys, which a
        // handle whose registration throws never produces.
        throw new

                InvalidOperationException();
    }

    @Override
    public SocketHandle resolve(EndPoint remoteEndPoint) {
        // Every endpoint resolves to this same handle.
        return this;
    }

    @Override
    public boolean canRead() {
        // Both readiness flags are fixed at false for this handle.
        return false;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public IAsyncResult acceptAsync(ManagedSocket socket, int receiveSize, AsyncCallback callback, Object state) {
        // The asynchronous begin calls return null and leave errorCode untouched, so no
        // IAsyncResult exists to pass to an end call.
        return null;
    }

    @Override
    public ManagedSocket endAccept(byte[][] buffer, int[] errorCode, IAsyncResult asyncResult) {
        return null;
    }

    @Override
    public IAsyncResult receiveAsync(byte[] buffer, int offset, int size, int socketFlags, int[] errorCode, AsyncCallback callback, Object state) {
        return null;
    }

    @Override
    public IAsyncResult receiveBuffersAsync(IGenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, AsyncCallback callback, Object state) {
        return null;
    }

    @Override
    public int endReceive(IAsyncResult asyncResult, int[] errorCode) {
        // endReceive and endSend return 0 without inspecting the result or setting errorCode.
        return 0;
    }

    @Override
    public IAsyncResult sendAsync(byte[] buffer, int offset, int size, int socketFlags, int[] errorCode, AsyncCallback callback, Object state) {
        return null;
    }

    @Override
    public IAsyncResult sendBuffersAsync(IGenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, AsyncCallback callback, Object state) {
        return null;
    }

    @Override
    public int endSend(IAsyncResult asyncResult, int[] errorCode) {
        return 0;
    }


}
