/*
 * Creates socket transports from family, type and protocol codes, and closes the selectors that
 * DatagramTransport.select opens.
 */
package com.belvovio.editor.internal.c.a.s.internal.sockets;

import com.belvovio.editor.internal.c.a.s.internal.fonts.FontParser;

import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;

public class SocketFactory {

    /**
     * Family 2 with type 1 or -1 and protocol 6, -1 or 0 gives a StreamTransport, and family 2,
     * type 2, protocol 17 gives a DatagramTransport; (2, 2, 0) matches neither, so it returns null
     * with 10044.
     */
    public static SocketTransport create(int addressFamily, int socketType, int protocol, int[] err) {
        if (addressFamily == 2 && (socketType == 1 || socketType == -1) && (protocol == 6 || protocol == -1 || protocol == 0)) {
            err[0] = 0;
            return new StreamTransport();
        } else if (addressFamily == 2 && socketType == 2 && protocol == 17) {
            err[0] = 0;
            return new DatagramTransport();
        } else {
            err[0] = 10044;
            return null;
        }
    }

    static void closeSelector(Selector selector) {
        FontParser reader = null;
        // The key set is read before the selector is closed, because a closed Selector throws on
        // keys(); the loop then cancels each key and calls setReady(true) on an attached
        // FontParser that reports ready.
        Iterator iter = selector.keys().iterator();

        try {
            selector.close();
        } catch (Exception e) {
            ;
        }

        SelectionKey key;
        while (iter.hasNext()) {
            key = (SelectionKey) iter.next();
            reader = (FontParser) key.attachment();
            key.cancel();

            try {
                if (reader.isReady()) {
                    reader.setReady(true);
                }
            } catch (RuntimeException e) {
                ;
            }
        }

        try {
            selector.close();
        } catch (Exception e) {
            ;
        }

    }
}
