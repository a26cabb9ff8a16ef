package com.belvovio.editor.internal.compat.dotnet.ms.System.Net.Security;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Net.NetworkCredential;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Security.Principal.IIdentity;

/**
 * Provides a stream that uses the Negotiate security protocol to authenticate the client, and optionally the server, in
 * client-server communication. Authentication, reading and writing are not implemented.
 * 
 */
public class NegotiateStream extends AuthenticatedStream {

    /**
     * Both timeouts are held only in these fields and are never forwarded to the inner stream.
     * Each is 0 until it is set.
     */
    private int readTimeout;
    private int writeTimeout;

    /**
     * Initializes a new instance of the {@link NegotiateStream} class for the specified stream.
     * 
     * @param innerStream
     *            The stream over which to send and receive messages.
     */
    public NegotiateStream(Stream innerStream) {
        // Passes false, so getLeaveInnerStreamOpen reports false for streams built with this
        // constructor.
        super(innerStream, false);
    }

    /**
     * Initializes a new instance of the {@link NegotiateStream} class for the specified stream and stream ownership.
     * 
     * @param innerStream
     *            The stream over which to send and receive messages.
     * @param leaveInnerStreamOpen
     *            A Boolean value that indicates whether to close or leave the inner stream open.
     */
    public NegotiateStream(Stream innerStream, boolean leaveInnerStreamOpen) {
        // The flag is stored by the base class and reported by getLeaveInnerStreamOpen.
        super(innerStream, leaveInnerStreamOpen);
    }

    /**
     * Gets a value indicating whether the {@link NegotiateStream} supports reading.
     * 
     * @return true if the {@link NegotiateStream} supports reading; otherwise, false.
     */
    @Override
    public boolean canRead() {
        // Delegates to the inner stream. A null inner stream given to the constructor makes this
        // throw NullPointerException, and the same holds for the other delegating members.
        return getInnerStream().canRead();
    }

    /**
     * Gets a value indicating whether the {@link NegotiateStream} supports seeking.
     * 
     * @return true if the {@link NegotiateStream} supports seeking; otherwise, false.
     */
    @Override
    public boolean canSeek() {
        // The answer comes from the inner stream, not from this wrapper's own seek.
        return getInnerStream().canSeek();
    }

    /**
     * Not implemented; always throws {@link NotImplementedException}.
     * 
     * @return never returns normally.
     */
    @Override
    public boolean canTimeout() {
        throw new NotImplementedException();
    }

    /**
     * Gets a value indicating whether the {@link NegotiateStream} supports writing.
     * 
     * @return true if the {@link NegotiateStream} supports writing; otherwise, false.
     */
    @Override
    public boolean canWrite() {
        return getInnerStream().canWrite();
    }

    /**
     * Not implemented; always throws {@link NotImplementedException}.
     * 
     * @return never returns normally.
     */
    public int getImpersonationLevel() {
        throw new NotImplementedException();
    }

    /**
     * Gets the length in bytes of the stream.
     * 
     * @return The length in bytes of the stream.
     */
    @Override
    public long getLength() {
        // Length and position are read directly from the inner stream, with no adjustment for any
        // framing.
        return getInnerStream().getLength();
    }

    /**
     * Gets or sets the position in the stream.
     * 
     * @return The position in the stream.
     */
    @Override
    public long getPosition() {
        return getInnerStream().getPosition();
    }

    /**
     * Gets or sets the position in the stream.
     * 
     * @param value
     *            The position in the stream.
     */
    @Override
    public void setPosition(long value) {
        // Sets the inner stream's position directly. Any value it rejects fails there.
        getInnerStream().setPosition(value);
    }

    /**
     * Not implemented; always throws {@link NotImplementedException}.
     * 
     * @return never returns normally.
     */
    @Override
    public boolean isAuthenticated() {
        throw new NotImplementedException();
    }

