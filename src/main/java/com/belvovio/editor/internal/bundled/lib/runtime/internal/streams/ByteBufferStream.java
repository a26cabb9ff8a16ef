package com.belvovio.editor.internal.bundled.lib.runtime.internal.streams;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.SeekOrigin;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.nio.ByteBuffer;

/// <summary>
/// The memory stream.
/// </summary>
public class ByteBufferStream extends Stream {

    /**
     * The ByteBuffer's own position is scratch state, set from the fields below before every read
     * or copy. It stays null until set when built through the protected constructor.
     */
    private ByteBuffer buffer;
    /**
     * Logical length in bytes. It can be smaller than the buffer's capacity.
     */
    private long length;
    /**
     * Not bounded by length, and reads at or past the end return 0.
     */
    private long position;

    /// <summary>
    /// Initializes a new instance of the <see cref="ByteBufferStream"/> class.
    /// </summary>
    /// <param name="memory">The memory pointer.</param>
    /// <param name="length">The memory length.</param>
    public ByteBufferStream(ByteBuffer memory, long length) {
        if (memory == null) {
            throw new ArgumentNullException("pointer", "memory pointer is not defined.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }

        // The buffer is kept by reference, so later changes to its contents show through the
        // stream.
        this.buffer = memory;
        this.length = length;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ByteBufferStream" /> class.
    /// </summary>
    protected ByteBufferStream() {
    }

    /// <summary>
    /// Gets a value indicating whether the stream supports reading.
    /// </summary>
    /// <value>
    /// true if the stream supports reading; otherwise, false.
    /// </value>
    @Override
    public boolean canRead() {
        return true;
    }

    /// <summary>
    /// Gets a value indicating whether the stream supports seeking.
    /// </summary>
    /// <value>
    /// true if the stream supports seeking; otherwise, false.
    /// </value>
    @Override
    public boolean canSeek() {
        return true;
    }

    /// <summary>
    /// Gets a value indicating whether the stream supports writing.
    /// </summary>
    /// <value>
    /// true if the stream supports writing; otherwise, false.
    /// </value>
    @Override
    public boolean canWrite() {
        // Read-only by default. WritableMemoryStream overrides this together with setLength and
        // write.
        return false;
    }

    /// <summary>
    /// Gets the length in bytes of the stream.
    /// </summary>
    /// <value>A long value representing the length of the stream in bytes.</value>
    @Override
    public long getLength() {
        return this.length;
    }

    /// <summary>
    /// Gets the position within the current stream.
    /// </summary>
    /// <value>The position within the current stream.</value>
    @Override
    public long getPosition() {
        return this.position;
    }

    /// <summary>
    /// Sets the position within the current stream.
    /// </summary>
    /// <value>The position within the current stream.</value>
    @Override
    public void setPosition(long value) {
        // No range check here, unlike seek, so any value is stored.
        this.position = value;
    }

    /// <summary>
    /// Gets the data.
    /// </summary>
    /// <value>The data.</value>
    public final ByteBuffer getBuffer() {
        return this.buffer;
    }

    /// <summary>
    /// Sets the data.
    /// </summary>
    /// <value>The data.</value>
    protected final void setBuffer(ByteBuffer value) {
        this.buffer = value;
    }

    /// <summary>
    /// Gets the stored stream length.
    /// </summary>
    /// <value>The stored stream length.</value>
    protected final long getStoredLength() {
        return this.length;
    }

    /// <summary>
    /// Sets the stored stream length.
    /// </summary>
    /// <value>The stored stream length.</value>
    protected final void setStoredLength(long value) {
        this.length = value;
    }

    /// <summary>
    /// Clears all buffers for the current stream and causes any buffered data to be written to the underlying device.
    /// </summary>
    @Override
    public void flush() {
    }

    /// <summary>
    /// Sets the position within the current stream to the specified value.
    /// </summary>
    /// <param name="offset">The new position within the stream. This is relative to the loc parameter, and can be positive or negative.</param>
    /// <param name="origin">A value of type <see cref="SeekOrigin"/> indicating the reference point used to obtain the new position.</param>
    /// <returns>The new position within the current stream.</returns>
    /// <exception cref="ArgumentOutOfRangeException">
    /// offset and origin do not specify a valid section in stream.
    /// </exception>
    /// <exception cref="NotSupportedException">specified seek origin type is not supported.</exception>
    @Override
    public long seek(long offset, int origin) {
        // Origin 0 counts from the start, 1 from the current position and 2 from the length. Any
        // other value throws.
        long newPosition;
        switch (origin) {
        case 0: newPosition = offset; break;
        case 1: newPosition = this.position + offset; break;
        case 2: newPosition = (long)this.length + offset; break;
        default: throw new NotSupportedException(StringHelper.format("specified seek origin type is not supported: {0}", new Object[]{EnumExtensions.toString(SeekOrigin.class, origin)}));
        }

        // Only positions 0 to length - 1 are accepted, so a zero-length stream accepts no seek.
        // Example: with length 10 and origin 2, offset -1 gives 9, while offset 0 gives 10 and
        // throws.
        if (newPosition < 0 || newPosition >= this.length) {
            throw new ArgumentOutOfRangeException("offset", "offset and origin do not specify a valid section in stream.");
        }

        this.position = newPosition;
        return this.position;
    }

    /// <summary>
    /// Sets the length of the current stream.
    /// </summary>
    /// <param name="newLength">The desired length of the current stream in bytes.</param>
    /// <exception cref="NotSupportedException">set stream length operation is not supported for readonly stream.</exception>
    @Override
    public void setLength(long newLength) {
        // The base stream has a fixed length; subclasses that grow override this.
        throw new NotSupportedException("set stream length operation is not supported for readonly stream.");
    }

    /// <summary>
    /// Reads a sequence of bytes from the current stream and advances the position within the stream by
    /// the number of bytes read.
    /// </summary>
    /// <param name="buffer">
    /// An array of bytes. When this method returns, the buffer contains the specified byte array
    /// with the values between offset and (offset + count - 1) replaced by the bytes read from the current source.
    /// </param>
    /// <param name="offset">The zero-based byte offset in buffer at which to begin storing the data read from the current stream.</param>
    /// <param name="count">The maximum number of bytes to be read from the current stream.</param>
    /// <returns>
    /// The total number of bytes read into the buffer. This can be less than the number of bytes requested
    /// if that many bytes are not currently available, or zero if the end of the stream is reached before any bytes are read.
    /// </returns>
    @Override
    public int read(byte[] buffer, int offset, int count) {
        validateBuffer(buffer, offset, count);

        // Bytes left before the end cap the read: count 100 at position 90 of length 95 reads 5. A
        // position at or past the end gives zero or less and returns 0.
        long toRead = (long)MathUtils.min(count, this.length - this.position);
        if (toRead <= 0) {
            return 0;
        }

        // The buffer position is set from the stream position on each read, so no read depends on
        // where the previous call left it.
        this.buffer.position((int)this.position);
        this.buffer.get(buffer, offset, (int)toRead);

        this.position += toRead;
        return (int)toRead;
    }

    /// <summary>
    /// Writes a sequence of bytes to the current stream and advances the current position
    /// within this stream by the number of bytes written.
    /// </summary>
    /// <param name="buffer">
    /// An array of bytes. This method copies count bytes from buffer to the current stream.
    /// </param>
    /// <param name="offset">
    /// The zero-based offset in buffer at which to begin copying bytes to the current stream.
    /// </param>
    /// <param name="count">The number of bytes to be written to the current stream.</param>
    /// <exception cref="NotSupportedException">write operation is not supported for readonly stream.</exception>
    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new NotSupportedException("write operation is not supported for readonly stream.");
    }

    /// <summary>
    /// Copies data from a stream to the destination memory.
    /// </summary>
    /// <param name="destMemory">The destination memory pointer.</param>
    public void copyTo(ByteBuffer destMemory) {
        this.copyTo(destMemory, 0);

    }

    /// <summary>
    /// Copies data from a stream to the destination memory.
    /// </summary>
    /// <param name="destMemory">The destination memory pointer.</param>
    /// <param name="startPosition">The start position.</param>
    public void copyTo(ByteBuffer destMemory, long startPosition) {
        // Copies from startPosition to the end. An empty stream has no valid start, so this
        // throws.
        this.copyRangeTo(destMemory, startPosition, this.length - startPosition);
    }

    /// <summary>
    /// Copies data from a stream to the destination memory.
    /// </summary>
    /// <param name="destMemory">The destination memory pointer.</param>
    /// <param name="startPosition">The start position.</param>
    /// <param name="length">The data length.</param>
    public void copyRangeTo(ByteBuffer destMemory, long startPosition, long length) {
        if (destMemory == null) {
            throw new ArgumentNullException("destMemory", "destination memory pointer is not defined.");
        }

        // startPosition must index an existing byte, so even a zero-length copy needs a non-empty
        // stream.
        if (startPosition < 0 || startPosition >= this.length) {
            throw new ArgumentOutOfRangeException("startPosition", "start position is outside the range of valid indexes for stream.");
        }

        if (length < 0) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }

        // Example: with a stream length of 10, start 4 with length 6 passes, but length 7 throws.
        if (startPosition + length > this.length) {
            throw new ArgumentOutOfRangeException("startPosition", "start position and stream do not specify a valid section in stream.");
        }

        // Leaves the buffer's position at startPosition. The slice shares content with the buffer,
        // starting there.
        this.buffer.position((int)startPosition);
        ByteBuffer slice = this.buffer.slice();
        // The slice limit bounds the copy. put throws BufferOverflowException if destMemory has
        // fewer bytes remaining; otherwise it advances destMemory's position by length.
        slice.limit((int)length);

        destMemory.put(slice);
    }

    /// <summary>
    /// Validates the buffer.
    /// </summary>
    /// <param name="buffer">The buffer.</param>
    /// <param name="offset">The offset.</param>
    /// <param name="count">The bytes count.</param>
    protected final void validateBuffer(byte[] buffer, int offset, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("buffer", "buffer is null.");
        }

        // offset must index an element even when count is 0, so an empty array always throws.
        if (offset < 0 || offset >= buffer.length) {
            throw new ArgumentOutOfRangeException("offset", "offset is outside the range of valid indexes for buffer.");
        }

        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }

        // Example: for an array of 10 with offset 8, count may be 0 to 2.
        if (offset + count > buffer.length) {
            throw new ArgumentOutOfRangeException("offset", "offset and count do not specify a valid section in buffer.");
        }
    }
}
