package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A Deflate stream.
 */
@SuppressWarnings({"MagicNumber", "IfMayBeConditional", "InnerAssignment"})
public class DeflaterStream extends Stream
{
    // A write-only compressing stream. Reading, seeking and position throw
    // NotImplementedException.
    protected int bufferSize;
    protected byte[] buffer;
    protected Stream baseStream;
    private CrcChecksum checksum;
    private final boolean leaveOpen;
    private final int compressionLevel;
    private final boolean noHeader;
    private boolean disposed;
    private DeflateStream deflater;

    /**
     * Initializes a new instance of the {@link DeflaterStream} class.
     *
     * @param baseStream       The base stream.
     * @param compressionLevel The compression level.
     * @param noHeader         if set to <c>true</c> [no header].
     * @param leaveOpen        if set to <c>true</c> [leave open].
     */
    public DeflaterStream(Stream baseStream, int compressionLevel, boolean noHeader, boolean leaveOpen)
    {

        // An 8192-byte output buffer, allocated on first use.
        this.bufferSize = 8192;
        this.baseStream = baseStream;
        this.leaveOpen = leaveOpen;
        this.compressionLevel = compressionLevel;
        this.noHeader = noHeader;
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     */
    @Override
    public boolean canRead()
    {
        return this.baseStream.canRead();
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     */
    @Override
    public boolean canSeek()
    {
        return this.baseStream.canSeek();
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     */
    @Override
    public boolean canWrite()
    {
        return this.baseStream.canWrite();
    }

    /**
     * Gets the length in bytes of the stream.
     */
    @Override
    public long getLength()
    {
        return this.baseStream.getLength();
    }

    /**
     * Gets or sets the position within the current stream.
     */
    @Override
    public long getPosition()
    {
        throw new NotImplementedException();
    }

    /**
     * Gets or sets the position within the current stream.
     *
     * @param value The position value.
     */
    @Override
    public void setPosition(long value)
    {
        throw new NotImplementedException();
    }

    /**
     * Gets the deflater.
     *
     * @return The deflater.
     */
    private DeflateStream getDeflater()
    {
        // Created on first use, so if nothing is written, finish emits nothing and the base stream
        // gets no compressed data at all.
        if (this.deflater == null)
        {
            this.deflater = new DeflateStream();
            this.deflater.strategy = 0;

            this.deflater.deflateWithLevel(this.compressionLevel, this.noHeader);
        }
        return this.deflater;
    }

    private byte[] getBuffer()
    {
        if (this.buffer == null)
        {
            this.buffer = new byte[this.bufferSize];
        }

        return this.buffer;
    }

    /**
     * Closes the current stream and releases any resources (such as sockets and file handles) associated with the current stream.
     */
    @Override
    public void close()
    {
        // A null baseStream marks the stream as closed, so a repeated close does nothing.
        if (this.baseStream == null)
        {
            return;
        }
        // The finally block ends the deflater and releases the base stream even if finishing
        // throws.
        try
        {
            this.finish();
        }
        finally
        {
            // getDeflater never returns null. It creates a deflater when none exists, so end
            // always runs.
            if (this.getDeflater() != null)
            {
                this.deflater.end();
            }

            if (!this.leaveOpen)
            {
                this.baseStream.close();
            }

            // Cleared so later close, flush or dispose calls see the stream as closed.
            this.baseStream = null;
        }
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    public void flush()
    {
        // Only the base stream is flushed. Data held inside the deflater is written out only by
        // close.
        this.baseStream.flush();
    }

    /**
     * Reads a sequence of bytes from the current stream and advances the position within the stream by the number of bytes read.
     *
     * @param data   The buffer to read the data into.
     * @param offset The byte offset in buffer at which to begin writing data read from the stream.
     * @param count  The maximum number of bytes to read.
     * @return Actual number of read bytes.
     */
    @Override
    public int read(byte[] data, int offset, int count)
    {
        throw new NotImplementedException();
    }

    /**
     * Sets the position within the current stream.
     *
     * @param offset The byte offset relative to the origin parameter.
     * @param origin A value of type {@link SeekOrigin} indicating the reference point used to obtain the new position.
     * @return Actual position pointed to.
     */
    @Override
    public long seek(long offset, int origin)
    {
        throw new NotImplementedException();
    }

    /**
     * Sets the length of the current stream.
     *
     * @param value The desired length of the current stream in bytes.
     */
    @Override
    public void setLength(long value)
    {
        this.baseStream.setLength(value);
    }

    /**
     * Writes a sequence of bytes to the current stream and advances the current position within this stream by the number of bytes written.
     *
     * @param data   An array of bytes. This method copies count bytes from buffer to the current stream.
     * @param offset The byte offset in data at which to begin to copy bytes to the current stream.
     * @param count  The number of bytes to be written to the current stream.
     */
    @Override
    @SuppressWarnings("AssignmentToMethodParameter")
    public void write(byte[] data, int offset, int count)
    {
        if (this.checksum != null)
        {
            this.checksum.update(data, offset, count);
        }

        // Checked after the checksum update, so an empty write still reaches the checksum.
        if (count == 0)
        {
            return;
        }

        // The deflater reads straight from the caller's array. The loop runs until windowAvail is
        // 0, so the caller may reuse the array once write returns.
        this.getDeflater().window = data;
        this.deflater.windowPos = offset;
        this.deflater.windowAvail = count;

        int result;
        do
        {
            // Each pass hands the deflater the whole output buffer, starting at position 0.
            this.deflater.pendingOut = this.getBuffer();
            this.deflater.pendingPos = 0;
            this.deflater.pendingAvail = this.buffer.length;

            result = this.deflater.deflate(false);
            // Only results 0 and 1 are accepted. Any other result aborts the write.
            if (result != 0 && result != 1)
            {
                throw new InvalidOperationException(StringHelper.format("CompressorException: deflating error.", new Object[0]));
            }

            // Writes only the bytes produced in this pass, which may be zero.
            this.baseStream.write(this.buffer, 0, this.buffer.length - this.deflater.pendingAvail);
        } while (!(this.deflater.windowAvail == 0 && this.deflater.pendingAvail != 0));
    }

    /**
     * Releases the unmanaged resources used by the Stream and optionally releases the managed resources.
     *
     * @param disposing true to release both managed and unmanaged resources; false to release only unmanaged resources.
     */
    @Override
    protected void dispose(boolean disposing)
    {
        // Idempotent. Only the first call with disposing set closes the stream.
        if (!this.disposed)
        {
            if (disposing && this.baseStream != null)
            {
                this.close();
            }
            this.disposed = true;
        }
    }

    /**
     * Flushes this instance.
     */
    private void finish()
    {
        // No deflater means nothing was written, so there is nothing to finish.
        if (this.deflater == null)
        {
            return;
        }

        // Repeat until all input is consumed and a pass leaves buffer space unused. A full buffer
        // means more output may still be pending.
        do
        {
            this.deflater.pendingOut = this.getBuffer();
            this.deflater.pendingPos = 0;
            this.deflater.pendingAvail = this.buffer.length;

            int result = this.deflater.deflate(true);
            if (result != 1 && result != 0)
            {
                throw new InvalidOperationException(StringHelper.format("CompressorException: deflating error.", new Object[0]));
            }

            // Skip zero-length writes to the base stream.
            if (this.buffer.length - this.deflater.pendingAvail > 0)
            {
                this.baseStream.write(this.buffer, 0, this.buffer.length - this.deflater.pendingAvail);
            }
        } while (!(this.deflater.windowAvail == 0 && this.deflater.pendingAvail != 0));

        this.flush();
    }
}
