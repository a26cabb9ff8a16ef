/*
 * Presents a ByteBuffer as a read-only, seekable stream whose logical length is passed in
 * separately from the buffer. The stream keeps its own position; each read or copy first moves the
 * buffer's position to the needed offset and then does a bulk transfer, so the buffer's position
 * changes as a side effect. Subclasses fill the buffer and length through the protected setters.
 * Writes and length changes throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memorystreams;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.SeekOrigin;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.nio.ByteBuffer;

public class ByteBufferStream extends Stream2  {
    private ByteBuffer buffer;
    /**
     * Logical end of the stream, taken from the constructor rather than from the buffer's limit;
     * read, seek and the copy methods are bounded by it.
     */
    private long streamLength;
    private long position;

    /**
     * The length is stored as given, so reads take it that the buffer holds at least that many
     * bytes from index 0.
     */
    public ByteBufferStream( ByteBuffer buffer, long length) {
        if( buffer == null ) {
            throw new ArgumentNullException("pointer", "memory pointer is not defined.");
        }

        if( length < 0 ) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }

        this.buffer = buffer;
        this.streamLength = length;
    }

    /**
     * Leaves the buffer null and the length and position at zero, for a subclass to set through
     * setBuffer and setStreamLength.
     */
    protected ByteBufferStream() {
        super();
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public long getLength() {
        return this.streamLength;
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    @Override
    public void setPosition( long position ) {
        this.position = position;
    }


    public final ByteBuffer getBuffer() {
        return this.buffer;
    }

    protected final void setBuffer(ByteBuffer value) {
        this.buffer = value;
    }

    protected final long getBufferLength() {
        return this.streamLength;
    }

    protected final void setStreamLength(long value) {
        this.streamLength = value;
    }


    @Override
    public void flush() {
        // do nothing
    }

    @Override
    public long seek( long offset, int origin ) {
        long newPosition;
        switch( origin ) {
            case 0: // from the beginning
                newPosition = offset;
                break;
            case 1: // from the current position
                newPosition = this.position + offset;
                break;
            case 2: // from the end
                newPosition = this.streamLength + offset;
                break;
            default:
                throw new NotSupportedException(StringUtils.format("specified seek origin type is not supported: {0}",
                        new Object[]{EnumBase.getName(SeekOrigin.class, origin)}));
        }

        // Only positions from 0 to length minus one pass, so seek(0, 2) throws and the position is
        // left unchanged.
        if( newPosition < 0 || newPosition >= this.streamLength ) {
            throw new ArgumentOutOfRangeException("offset", "offset and origin do not specify a valid section in stream.");
        }

        this.position = newPosition;
        return this.position;
    }

    @Override
    public void setLength( long value ) {
        throw new NotSupportedException("set stream length operation is not supported for readonly stream.");
    }

    @Override
    public int read( byte[] buffer, int offset, int count ) {
        this.checkBuffer( buffer, offset, count );

        // Clips the request to the bytes left: with length 10, position 8 and count 5, toRead is 2
        // and position ends at 10.
        long toRead = ExtendedMath.min( count, this.streamLength - this.position );
        if( toRead <= 0 ) {
            return 0;
        }

        // The buffer's position is set on every read because copyRangeTo or other holders of the
        // buffer may have moved it.
        this.buffer.position((int)this.position);
        this.buffer.get(buffer, offset, (int)toRead);

        this.position += toRead;
        return (int) toRead;
    }

    @Override
    public void write( byte[] buffer, int offset, int count ) {
        throw new NotSupportedException("write operation is not supported for readonly stream.");
    }

    /**
     * copyRangeTo rejects an offset equal to the length, so this throws on an empty stream.
     */
    public void copyTo( ByteBuffer destMemory ) {
        this.copyFrom(destMemory, 0);
    }

    public void copyFrom(ByteBuffer destMemory, long offset) {
        this.copyRangeTo(destMemory, offset, this.streamLength - offset);
    }

    public void copyRangeTo(ByteBuffer destMemory, long offset, long count) {
        if( destMemory == null ) {
            throw new ArgumentNullException("destMemory", "destination memory pointer is not defined.");
        }
        if( offset < 0 || offset >= this.streamLength ) {
            throw new ArgumentOutOfRangeException("startPosition", "start position is outside the range of valid indexes for stream.");
        }
        if( count < 0 ) {
            throw new ArgumentOutOfRangeException("length", "length is less than zero.");
        }
        if( offset + count > this.streamLength ) {
            throw new ArgumentOutOfRangeException("startPosition", "start position and stream do not specify a valid section in stream.");
        }

        // The slice shares content from offset onward and its limit trims it to count bytes;
        // destMemory must have count bytes remaining or put fails.
        buffer.position((int)offset);
        ByteBuffer slice = buffer.slice();
        slice.limit((int)count);
        destMemory.put(slice);
    }

    protected final void checkBuffer( byte[] buffer, int offset, int count ) {
        if( buffer == null ) {
            throw new ArgumentNullException("buffer", "buffer is null.");
        }

        // Offset must index an existing element even when count is 0, so an empty array throws;
        // with an 8-byte array, offset 6 and count 3 fail because 9 > 8.
        if( offset < 0 || offset >= buffer.length ) {
            throw new ArgumentOutOfRangeException("offset", "offset is outside the range of valid indexes for buffer.");
        }

        if( count < 0 ) {
            throw new ArgumentOutOfRangeException("count", "count is less than zero.");
        }

        if( offset + count > buffer.length ) {
            throw new ArgumentOutOfRangeException("offset", "offset and count do not specify a valid section in buffer.");
        }
    }
}
