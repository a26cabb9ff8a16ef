/*
 * Names the kinds of asynchronous socket operation as int constants numbered 0 to 9, registered
 * with EnumBase so each value maps to its name. It carries no @Flags, unlike the flag sets in this
 * package, so values are compared one at a time and never combined.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sockets;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class SocketAsyncOperation extends EnumBase {
    public static final int None = 0;
    public static final int Accept = 1;
    public static final int Connect = 2;
    public static final int Disconnect = 3;
    public static final int Receive = 4;
    public static final int ReceiveFrom = 5;
    public static final int ReceiveMessageFrom = 6;
    public static final int Send = 7;
    public static final int SendPackets = 8;
    public static final int SendTo = 9;

    static {
        register(new EnumRegistration(SocketAsyncOperation.class, Integer.class) {

            {
                add("None", None);
                add("Accept", Accept);
                add("Connect", Connect);
                add("Disconnect", Disconnect);
                add("Receive", Receive);
                add("ReceiveFrom", ReceiveFrom);
                add("ReceiveMessageFrom", ReceiveMessageFrom);
                add("Send", Send);
                add("SendPackets", SendPackets);
                add("SendTo", SendTo);
            }
        });
    }

    /**
     * Private so the class is used only through its static constants.
     */
    private SocketAsyncOperation() {
    }
}
