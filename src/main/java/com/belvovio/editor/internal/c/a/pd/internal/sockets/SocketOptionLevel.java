/*
 * Names the levels a socket option can be set at, as distinct int values registered with EnumBase;
 * they are not flags and are never combined.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sockets;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SocketOptionLevel extends EnumBase {
    public static final int Socket = 65535;
    public static final int IP = 0;
    public static final int IPv6 = 41;
    public static final int Tcp = 6;
    public static final int Udp = 17;

    static {
        register(new EnumRegistration(SocketOptionLevel.class, Integer.class) {
            {
                add("Socket", Socket);
                add("IP", IP);
                add("IPv6", IPv6);
                add("Tcp", Tcp);
                add("Udp", Udp);
            }
        });
    }

    private SocketOptionLevel() {
    }
}
