package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.InAttribute;
import com.belvovio.editor.internal.c.a.ms.System.Runtime.InteropServices.OutAttribute;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.Threading.AutoResetEvent;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SynchronizedStream;
import com.belvovio.editor.internal.streamadapters.StreamAsInputStream;
import com.belvovio.editor.internal.streamadapters.StreamAsOutputStream;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegateHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.core.System.Remoting.DelegatingProxy;
import com.belvovio.editor.internal.c.a.ms.helpers.streams.StreamUtil;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Provides a generic view of a sequence of bytes. This is an abstract class.
 *
 */
@SerializableAttribute

public abstract class Stream implements IDisposable {

    /**
     * Null stream object that fits for stream operations, but have no underlying storage.
     */
    public static Stream Null = new NullStream();

    /**
     * Gets a value indicating whether the current stream supports reading.
     */
    public abstract boolean canRead();

    /**
     * Gets a value indicating whether the current stream supports seeking.
     */
    public abstract boolean canSeek();

    /**
     * Gets a value indicating whether the current stream supports writing.
     */
    public abstract boolean canWrite();

    /**
     * Gets a value that determines whether the current stream can time out.
     */
    public boolean canTimeout() {
        // Returns false unless overridden. The timeout accessors below throw unless a subclass
        // overrides them together with this.
        return false;
    }

    /**
     * Gets the length in bytes of the stream.
     */
    public abstract long getLength();

    /**
     * Get the current position of this stream
     */
    public abstract long getPosition();

    /**
     * Set the current position of this stream
     */
    public abstract void setPosition(long position);

    /**
     * Performs application-defined tasks associated with freeing, releasing, or resetting unmanaged resources.
     */
    @Override
    public void dispose() {
        // Goes through close, which calls dispose(true). Subclasses should override
        // dispose(boolean) so that both paths release their resources.
        close();
    }

    /**
     * Releases the unmanaged resources used by the Stream and optionally releases the managed resources.
     */
    protected void dispose(boolean disposing) {
        // Counts as one finished async call. The gate event is closed only when the count reaches
        // zero.
        if (disposing && activeAsyncEvent != null)
            closeActiveAsyncEvent(activeAsyncCalls.decrementAndGet());
    }

    /**
     * Closes the current stream and releases any resources (such as sockets and file handles) associated with the current stream.
     */
    public void close() {
        dispose(true);
        GC.suppressFinalize(this);
    }

