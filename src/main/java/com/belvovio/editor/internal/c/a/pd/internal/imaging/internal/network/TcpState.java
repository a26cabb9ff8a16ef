package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

/**
 * Contains the possible states of a Transmission Control Protocol (TCP) connection.
 */
public final class TcpState extends com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase {
    /**
     * Indicates that the TCP connection state is unknown.
     */
    public static final int UNKNOWN = 0;

    /**
     * Indicates that the TCP connection is closed.
     */
    public static final int CLOSED = 1;

    /**
     * Indicates that the local computer is listening for a connection request from any remote computer.
     */
    public static final int LISTEN = 2;

    /**
     * Indicates that the local computer has sent the remote computer a synchronization (SYN) packet in order
     * to synchronize the sequence numbers.
     */
    public static final int SYN_SENT = 3;

    /**
     * Indicates that the local computer has received a synchronization (SYN) packet from the remote computer
     * as well as a SYN packet that was originally sent when the connection attempt was first initiated.
     */
    public static final int SYN_RECEIVED = 4;

    /**
     * Indicates that a connection exists between the local computer and a remote computer.
     */
    public static final int ESTABLISHED = 5;

    /**
     * Indicates that the local computer has sent the remote computer a connection finish (FIN) request for
     * termination of the connection.
     */
    public static final int FIN_WAIT1 = 6;

    /**
     * Indicates that the local computer has received an acknowledgement from the remote computer of a finish
     * (FIN) packet.
     */
    public static final int FIN_WAIT2 = 7;

    /**
     * Indicates that the local computer has received a finish (FIN) packet from the remote computer and has
     * sent an acknowledgement to that remote computer.
     */
    public static final int CLOSE_WAIT = 8;

    /**
     * Indicates that the local computer has received a finish (FIN) packet from the remote computer. In addition,
     * the local computer has sent a finish (FIN) packet to that remote computer and is waiting for an acknowledgement.
     */
    public static final int CLOSING = 9;

    /**
     * Indicates that the local computer has received a finish (FIN) packet from the remote computer and has
     * sent an acknowledgement. In addition, the local computer has sent a finish (FIN) packet to the remote
     * computer and is waiting for an acknowledgement.
     */
    public static final int LAST_ACK = 10;

    /**
     * Indicates that the local computer has received a finish (FIN) packet from the remote computer and has
     * sent an acknowledgement to that remote computer. The local computer is waiting for enough time to pass
     * to be sure that the remote computer received the acknowledgement of its connection termination request.
     */
    public static final int TIME_WAIT = 11;

    /**
     * Indicates that the Transmission Control Blocks (TCB) table was deleted.
     */
    public static final int DELETE_TCB = 12;


    /**
     * No instances are made. The int constants are the values, and the class only holds them and
     * their registration.
     */
    private TcpState() {
    }


    static {
        // Registers each display name and value with EnumBase when the class loads. These values
        // must match the int constants above, since nothing links the two, so a new state needs
        // both a constant and an entry here.
        com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.register(new com.belvovio.editor.internal.c.a.pd.internal.enums.EnumBase.ConstantEnumBuilder(TcpState.class, Integer.class) {
            {
                // Values run from 0 to 12 without gaps, in the same order as the constants are
                // declared.
                this.addConstant("Unknown", 0L);
                this.addConstant("Closed", 1L);
                this.addConstant("Listen", 2L);
                this.addConstant("SynSent", 3L);
                this.addConstant("SynReceived", 4L);
                this.addConstant("Established", 5L);
                // The registered names keep the digit, as in FinWait1 and FinWait2, mirroring
                // FIN_WAIT1 and FIN_WAIT2.
                this.addConstant("FinWait1", 6L);
                this.addConstant("FinWait2", 7L);
                this.addConstant("CloseWait", 8L);
                this.addConstant("Closing", 9L);
                this.addConstant("LastAck", 10L);
                this.addConstant("TimeWait", 11L);
                this.addConstant("DeleteTcb", 12L);
            }
        });
    }
}
