package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

/**
 * Describes the User Datagram Protocol (UDP) traffic of the local computer.
 * 
 */
public abstract class UdpStatistics {
    /**
     * Initializes a new instance of the {@link UdpStatistics} class.
     * 
     * This is an abstract class.
     */
    protected UdpStatistics() {
    }

    /**
     * Gets the number of User Datagram Protocol (UDP) sockets that are in this listening state on the local computer.
     * 
     * @return An <see cref="T:System.Int32" /> that contains the number of UDP sockets in a listening state.
     */
    public abstract int getUdpListeners();

    /**
     * The number of valid, received User Datagram Protocol (UDP) packets that the local computer has discarded for
     * reasons other than addressing errors. This value includes packets that the computer discarded because the packet
     * buffer had overflowed.
     * 
     * @return An <see cref="T:System.Int64" /> that contains the number of valid UDP packets that the computer has
     *         discarded for reasons other than addressing errors.
     */
    public abstract long getIncomingDatagramsDiscarded();

    /**
     * Gets the number of received User Datagram Protocol (UDP) packets with errors.
     * 
     * @return An <see cref="T:System.Int64" /> that contains the number packets that the computer received with errors.
     */
    public abstract long getIncomingDatagramsWithErrors();

    /**
     * Gets the number of User Datagram Protocol (UDP) packets that have been received.
     * 
     * @return An <see cref="T:System.Int64" /> that contains the number of UDP packets that have been received.
     */
    public abstract long getDatagramsReceived();

    /**
     * Gets the number of User Datagram Protocol (UDP) packets sent.
     * 
     * @return An <see cref="T:System.Int64" /> that contains the number of UDP packets sent.
     */
    public abstract long getDatagramsSent();
}
