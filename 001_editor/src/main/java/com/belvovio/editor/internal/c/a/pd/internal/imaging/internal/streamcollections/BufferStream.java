package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

/**
 * A memory stream which uses byte array buffers returned by the given buffer proxy.
 */
public class BufferStream extends Stream2 implements ISyncRootProvider
{
    /**
     * This private lock is returned by getSyncRoot. ValueAccessor.lockObject uses it instead of
     * the stream itself, so all accessors working on this stream share one monitor.
     */
    private final Object syncRoot = new Object();
    private final BytePixelBuffer bufferProxy;
    private long position;

    /**
     * Initializes a new instance of the {@link BufferStream} class.
     *
     * @param bufferProxy  The buffer proxy.
     */
    public BufferStream(BytePixelBuffer bufferProxy)
    {
        if (bufferProxy == null)
        {
            throw new ArgumentNullException("bufferProxy");
        }

        // The stream holds no data of its own. Length and contents always come from the proxy.
        this.bufferProxy = bufferProxy;
    }

    /**
     * Gets an object that can be used to synchronize access to the {@link Stream2}.
     *
     * @return An object that can be used to synchronize access to the {@link Stream2}.
     */
    @Override
    public final Object getSyncRoot()
    {
        return syncRoot;
    }

    /**
     * Gets a value indicating whether the current stream supports reading.
     *
     * @return true if the stream supports reading; otherwise, false.
     */
    @Override
    public boolean canRead()
    {
        return true;
    }

    /**
     * Gets a value indicating whether the current stream supports seeking.
     *
     * @return true if the stream supports seeking; otherwise, false.
     */
    @Override
    public boolean canSeek()
    {
        return true;
    }

    /**
     * Gets a value indicating whether the current stream supports writing.
     *
     * @return true if the stream supports writing; otherwise, false.
     */
    @Override
    public boolean canWrite()
    {
        return true;
    }

    /**
     * Gets the length in bytes of the stream.
     *
     * @return A long value representing the length of the stream in bytes.
     */
    @Override
    public long getLength()
    {
        // The length is read from the proxy on every call. Since setLength is unsupported, the
        // stream cannot grow or shrink it.
        return bufferProxy.getLength();
    }

    @Override
    public void setLength(long l)
    {
        throw new NotSupportedException();
    }

    /**
     * Gets or sets the position within the current stream.
     *
     * @return The current position within the stream.
     */
    @Override
    public long getPosition()
    {
        return position;
    }

    @Override
    public void setPosition(long position)
    {
         // Any value is accepted here. Reads and writes narrow the position to int when they use
         // it.
         this.position = position;
    }

    /**
     * Reads a sequence of bytes from the current stream and advances the position within the stream by the
     *  number of bytes read.
     *
     * @param buffer  An array of bytes. When this method returns, the buffer contains the specified byte
     *  array with the values between offset and (offset + count - 1) replaced by the bytes read from
     *  the current source.
     * @param offset  The zero-based byte offset in buffer at which to begin storing the data read from
     *  the current stream.
     * @param count  The maximum number of bytes to be read from the current stream.
     * @return The total number of bytes read into the buffer. This can be less than the number of bytes
     *  requested if that many bytes are not currently available, or zero (0) if the end of the stream
     *  has been reached.
     */
    @Override
    public int read(byte[] buffer, int offset, int count)
    {
        // The read is limited by the bytes left in the proxy. With length 100 and position 90, a
        // request for 20 returns 10.
        int length = ExtendedMath.min(count, (int) bufferProxy.getLength() - (int)position);

        // The span may come back as several segments, and each one is copied in turn after the
        // previous one.
        Iterator<ArraySegment<Byte>> segments = bufferProxy.openRegion((int)position, length, true, false).iterator();
        try
        {
            while (segments.hasNext())
            {
                ArraySegment<Byte> segment = segments.next();
                int segmentLength = (int)ExtendedMath.min(count, segment.length);
                System.arraycopy(segment.getBytes(), (int)segment.offset, buffer, offset, segmentLength);

                offset += segmentLength;
            }
        }
        finally
        {
            // The iterator is disposed in finally, so it is released even when a copy throws.
            if (TypeHelper.implementsInterface(segments, Disposable.class))
            {
                ((Disposable)segments).dispose();
            }
        }

        // The position advances by the limited length, not by the requested count.
        position += length;

        return length;
    }

    /**
     * Writes a sequence of bytes to the current stream and advances the current position within this
     *  stream by the number of bytes written.
     *
     * @param buffer  An array of bytes. This method copies count bytes from buffer to the current
     *  stream.
     * @param offset  The zero-based byte offset in buffer at which to begin copying bytes to the
     *  current stream.
     * @param count  The number of bytes to be written to the current stream.
     */
    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        // Nothing here limits count to the stream length. Whatever happens past the end is decided
        // by the proxy's getSegments.
        Iterator<ArraySegment<Byte>> segments = bufferProxy.openRegion((int)position, count, false, false).iterator();
        try
        {
            while (segments.hasNext())
            {
                ArraySegment<Byte> segment = segments.next();
                int segmentLength = (int)ExtendedMath.min(count, segment.length);
                System.arraycopy(buffer, offset, segment.getBytes(), (int)segment.offset, segmentLength);

                offset += segmentLength;
            }
        }
        finally
        {
            if (TypeHelper.implementsInterface(segments, Disposable.class))
            {
                ((Disposable)segments).dispose();
            }
        }

        // The position advances by the full requested count.
        position += count;
    }

    /**
     * Sets the position within the current stream to the specified value.
     *
     * @param offset  The new position within the stream. This is relative to the origin parameter.
     * @param origin  The reference point used to obtain the new position: 0 for the beginning,
     *  1 for the current position, 2 for the end.
     * @return The new position within the current stream.
     */
    @Override
    public long seek(long offset, int origin)
    {
        switch (origin)
        {
            case 0: // from the beginning
                position = offset;
                break;
            case 1: // from the current position
                position += offset;
                break;
            case 2: // from the end
                // The offset counts back from the end here: with length 100, an offset of 10 gives
                // position 90.
                position = getLength() - offset;
                break;
            default:
                throw new ArgumentOutOfRangeException("origin");
        }
        return position;
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    public void flush()
    {
        // implementation is unnecessary
    }

    /**
     * Reads a sequence of bytes from current stream and writes the bytes to destination stream.
     * The current position advanced by the number of bytes copied.
     *
     * @param destination  An instance of {@link Stream2} to write to.
     * @param length  A number of bytes to copy.
     * @return The total number of bytes copied. This can be less than the number of bytes
     *  requested if that many bytes are not currently available, or zero (0) if the end of the stream
     *  has been reached.
     */
    public final int readInto(Stream2 destination, int length)
    {
        // The position moves by the requested length, whatever number of bytes the proxy reports.
        int result = bufferProxy.readStream(destination, (int)position, length);
        position += length;
        return result;
    }

    /**
     * Reads a sequence of bytes from current stream and writes the bytes to destination stream.
     * The current position advanced by the number of bytes copied.
     *
     * @param source  An instance of {@link Stream2} to write from.
     * @param length  A number of bytes to copy.
     */
    public final void writeFrom(Stream2 source, int length)
    {
        // After the copy the stream disposes itself, so it cannot be used again.
        bufferProxy.writeStream(source, (int)position, length);
        position += length;
        this.dispose();
    }
}
