/*
 * Implements SocketTransport over a UDP DatagramChannel and the DatagramSocket it exposes,
 * reporting results through err[0], which is 0 on success or a numeric code otherwise. The
 * constructor opens the channel. bind, connect and setOption act on the socket or channel, and
 * close clears both, so methods that test socket for null then report an error. Sends and receives
 * need a connected channel, and sendTo connects to the destination first when needed. select
 * registers the channel with a fresh Selector through register, waits, and closes the selector
 * through SocketFactory.closeSelector on both of its paths.
 */
package com.belvovio.editor.internal.c.a.s.internal.sockets;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.bytes.ByteHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.net.ByteStream;
import com.belvovio.editor.internal.c.a.s.internal.net.Endpoint;
import com.belvovio.editor.internal.c.a.s.internal.net.HostPort;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.AlreadyConnectedException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ConnectionPendingException;
import java.nio.channels.DatagramChannel;
import java.nio.channels.Selector;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;

class DatagramTransport implements SocketTransport {
    /**
     * socket is the channel's own DatagramSocket; the two are set together in the constructor and
     * cleared together in close, so a null socket is the closed-state test.
     */
    private DatagramSocket socket;
    private DatagramChannel channel;
    /**
     * Set in bind from the temporary socket, and is the address the datagram socket is then bound
     * to.
     */
    private InetSocketAddress localAddress;

    public DatagramTransport() {
        try {
            this.channel = DatagramChannel.open();
        } catch (IOException e) {
            // A failure to open the channel is rethrown unchecked, so construction either yields
            // an open channel or throws.
            throw new RuntimeException(e);
        }

        this.socket = this.channel.socket();
    }

    @Override
    public int hashCode() {
        // After close the socket is null and the hash is -1; before that it follows the socket's
        // string form.
        return this.socket == null ? -1 : this.socket.toString().hashCode();
    }

    @Override
    public void setBlocking(boolean value, int[] err) {
        err[0] = 0;
        if (this.socket == null) {
            err[0] = 10022;
        } else {
            try {
                // register switches the channel to non-blocking and leaves it that way, so a later
                // select overrides the mode set here.
                this.channel.configureBlocking(value);
            } catch (Exception e) {
                err[0] = 10022;
            }

        }
    }

    @Override
    public void bind(ByteStream endPointIn, int[] err) {
        err[0] = 0;
        // A null from asType gives 10044; binding is only tried while the socket is neither bound
        // nor connected, and other states give 10022.
        HostPort endPoint = TypeHelper.asType(endPointIn, HostPort.class);
        if (endPoint == null) {
            err[0] = 10044;
        } else if (this.socket != null && !this.socket.isBound() && !this.socket.isConnected()) {
            try {
                // Resolve the local address through a temporary socket before binding.
                Socket sock = new Socket();
                // Binding the temporary socket makes the system pick a concrete address and port,
                // so with port 0 the datagram socket is bound to the port chosen here.
                sock.bind(new InetSocketAddress(InetAddress.getByName(endPoint.getHost().toString()), endPoint.getPort()));
                this.localAddress = (InetSocketAddress) sock.getLocalSocketAddress();
                sock.close();
                this.socket.bind(this.localAddress);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure in resolving, in the temporary bind or in the final bind gives 10048
                // after the stack trace is printed.
                err[0] = 10048;
            }

        } else {
            err[0] = 10022;
        }
    }

    @Override
    public void close(int[] err) {
        err[0] = 0;
        if (this.socket != null) {
            try {
                // Both closes are tried even when the first fails, and a failure in either leaves
                // 10022.
                this.socket.close();
            } catch (Exception e) {
                err[0] = 10022;
            }

            try {
                this.channel.close();
            } catch (Exception e) {
                err[0] = 10022;
            }

            // Clearing both fields makes a second close do nothing.
            this.socket = null;
            this.channel = null;
        }

    }