    /**
     * Not implemented; always throws {@link NotImplementedException}.
     * 
     * @return never returns normally.
     */
    @Override
    public boolean isEncrypted() {
        throw new NotImplementedException();
    }

    /**
     * Not implemented; always throws {@link NotImplementedException}.
     * 
     * @return never returns normally.
     */
    @Override
    public boolean isMutuallyAuthenticated() {
        throw new NotImplementedException();
    }

    /**
     * Not implemented; always throws {@link NotImplementedException}.
     * 
     * @return never returns normally.
     */
    @Override
    public boolean isServer() {
        throw new NotImplementedException();
    }

    /**
     * Not implemented; always throws {@link NotImplementedException}.
     * 
     * @return never returns normally.
     */
    @Override
    public boolean isSigned() {
        throw new NotImplementedException();
    }

    /**
     * Gets or sets a value, in milliseconds, that determines how long the stream will attempt to read before timing
     * out.
     * 
     * @return A value, in milliseconds, that determines how long the stream will attempt to read before timing out.
     */
    @Override
    public int getReadTimeout() {
        // Returns the stored value, which is 0 until setReadTimeout is called.
        return this.readTimeout;
    }

    /**
     * Gets or sets a value, in milliseconds, that determines how long the stream will attempt to read before timing
     * out.
     * 
     * @param value
     *            A value, in milliseconds, that determines how long the stream will attempt to read before timing out.
     */
    @Override
    public void setReadTimeout(int value) {
        // The value is not validated, so negative numbers are stored as given.
        this.readTimeout = value;
    }

    /**
     * Not implemented; always throws {@link NotImplementedException}.
     * 
     * @return never returns normally.
     */
    public IIdentity getRemoteIdentity() {
        throw new NotImplementedException();
    }

    /**
     * Gets or sets a value, in milliseconds, that determines how long the stream will attempt to write before timing
     * out.
     * 
     * @return A value, in milliseconds, that determines how long the stream will attempt to write before timing out.
     */
    @Override
    public int getWriteTimeout() {
        // Returns the stored value, which is 0 until setWriteTimeout is called.
        return this.writeTimeout;
    }

    /**
     * Gets or sets a value, in milliseconds, that determines how long the stream will attempt to write before timing
     * out.
     * 
     * @param value
     *            A value, in milliseconds, that determines how long the stream will attempt to write before timing out.
     */
    @Override
    public void setWriteTimeout(int value) {
        // The value is not validated, so negative numbers are stored as given.
        this.writeTimeout = value;
    }

    /**
     * Would begin an asynchronous client authentication. Not implemented; always throws
     * {@link NotImplementedException}.
     * 
     * @param callback
     *            Delegate invoked when the operation has completed. May be null.
     * @param state
     *            A user provided object that distinguishes this particular asynchronous request from other requests.
     * @return never returns normally.
     */
    public IAsyncResult beginAuthenticateAsClient(AsyncCallback callback, Object state) {
        throw new NotImplementedException();
    }

    /**
     * Would begin an asynchronous client authentication. Not implemented; always throws
     * {@link NotImplementedException}.
     * 
     * @param credential
     *            The {@link NetworkCredential} that is used to establish the identity of the client.
     * @param targetName
     *            The Service Principal Name (SPN) that uniquely identifies the server to authenticate.
     * @param callback
     *            Delegate invoked when the operation has completed. May be null.
     * @param state
     *            A user provided object that distinguishes this particular asynchronous request from other requests.
     * @return never returns normally.
     */
    public IAsyncResult beginAuthenticateAsClient(NetworkCredential credential, String targetName,
            AsyncCallback callback, Object state) {
        throw new NotImplementedException();
    }

