/*
 * Stores the local and remote endpoints and a state code given at construction, and the three
 * getters return them unchanged.
 */
package com.belvovio.editor.internal.c.a.ms.System.Net.NetworkInformation;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Net.IPEndPoint;

/**
 * Holds the endpoints and the state of a TCP connection available on the local computer.
 * 
 */
class TcpConnectionInformationImpl extends TcpConnectionInformation {
    private IPEndPoint local;
    private IPEndPoint remote;
    /**
     * The state is not checked against the TcpState codes, so any int passed to the constructor
     * comes back from getState as is.
     */
    private int state;

    public TcpConnectionInformationImpl(IPEndPoint local, IPEndPoint remote, int state) {
        this.local = local;
        this.remote = remote;
        this.state = state;
    }

    @Override
    public IPEndPoint getLocalEndPoint() {
        return local;
    }

    @Override
    public IPEndPoint getRemoteEndPoint() {
        return remote;
    }

    @Override
    public int getState() {
        return state;
    }
}
