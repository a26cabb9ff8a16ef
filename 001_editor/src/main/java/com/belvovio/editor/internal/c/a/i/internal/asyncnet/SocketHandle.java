/*
 * Declares the operations a socket backend offers: synchronous bind, connect, send, receive,
 * options and shutdown, selector registration for readiness checks, and begin/end pairs for
 * asynchronous accept, receive and send. Almost every call reports its outcome through a
 * one-element int array, errorCode, rather than by throwing. The implementations shown write 0
 * there on success and a nonzero code on failure.
 */
package com.belvovio.editor.internal.c.a.i.internal.asyncnet;

import com.belvovio.editor.internal.c.a.i.internal.core.ArraySegment;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.EndPoint;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.net.RemoteEndPoint;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.sockets.ManagedSocket;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

import java.nio.channels.Selector;

public interface SocketHandle {
    int available2(int[] errorCode);

    void setBlocking(boolean value, int[] errorCode);

    EndPoint getLocalAddress(int[] errorCode);

    EndPoint getRemoteAddress(int[] errorCode);

    SocketHandle accept(int[] errorCode);

    void bind(EndPoint address, int[] errorCode);

    void close(int[] errorCode);

    void connect(EndPoint address, int[] errorCode);

    void getOption(int optionLevel, int optionName, Object[] optionValue, int[] errorCode);

    void getRawOption(int optionLevel, int optionName, byte[][] optionValue, int[] errorCode);

    int control(int controlCode, byte[] optionInValue, byte[] optionOutValue, int[] errorCode);

    void listen(int backlog, int[] errorCode);

    boolean poll(int microSeconds, int mode, ManagedSocket state, int[] errorCode);

    int receive(byte[] buffer, int offset, int size, int socketFlags, int[] errorCode);

    int receiveFrom(byte[] buffer, int offset, int size, int socketFlags, RemoteEndPoint[] remoteAddress, int[] errorCode);

    int send(byte[] buffer, int offset, int size, int socketFlags, int[] errorCode);

    int sendTo(byte[] buffer, int offset, int size, int socketFlags, EndPoint remoteAddress, int[] errorCode);

    void setOption(int optionLevel, int optionName, Object optionValue, byte[] optionValue2, int optionValue3, int[] errorCode);

    void shutdown(int how, int[] errorCode);

    /**
     * Registers this handle with the selector, attaching state. SocketHandleFactory.select passes
     * readIndex as the number of null separators it has seen before this socket in its input list.
     * So readIndex tells which null-separated group the socket came from, 0 for the first.
     */
    void registerSelector(Selector selector, int readIndex, ManagedSocket state, int[] errorCode);

    /**
     * Asked by select only for connectable keys: true puts the socket in the writable group of the
     * result, false puts it in the connect group.
     */
    boolean isAccepting();

    SocketHandle resolve(EndPoint address);

    boolean canRead();

    boolean canWrite();

    /**
     * Each begin call returns an IAsyncResult that the matching end call (endAccept, endReceive or
     * endSend) takes back to collect the outcome.
     */
    IAsyncResult acceptAsync(ManagedSocket socket, int receiveSize, AsyncCallback callback, Object state);

    ManagedSocket endAccept(byte[][] buffer, int[] errorCode, IAsyncResult asyncResult);

    IAsyncResult receiveAsync(byte[] buffer, int offset, int size, int socketFlags, int[] errorCode, AsyncCallback callback, Object state);

    IAsyncResult receiveBuffersAsync(IGenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, AsyncCallback callback, Object state);

    int endReceive(IAsyncResult asyncResult, int[] errorCode);

    IAsyncResult sendAsync(byte[] buffer, int offset, int size, int socketFlags, int[] errorCode, AsyncCallback callback, Object state);

    IAsyncResult sendBuffersAsync(IGenericList<ArraySegment<Byte>> buffers, int socketFlags, int[] errorCode, AsyncCallback callback, Object state);

    int endSend(IAsyncResult asyncResult, int[] errorCode);
}
