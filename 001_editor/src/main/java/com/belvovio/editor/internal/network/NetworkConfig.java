/*
 * Declares a stateless abstract contract of read-only accessors for a network connection's
 * endpoints, name, route, state flags, options and related values; subclasses supply every value,
 * and the protected constructor lets only subclasses instantiate it.
 */
package com.belvovio.editor.internal.network;

public abstract class NetworkConfig
{
    protected NetworkConfig()
    {
    }


    public abstract LineEnding getAddress();

    public abstract Document2 getPort();

    public abstract ReadOnlyItemCollection getSocket();

    public abstract NetworkEndPoint getRemoteEndPoint();

    public abstract NetworkEndPoint getLocalEndPoint();

    public abstract String getName();

    public abstract Point3D getRoute();

    public abstract boolean isConnected();

    public abstract boolean isEnabled();

    public abstract OptionCollection getOptions();

    public abstract Point2 getSecurity();

    public abstract NetworkEndPoint getTimeout();
}
