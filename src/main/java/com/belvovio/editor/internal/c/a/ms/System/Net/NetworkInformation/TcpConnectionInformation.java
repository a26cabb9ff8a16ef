package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Net.IPEndPoint;

/**
 * Describes a Transmission Control Protocol (TCP) connection that is available on the local computer.
 *
 */
public abstract class TcpConnectionInformation {
    /**
     * Initializes a new instance of the {@link TcpConnectionInformation} class.
     *
     * This is an abstract class.
     */
    protected TcpConnectionInformation() {
    }

    /**
     * Gets the local endpoint for a Transmission Control Protocol (TCP) connection.
     *
     * @return An {@link IPEndPoint} instance that identifies the local connection endpoint.
     */
    public abstract IPEndPoint getLocalEndPoint();

    /**
     * Gets the remote endpoint for a Transmission Control Protocol (TCP) connection.
     *
     * @return An {@link IPEndPoint} instance that identifies the remote connection endpoint.
     */
    public abstract IPEndPoint getRemoteEndPoint();

    /**
     * Gets the state of this Transmission Control Protocol (TCP) connection.
     *
     * @return One of the {@link TcpState} values.
     */
    public abstract int getState();
}
