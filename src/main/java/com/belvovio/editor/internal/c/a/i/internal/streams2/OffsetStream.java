package com.belvovio.editor.internal.c.a.i.internal.streams2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache2;
import com.belvovio.editor.internal.c.a.i.internal.pixels.SynchronizedStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Provides offset access to the stream.
 */
public class OffsetStream extends Stream implements ISyncRootProvider, IDisposable {
    /**
     * The synchronize root
     */
    private final Object syncRoot;
    /**
     * The owns base stream
     */
    private boolean ownsBaseStream;
    /**
     * The base stream
     */
    private final Stream baseStream;
    /**
     * The offset
     */
    private final long offset;
    /**
     * The position
     */
    private long virtualPosition;

    /**
     * Initializes a new instance of the OffsetStream class.
     *
     * @param baseStream The base stream.
     */
    public OffsetStream(Stream baseStream) {
        // No offset, so positions map one to one onto the base stream.
        this(baseStream, 0);
    }

    /**
     * Initializes a new instance of the OffsetStream class.
     * @param baseStream The base stream.
     * @param offset The offset.
     */
    public OffsetStream(Stream baseStream, long offset) {
        Stream _baseStream = baseStream;
        Object _syncRoot = baseStream;
        // A nested OffsetStream is unwrapped, so this view works on its base stream directly
        // instead of stacking wrappers.
        OffsetStream baseOffsetStream = TypeHelper.tryCast(baseStream, OffsetStream.class);
        if (baseOffsetStream != null) {
            _baseStream = baseOffsetStream.baseStream;
            _syncRoot = _baseStream;
        }

        // A stream that provides its own sync root is used as is and is not owned. Any other
        // stream is wrapped through StreamCache2, and that wrapper is owned so that dispose can
        // release it.
        ISyncRootProvider syncRootProvider = TypeHelper.tryCast(_baseStream, ISyncRootProvider.class);
        if (syncRootProvider != null) {
            _syncRoot = syncRootProvider.getSyncRoot();
        } else {
            _baseStream = StreamCache2.getInstance().enlist(_baseStream);

            syncRootProvider = (ISyncRootProvider) _baseStream;
            if (syncRootProvider != null) {
                _syncRoot = syncRootProvider.getSyncRoot();
            }

            this.ownsBaseStream = true;
        }

        this.syncRoot = _syncRoot;
        this.baseStream = _baseStream;
        this.offset = offset;
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     *
     * @return true if the stream supports reading; otherwise, false.
     */
    @Override
    public boolean canRead() {
        // Every base-stream access locks the shared sync root, because several views may share one
        // base stream.
        synchronized (this.syncRoot) {
            return this.baseStream.canRead();
        }
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     *
     * @return true if the stream supports seeking; otherwise, false.
     */
    @Override
    public boolean canSeek() {
        synchronized (this.syncRoot) {
            return this.baseStream.canSeek();
        }
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     *
     * @return true if the stream supports writing; otherwise, false.
     */
    @Override
    public boolean canWrite() {
        synchronized (this.syncRoot) {
            return this.baseStream.canWrite();
        }
    }

    /**
     * Gets the length in bytes of the stream.
     */
    @Override
    public long getLength() {
        synchronized (this.syncRoot) {
            // Length as seen from the offset. A base of 1000 bytes with offset 100 gives 900.
            return this.baseStream.getLength() - this.offset;
        }
    }

    /**
     * Gets or sets the position within the current stream.
     */
    @Override
    public long getPosition() {
        // The virtual position is kept per instance and is not locked. Each view tracks its own
        // position, independent of the base stream's position.
        return this.virtualPosition;
    }

    @Override
    public void setPosition(long value) {
        // No range check is made. An out-of-range value only takes effect on the next read or
        // write.
        this.virtualPosition = value;
    }

    public Stream getBaseStream() {
        return this.baseStream;
    }

    @Override
    public Object getSyncRoot() {
        return this.syncRoot;
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be
     * written to the underlying device.
     */
    @Override
    public void flush() {
        synchronized (this.syncRoot) {
            this.baseStream.flush();
        }
    }

    /**
     * Sets the position within the current stream.
     * @param offset A byte offset relative to the origin parameter.
     * @param origin A value of type SeekOrigin indicating the reference point used to obtain the new position.
     * @return The new position within the current stream.
     */
    @Override
    public long seek(long offset, int origin) {
        // Only changes the virtual position. The base stream is repositioned lazily by read and
        // write.
        switch (origin) {
            case 0: // begin
                this.virtualPosition = offset;
                break;
            case 1: // current
                this.virtualPosition += offset;
                break;
            case 2: // end
                this.virtualPosition = (getLength() - offset);
                break;
            default:
                throw new ArgumentOutOfRangeException("origin");
        }

        return this.virtualPosition;
    }

    /**
     * Sets the length of the current stream.
     * @param value The desired length of the current stream in bytes.
     */
    @Override
    public void setLength(long value) {
        synchronized (this.syncRoot) {
            this.baseStream.setLength(value);
        }
    }

    /**
     * Reads a sequence of bytes from the current stream and advances the
     * position within the stream by the number of bytes read.
     * @param buffer An array of bytes. When this method returns, the buffer
     *            contains the specified byte array with the values between offset and
     *            (offset + count - 1) replaced by the bytes read from the current source.
     * @param offset The zero-based byte offset in buffer at which to begin storing
     *               the data read from the current stream.
     * @param count The maximum number of bytes to be read from the current stream.
     * @return The total number of bytes read into the buffer. This might be less
     * than the number of bytes requested if that number of bytes are not currently available, or zero if the end of the stream is reached.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        int result;
        synchronized (this.syncRoot) {
            long pos = this.baseStream.getPosition();
            // Virtual position 20 with offset 100 reads from base position 120. The seek is
            // skipped when the base is already there.
            if (pos != (this.virtualPosition + this.offset)) {
                this.baseStream.setPosition(this.virtualPosition + this.offset);
            }

            result = this.baseStream.read(buffer, offset, count);
            // The base position is restored, so other views and direct users of the base stream
            // see it unchanged after this read.
            this.baseStream.setPosition(pos);
        }

        // Advances by the bytes actually read, which may be fewer than count or zero at the end.
        this.virtualPosition += result;
        return result;
    }

    /**
     * Writes a sequence of bytes to the current stream and advances the current
     * position within this stream by the number of bytes written.
     * @param buffer An array of bytes. This method copies count bytes from
     *            buffer to the current stream.
     * @param offset The zero-based byte offset in buffer at which to begin copying
     *               bytes to the current stream.
     * @param count The number of bytes to be written to the current stream.
     */
    @Override
    public void write(byte[] buffer, int offset, int count) {
        synchronized (this.syncRoot) {
            long pos = this.baseStream.getPosition();
            if (pos != (this.virtualPosition + this.offset)) {
                this.baseStream.setPosition(this.virtualPosition + this.offset);
            }

            this.baseStream.write(buffer, offset, count);
            // As in read, the base position is put back after writing through this view.
            this.baseStream.setPosition(pos);
        }

        // Advances by the requested count, because write does not report a byte count.
        this.virtualPosition += count;
    }

    @Override
    public void dispose(boolean disposing) {
        if (disposing) {
            // Only the wrapper created in the constructor is released. A base stream that supplied
            // its own sync root stays open.
            if (this.ownsBaseStream) {
                SynchronizedStream synchronizedStream = TypeHelper.tryCast(this.baseStream, SynchronizedStream.class);
                if (synchronizedStream != null) {
                    StreamCache2.getInstance().unregister(synchronizedStream);
                }
            }
        }

        super.dispose(disposing);
    }
}