    /**
     * Would begin an asynchronous client authentication. Not implemented; always throws
     * {@link NotImplementedException}.
     * 
     * @param credential
     *            The {@link NetworkCredential} that is used to establish the identity of the client.
     * @param targetName
     *            The Service Principal Name (SPN) that uniquely identifies the server to authenticate.
     * @param requiredProtectionLevel
     *            One of the {@link ProtectionLevel} values.
     * @param policy
     *            Allowed impersonation levels for the current requests.
     * @param callback
     *            Delegate invoked when the operation has completed. May be null.
     * @param state
     *            A user provided object that distinguishes this particular asynchronous request from other requests.
     * @return never returns normally.
     */
    public IAsyncResult beginAuthenticateAsClient(NetworkCredential credential, String targetName, int requiredProtectionLevel,
            int policy, AsyncCallback callback, Object state) {
        throw new NotImplementedException();
    }

    /**
     * Would begin an asynchronous read operation. Not implemented; always throws {@link NotImplementedException}.
     * 
     * @param buffer
     *            A buffer.
     * @param offset
     *            An offset.
     * @param count
     *            A count.
     * @param asyncCallback
     *            An async callback.
     * @param asyncState
     *            An async state.
     * @return never returns normally.
     */
    @Override
    public IAsyncResult beginRead(byte[] buffer, int offset, int count, AsyncCallback asyncCallback, Object asyncState) {
        throw new NotImplementedException();
    }

    /**
     * Would begin an asynchronous server authentication. Not implemented; always throws
     * {@link NotImplementedException}.
     * 
     * @param callback
     *            Delegate invoked when the operation has completed. May be null.
     * @param state
     *            A user provided object that distinguishes this particular asynchronous request from other requests.
     * @return never returns normally.
     */
    public IAsyncResult beginAuthenticateAsServer(AsyncCallback callback, Object state) {
        throw new NotImplementedException();
    }

    /**
     * Would begin an asynchronous server authentication. Not implemented; always throws
     * {@link NotImplementedException}.
     * 
     * @param credential
     *            The {@link NetworkCredential} that is used to establish the identity of the server.
     * @param requiredProtectionLevel
     *            One of the {@link ProtectionLevel} values.
     * @param policy
     *            Allowed impersonation levels for the current requests.
     * @param callback
     *            Delegate invoked when the operation has completed. May be null.
     * @param state
     *            A user provided object that distinguishes this particular asynchronous request from other requests.
     * @return never returns normally.
     */
    public IAsyncResult beginAuthenticateAsServer(NetworkCredential credential, int requiredProtectionLevel,
            int policy, AsyncCallback callback, Object state) {
        throw new NotImplementedException();
    }

    /**
     * Would begin an asynchronous write operation. Not implemented; always throws {@link NotImplementedException}.
     * 
     * @param buffer
     *            The buffer that contains data to write to the stream.
     * @param offset
     *            The offset in the buffer parameter used to begin writing data to the stream.
     * @param count
     *            An integer representing the number of bytes to write to the stream.
     * @param asyncCallback
     *            An optional asynchronous callback to be called when the write has completed.
     * @param asyncState
     *            A user-provided object that distinguishes this particular asynchronous write request from other
     *            requests.
     * @return never returns normally.
     */
    @Override
    public IAsyncResult beginWrite(byte[] buffer, int offset, int count, AsyncCallback asyncCallback, Object asyncState) {
        throw new NotImplementedException();
    }

    /**
     * Would authenticate the client. Not implemented; always throws {@link NotImplementedException}.
     */
    public void authenticateAsClient() {
        throw new NotImplementedException();
    }

    /**
     * Would authenticate the client. Not implemented; always throws {@link NotImplementedException}.
     * 
     * @param credential
     *            The {@link NetworkCredential} that is used to establish the identity of the client.
     * @param targetName
     *            The Service Principal Name (SPN) that uniquely identifies the server to authenticate.
     */
    public void authenticateAsClient(NetworkCredential credential, String targetName) {
        throw new NotImplementedException();
    }

