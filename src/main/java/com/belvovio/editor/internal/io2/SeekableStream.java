/*
 * Adds begin/end async reads and writes to Stream by running the subclass's own read or write
 * through AsyncInvoker. Each begin call stores a fresh delegate in a per-instance field, and the
 * matching end call takes it, clears the field and finishes the operation. Because there is one
 * field per direction, only one read and one write can be tracked at a time: a second beginRead
 * before endRead replaces the first delegate. fromJava copies a java.io.InputStream into a
 * MemoryStream2.
 */
package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvoker;
import com.belvovio.editor.internal.c.a.s.internal.async.AsyncOperation;
import com.belvovio.editor.internal.dotnet.System2.AsyncDelegate;
import com.belvovio.editor.internal.dotnet.System2.DelegateBase;
import com.belvovio.editor.internal.dotnet.System2.Enumerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sequence of bytes with a position (the System.IO.Stream of this package): subclasses give the
 * storage, Stream the shared members; this class adds the async calls of this package.
 */
public abstract class SeekableStream extends Stream {

    /**
     * A stream with no storage: reads give the end, writes are dropped.
     */
    public static final SeekableStream Null = new NullStream();

    /**
     * Set by beginRead and cleared by endRead; null means no read is pending, which endRead
     * reports with an ArgumentException.
     */
    private ReadDelegate readDelegate;
    private WriteDelegate writeDelegate;

    protected SeekableStream() {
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
                // The count returned by read is stored in the delegate, and endRead reads it back
                // with peekResult after endInvoke.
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
        // The field is cleared before endInvoke, so a second endRead throws ArgumentException even
        // if the first endInvoke failed.
        this.readDelegate = null;
        AsyncInvoker.endInvoke(delegate, asyncResult);
        // The value was stored as an int by push, so it unboxes back to the byte count of the
        // read.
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
                // write returns nothing, so WriteDelegate carries no result and endWrite only
                // finishes the operation through endInvoke.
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
     * Copies a java.io.InputStream into a new memory stream positioned at 0; null gives null.
     */
    public static SeekableStream fromJava(InputStream stream) {
        if (stream == null) {
            return null;
        }
        MemoryStream2 result = new MemoryStream2();
        // The input is copied in 8192-byte chunks until read returns 0 or -1; for example, a
        // 20000-byte input gives writes of 8192, 8192 and 3616 bytes.
        byte[] buffer = new byte[8192];
        try {
            int read;
            while ((read = stream.read(buffer)) > 0) {
                result.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked; the input stream is not closed here,
            // so the caller still owns it.
            throw new RuntimeException(e);
        }
        // Rewinds to 0, because the writes leave the position at the end and a reader would
        // otherwise see no data.
        result.setPosition(0);
        return result;
    }

    /**
     * push lets the anonymous AsyncOperation store the read count through the protected
     * pushResult.
     */
    private static final class ReadDelegate extends DelegateBase {
        void push(int count) {
            pushResult(count);
        }
    }

    private static final class WriteDelegate extends DelegateBase {
    }
}
