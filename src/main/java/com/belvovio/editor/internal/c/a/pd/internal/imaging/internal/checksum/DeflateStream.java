package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Represents a Deflate stream.
 */
public class DeflateStream extends Stream2 {
    /**
     * Stream.
     */
    protected Stream2 baseStream;
    private final boolean leaveOpen;
    private final int compressionLevel;
    private final boolean noWrap;
    /**
     * Created lazily by the first non-empty write or by close.
     */
    private ZStream zStream;
    protected byte[] buffer;
    private boolean disposed;
    /**
     * Read once, by the first call to ensureBuffer; changing it afterwards has no effect.
     */
    protected int bufferSize = (8 * 1024); // Size of the output buffer.
    private Crc32 checksum;
    /**
     * Initializes a new instance of the DeflateStream class.
     *
     * @param stream                The stream.
     * @param compressionLevel      The compression level.
     * @param nowrap                if set to <c>true</c> no wrap.
     * @param leaveOpen             if set to <c>true</c> the base stream is left open on close.
     */
    public DeflateStream(Stream2 stream, int compressionLevel, boolean nowrap, boolean leaveOpen) {
        this.baseStream = stream;
        this.leaveOpen = leaveOpen;
        this.compressionLevel = compressionLevel;
        this.noWrap = nowrap;
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     *
     * @return The Boolean.
     */
    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     *
     * @return The Boolean.
     */
    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     *
     * @return The Boolean.
     */
    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    /**
     * Gets the length.
     *
     * @return The Long.
     */
    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    /**
     * Gets the position.
     *
     * @return The Long.
     */
    @Override
    public long getPosition() {
        throw new NotImplementedException();
    }

    /**
     * Sets the position.
     *
     * @param value The value.
     */
    @Override
    public void setPosition(long value) {
        throw new NotImplementedException();
    }

    /**
     * Returns 0 when no checksum object is present.
     */
    int getChecksum()
    {
        if (checksum == null) {
            return 0;}
        return checksum.getValue();
    }

    /**
     * Initialised with the level and noWrap given to the constructor; later changes to neither
     * affect it.
     */
    private ZStream ensureZStream()
    {
        if (zStream == null)
        {
            this.zStream = new ZStream();
            zStream.totalOut = 0;
            this.zStream.init(compressionLevel, noWrap);
        }

        return zStream;
    }

    private byte[] ensureBuffer()
    {
        if (buffer == null)
        {
            this.buffer = new byte[bufferSize];
        }

        return buffer;
    }

    /**
     * Closes this instance.
     */
    @Override
    public void close() {
        // baseStream is set to null at the end of close, so a second close returns here.
        if (this.baseStream == null)
        {
            return;
        }

        try
        {
            // Remaining compressed output must reach the base stream before the ZStream is ended
            // and the stream closed. The finally block still runs both if this throws.
            finishCompression();
        }
        finally
        {
            // ensureZStream creates an instance if nothing was written, so end always runs on a
            // non-null ZStream.
            if (ensureZStream() != null)
            {
                zStream.end();
            }

            // With leaveOpen the caller keeps ownership of the base stream.
            if (!leaveOpen)
            {
                this.baseStream.close();
            }

            this.baseStream = null;
        }
    }

    /**
     * Flushes this instance.
     */
    @Override
    public void flush() {
        baseStream.flush();
    }

    /**
     * Reads the specified buffer.
     *
     * @param buffer The buffer.
     * @param offset The offset.
     * @param count  The count.
     * @return The Integer.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotImplementedException();
    }

    /**
     * Seeks the specified offset.
     *
     * @param offset The offset.
     * @param origin The origin.
     * @return The Long.
     */
    @Override
    public long seek(long offset, int origin) {
        throw new NotImplementedException();
    }

    /**
     * Sets the length.
     *
     * @param value The value.
     */
    @Override
    public void setLength(long value) {
        baseStream.setLength(value);
    }

    /**
     * Writes the specified buffer.
     *
     * @param buffer The buffer.
     * @param offset The offset.
     * @param count  The count.
     */
    @Override
    public void write(byte[] buffer, int offset, int count) {
        // The checksum covers the raw, uncompressed input and is updated even for a zero count.
        if (checksum != null)
        {
            checksum.update(buffer, offset, count);
        }

        if (count == 0)
        {
            return;
        }

        ensureZStream().nextIn = buffer;
        this.zStream.nextInIndex = offset;
        zStream.availIn = count;
        int error;

        do
        {
            this.zStream.nextOut = ensureBuffer();
            this.zStream.nextOutIndex = 0;
            zStream.availOut = this.buffer.length;

            // Non-finishing deflate; result codes 0 and 1 are accepted and any other code throws.
            error = this.zStream.deflate(false);

            if (error != 0 && error != 1)
            {
                throw new InvalidOperationException(StringUtils.format("CompressorException: deflating error."));
            }

            // Only produced bytes are written: the buffer length minus the output space left
            // unused.
            this.baseStream.write(this.buffer, 0, this.buffer.length - this.zStream.availOut);
        }
        while (zStream.availIn != 0 || zStream.availOut == 0);
    }

    /**
     * Releases the unmanaged resources used by the <see cref="T:System.IO.Stream"/> and optionally releases the managed
     * resources.
     *
     * @param disposing true to release both managed and unmanaged resources; false to release only unmanaged resources.
     */
    @Override
    protected void dispose(boolean disposing) {
        // Only the first call acts. close runs only when disposing and the stream is still open.
        if (!this.disposed)
        {
            if (disposing && this.baseStream != null)
            {
                close();
            }

            this.disposed = true;
        }
    }

    /**
     * Does nothing if write never created a ZStream.
     */
    private void finishCompression()
    {
        if (this.zStream == null)
        {
            return;
        }

        int error;

        do
        {
            this.zStream.nextOut = ensureBuffer();
            this.zStream.nextOutIndex = 0;
            this.zStream.availOut = this.buffer.length;

            // The finishing deflate emits the final block. The loop ends once the buffer is not
            // filled completely and no input is left.
            error = this.zStream.deflate(true);

            if (error != 1 && error != 0)
            {
                throw new InvalidOperationException(StringUtils.format("CompressorException: deflating error."));
            }

            // Skips zero-length writes to the base stream.
            if (this.buffer.length - this.zStream.availOut > 0)
            {
                this.baseStream.write(this.buffer, 0, this.buffer.length - this.zStream.availOut);
            }
        }
        while (this.zStream.availIn != 0 || this.zStream.availOut == 0);

        // Flushes the base stream after the final bytes have been written.
        flush();
    }
}
