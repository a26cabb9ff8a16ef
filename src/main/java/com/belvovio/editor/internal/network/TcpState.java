/*
 * Defines TCP state codes 0 through 12 as int constants and, when the class loads, registers each
 * under a camel-case name with the Enum base so the codes can be handled as a named set.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class TcpState extends Enum {
    public static final int UNKNOWN = 0;
    public static final int CLOSED = 1;
    public static final int LISTEN = 2;
    public static final int SYN_SENT = 3;
    public static final int SYN_RECEIVED = 4;
    public static final int ESTABLISHED = 5;
    public static final int FIN_WAIT1 = 6;
    public static final int FIN_WAIT2 = 7;
    public static final int CLOSE_WAIT = 8;
    public static final int CLOSING = 9;
    public static final int LAST_ACK = 10;
    public static final int TIME_WAIT = 11;
    public static final int DELETE_TCB = 12;

    static {
        // Registered values are in hex and must match the fields: 0xa is 10 (LAST_ACK), 0xb is 11
        // (TIME_WAIT) and 0xc is 12 (DELETE_TCB).
        register(new Enum.SimpleEnum(TcpState.class, Integer.class) {
            {
                addConstant("Unknown", 0x0L);
                addConstant("Closed", 0x1L);
                addConstant("Listen", 0x2L);
                addConstant("SynSent", 0x3L);
                addConstant("SynReceived", 0x4L);
                addConstant("Established", 0x5L);
                addConstant("FinWait1", 0x6L);
                addConstant("FinWait2", 0x7L);
                addConstant("CloseWait", 0x8L);
                addConstant("Closing", 0x9L);
                addConstant("LastAck", 0xaL);
                addConstant("TimeWait", 0xbL);
                addConstant("DeleteTcb", 0xcL);
            }
        });
    }

    /**
     * Private: the class only carries constants.
     */
    private TcpState() {
    }
}
