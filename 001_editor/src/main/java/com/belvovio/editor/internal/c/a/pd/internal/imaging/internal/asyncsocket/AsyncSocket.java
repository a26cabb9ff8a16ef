/*
 * Declares an asynchronous socket: a static factory, local and remote endpoint getters, bind and
 * listen, and connect, receive and send calls. Each of these takes an opaque state object plus an
 * AsyncCallback2 typed by its result, Void for connect and Integer for receive and send. Every
 * body ends in the thrown exception, so no channel is opened, no state is kept and no callback
 * runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.asyncsocket;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;

/**
 * Asynchronous socket placeholder; every operation throws {@link NotImplementedException}.
 */
public class AsyncSocket {
    public static AsyncSocket create() throws IOException {
        throw new NotImplementedException();
    }

    public InetSocketAddress getLocalEndPoint() throws ClosedChannelException, IOException {
        throw new NotImplementedException();
    }

    public InetSocketAddress getRemoteEndPoint() throws ClosedChannelException, IOException {
        throw new NotImplementedException();
    }

    public void bind(InetSocketAddress endpoint) throws IOException {
        throw new NotImplementedException();
    }

    public void listen() throws IOException {
        throw new NotImplementedException();
    }

    public void connectAsync(InetSocketAddress remote, Object state,
                             AsyncCallback2<Void, Object> callback) throws ConnectException, IOException {
        throw new NotImplementedException();
    }

    /**
     * The buffer is never read or written before the throw, so its position and limit stay as the
     * caller left them.
     */
    public void receiveAsync(ByteBuffer buffer, Object state, AsyncCallback2<Integer, Object> callback)
            throws ReceiveException {
        throw new NotImplementedException();
    }

    public void sendAsync(ByteBuffer buffer, Object state, AsyncCallback2<Integer, Object> callback)
            throws SendException {
        throw new NotImplementedException();
    }
}