    @Override
    public void connect(ByteStream address, int[] err) {
        err[0] = 0;
        HostPort endPoint = TypeHelper.asType(address, HostPort.class);
        if (endPoint == null) {
            err[0] = 10044;
        } else if (this.socket == null) {
            err[0] = 10022;
        } else if (!this.socket.isConnected() && !this.channel.isConnected()) {
            try {
                // On a datagram channel, connect only fixes the peer used by send and receive;
                // each NIO exception maps to its own code, and any other failure gives 10061.
                this.channel.connect(new InetSocketAddress(InetAddress.getByName(endPoint.getHost().toString()), endPoint.getPort()));
            } catch (AlreadyConnectedException e) {
                err[0] = 10056;
            } catch (ConnectionPendingException e) {
                err[0] = 10036;
            } catch (UnresolvedAddressException e) {
                err[0] = 10039;
            } catch (UnsupportedAddressTypeException e) {
                err[0] = 10041;
            } catch (AsynchronousCloseException e) {
                err[0] = 10004;
            } catch (Exception e) {
                err[0] = 10061;
            }

        } else {
            err[0] = 10056;
        }
    }

    @Override
    public boolean select(int mode, int uSec, FontParser handler, int[] err) {
        err[0] = 0;

        Selector selector = null;
        try {
            selector = Selector.open();
        } catch (IOException e) {
            err[0] = 0;
        }

        // Mode 0 registers for reading and any other mode for writing, through register's reason
        // argument.
        this.register(selector, mode == 0 ? 0 : 1, handler, err);
        if (err[0] != 0) {
            err[0] = 0;
            SocketFactory.closeSelector(selector);
            // If registration failed, the error is cleared and the call returns true only for mode
            // 2.
            return mode == 2;
        } else {
            boolean result = false;
            // A negative uSec and one above 999 each replace the default timeout; the latter
            // divides by 1000 with integer division, so 2500 gives toLong(2, 9).
            long timeout = TypeHelper.toLong(1, 9);
            if (uSec < 0) {
                timeout = TypeHelper.toLong(0, 9);
            } else if (uSec > 999) {
                timeout = TypeHelper.toLong(uSec / 1000, 9);
            }

            int count = 0;

            try {
                selector.select(timeout);
            } catch (Exception e) {
                err[0] = 10022;
            }

            SocketFactory.closeSelector(selector);
            return result;
        }
    }

    public void register(Selector selector, int reason, FontParser reader, int[] err) {
        err[0] = 0;

        try {
            // ops are SelectionKey values: 1 is OP_READ, used for a reason of 0 or below, and 4 is
            // OP_WRITE, used for a positive reason.
            int ops = 1;
            if (reason > 0) {
                ops = 4;
            }

            // A channel must be non-blocking before Selector registration, otherwise register
            // throws.
            if (this.channel.isBlocking()) {
                this.channel.configureBlocking(false);
            }

            // The handler is attached to the key so that closeSelector can reach it.
            this.channel.register(selector, ops, reader);
        } catch (Exception e) {
            err[0] = 10022;
        }

    }

    @Override
    public int receive(byte[] buffer, int offset, int length, int flags, int[] err) {
        err[0] = 0;
        int count = 0;
        if (this.socket == null) {
            err[0] = 10057;
            return count;
        } else {
            try {
                // An open but unconnected channel gives 10057, the same code as a closed one.
                if (!this.channel.isConnected()) {
                    err[0] = 10057;
                    return count;
                }

                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                this.channel.socket().receive(packet);
                count = packet.getLength();
                if (count < 0) {
                    count = 0;
                }
            } catch (Exception e) {
                err[0] = 10054;
                count = 0;
            }

            // A zero count on a non-blocking channel becomes 10035, which also replaces a 10054
            // set by the catch.
            if (count == 0 && !this.channel.isBlocking()) {
                err[0] = 10035;
            }

            return count;
        }
    }

    @Override
    public int receiveFrom(byte[] buffer, int offset, int length, int flags, Endpoint[] clientEndPoint, int[] err) {
        // Delegates to receive, and clientEndPoint is not written.
        return this.receive(buffer, offset, length, flags, err);
    }

