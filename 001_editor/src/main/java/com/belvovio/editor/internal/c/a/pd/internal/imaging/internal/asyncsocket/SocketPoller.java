/*
 * Picks a TCP or UDP SocketHandler for a family, type and protocol triple, and runs one readiness
 * poll over SocketState entries with a java.nio Selector. pollSockets registers each entry's
 * handler with a new selector and waits once. It then overwrites sockets[0] with the ready entries
 * in three groups split by null markers, and closeSelector cancels the keys and closes the
 * selector. Status goes back through the first slot of a one-element int array as SocketError
 * codes; the only throw here is for a missing handler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asyncsocket;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.sockets.SocketState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

/**
 * Static helpers that create SocketHandler implementations and poll sockets for readiness.
 */
public class SocketPoller {
    /**
     * Creates a new handler of GHSockets for the requested address family
     */
    public static SocketHandler createSocketHandler(int af, int type, int protocol, int[] error) {
        // Family 2 with type 1 or -1 and protocol 6, -1 or 0 selects TCP; for example (2, -1, 0)
        // and (2, 1, 6) both return a TcpSocketHandler.
        if (af == 2 && (type == 1 || type == -1) &&
                (protocol == 6 || protocol == -1 || protocol == 0)) {
            error[0] = SocketError.SUCCESS;
            return new TcpSocketHandler();
        }
        // Only the exact triple (2, 2, 17) yields a UdpSocketHandler; (2, 2, -1) falls through to
        // the unsupported case.
        if (af == 2 && type == 2 && protocol == 17) {
            error[0] = SocketError.SUCCESS;
            return new UdpSocketHandler();
        }
        // Callers must check error[0] before using the result, because every other triple returns
        // null.
        error[0] = SocketError.SOCKET_NOT_SUPPORTED;
        return null;
    }

    /**
     * Polls the given sockets and replaces them with the ready ones: readable, then writable,
     * then failed to connect, each group followed by a null entry.
     */
    public static void pollSockets(SocketState[][] sockets, int pollTime, int[] error) {
        error[0] = SocketError.SUCCESS;
        Selector selector = null;
        try {
            selector = Selector.open();
        } catch (IOException e) {
            error[0] = SocketError.SUCCESS;
        }
        int index = 0;
        int n = sockets[0].length;
        for (int i = 0; i < n; i++) {
            if (sockets[0][i] == null) {
                index++;
                continue;
            }
            SocketHandler handler = sockets[0][i].getHandler();
            if (handler == null) {
                throw new ArgumentNullException("GHSocket handle is null");
            }
            // The result loop casts each key's attachment to SocketState, so register has to
            // attach the state it is given to the key it creates.
            handler.register(selector, index, sockets[0][i], error);
            // The first failed registration abandons the poll: sockets[0] becomes null and the
            // keys registered so far are cancelled.
            if (error[0] != SocketError.SUCCESS) {
                error[0] = SocketError.SUCCESS;
                sockets[0] = null;
                closeSelector(selector);
                return;
            }
        }
        // prepare result
        sockets[0] = null;
        // By pollTime: a negative value gives toTimeout(0, 9), 0 to 999 keeps toTimeout(1, 9), and
        // larger values are divided by 1000 with truncation, so 2500 becomes toTimeout(2, 9).
        long wMicro = TypeHelper.toTimeout(Integer.valueOf(1), 9);
        if (pollTime < 0) {
            wMicro = TypeHelper.toTimeout(Integer.valueOf(0), 9);
        } else if (pollTime > 999)
        {
            wMicro = TypeHelper.toTimeout(Integer.valueOf(pollTime / 1000), 9);
        }
        int nfds = 0;
        try {
            nfds = selector.select(wMicro);
        } catch (Exception e) {
            // nfds then stays 0, so sockets[0] remains null and only the error code reports the
            // failure.
            error[0] = SocketError.INVALID_ARGUMENT;
        }
        if (nfds > 0) {
            try {
                // One slot per selected key plus the two null separators; with 3 keys the array
                // has 5 slots, and any unused tail slots stay null.
                sockets[0] = new SocketState[nfds + 2];
                SocketState[] handleWriteable = new SocketState[nfds];
                SocketState[] handleClosed = new SocketState[nfds];
                int readableLength = 0;
                int writeableLength = 0;
                int closedLength = 0;
                for (SelectionKey item : selector.selectedKeys()) {
                    // Acceptable keys join the readable group, so a listening socket with a
                    // pending connection appears first.
                    if (item.isAcceptable() || item.isReadable()) {
                        sockets[0][readableLength] = (SocketState) item.attachment();
                        readableLength++;
                    }
                    if (item.isWritable()) {
                        handleWriteable[writeableLength] = (SocketState) item.attachment();
                        writeableLength++;
                    }
                    // A connectable key goes to the writable group while its handler is open, and
                    // to the third group once it is closed.
                    if (item.isConnectable()) {
                        SocketState state = (SocketState) item.attachment();
                        if (state.getHandler().isOpen()) {
                            handleWriteable[writeableLength] = state;
                            writeableLength++;
                        } else {
                            handleClosed[closedLength] = state;
                            closedLength++;
                        }
                    }
                }
                sockets[0][readableLength] = null;
                readableLength++;
                for (int i = 0; i < writeableLength; i++) {
                    sockets[0][readableLength] = handleWriteable[i];
                    readableLength++;
                }
                sockets[0][readableLength] = null;
                readableLength++;
                for (int i = 0; i < closedLength; i++) {
                    sockets[0][readableLength] = handleClosed[i];
                    readableLength++;
                }
            } catch (Exception e) {
                error[0] = SocketError.INVALID_ARGUMENT;
            }
        }
        closeSelector(selector);
    }

    /**
     * Cancels each registered key, then closes the selector, swallowing runtime failures from the
     * states and any exception from close.
     */
    static void closeSelector(Selector selector) {
        // cancel all registered keys
        for (SelectionKey item : selector.keys()) {
            SocketState socketState = (SocketState) item.attachment();
            item.cancel();
            try {
                if (socketState.isRunning()) {
                    socketState.setRunning(true);
                }
            } catch (RuntimeException err) {
            }
        }

        try {
            selector.close();
        } catch (Exception e) {
        }
    }
}
