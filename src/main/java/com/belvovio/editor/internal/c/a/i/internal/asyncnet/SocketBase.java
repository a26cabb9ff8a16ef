/*
 * Declares a socket surface built on java.nio types: a static factory, local and remote endpoint
 * getters, bind and close. It also declares asynchronous connect, receive and send, which take a
 * user token and report through a CompletionHandler whose attachment type is Object.
 */
package com.belvovio.editor.internal.c.a.i.internal.asyncnet;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ReadPendingException;
import java.nio.channels.WritePendingException;

public class SocketBase {
    public static SocketBase Create() throws IOException
    {
        throw new NotImplementedException();
    }

    public InetSocketAddress getLocalEndPoint() throws ClosedChannelException, IOException {
        throw new NotImplementedException();
    }

    public InetSocketAddress getRemoteEndPoint() throws ClosedChannelException, IOException {
        throw new NotImplementedException();
    }

    public void Bind(InetSocketAddress localEP) throws IOException {
        throw new NotImplementedException();
    }

    public void Close() throws IOException {
        throw new NotImplementedException();
    }

    /**
     * The handler's result type is Void, so a completed connect carries no value.
     */
    public void ConnectAsync(InetSocketAddress endPoint, Object userToken, CompletionHandler<Void, Object> completionHandler) throws OperationAbortedException, IOException
    {
        throw new NotImplementedException();
    }

    /**
     * Declares ReadPendingException, the NIO exception for a read started while another read is
     * still outstanding.
     */
    public void receiveAsync(ByteBuffer buffer, Object userToken, CompletionHandler<Integer, Object> completionHandler) throws ReadPendingException
    {
        throw new NotImplementedException();
    }

    /**
     * Declares WritePendingException, the NIO exception for a write started while another write is
     * still outstanding.
     */
    public void sendAsync(ByteBuffer buffer, Object userToken, CompletionHandler<Integer, Object> completionHandler) throws WritePendingException
    {
        throw new NotImplementedException();
    }
}
