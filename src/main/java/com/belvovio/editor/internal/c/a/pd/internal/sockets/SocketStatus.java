/*
 * Bit flags for a socket's state, each a single bit from 1 to 8, so they combine with OR, e.g.
 * Connected | NonBlocking = 3. No member has value 0, so the empty combination has no registered
 * name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sockets;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Flags;

@Flags
public final class SocketStatus extends EnumBase {
    public static final int NonBlocking = 1;
    public static final int Connected = 2;
    public static final int Listening = 4;
    public static final int UseOnlyOverlappedIO = 8;

    static {
        register(new FlagsInfo(SocketStatus.class, Integer.class) {
            {
                add("NonBlocking", NonBlocking);
                add("Connected", Connected);
                add("Listening", Listening);
                add("UseOnlyOverlappedIO", UseOnlyOverlappedIO);
            }
        });
    }

    private SocketStatus() {
    }
}