    @Override
    public int send(byte[] buffer, int offset, int length, int flags, int[] err) {
        err[0] = 0;
        int count = 0;
        if (this.socket == null) {
            err[0] = 10057;
            return count;
        } else {
            try {
                if (!this.channel.isConnected()) {
                    err[0] = 10057;
                    return count;
                }

                // Only the slice from offset for length bytes is wrapped; write on a connected
                // datagram channel sends it as one datagram and returns the number of bytes sent.
                ByteBuffer bb = ByteBuffer.wrap(ByteHelper.identity(buffer), offset, length);
                count = this.channel.write(bb);
                if (count < 0) {
                    count = 0;
                }
            } catch (Exception e) {
                err[0] = 10054;
                count = 0;
            }

            // As in receive, zero bytes on a non-blocking channel becomes 10035.
            if (count == 0 && !this.channel.isBlocking()) {
                err[0] = 10035;
            }

            return count;
        }
    }

    @Override
    public int sendTo(byte[] buffer, int offset, int length, int flags, ByteStream destPoint, int[] err) {
        // The first sendTo on an unconnected channel connects it to destPoint, so later sends go
        // to that peer; send then resets err, so the code returned comes from send.
        if (!this.channel.isConnected()) {
            this.connect(destPoint, err);
        }

        return this.send(buffer, offset, length, flags, err);
    }

    @Override
    public void setOption(int level, int optionName, Object optionValue, byte[] optionVal, int optionLen, int[] err) {
        err[0] = 0;
        // A raw option byte array sets err to -1 and throws, and a closed socket gives 10022.
        if (optionVal != null) {
            err[0] = -1;
            throw new NotImplementedException();
        } else if (this.socket == null) {
            err[0] = 10022;
        } else {
            // Levels 0 and 6 let only option name 1 on to the name switch, levels 17 and 41 return
            // without touching the socket, and any other level passes straight on.
            switch (level) {
                case 0:
                    if (optionName != 1) {
                        err[0] = 10042;
                        return;
                    }
                    break;
                case 6:
                    if (optionName != 1) {
                        err[0] = 10022;
                        return;
                    }
                    break;
                case 17:
                    if (optionName != 1) {
                        err[0] = 10022;
                    }

                    return;
                case 41:
                    err[0] = 10042;
                    return;
                default:
                    break;
            }

            try {
                int op = 0;
                int val = 0;
                // A non-null optionValue, converted to int, overrides optionLen; for example, name
                // 4097 with a null optionValue and an optionLen of 8192 sets the send buffer to
                // 8192.
                switch (optionName) {
                    case 4:
                        boolean reuse;
                        if (optionValue != null) {
                            reuse = TypeHelper.checkNotNull(optionValue, int.class).intValue() != 0;
                        } else {
                            // Without optionValue, address reuse is turned on for any non-zero
                            // optionLen.
                            reuse = optionLen != 0;
                        }

                        this.socket.setReuseAddress(reuse);
                        break;
                    case 4097:
                        op = optionLen;
                        if (optionValue != null) {
                            op = TypeHelper.checkNotNull(optionValue, int.class).intValue();
                        }

                        this.socket.setSendBufferSize(op);
                        break;
                    case 4098:
                        op = optionLen;
                        if (optionValue != null) {
                            op = TypeHelper.checkNotNull(optionValue, int.class).intValue();
                        }

                        this.socket.setReceiveBufferSize(op);
                        break;
                    case 4102:
                        op = optionLen;
                        if (optionValue != null) {
                            op = TypeHelper.checkNotNull(optionValue, int.class).intValue();
                        }

                        this.socket.setSoTimeout(op);
                        break;
                    // Any other name gives 10022, as does an exception thrown by a socket setter.
                    default:
                        err[0] = 10022;
                }
            } catch (Exception e) {
                err[0] = 10022;
                Object option = null;
            }

        }
    }
}
