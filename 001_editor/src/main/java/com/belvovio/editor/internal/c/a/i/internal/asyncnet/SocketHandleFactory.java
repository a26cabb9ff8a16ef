/*
 * Builds socket handles from a numeric address family, socket type and protocol, and runs a
 * one-shot readiness check over many sockets. select registers each socket's handle with a fresh
 * java.nio Selector and waits once. It then regroups the ready sockets into the caller's array.
 * closeSelector then cancels every key, puts open sockets back into blocking mode and closes the
 * selector. Errors mostly come back through errorCode[0]; a socket without a handle throws
 * instead.
 */
package com.belvovio.editor.internal.c.a.i.internal.asyncnet;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.platform.runtime.internal.sockets.ManagedSocket;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.Set;

public class SocketHandleFactory {
    /**
     * Only IPv4 is accepted. -1 acts as a wildcard for type and protocol, and protocol 0 also
     * counts as TCP, so (2, -1, -1) yields a TCP handle. UDP needs type 2 and protocol 17 exactly,
     * so (2, -1, 17) falls through to 10044 and null.
     */
    public static SocketHandle createHandle(int addressFamily, int socket_type,
                                            int protocol_type, int[] errorCode) {
        // 2 = IPv4 address family
        if (addressFamily == 2) {
            // stream socket over TCP (or unspecified)
            if ((socket_type == 1 || socket_type == -1)
                    && (protocol_type == 6 || protocol_type == -1 || protocol_type == 0)) {
                errorCode[0] = 0;
                return new TcpSocketHandle();
            }

            // datagram socket over UDP
            if (addressFamily == 2
                    && socket_type == 2
                    && protocol_type == 17) {
                errorCode[0] = 0;
                return new UdpSocketHandle();
            }
        }

        errorCode[0] = 10044;
        return null;
    }

    /*
     * On return checkRead[0] holds the readable sockets, a null separator,
     * the writable sockets, another null separator and the sockets whose
     * connect attempt is pending or failed.
     */
    public static void select(ManagedSocket[][] checkRead, int microSeconds, int[] errorCode) {
        errorCode[0] = 0;
        Selector selector = null;

        try {
            selector = Selector.open();
        } catch (IOException ex) {
            errorCode[0] = 0;
        }

        // Counts the null separators passed so far, so for input [a, null, b] socket a registers
        // with 0 and b with 1.
        int readIndex = 0;
        int checkLen = checkRead[0].length;
        for (int i = 0; i < checkLen; i++) {
            if (checkRead[0][i] == null) {
                readIndex++;
                continue;
            }

            SocketHandle handle = checkRead[0][i].getHandle();
            if (handle == null) throw new ArgumentNullException("GHSocket handle is null");
            handle.registerSelector(selector, readIndex, checkRead[0][i], errorCode);
            // A registration error ends the call early. The caller's array is set to null and the
            // selector is torn down, so the caller sees no ready sockets, and errorCode ends up 0.
            if (errorCode[0] != 0) {
                errorCode[0] = 0;
                checkRead[0] = null;
                closeSelector(selector);
                return;
            }
        }

        // Cleared before waiting so that a timeout, or a select failure, hands the caller null
        // rather than its own input list.
        checkRead[0] = null;

        // Microseconds become whole milliseconds by integer division, so 2500 gives 2. Values 0 to
        // 999 keep the default built from 1, and negatives use the value built from 0.
        long timeOutMillis = TypeHelper.toLong(1, 9);
        if (microSeconds < 0) {
            timeOutMillis = TypeHelper.toLong(0, 9);
        } else if (microSeconds > 999) {
            timeOutMillis = TypeHelper.toLong(microSeconds / 1000, 9);
        }
        int numSelected = 0;
        try {
            // select returns how many keys became ready. An exception leaves numSelected at 0, so
            // the result stays null with 10022.
            numSelected = selector.select(timeOutMillis);
        } catch (Exception ex) {
            errorCode[0] = 10022;
        }
        try {
            if (numSelected > 0) {
                // Two extra slots hold the null separators. For three ready keys, two readable and
                // one writable, the result is [r1, r2, null, w1, null].
                checkRead[0] = new ManagedSocket[numSelected + 2];

                ManagedSocket[] write = new ManagedSocket[numSelected];

                ManagedSocket[] connect = new ManagedSocket[numSelected];

                int r = 0;
                int w = 0;
                int c = 0;
                Set<SelectionKey> selectedKeys = selector.selectedKeys();
                for (SelectionKey key : selectedKeys) {
                    // An acceptable key is grouped with the readable ones, so a listening socket
                    // with a pending connection lands in the first group.
                    if (key.isAcceptable() || key.isReadable()) {
                        checkRead[0][r] = (ManagedSocket) key.attachment();
                        r++;
                    }
                    if (key.isWritable()) {
                        write[w] = (ManagedSocket) key.attachment();
                        w++;
                    }
                    if (key.isConnectable()) {
                        ManagedSocket s = (ManagedSocket) key.attachment();
                        if (s.getHandle().isAccepting()) {
                            write[w] = s;
                            w++;
                        } else {
                            connect[c] = s;
                            c++;
                        }
                    }
                }

                checkRead[0][r] = null;
                r++;

                for (int i = 0; i < w; i++) {
                    checkRead[0][r] = write[i];
                    r++;
                }

                checkRead[0][r] = null;
                r++;

                for (int i = 0; i < c; i++) {
                    checkRead[0][r] = connect[i];
                    r++;
                }
            }
        } catch (Exception ex) {
            errorCode[0] = 10022;
        }

        // Reached on every path after registration, whether or not any key was selected or select
        // failed.
        closeSelector(selector);
    }

    /**
     * Cancels each key before touching its socket, and swallows RuntimeExceptions from
     * setBlocking. One failing socket therefore doesn't stop the remaining keys from being
     * canceled or the selector from being closed.
     */
    static void closeSelector(Selector selector) {
        Set<SelectionKey> keys = selector.keys();
        Iterator<SelectionKey> keysIt = keys.iterator();
        while (keysIt.hasNext()) {
            SelectionKey key = keysIt.next();
            ManagedSocket s = (ManagedSocket) key.attachment();
            key.cancel();
            try {
                if (s.isOpen()) {
                    s.setBlocking(true);
                }
            } catch (RuntimeException e) {
            }
        }

        try {
            selector.close();
        } catch (Exception ex) {
        }
    }
}