    /**
     * Gets or sets a value, in miliseconds, that determines how long the stream will attempt to read before timing out.
     */
    public int getReadTimeout() {
        // The base stream has no timeouts, so every timeout getter and setter throws
        // InvalidOperationException.
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    /**
     * Gets or sets a value, in miliseconds, that determines how long the stream will attempt to read before timing out.
     */
    public void setReadTimeout(int value) {
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    /**
     * Gets or sets a value, in miliseconds, that determines how long the stream will attempt to write before timing out.
     */
    public int getWriteTimeout() {
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    /**
     * Gets or sets a value, in miliseconds, that determines how long the stream will attempt to write before timing out.
     */
    public void setWriteTimeout(int value) {
        throw new InvalidOperationException("Timeouts are not supported on this stream.");
    }

    /**
     * Creates a wrapper around the specified stream that has exclusive access to the stream.
     *
     * @param stream The wrapped stream.
     * @return A thread-safe stream.
     */
    public static Stream _synchronized(Stream stream) {
        // Returns a new wrapper on every call. This method itself does not check stream for null.
        return new SynchronizedStream(stream);
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    public abstract void flush();

    /**
     * When overridden in a derived class, reads a sequence of bytes from the current stream and advances the position within the stream by the number of bytes read.
     *
     * @param buffer The buffer to write data into.
     * @param offset The byte offset in buffer at which to begin writing data from the stream.
     * @param count  The maximum number of bytes to read.
     * @return The total number of bytes read into the buffer. This can be less than the number of bytes requested
     * if that many bytes are not currently available, or zero (0) if the end of the stream has been reached.
     */
    public abstract int read(@InAttribute @OutAttribute byte[] buffer, int offset, int count);

    /**
     * The delegate of the pending beginRead. endRead requires it to be set and clears it, so one
     * endRead matches each beginRead.
     */
    private ReadDelegate readDelegate;

    /**
     * Begins an asynchronous read operation.
     *
     * @param readBuffer The buffer to read data into.
     * @param offset     The byte offset in buffer at which to begin reading data from the stream.
     * @param count      The maximum number of bytes to read.
     * @param callback   An optional asynchronous callback, to be called when the read is complete.
     * @param state      A user-provided object that distinguishes this api facade method from other requests.
     * @return Returns instance of {@link IAsyncResult} object is returned, which represents the asynchronous operation.
     * @throws NotSupportedException The Stream does not support reading.
     */
    public IAsyncResult beginRead(@InAttribute @OutAttribute final byte[] readBuffer, final int offset, final int count, AsyncCallback callback, Object state) {
        // Checked before the counter is incremented, so a rejected call leaves activeAsyncCalls
        // unchanged.
        if (canRead() == false) {
            throw new NotSupportedException("Stream does not support reading.");
        }
        // Counted before waiting on the gate. endRead, endWrite or dispose(true) decrements it,
        // and the gate is closed when it returns to zero.
        activeAsyncCalls.incrementAndGet();
        ReadDelegate readDelegate = new ReadDelegate() {

            @Override
            public int invoke(@InAttribute @OutAttribute byte[] args, int args2, int args3) {
                return Stream.this.read(args, args2, args3);
            }
        };

        // Double-checked lazy creation. The event starts signaled, so the first begin call passes
        // without blocking.
        if (activeAsyncEvent == null) {
            synchronized (this) {
                if (activeAsyncEvent == null) {
                    activeAsyncEvent = new AutoResetEvent(true);
                }
            }
        }
        // Auto-reset gate shared by reads and writes. One caller passes and resets it. Any later
        // beginRead or beginWrite blocks until an end call sets it, so a second begin on one
        // thread before its end never returns.
        activeAsyncEvent.waitOne();

        // Assigned only after the gate is passed, so a pending operation's delegate is not
        // overwritten.
        this.readDelegate = readDelegate;
        return readDelegate.beginInvoke(readBuffer, offset, count, callback, state);
    }

    /**
     * Waits for the pending asynchronous read to complete.
     *
     * @param asyncResult The reference to the pending asynchronous request to finish.
     * @return The number of bytes read from the stream, between 0 and the number of bytes you requested.
     * @throws IllegalArgumentException asyncResult did not originate from a beginRead method.
     */
    public int endRead(IAsyncResult asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }

        // Catches an endRead with no pending beginRead, and a second endRead for the same result.
        if (this.readDelegate == null) {
            throw new ArgumentException("Either the IAsyncResult object did not come from the corresponding async method on this type, or EndRead was called multiple times with the same IAsyncResult.");
        }

        // -1 is never returned. If endInvoke throws, the exception propagates after the finally
        // block.
        int result = -1;
        try {
            result = this.readDelegate.endInvoke(asyncResult);
        } finally {
            // Runs even when the read threw, so a failed read still releases the gate and the
            // count, and later begin calls do not block.
            this.readDelegate = null;
            activeAsyncEvent.set();
            closeActiveAsyncEvent(activeAsyncCalls.decrementAndGet());
        }

        return result;
    }

    /**
     * Reads a byte from the stream and advances the position within the stream by one byte, or returns -1 if at the end of the stream.
     *
     * @return The unsigned byte cast to an Int32, or -1 if at the end of the stream.
     */
    public int readByte() {
        byte[] buf = new byte[1];
        // Anything but exactly one byte, including 0 at end of stream, gives -1. The mask turns
        // byte 0xFF into 255, so it cannot be mistaken for -1.
        if (read(buf, 0, buf.length) == 1)
            return buf[0] & 0xFF;
        return -1;
    }

    /**
     * Sets the position within the current stream.
     *
     * @param offset A byte offset relative to the origin parameter.
     * @param origin A value of type {@link SeekOrigin} indicating the reference point used to obtain the new position.
     * @return The new position within the current stream.
     */
    public abstract long seek(long offset, int origin);

    /**
     * Sets the length of the current stream.
     *
     * @param value The desired length of the current stream in bytes.
     */
    public abstract void setLength(long value);

    /**
     * When overridden in a derived class, writes a sequence of bytes to the current stream and advances the current position within this stream by the number of bytes written.
     *
     * @param buffer The buffer to write data from.
     * @param offset The zero-based byte offset in buffer from which to begin copying bytes to the stream.
     * @param count  The maximum number of bytes to write.
     */
    public abstract void write(byte[] buffer, int offset, int count);

    /**
     * Writes a byte to the current position in the stream and advances the position within the stream by one byte.
     *
     * @param value The byte to write to the stream.
     */
    public void writeByte(byte value) {
        // Allocates a one-byte array per call. Subclasses with their own buffering can override
        // this to avoid that.
        byte[] buf = new byte[1];
        buf[0] = value;
        write(buf, 0, 1);
    }

    /**
     * Reads the rest of this stream, from the current position, and writes it to destination.
     *
     * @param destination The stream to copy to.
     */
    public void copyTo(Stream destination) {
        copyTo(destination, 81920);
    }

    /**
     * Reads the rest of this stream, from the current position, and writes it to destination
     * through a buffer of bufferSize bytes.
     *
     * @param destination The stream to copy to.
     * @param bufferSize  The size of the buffer.
     */
    public void copyTo(Stream destination, int bufferSize) {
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
     * The delegate of the pending beginWrite. It is set and cleared exactly as readDelegate is,
     * and it shares the same gate.
     */
    private WriteDelegate writeDelegate;

    /**
     * Begins an asynchronous write operation.
     *
     * @param writeBuffer The buffer to write data from.
     * @param offset      The byte offset in buffer from which to begin writing.
     * @param count       The maximum number of bytes to write.
     * @param callback    An optional asynchronous callback, to be called when the write is complete.
     * @param state       A user-provided object that distinguishes this api facade method from other requests.
     * @return Returns instance of {@link IAsyncResult} object is returned, which represents the asynchronous operation.
     * @throws NotSupportedException The Stream does not support writing.
     */
    public IAsyncResult beginWrite(final byte[] writeBuffer, final int offset, final int count, AsyncCallback callback, Object state) {
        // Checked before the counter is incremented, so a rejected call leaves activeAsyncCalls
        // unchanged.
        if (canWrite() == false) {
            throw new NotSupportedException("Stream does not support writing.");
        }

        activeAsyncCalls.incrementAndGet();
        final WriteDelegate writeDelegate = new WriteDelegate() {

            @Override
            public void invoke(byte[] args, int args2, int args3) {
                Stream.this.write(args, args2, args3);
            }
        };
        if (activeAsyncEvent == null) {
            synchronized (this) {
                if (activeAsyncEvent == null) {
                    activeAsyncEvent = new AutoResetEvent(true);
                }
            }
        }

        // The same gate as beginRead, so a write waits for any pending read or write to end.
        activeAsyncEvent.waitOne();

        this.writeDelegate = writeDelegate;
        return writeDelegate.beginInvoke(writeBuffer, offset, count, callback, state);

    }

    /**
     * Ends an asynchronous write operation.
     *
     * @param asyncResult Returns instance of {@link IAsyncResult} object is returned, which represents the asynchronous operation.
     * @throws IllegalArgumentException asyncResult did not originate from a beginWrite method on the current stream.
     */
    public void endWrite(IAsyncResult asyncResult) {
        if (asyncResult == null) {
            throw new ArgumentNullException("asyncResult");
        }

        // Catches an endWrite with no pending beginWrite, and a second endWrite for the same
        // result.
        if (this.writeDelegate == null) {
            throw new ArgumentException("Either the IAsyncResult object did not come from the corresponding async method on this type, or EndWrite was called multiple times with the same IAsyncResult.");
        }

        try {
            this.writeDelegate.endInvoke(asyncResult);
        } finally {
            // Runs even when the write threw, so the gate and the count are always released.
            this.writeDelegate = null;
            activeAsyncEvent.set();
            closeActiveAsyncEvent(activeAsyncCalls.decrementAndGet());
        }

    }

    /**
     * Lets only one async Begin-operation run at a time.
     */
    private AutoResetEvent activeAsyncEvent;
    /**
     * Calls of active asynchronous Begin-Methods.
     */
    private AtomicInteger activeAsyncCalls = new AtomicInteger(0);

    /**
     * Closes the gate only when no counted calls remain. Setting it to null makes the next begin
     * call create a fresh, signaled event.
     */
    private void closeActiveAsyncEvent(int activeCalls) {
        if (activeAsyncEvent != null && activeCalls == 0) {
            activeAsyncEvent.close();
            activeAsyncEvent = null;
        }
    }

    /**
     * Wraps read for the async helper. The byte count is stored with pushResult and read back in
     * endInvoke.
     */
    private abstract class ReadDelegate extends MulticastDelegate {

        public abstract int invoke(@InAttribute @OutAttribute byte[] readBuffer, int offset, int count);

        public final IAsyncResult beginInvoke(@InAttribute @OutAttribute final byte[] readBuffer, final int offset, final int count, AsyncCallback callback, Object state) {
            return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, state) {

                @Override
                public void beginInvoke() {
                    ReadDelegate.this.pushResult(ReadDelegate.this.invoke(readBuffer, offset, count));
                }
            });
        }

        public final int endInvoke(IAsyncResult asyncResult) {
            DelegateHelper.endInvoke(this, asyncResult);
            // Unboxes the count stored by pushResult during beginInvoke.
            return Operators.<Integer>unboxing(peekResult(), int.class).intValue();
        }
    }

    /**
     * Wraps write for the async helper. It stores no result, so endInvoke only waits for
     * completion.
     */
    private abstract class WriteDelegate extends MulticastDelegate {

        public abstract void invoke(byte[] writeBuffer, int offset, int count);

        public final IAsyncResult beginInvoke(final byte[] writeBuffer, final int offset, final int count, AsyncCallback callback, Object state) {
            return DelegateHelper.beginInvoke(new DelegatingProxy(this, callback, state) {

                @Override
                public void beginInvoke() {
                    WriteDelegate.this.invoke(writeBuffer, offset, count);
                }
            });
        }

        public final void endInvoke(IAsyncResult asyncResult) {
            DelegateHelper.endInvoke(this, asyncResult);
        }
    }

    protected Stream() {
    }

    /**
     * Converts current stream to java.io.OtputStream
     *
     * @return the java.io.OutputStream.
     */
    public OutputStream toOutputStream() {
        // Returns a new adapter over this stream on each call.
        return new StreamAsOutputStream(this);
    }

    /**
     * Converts current stream to java.io.InputStream
     *
     * @return the java.io.InputStream.
     */
    public InputStream toInputStream() {
        return new StreamAsInputStream(this);
    }

    /**
     * Copies the content of a java.io.InputStream into a new Stream.
     *
     * @param stream InputStream instance to be copied.
     * @return The Stream holding the copied data, or null if stream is null.
     */
    public static Stream fromJava(InputStream stream) {
        // Null in gives null out instead of an exception.
        if (stream == null) {
            return null;
        }
        return StreamUtil.copyStream(stream);
    }

    /**
     * Converts a Stream to java.io.InputStream.
     *
     * @param stream The Stream to be converted.
     * @return The java.io.InputStream.
     */
    public static InputStream toJava(Stream stream) {
        // Null in gives null out instead of an exception.
        if (stream == null) {
            return null;
        }
        return stream.toInputStream();
    }
}
