package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

/**
 * Describes the Transmission Control Protocol (TCP) traffic statistics of the local computer.
 * 
 */
public abstract class TcpStatistics {
    /**
     * Initializes a new instance of the {@link TcpStatistics} class.
     * 
     * This is an abstract class.
     */
    protected TcpStatistics() {
    }

    /**
     * Gets the number of Transmission Control Protocol (TCP) connection attempts that failed.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Number of failed TCP connection attempts.
     */
    public abstract long getFailedConnectionAttempts();

    /**
     * Gets the number of Transmission Control Protocol (TCP) connections that have been reset.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Number of TCP connections reset.
     */
    public abstract long getResetConnections();

    /**
     * Gets the number of current Transmission Control Protocol (TCP) connections.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Number of current TCP connections.
     */
    public abstract long getCurrentConnections();

    /**
     * Gets the number of accepted Transmission Control Protocol (TCP) connection requests.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Number of accepted TCP connections.
     */
    public abstract long getConnectionsAccepted();

    /**
     * Gets the number of Transmission Control Protocol (TCP) connections initiated by the local computer.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Number of initiated TCP connections.
     */
    public abstract long getConnectionsInitiated();

    /**
     * Gets the maximum number of Transmission Control Protocol (TCP) connections supported.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Maximum number of TCP connections.
     */
    public abstract long getMaximumConnections();

    /**
     * Gets the maximum transmission time-out value for a Transmission Control Protocol (TCP) segment, in milliseconds.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Maximum transmission time-out, in milliseconds.
     */
    public abstract long getMaximumTransmissionTimeout();

    /**
     * Gets the minimum transmission time-out value for a Transmission Control Protocol (TCP) segment, in milliseconds.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Minimum transmission time-out, in milliseconds.
     */
    public abstract long getMinimumTransmissionTimeout();

    /**
     * Gets the number of Transmission Control Protocol (TCP) segments resent due to a time-out.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Number of TCP segments resent.
     */
    public abstract long getSegmentsResent();

    /**
     * Gets the number of Transmission Control Protocol (TCP) segments sent over all current connections, excluding
     * retransmitted bytes.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Number of TCP segments sent.
     */
    public abstract long getSegmentsSent();

    /**
     * Gets the number of Transmission Control Protocol (TCP) segments received on all current connections.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Number of TCP segments received.
     */
    public abstract long getSegmentsReceived();

    /**
     * Gets the number of Transmission Control Protocol (TCP) reset segments sent.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Number of TCP reset segments sent.
     */
    public abstract long getResetsSent();

    /**
     * Gets the number of segments containing errors that were received on the local computer.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Number of error segments received.
     */
    public abstract long getErrorsReceived();

    /**
     * Gets the cumulative number of Transmission Control Protocol (TCP) connections.
     * 
     * @return An <see cref="T:System.Int64" /> containing the Number of cumulative TCP connections.
     */
    public abstract long getCumulativeConnections();
}
