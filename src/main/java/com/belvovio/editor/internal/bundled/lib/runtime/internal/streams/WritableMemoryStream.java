package com.belvovio.editor.internal.bundled.lib.runtime.internal.streams;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;

import java.nio.ByteBuffer;

/// <summary>
/// The readable/writable memory stream.
/// </summary>
@SuppressWarnings("JavadocReference")
public final class WritableMemoryStream extends ByteBufferStream {

    /**
     * Size step for the backing buffer; every buffer size is rounded up to a multiple of it.
     */
    private long allocationGranularity;
    /**
     * Size the buffer was last set for. It is a multiple of allocationGranularity, or 0 while no
     * buffer is held.
     */
    private long allocatedLength;

    /// <summary>
    /// Initializes a new instance of the <see cref="WritableMemoryStream"/> class.
    /// </summary>
    public WritableMemoryStream() {
        setStoredLength(0);
        allocatedLength = 0;
        setBuffer(null);
        // Without an explicit granularity, the buffer grows in steps of 65536 bytes.
        allocationGranularity = 65536;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="WritableMemoryStream"/> class.
    /// </summary>
    /// <param name="allocationGranularity">The allocation granularity.</param>
    public WritableMemoryStream(long allocationGranularity) {
        // Runs the default setup first, so the check below only has to replace the granularity.
        this();

        if (allocationGranularity <= 0) {
            throw new ArgumentOutOfRangeException("allocationGranularity", "allocation granularity is less or equals zero.");
        }

        this.allocationGranularity = allocationGranularity;
    }

    /// <summary>
    /// Gets a value indicating whether the stream supports writing.
    /// </summary>
    /// <value>
    /// true if the stream supports writing; otherwise, false.
    /// </value>
    @Override
    public boolean canWrite() {
        return true;
    }

    /// <summary>
    /// Reset this instance.
    /// </summary>
    public void reset() {
        if (this.getBuffer() != null) {
            setBuffer(null);
        }

        allocatedLength = 0;
        setStoredLength(0);
    }

    /// <summary>
    /// Sets the length of the current stream.
    /// </summary>
    /// <param name="newLength">The desired length of the current stream in bytes.</param>
    @Override
    public void setLength(long newLength) {
        if (newLength < 0) {
            throw new ArgumentOutOfRangeException("newLength", "length is less than zero.");
        }

        this.setStoredLength(newLength);
        // Rounds up to the next multiple of the granularity. With 65536, a length of 70000 gives
        // 131072 and a length of 0 gives 0.
        long alignedLength = NumberConverter2.toLong(MathUtils.ceiling((double)newLength / allocationGranularity) * allocationGranularity);
        ByteBuffer buffer = this.getBuffer();
        // Same allocation step as before, so only the readable limit moves and the buffer and its
        // bytes stay.
        if (alignedLength == allocatedLength) {
            if (buffer != null) {
                buffer.limit((int)newLength);
            }
            return;
        }

        // A zero length drops the buffer entirely instead of keeping an empty one.
        if (alignedLength == 0) {
            reset();
            return;
        }

        // Updated before any reallocation. A smaller aligned length whose capacity still suffices
        // keeps the existing buffer and only lowers its limit.
        allocatedLength = alignedLength;

        // reallocate buffer
        if (this.getBuffer() == null || buffer.capacity() < alignedLength) {
            ByteBuffer newBuffer = ByteBuffer.allocateDirect((int)alignedLength);

            if (buffer != null) {
                // put copies from position to limit, so rewinding copies the old contents from
                // byte 0 up to the old length.
                buffer.position(0);
                newBuffer.put(buffer);
            }

            newBuffer.limit((int)newLength);
            this.setBuffer(newBuffer);
        }
        else {
            this.getBuffer().limit((int)newLength);
        }
    }

    /// <summary>
    /// Writes a sequence of bytes to the current stream and advances the current position
    /// within this stream by the number of bytes written.
    /// </summary>
    /// <param name="buffer">An array of bytes. This method copies count bytes from buffer to the current stream.</param>
    /// <param name="offset">The zero-based offset in buffer at which to begin copying bytes to the current stream.</param>
    /// <param name="count">The number of bytes to be written to the current stream.</param>
    @Override
    public void write(byte[] buffer, int offset, int count) {
        validateBuffer(buffer, offset, count);

        // Nothing to write. Returning here also avoids touching a buffer that is still null on an
        // empty stream.
        if (count == 0) {
            return;
        }

        // Writing past the end grows the stream first, so the buffer exists and its limit covers
        // the whole write.
        if (this.getPosition() + count > this.getLength()) {
            this.setLength(this.getPosition() + count);
        }

        // The stream keeps its own position, so the buffer's position is set from it on every
        // write.
        this.getBuffer().position((int)this.getPosition());
        this.getBuffer().put(buffer, offset, count);

        this.setPosition(this.getPosition() + count);
    }

    /// <summary>
    /// Releases the unmanaged resources used by the <see cref="ByteBufferStream"/> and optionally releases the managed resources.
    /// </summary>
    /// <param name="disposing">true to release both managed and unmanaged resources; false to release only unmanaged resources.</param>
    @Override
    protected void dispose(boolean disposing) {
        // Drops the buffer before the base class disposes.
        this.reset();

        super.dispose(disposing);
    }
}
