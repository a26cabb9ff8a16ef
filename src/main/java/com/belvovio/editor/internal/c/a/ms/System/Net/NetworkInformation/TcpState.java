package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

/**
 *
 * Describes the state of a Transmission Control Protocol (TCP) connection.
 *
 */
public final class TcpState extends com.belvovio.editor.internal.c.a.e.system.Enum {
    /**
     * The TCP connection state is unknown.
     */
    public static final int Unknown = 0;

    /**
     * The TCP connection is closed.
     */
    public static final int Closed = 1;

    /**
     * The local endpoint of the TCP connection is listening for a connection request from any remote endpoint.
     */
    public static final int Listen = 2;

    /**
     * The local endpoint of the TCP connection has sent the remote endpoint a segment header with the synchronize (SYN)
     * control bit set and is waiting for a matching connection request.
     */
    public static final int SynSent = 3;

    /**
     * The local endpoint of the TCP connection has sent and received a connection request and is waiting for an
     * acknowledgment.
     */
    public static final int SynReceived = 4;

    /**
     * The TCP handshake is complete. The connection has been established and data can be sent.
     */
    public static final int Established = 5;

    /**
     * The local endpoint of the TCP connection is waiting for a connection termination request.
     */
    public static final int FinWait1 = 6;

    /**
     * The local endpoint of the TCP connection is waiting for a connection termination request from the remote
     * endpoint.
     */
    public static final int FinWait2 = 7;

    /**
     * The local endpoint of the TCP connection is waiting for a connection termination request from the local user.
     */
    public static final int CloseWait = 8;

    /**
     * The local endpoint of the TCP connection is waiting for a connection termination request acknowledgment from the
     * remote endpoint.
     */
    public static final int Closing = 9;

    /**
     * The local endpoint of the TCP connection is waiting for an acknowledgment of the connection termination request
     * previously sent to the remote endpoint.
     */
    public static final int LastAck = 10;

    /**
     * The local endpoint of the TCP connection is waiting for enough time to pass to be sure that the remote endpoint
     * received the acknowledgment of its connection termination request.
     */
    public static final int TimeWait = 11;

    /**
     * The Transmission Control Block (TCB) for this TCP connection is being deleted.
     */
    public static final int DeleteTcb = 12;

    /**
     * Private, because the class only groups int constants and is never instantiated.
     */
    private TcpState() {
    }

    static {
        // Registers the names and values with the Enum base, so an int state can be mapped to its
        // name and back. Each addConstant pair must match the public field of the same name, or
        // lookups by name and by value give different answers.
        register(new SimpleEnum(TcpState.class, Integer.class) {
            {
                // Values run from 0 to 12 with no gaps, in the same order as the fields above. A
                // new state needs both a field and a matching entry here. The values are passed as
                // long literals, while Integer.class is declared as the underlying type.
                addConstant("Unknown", 0L);
                addConstant("Closed", 1L);
                addConstant("Listen", 2L);
                addConstant("SynSent", 3L);
                addConstant("SynReceived", 4L);
                addConstant("Established", 5L);
                addConstant("FinWait1", 6L);
                addConstant("FinWait2", 7L);
                addConstant("CloseWait", 8L);
                addConstant("Closing", 9L);
                addConstant("LastAck", 10L);
                addConstant("TimeWait", 11L);
                addConstant("DeleteTcb", 12L);
            }
        });
    }
}