    /**
     * Would authenticate the client. Not implemented; always throws {@link NotImplementedException}.
     * 
     * @param credential
     *            The {@link NetworkCredential} that is used to establish the identity of the client.
     * @param targetName
     *            The Service Principal Name (SPN) that uniquely identifies the server to authenticate.
     * @param requiredProtectionLevel
     *            One of the {@link ProtectionLevel} values.
     * @param allowedImpersonationLevel
     *            Allowed impersonation levels for the current requests.
     */
    public void authenticateAsClient(NetworkCredential credential, String targetName, int requiredProtectionLevel,
            int allowedImpersonationLevel) {
        throw new NotImplementedException();
    }

    /**
     * Would authenticate the server. Not implemented; always throws {@link NotImplementedException}.
     */
    public void authenticateAsServer() {
        throw new NotImplementedException();
    }

    /**
     * Would authenticate the server. Not implemented; always throws {@link NotImplementedException}.
     * 
     * @param credential
     *            The {@link NetworkCredential} that is used to establish the identity of the server.
     * @param requiredProtectionLevel
     *            One of the {@link ProtectionLevel} values.
     * @param allowedImpersonationLevel
     *            Allowed impersonation levels for the current requests.
     */
    public void authenticateAsServer(NetworkCredential credential, int requiredProtectionLevel,
            int allowedImpersonationLevel) {
        throw new NotImplementedException();
    }

    /**
     * Does nothing; the inner stream is not disposed.
     * 
     * @param disposing
     *            true to release both managed and unmanaged resources; false to release only unmanaged resources.
     */
    @Override
    protected void dispose(boolean disposing) {
    }

    /**
     * Would end an asynchronous client authentication. Not implemented; always throws
     * {@link NotImplementedException}.
     * 
     * @param asyncResult
     *            The reference to the pending asynchronous request.
     */
    public void endAuthenticateAsClient(IAsyncResult asyncResult) {
        throw new NotImplementedException();
    }

    /**
     * Would end an asynchronous read operation. Not implemented; always throws {@link NotImplementedException}.
     * 
     * @param asyncResult
     *            The reference to the pending asynchronous request.
     * @return never returns normally.
     */
    @Override
    public int endRead(IAsyncResult asyncResult) {
        throw new NotImplementedException();
    }

    /**
     * Would end an asynchronous server authentication. Not implemented; always throws
     * {@link NotImplementedException}.
     * 
     * @param asyncResult
     *            The reference to the pending asynchronous request.
     */
    public void endAuthenticateAsServer(IAsyncResult asyncResult) {
        throw new NotImplementedException();
    }

    /**
     * Would end an asynchronous write operation. Not implemented; always throws {@link NotImplementedException}.
     * 
     * @param asyncResult
     *            An {@link IAsyncResult} object that represents the asynchronous I/O operation.
     */
    @Override
    public void endWrite(IAsyncResult asyncResult) {
        throw new NotImplementedException();
    }

    /**
     * Flushes the inner stream.
     */
    @Override
    public void flush() {
        // Forwards to the inner stream, which keeps buffered data there.
        getInnerStream().flush();
    }

    /**
     * Would read from the stream. Not implemented; always throws {@link NotImplementedException}.
     * 
     * @param buffer
     *            A buffer.
     * @param offset
     *            An offset.
     * @param count
     *            A count.
     * @return never returns normally.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotImplementedException();
    }

    /**
     * Would seek within the stream. Not implemented; always throws {@link NotImplementedException}.
     * 
     * @param offset
     *            An offset.
     * @param origin
     *            A SeekOrigin value.
     * @return never returns normally.
     */
    @Override
    public long seek(long offset, int origin) {
        throw new NotImplementedException();
    }

    /**
     * Would set the length of the stream. Not implemented; always throws {@link NotImplementedException}.
     * 
     * @param value
     *            A value.
     */
    @Override
    public void setLength(long value) {
        throw new NotImplementedException();
    }

    /**
     * Would write to the stream. Not implemented; always throws {@link NotImplementedException}.
     * 
     * @param buffer
     *            A buffer.
     * @param offset
     *            An offset.
     * @param count
     *            A count.
     */
    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new NotImplementedException();
    }
}
