package com.belvovio.editor.internal.io.streams;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.In;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Out;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.javastreams.StreamToInputStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.javastreams.StreamToOutputStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.javastreams.OutputStreamToStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.javainterop.InputStreamToStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.Threading.AutoResetEvent;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.NullStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Provides a generic view of a sequence of bytes. This is an abstract class.
 */
@Attribute2
public abstract class Stream2 implements Disposable {

    /**
     * A Stream object representing the null stream.
     */
    public static Stream2 Null = new NullStream();

    /**
     * The number of outstanding async i/o reads or writes being performed.
     */
    private final AtomicInteger pendingOperations = new AtomicInteger(0);

    /**
     * Creates new instance of Stream2 class.
     */
    protected Stream2() {
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     *
     * @return true, if stream supports reading; otherwise, false.
     */
    public abstract boolean canRead();

    /**
     * Gets a value indicating whether the current stream supports seeking.
     *
     * @return true, if stream supports seeking; otherwise, false.
     */
    public abstract boolean canSeek();

    /**
     * Gets a value that determines whether the current stream can time out.
     *
     * @return A value that determines whether the current stream can time out.
     */
    public boolean canTimeout() {
        // Defaults to false. The timeout getters and setters below always throw unless a subclass
        // overrides them.
        return false;
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     *
     * @return true, if stream supports writing; otherwise, false.
     */
    public abstract boolean canWrite();

    /**
     * Gets the length in bytes of the stream.
     *
     * @return The length in bytes of the stream.
     */
    public abstract long getLength();

    /**
     * Gets or sets the position within the current stream.
     *
     * @return The position within the current stream.
     */
    public abstract long getPosition();

    /**
     * Sets position within the current stream.
     */
    public abstract void setPosition(long position);

    /**
     * A wait handle that serializes asynchronous operations.
     */
    private AutoResetEvent asyncWaitHandle;

    /**
     * The pending async read.
     */
    private AsyncReader pendingRead;

    /**
     * The pending async write.
     */
    private AsyncWriter pendingWrite;

    /**
     * Dispose the stream.
     */
    @Override
    public void dispose() {
        // dispose and close share one path: close calls dispose(true) and then suppresses
        // finalization.
        close();
    }

    /**
     * Releases the wait handle once no asynchronous operation is pending.
     *
     * @param disposing Flag of disposing.
     */
    protected void dispose(boolean disposing) {
        // Each call drops the pending-operation count by one. The wait handle is closed only when
        // the count reaches zero.
        if (disposing && this.asyncWaitHandle != null) {
            releaseWaitHandle(this.pendingOperations.decrementAndGet());
        }
    }

    /**
     * Closes the current stream and releases any resources (such as sockets and file handles) associated with the
     * current stream.
     */
    public void close() {
        this.dispose(true /* disposing */);
        GarbageCollector.suppressFinalize(this);
    }

    /**
     * Gets or sets a value, in miliseconds, that determines how long the stream will attempt to read before timing out.
     *
     * @return A value, in miliseconds, that determines how long the stream will attempt to read before timing out.
     */
    public int getReadTimeout() {
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    public void setReadTimeout(int timeout) {
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    /**
     * Gets or sets a value, in miliseconds, that determines how long the stream will attempt to write before timing out.
     *
     * @return A value, in miliseconds, that determines how long the stream will attempt to write before timing out.
     */
    public int getWriteTimeout() {
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    public void setWriteTimeout(int timeout) {
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    /**
     * Creates a thread-safe (synchronized) wrapper around the specified Stream2 object.
     *
     * @param stream The Stream2 object to synchronize.
     * @return A synchronized (thread-safe) Stream2 object.
     */
    public static Stream2 _synchronized(Stream2 stream) {
        // Every call returns a new SynchronizedStream around the given stream.
        return new SynchronizedStream(stream);
    }

    /**
     * When overridden in a derived class, clears all buffers for this stream and causes any buffered data to be written
     * to the underlying device.
     */
    public abstract void flush();

    /**
     * When overridden in a derived class, reads a sequence of bytes from the current stream and advances the position
     * within the stream by the number of bytes read.
     *
     * @param buffer The buffer to read the data into.
     * @param offset The zero-based byte offset in buffer at which to begin storing the data read from the current stream.
     * @param count  The maximum number of bytes to be read from the current stream.
     * @return The total number of bytes read into the buffer. This can be less than the number of bytes requested
     * if that many bytes are not currently available, or zero (0) if the end of the stream has been reached.
     */
    public abstract int read(@In
                             @Out byte[] buffer, int offset, int count);

    /**
     * Begins an asynchronous read operation.
     *
     * @param buffer   The buffer to read the data into.
     * @param offset   The byte offset in buffer at which to begin writing data read from the stream.
     * @param count    The maximum number of bytes to read.
     * @param callback An optional asynchronous callback, to be called when the read is complete.
     * @param state    A user-provided object that distinguishes this particular asynchronous read request from other requests.
     * @return An IAsyncResult that represents the asynchronous read, which could still be pending.
     */
    public AsyncResult2 beginRead(
            @In
            @Out byte[] buffer, int offset, int count, AsyncCallback2 callback, Object state) {
        // Create a reader that will hold all the state for this operation, allocate a wait handle, and kick
        // off the read.
        if (!this.canRead()) {
            throw new NotSupportedException("Stream does not support reading.");
        }

        // The count is raised before the wait handle is touched. Otherwise a concurrent endRead or
        // endWrite could bring it to zero and close the handle that this call is about to wait on.
        this.pendingOperations.incrementAndGet();
        AsyncReader reader = new AsyncReader() {
            @Override
            public int readCore(byte[] buffer, int offset, int count) {
                return Stream2.this.read(buffer, offset, count);
            }
        };

        // Double-checked creation under a lock on this. The event starts signalled, so the first
        // waitOne passes immediately.
        if (this.asyncWaitHandle == null) {
            synchronized (this) {
                if (this.asyncWaitHandle == null) {
                    this.asyncWaitHandle = new AutoResetEvent(true);
                }
            }
        }

        // Reads and writes share this one event. Each end call sets it, and it resets after
        // releasing one waiter, so at most one async operation runs at a time.
        this.asyncWaitHandle.waitOne();
        // Without lock, this method is not thread-safe. I.e. we may leak the state of an async operation.
        this.pendingRead = reader;
        // The result comes from AsyncRunner. The actual read runs in the action's execute, which
        // calls back into read.
        AsyncResult2 ar = reader.beginReadCore(buffer, offset, count, callback, state);
        return ar;
    }

    /**
     * Waits for the pending asynchronous read to complete.
     *
     * @param asyncResult IAsyncResult A reference to the outstanding asynchronous I/O request.
     * @return The number of bytes read from the stream, between zero (0) and the number of bytes requested. Streams
     * return zero (0) only at the end of the stream, otherwise, they should block until at least one byte is available.
     */
    public int endRead(AsyncResult2 asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }

        // Null here means beginRead was never called or endRead already ran, because the slot is
        // cleared in the finally block below.
        if (this.pendingRead == null) {
            throw new ArgumentException(
                    "Either the IAsyncResult object did not come from the corresponding async method on "
                            + "this type, or EndRead was called multiple times with the same IAsyncResult.");
        }

        // The finally block always signals the event and drops the count, even if endReadCore
        // throws. Without it, the next begin call would block in waitOne.
        try {
            return this.pendingRead.endReadCore(asyncResult);
        } finally {
            // Without lock, this method is not thread-safe. I.e. we may leak the state of an async operation.
            this.pendingRead = null;
            // set must come before releaseWaitHandle, which may close the handle and set it to
            // null.
            this.asyncWaitHandle.set();
            releaseWaitHandle(this.pendingOperations.decrementAndGet());
        }
    }

    /**
     * readByte and writeByte share this buffer, so callers must not run them concurrently on one
     * instance.
     */
    private final byte[] singleByteBuffer = new byte[1];

    /**
     * Reads a byte from the stream and advances the position within the stream by one byte, or returns -1 if at the
     * end of the stream.
     *
     * @return The unsigned byte cast to an int on success, or -1 on end of stream.
     */
    public int readByte() {
        byte[] buffer = this.singleByteBuffer;
        // Any other result, normally 0, is treated as end of stream.
        if (this.read(buffer, 0, 1) == 1) {
            // The mask keeps the value in 0..255. For example, byte 0xFF returns 255 rather than
            // -1, which would be read as end of stream.
            return (int) (buffer[0]) & 255;
        }

        return -1;
    }

    public abstract long seek(long offset, int origin);

    /**
     * Sets the length of the current stream.
     */
    public abstract void setLength(long length);

    /**
     * When overridden in a derived class, writes a sequence of bytes to the current stream and advances the current
     * position within this stream by the number of bytes written.
     */
    public abstract void write(byte[] buffer, int offset, int count);

    /**
     * Writes a byte to the current stream at the current position. The current position is advanced by one.
     */
    public void writeByte(byte value) {
        byte[] buffer = this.singleByteBuffer;
        buffer[0] = value;
        this.write(buffer, 0, 1);
    }

    /**
     * Begins an asynchronous write.
     */
    public AsyncResult2 beginWrite(byte[] buffer, int offset, int count, AsyncCallback2 callback, Object state) {
        // Create a writer that will hold all the state for this operation.
        if (!this.canWrite()) {
            throw new NotSupportedException("Stream does not support writing.");
        }

        this.pendingOperations.incrementAndGet();
        AsyncWriter writer = new AsyncWriter() {
            @Override
            public void writeCore(byte[] buffer, int offset, int count) {
                Stream2.this.write(buffer, offset, count);
            }
        };

        // Allocate the wait handle if it hasn't been allocated already
        if (this.asyncWaitHandle == null) {
            synchronized (this) {
                if (this.asyncWaitHandle == null) {
                    this.asyncWaitHandle = new AutoResetEvent(true);
                }
            }
        }

        // Blocks until the previous read or write on this stream has been ended.
        this.asyncWaitHandle.waitOne();
        // Without a lock, this method is not thread-safe.
        this.pendingWrite = writer;
        return writer.beginWriteCore(buffer, offset, count, callback, state);
    }

    /**
     * Ends an asynchronous write.
     *
     * @param asyncResult The IAsyncResult that identifies the pending write.
     */
    public void endWrite(AsyncResult2 asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }

        if (this.pendingWrite == null) {
            throw new ArgumentException(
                    "Either the IAsyncResult object did not come from the corresponding async method on this type, "
                            + "or EndWrite was called multiple times with the same IAsyncResult.");
        }

        // As in endRead, the finally block releases the event and the count even if endWriteCore
        // throws.
        try {
            this.pendingWrite.endWriteCore(asyncResult);
        } finally {
            this.pendingWrite = null;
            this.asyncWaitHandle.set();
            releaseWaitHandle(this.pendingOperations.decrementAndGet());
        }
    }

    private void releaseWaitHandle(int pending) {
        // The handle is closed only when nothing is pending. It is then set to null so the next
        // begin call creates a fresh one.
        if (this.asyncWaitHandle != null && pending == 0) {
            this.asyncWaitHandle.close();
            this.asyncWaitHandle = null;
        }
    }

    /**
     * Converts stream to java.io.OutputStream class.
     *
     * @return new java.io.OutputStream instance associated with this stream.
     */
    public OutputStream toOutputStream() {
        return new StreamToOutputStream(this);
    }

    /**
     * Converts stream to java.io.InputStream class.
     *
     * @return new java.io.InputStream instance associated with this stream.
     */
    public InputStream toInputStream() {
        return new StreamToInputStream(this);
    }

    /**
     * Unwraps stream2 from java.io.InputStream class.
     *
     * @param src java.io.InputStream that can be unwrapped to Stream2, or null.
     * @return Unwrapped stream2 or null (in case src is null).
     */
    public static Stream2 fromJava(InputStream src) {
        if (src == null) {
            return null;
        }

        // A stream produced by toInputStream is unwrapped to its original Stream2 instead of being
        // wrapped a second time.
        if (src instanceof StreamToInputStream) {
            return ((StreamToInputStream) src).getStream();
        }

        return InputStreamToStream.wrap(src);
    }

    /**
     * Unwraps stream2 from java.io.OutputStream class.
     *
     * @param src java.io.OutputStream that can be unwrapped to Stream2, or null.
     * @return Unwrapped stream2 or null (in case src is null).
     */
    public static Stream2 fromJava(OutputStream src) {
        if (src == null) {
            return null;
        }

        // An adapter produced by toOutputStream gives back its original stream. Any other
        // OutputStream gets a new OutputStreamToStream.
        if (src instanceof StreamToOutputStream) {
            return ((StreamToOutputStream) src).getStream();
        }

        return new OutputStreamToStream(src);
    }

    /**
     * Converts stream2 to java.io.InputStream.
     *
     * @param src stream2 that is to be converted, or null.
     * @return java.io.InputStream or null.
     */
    public static InputStream toJava(Stream2 src) {
        if (src == null) {
            return null;
        }

        // Each call creates a new InputStream adapter over src.
        return src.toInputStream();
    }

    private abstract static class AsyncWriter extends AsyncOperation {
        public abstract void writeCore(byte[] buffer, int offset, int count);

        public final AsyncResult2 beginWriteCore(final byte[] buffer, final int offset, final int count,
                                                 AsyncCallback2 callback, Object state) {
            // The write runs inside the action's execute, and the AsyncResult2 returned by
            // AsyncRunner is what endWrite expects.
            return AsyncRunner.start(new AsyncAction(this, callback, state) {
                @Override
                public void execute() {
                    AsyncWriter.this.writeCore(buffer, offset, count);
                }
            });
        }

        public final void endWriteCore(AsyncResult2 asyncResult) {
            AsyncRunner.waitFor(this, asyncResult);
        }
    }

    private abstract static class AsyncReader extends AsyncOperation {
        public abstract int readCore(
                @In
                @Out byte[] buffer, int offset, int count);

        public final AsyncResult2 beginReadCore(
                @In
                @Out final byte[] buffer, final int offset, final int count, AsyncCallback2 callback, Object state) {
            return AsyncRunner.start(new AsyncAction(this, callback, state) {
                @Override
                public void execute() {
                    // The byte count is stored with pushResult so that endReadCore can return it
                    // through peekResult.
                    AsyncReader.this.pushResult(AsyncReader.this.readCore(buffer, offset, count));
                }
            });
        }

        public final int endReadCore(AsyncResult2 asyncResult) {
            AsyncRunner.waitFor(this, asyncResult);
            // The stored result is an Object, so it is converted back to int here.
            return TypeHelper.cast(peekResult(), int.class).intValue();
        }
    }
}
