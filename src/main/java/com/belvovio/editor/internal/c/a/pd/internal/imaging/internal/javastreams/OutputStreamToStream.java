/*
 * Adapts a java.io.OutputStream so that code written against Stream2 can write to it. Each write
 * and flush goes straight to the wrapped stream, and the only state kept is a running byte count.
 * Every read or seek operation throws NotSupportedException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.javastreams;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.In;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Out;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * Write-only, forward-only Stream2 over a java.io.OutputStream (Stream2.fromJava). The position
 * counts the bytes written; closing the stream closes the OutputStream.
 */
public final class OutputStreamToStream extends Stream2 {

    private final OutputStream stream;
    /**
     * Sum of the counts of completed writes, starting at 0. It serves as both length and position;
     * for example, writes of 10 and then 5 bytes make it 15.
     */
    private long position;

    public OutputStreamToStream(OutputStream stream) {
        this.stream = stream;
    }

    @Override
    public boolean canRead() {
        return false;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public long getLength() {
        // Bytes are only appended and never overwritten or skipped, so the length always equals
        // the number of bytes written.
        return position;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long position) {
        // Throws even when the value equals the current position.
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void flush() {
        try {
            stream.flush();
        } catch (IOException e) {
            // The IOException is wrapped, so callers get an UncheckedIOException that carries it
            // as the cause.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public int read(@In @Out byte[] buffer, int offset, int count) {
        throw new NotSupportedException("Stream does not support reading.");
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void setLength(long length) {
        throw new NotSupportedException("Stream does not support seeking.");
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        try {
            stream.write(buffer, offset, count);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Advanced only after the OutputStream accepts the bytes, so a failed write leaves the
        // count unchanged.
        position += count;
    }

    @Override
    protected void dispose(boolean disposing) {
        try {
            if (disposing) {
                // When disposing is false, the OutputStream is left open.
                stream.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            // Runs even when close throws, so the base cleanup still happens before the exception
            // propagates.
            super.dispose(disposing);
        }
    }
}
