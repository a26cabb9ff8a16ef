package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Represents partial access to the stream.
 */
public class SubStream extends DisposableBase
{
    /**
     * Base stream
     */
    private final SeekableStream baseStream;
    /**
     * Indicates whether {@link #baseStream} should be disposed when current {@link SubStream} object is disposed.
     */
    private final boolean ownsStream;
    /**
     * Start position in the base stream
     */
    private final long startOffset;

    /**
     * Initializes a new instance of the {@link SubStream} class.
     * @param baseStream Base stream.
     */
    public SubStream(SeekableStream baseStream)
    {
        // The base stream is not owned, so disposing this view leaves it open.
        this(baseStream, false);
    }

    /**
     * Initializes a new instance of the {@link SubStream} class.
     * @param baseStream Base stream.
     * @param ownsStream Indicates whether {@code baseStream} should be disposed when current {@link SubStream} object is disposed.
     */
    public SubStream(SeekableStream baseStream, boolean ownsStream)
    {
        {
            if (baseStream == null)
            {
                throw new ArgumentNullException("stream");
            }

            this.baseStream = baseStream;
            this.ownsStream = ownsStream;
            // Fixed for the view's lifetime. For example, with the base at 100, setPosition(5)
            // moves the base to 105.
            this.startOffset = this.baseStream.getPosition();
        }
    }

    /**
     * Gets the position in the current stream.
     * @return A long value representing the position in the stream.
     */
    public long getPosition()
    {
        checkNotDisposed();
        {
            return this.baseStream.getPosition() - this.startOffset;
        }
    }

    /**
     * Sets the position in the current stream.
     */
    public void setPosition(long value)
    {
        checkNotDisposed();
        {
            this.baseStream.setPosition(value + this.startOffset);
        }
    }

    /**
     * Gets the base stream.
     * @return The base stream.
     */
    public SeekableStream getBaseStream()
    {
        checkNotDisposed();
        {
            return this.baseStream;
        }
    }

    /**
     * Gets the length in bytes of the stream
     * @return A long value representing the length of the stream in bytes.
     */
    public long getLength()
    {
        checkNotDisposed();
        {
            // For example, a 250-byte base stream entered at 100 gives a length of 150.
            return this.baseStream.getLength() - this.startOffset;
        }
    }

    /**
     * Sets the length in bytes of the stream
     */
    public void setLength(long value)
    {
        checkNotDisposed();
        {
            // For example, setLength(50) with a start of 100 sets the base length to 150.
            this.baseStream.setLength(value + this.startOffset);
        }
    }

    /**
     * Writes specified byte array to this stream.
     * @param data Data buffer.
     */
    public void writeBuffer(byte[] data)
    {
        checkNotDisposed();
        {
            if (data == null)
            {
                throw new ArgumentNullException("bytes");
            }

            // Writes at the base stream's current position, so moving the base stream elsewhere
            // also moves this view.
            this.baseStream.write(data, 0, data.length);
        }
    }

    /**
     * Writes specified byte to this stream.
     * @param value Byte value.
     */
    public void writeByte(byte value)
    {
        checkNotDisposed();
        {
            this.baseStream.writeByte(value);
        }
    }

    /**
     * Reads specified byte array.
     * @param data Data buffer.
     * @return Number of bytes actually read.
     */
    public int readBuffer(byte[] data)
    {
        checkNotDisposed();
        {
            if (data == null)
            {
                throw new ArgumentNullException("bytes");
            }

            // Requests the whole array but may return fewer bytes.
            return this.baseStream.read(data, 0, data.length);
        }
    }

    /**
     * Reads bytes from this stream.
     * @param data Byte array.
     * @param offset The offset.
     * @param count Number of bytes to read from this stream.
     * @return Number of bytes actually read.
     */
    public int read(byte[] data, int offset, int count)
    {
        checkNotDisposed();
        {
            return this.baseStream.read(data, offset, count);
        }
    }

    /**
     * Reads byte from this stream.
     * @return Byte value.
     */
    public int readByte()
    {
        checkNotDisposed();
        {
            return this.baseStream.readByte();
        }
    }

    /**
     * Sets the position of the current stream to the given value.
     * @return  The new position in the stream.
     */
    public long seek(long offset, int origin)
    {
        checkNotDisposed();
        {
            // origin 0 seeks from the beginning, which is shifted by the start offset
            if (origin == 0)
            {
                this.baseStream.seek(offset + this.startOffset, origin);
            }
            else
            {
                // Other origins are already relative to the current position or the end of the
                // base stream, so the offset passes through unchanged.
                this.baseStream.seek(offset, origin);
            }

            // The returned position is relative to startOffset.
            return this.getPosition();
        }
    }

    /**
     * Resets stream position to the begin position.
     */
    public void rewind()
    {
        checkNotDisposed();
        {
            // Returns to this view's position 0.
            this.baseStream.seek(this.startOffset, 0);
        }
    }

    /**
     * Writes specified number of bytes to the stream from an array of bytes.
     * @param buffer The byte array.
     * @param offset The offset.
     * @param count Number of bytes to write.
     */
    public void writeRange(byte[] buffer, int offset, int count)
    {
        checkNotDisposed();
        {
            this.baseStream.write(buffer, offset, count);
        }
    }

    /**
     * Occurs when substream object will be disposed.
     */
    protected void onAfterDispose()
    {
    }

    /**
     * Occurs before substream object will be disposed.
     */
    protected void onBeforeDispose()
    {
    }

    @Override
    protected void releaseManagedResources()
    {
        // The base class release still runs if disposing the stream throws.
        try
        {
            disposeStream();
        }
        finally
        {
            super.releaseManagedResources();
        }
    }

    /**
     * The hooks run only when the stream is owned; onAfterDispose runs even if dispose throws.
     */
    private void disposeStream()
    {
        if (ownsStream)
        {
            this.onBeforeDispose();
            try
            {
                baseStream.dispose();
            }
            finally
            {
                this.onAfterDispose();
            }
        }
    }

}
