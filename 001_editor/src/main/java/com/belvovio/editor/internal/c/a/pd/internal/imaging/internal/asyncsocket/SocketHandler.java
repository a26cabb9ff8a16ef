package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asyncsocket;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.ByteSequence;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net.SocketBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sockets.SocketState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

import java.nio.channels.Selector;

/**
 * Specifies an object to implement for calling specific socket operations
 *
 */
public interface SocketHandler {

    /**
     * Gets the length of received data.
     */
    int getLength(int[] sockError);

    /**
     * Sets blocking status of the underlying socket.
     */
    void setBlocking(boolean blocking, int[] sockError);

    /**
     * Returns the socket's read buffer.
     */
    SocketBuffer getReadBuffer(int[] sockError);

    /**
     * Returns the socket's write buffer.
     */
    SocketBuffer getWriteBuffer(int[] sockError);

    /**
     * Opens the socket.
     */
    SocketHandler open(int[] sockError);

    /**
     * Sets the socket's read buffer.
     */
    void setReadBuffer(SocketBuffer buffer, int[] sockError);

    /**
     * Closes a socket connection.
     */
    void close(int[] sockError);

    /**
     * Sets the socket's write buffer.
     */
    void setWriteBuffer(SocketBuffer buffer, int[] sockError);

    /**
     * Writes data objects into the socket
     */
    void writeObjects(int writeCount, int arrayLength, Object[] data, int[] sockError);

    /**
     * Writes byte data into the socket
     */
    void writeBuffers(int writeCount, int arrayLength, byte[][] writeBuffers, int[] sockError);

    /**
     * Transforms received data
     */
    int transform(int cryptoKey, byte[] preparseData, byte[] parseData, int[] sockError);

    /**
     * Sets a socket option
     */
    void setOption(int key, int[] sockError);

    /**
     * Queries a socket option
     */
    void getOption(int key, int[] sockError);

    /**
     * Checks if the socket is ready for an operation
     */
    boolean isReady(int checkWrite, int microSeconds, SocketState state, int[] sockError);

    /**
     * Reads data from the socket
     */
    int receive(byte[] buffer, int payloadType, int payloadLength, int flags, int[] sockError);

    /**
     * Reads data from the socket to the buffers
     */
    int receive(byte[] data, int offset, int length, int flags, ByteSequence[] byteSequence, int[] sockError);

    /**
     * Writes data into the socket
     */
    int send(byte[] writeBuffers, int writeCount, int arrayLength, int flags, int[] sockError);

    /**
     * Receives data into the socket buffer
     */
    int receiveBuffer(byte[] dataBytes, int bytesLive, int arrayLength, int loadType, SocketBuffer readBuffer,
                      int[] sockError);

    /**
     * Writes data to the socket asynchronously
     */
    void writeAsync(int writeCount, int writePending, Object stateArray, byte[] writeBuffers, int originalWriteCount,
                    int[] sockError);

    /**
     * Registers the socket with a selector
     */
    void register(Selector selector, int ghkey, SocketState handle, int[] sockError);

    /**
     * Returns a boolean flag indicating that the socket is open or not.
     */
    boolean isOpen();

    /**
     * Creates a new SocketHandler
     */
    SocketHandler accept(SocketBuffer readBuffer);

    /**
     * Is checking if the connection within the socket is established
     */
    boolean isConnected();

    /**
     * Tells if the socket is in blocking mode.
     */
    boolean isBlocking();

    /**
     * Accepts a newly connected socket connection asynchronously.
     */
    AsyncResult2 beginAccept(SocketState handle, int i, AsyncCallback callback, Object state);

    /**
     * Accepts a newly connected socket connection asynchronously.
     */
    SocketState endAccept(byte[][] data, int[] sockError, AsyncResult2 asyncResult);

    /**
     * Sends data to the socket asynchronously.
     */
    AsyncResult2 beginSend(byte[] binaryBuffer, int startIndex, int count, int options,
                           int[] sockError, AsyncCallback callback, Object state);

    /**
     * Sends a vector of buffers asynchronously
     */
    AsyncResult2 beginSendTo(ItemList<ArraySegment<Byte>> buffers, int flags, int[] sockError,
                             AsyncCallback callback, Object state);

    /**
     * Returns a count of bytes sent by the socket.
     */
    int endSend(AsyncResult2 ar, int[] sockError);

    /**
     * Receives data asynchronously.
     */
    AsyncResult2 beginReceiveFrom(byte[] binaryBuffer, int startIndex, int count,
                                  int options, int[] sockError, AsyncCallback callback, Object state);

    /**
     * Receives datagrams asynchronously.
     */
    AsyncResult2 beginReceiveMessages(ItemList<ArraySegment<Byte>> receiver, int asyncResult, int[] sockError,
                                      AsyncCallback callback, Object state);

    /**
     * Returns the number of bytes received.
     */
    int endReceiveFrom(AsyncResult2 asyncResult, int[] sockError);
}
