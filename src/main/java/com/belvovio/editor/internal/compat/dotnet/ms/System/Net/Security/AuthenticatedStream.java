package com.belvovio.editor.internal.compat.dotnet.ms.System.Net.Security;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Used by client/server connection for data exchange on a transport stream.
 * 
 */
public abstract class AuthenticatedStream extends Stream {
    private Stream innerStream;
    private boolean leaveStreamOpen;

    /**
     * No null check is made here. A null inner stream passes dispose harmlessly, but any member
     * that calls getInnerStream() on it will throw.
     */
    protected AuthenticatedStream(Stream innerStream, boolean leaveInnerStreamOpen) {
        this.innerStream = innerStream;
        this.leaveStreamOpen = leaveInnerStreamOpen;
    }

    protected Stream getInnerStream() {
        return innerStream;
    }

    /**
     * Gets a value indicating whether both client and server have been authenticated.
     * 
     * @return True if both client and server were authenticated; otherwise false.
     */
    public abstract boolean isAuthenticated();

    /**
     * Gets a value indicating whether data sent to or from this stream is encrypted.
     * 
     * @return True if the data sent to or from this stream is encrypted; otherwise false.
     */
    public abstract boolean isEncrypted();

    /**
     * Gets a value indicating whether mutual authentication occurs.
     * 
     * @return True if mutual authentication occurs; otherwise false.
     */
    public abstract boolean isMutuallyAuthenticated();

    /**
     * Gets a value indicating whether this endpoint of the stream is the server.
     * 
     * @return True if this endpoint of the stream is the server; otherwise false.
     */
    public abstract boolean isServer();

    /**
     * Gets a value indicating whether the data sent to or from this stream is signed.
     * 
     * @return True if the data sent to or from this stream is signed; otherwise false.
     */
    public abstract boolean isSigned();

    /**
     * Gets a Boolean value indicating whether the underlying stream is left open when this stream is disposed.
     * 
     * @return True if the inner stream is left open; otherwise false.
     */
    public boolean getLeaveInnerStreamOpen() {
        return this.leaveStreamOpen;
    }

    @Override
    protected void dispose(boolean disposing) {
        // When disposing is false, the inner stream is left untouched. The null check makes a
        // second dispose a no-op.
        if (disposing && innerStream != null) {
            // Closes the inner stream only when this wrapper was not asked to leave it open.
            if (!leaveStreamOpen) {
                innerStream.close();
            }
            // The reference is cleared even when the stream is left open, so getInnerStream()
            // returns null after disposal.
            innerStream = null;
        }
    }
}
