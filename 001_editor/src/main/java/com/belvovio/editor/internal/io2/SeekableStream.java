package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvoker;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncDelegate;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.s.ms.System.Enumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A sequence of bytes with a position (the System.IO.Stream of this package): subclasses give the
 * storage, this class the shared single-byte, async and java.io bridges.
 */
public abstract class SeekableStream implements IDisposable {

    /**
     * A stream with no storage: reads give the end, writes are dropped.
     */
    public static final SeekableStream Null = new NullStream();

    private ReadDelegate readDelegate;
    private WriteDelegate writeDelegate;

    protected SeekableStream() {
    }

    public abstract boolean canRead();

    public abstract boolean canSeek();

    public abstract boolean canWrite();

    public boolean canTimeout() {
        return false;
    }

    public abstract long getLength();

    public abstract long getPosition();

    public abstract void setPosition(long value);

    public abstract void flush();

    public abstract int read(byte[] buffer, int offset, int count);

    public abstract long seek(long offset, int origin);

    public abstract void setLength(long value);

    public abstract void write(byte[] buffer, int offset, int count);

    /**
     * Reads one byte, or returns -1 at the end of the stream.
     */
    public int readByte() {
        byte[] buf = new byte[1];
        if (read(buf, 0, 1) == 1) {
            return buf[0] & 0xFF;
        }
        return -1;
    }

    public void writeByte(byte value) {
        write(new byte[]{value}, 0, 1);
    }

    public int getReadTimeout() {
        throw new NotSupportedException("Timeouts are not supported on this stream.");
    }

    public void setReadTimeout(int value) {
        throw new NotSupportedException("Timeouts are not supported on this stream.");
    }

    public int getWriteTimeout() {
        throw new NotSupportedException("Timeouts are not supported on this stream.");
    }

    public void setWriteTimeout(int value) {
        throw new NotSupportedException("Timeouts are not supported on this stream.");
    }

    /**
     * Closes the stream: releases its resources through dispose(true).
     */
    public void close() {
        dispose(true);
    }

    public void dispose() {
        close();
    }

    protected void dispose(boolean disposing) {
    }

    /**
     * Reads the rest of the stream, from the current position, and writes it to destination.
     */
    public void copyTo(SeekableStream destination) {
        copyTo(destination, 81920);
    }

    public void copyTo(SeekableStream destination, int bufferSize) {
        if (destination == null) {
            throw new ArgumentNullException("destination");
        }
        if (bufferSize <= 0) {
            throw new ArgumentException("Positive number required.");
        }
        if (!canRead() || !destination.canWrite()) {
            throw new NotSupportedException("Stream does not support reading or writing.");
        }
        byte[] buffer = new byte[bufferSize];
        int read;
        while ((read = read(buffer, 0, buffer.length)) > 0) {
            destination.write(buffer, 0, read);
        }
    }

    /**
     * Begins a read; the read runs through the async invoker and endRead gives its byte count.
     */
    public Enumerator beginRead(final byte[] buffer, final int offset, final int count, AsyncDelegate callback, Object state) {
        if (!canRead()) {
            throw new NotSupportedException("Stream does not support reading.");
        }
        final ReadDelegate delegate = new ReadDelegate();
        this.readDelegate = delegate;
        return AsyncInvoker.invokeAsync(new AsyncOperation(delegate, callback, state) {
            @Override
            protected void beginInvoke() {
                delegate.push(read(buffer, offset, count));
            }
        });
    }

    public int endRead(Enumerator asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }
        ReadDelegate delegate = this.readDelegate;
        if (delegate == null) {
            throw new ArgumentException("Either the IAsyncResult object did not come from the corresponding async method on this type, or EndRead was called multiple times with the same IAsyncResult.");
        }
        this.readDelegate = null;
        AsyncInvoker.endInvoke(delegate, asyncResult);
        return (Integer) delegate.peekResult();
    }

    public Enumerator beginWrite(final byte[] buffer, final int offset, final int count, AsyncDelegate callback, Object state) {
        if (!canWrite()) {
            throw new NotSupportedException("Stream does not support writing.");
        }
        WriteDelegate delegate = new WriteDelegate();
        this.writeDelegate = delegate;
        return AsyncInvoker.invokeAsync(new AsyncOperation(delegate, callback, state) {
            @Override
            protected void beginInvoke() {
                write(buffer, offset, count);
            }
        });
    }

    public void endWrite(Enumerator asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }
        WriteDelegate delegate = this.writeDelegate;
        if (delegate == null) {
            throw new ArgumentException("Either the IAsyncResult object did not come from the corresponding async method on this type, or EndWrite was called multiple times with the same IAsyncResult.");
        }
        this.writeDelegate = null;
        AsyncInvoker.endInvoke(delegate, asyncResult);
    }

    /**
     * A java.io.InputStream that reads this stream from its current position.
     */
    public InputStream toInputStream() {
        return new InputStream() {
            @Override
            public int read() {
                return readByte();
            }

            @Override
            public int read(byte[] b, int off, int len) {
                if (len == 0) {
                    return 0;
                }
                int n = SeekableStream.this.read(b, off, len);
                return n <= 0 ? -1 : n;
            }

            @Override
            public void close() {
                SeekableStream.this.close();
            }
        };
    }

    /**
     * A java.io.OutputStream that writes to this stream at its current position.
     */
    public OutputStream toOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                writeByte((byte) b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                SeekableStream.this.write(b, off, len);
            }

            @Override
            public void flush() {
                SeekableStream.this.flush();
            }

            @Override
            public void close() {
                SeekableStream.this.close();
            }
        };
    }

    /**
     * Copies a java.io.InputStream into a new memory stream positioned at 0; null gives null.
     */
    public static SeekableStream fromJava(InputStream stream) {
        if (stream == null) {
            return null;
        }
        MemoryStream2 result = new MemoryStream2();
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = stream.read(buffer)) > 0) {
                result.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        result.setPosition(0);
        return result;
    }

    public static InputStream toJava(SeekableStream stream) {
        if (stream == null) {
            return null;
        }
        return stream.toInputStream();
    }

    private static final class ReadDelegate extends DelegateBase {
        void push(int count) {
            pushResult(count);
        }
    }

    private static final class WriteDelegate extends DelegateBase {
    }
}
