package com.belvovio.editor.internal.apng;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.zlib.stream.Crc32;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PixelLoaderWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * The chunked stream for APNG frames.
 */
public class ChunkedStream extends Stream implements PixelLoaderWrapper {
    /** {@code fdAT} chunk overhead: header and crc32. */
    private static final int CHUNK_OVERHEAD = 12 + 4;
    /** {@code fdAT} chunk header: length field, chunk type magic and sequence number - 4 + 4 + 4. */
    private static final int HEADER_SIZE = 12;
    /** Max data length of every {@code fdAT} chunk. */
    private static final int MAX_DATA_SIZE = 32767;
    /** Max chunk size. */
    private static final int MAX_CHUNK_SIZE = MAX_DATA_SIZE + CHUNK_OVERHEAD;
    /** Pixel data source stream. */
    private final PngDataStream baseStream;
    /** Start of the current APNG stream chunk coding. */
    private final long startPosition;
    /** The current {@code fdAT} chunk's type, sequence number and data. */
    private final byte[] buffer = new byte[MAX_DATA_SIZE + 4];
    /** The greatest position set so far. */
    private long maxWritten;
    /** is flush needed? */
    private boolean dirty;
    /** {@code fdAT} chunk content write position. */
    private int bufferLength = 0;
    /** {@code fcTL} and {@code fdAT} chunk sequence number. */
    private int frameIndex;

    /**
     * Initializes a new instance of the {@link ChunkedStream} class.
     *
     * @param baseStream
     *            The underlying stream to write to.
     * @param frameIndex
     *            The initial frame/chunk index.
     */
    public ChunkedStream(PngDataStream baseStream, int frameIndex) {
        // startPosition is read from the base stream here, so the base stream must already sit
        // where the first fdAT chunk belongs. getPosition and setPosition both measure from this
        // offset.
        this.baseStream = baseStream;
        // frameIndex is the sequence number for the next fdAT chunk. Each flushed chunk uses one
        // number and advances it, and getFrameIndex reports the next free number.
        this.frameIndex = frameIndex;
        this.startPosition = baseStream.getPosition();
        this.maxWritten = 0;
        this.dirty = false;
    }

    /**
     * Gets a frame chunks index to write the following {@code fdAT} chunks with.
     *
     * @returns int.
     */
    public final int getFrameIndex() {
        return this.frameIndex;
    }

    /**
     * Gets a value indicating whether current stream supports reading.
     *
     * @return boolean.
     */
    @Override
    public boolean canRead() {
        return this.baseStream.canRead();
    }

    /**
     * Gets a value indicating whether current stream supports seeking.
     *
     * @return boolean.
     */
    @Override
    public boolean canSeek() {
        return this.baseStream.canSeek();
    }

    /**
     * Gets a value indicating whether current stream supports writing.
     *
     * @return boolean.
     */
    @Override
    public boolean canWrite() {
        return this.baseStream.canWrite();
    }

    /**
     * Gets the length in bytes of the stream.
     *
     * @return long.
     */
    @Override
    public long getLength() {
        // This is the whole base stream length, including bytes before startPosition and chunk
        // overhead; it is not translated the way getPosition is.
        return this.baseStream.getLength();
    }

    /**
     * Gets the position within the current stream.
     *
     * @return long.
     */
    @Override
    public long getPosition() {
        // minus start offset
        long raw = this.baseStream.getPosition() + this.bufferLength - this.startPosition;
        // minus chunk header and crc32 overheads
        long result = raw - raw / MAX_CHUNK_SIZE * CHUNK_OVERHEAD;
        // minus fdAT header
        if (raw % MAX_CHUNK_SIZE > 0) {
            // The trailing partial chunk loses another 12 bytes only when raw does not end exactly
            // on a MAX_CHUNK_SIZE boundary.
            result -= CHUNK_OVERHEAD - 4;
        }

        return result;
    }

    /**
     * Sets the position within the current stream.
     *
     * @param value
     *            The new stream write position.
     */
    @Override
    public void setPosition(long value) {
        // Negative positions are rejected before the base stream is moved.
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        // add chunk header and crc32 overheads
        long chunks = value / MAX_DATA_SIZE;
        // Each whole 32767-byte span before value adds one chunk's 16 bytes of overhead, plus 12
        // for the header of the chunk holding value. Value 40000 gives startPosition + 40000 + 12
        // + 16. Only the base stream moves; the buffer, bufferLength and dirty stay as they are.
        this.baseStream.setPosition(this.startPosition + value + HEADER_SIZE + chunks
                * CHUNK_OVERHEAD);

        if (this.maxWritten < value) {
            this.maxWritten = value;
        }
    }

    /**
     * Clears all buffers for this stream and causes any buffered data to be written to the underlying device.
     */
    @Override
    public void flush() {
        // dirty is set only by a write with count > 0, so flushing a fresh or already flushed
        // stream writes no empty fdAT chunk.
        if (!this.dirty) {
            return;
        }

        // flushChunk writes the length field, then type, sequence number and data, then the CRC,
        // and advances frameIndex. The length is bufferLength - 4, since the sequence number
        // counts as chunk data and the type does not. For example, 100 data bytes give
        // bufferLength 108, length 104, and 116 bytes on the base stream.
        this.flushChunk();

        this.dirty = false;
        // The base stream is flushed only after the last chunk has been written to it.
        this.baseStream.flush();
    }

    /**
     * Reading is not supported.
     *
     * @param buffer
     *            Not used.
     * @param offset
     *            Not used.
     * @param count
     *            Not used.
     * @return Never returns.
     * @throws NotSupportedException
     *             Always.
     */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotSupportedException();
    }

    /**
     * Writes a block of bytes to the current stream using data read from a buffer.
     *
     * @param buffer
     *            The buffer to write data from.
     * @param offset
     *            The zero-based byte offset in buffer from which to begin copying bytes to the stream.
     * @param count
     *            The maximum number of bytes to write.
     */
    @Override
    public void write(byte[] buffer, int offset, int count) {
        // A zero or negative count returns before dirty is set, so it never starts a chunk.
        if (count <= 0) {
            return;
        }

        this.writeBytes(buffer, offset, count);

        // mark this stream dirty
        this.dirty = true;
    }

    /**
     * Sets the position within the current stream.
     *
     * @param offset
     *            A byte offset relative to origin.
     * @param origin
     *            The reference point used to obtain the new position: 0 - begin, 1 - current, 2 - end.
     * @return The new source stream position.
     */
    @Override
    public long seek(long offset, int origin) {
        switch (origin) {
            case 0: // begin
                this.setPosition(offset);
                break;
            case 1: // current
                this.setPosition(this.getPosition() + offset);
                break;
            case 2: // end
                // offset is subtracted from getLength, so a positive offset counts back from the
                // end.
                this.setPosition(this.getLength() - offset);
                break;
            default:
                throw new ArgumentOutOfRangeException("origin");
        }
        return this.getPosition();
    }

    /**
     * Does nothing; the stream length is left unchanged.
     *
     * @param value
     *            The desired length of the current stream in bytes.
     */
    @Override
    public void setLength(long value) {
    }

    /**
     * Gets the pixel data/chunks stream state.
     *
     * @return The underlying stream state.
     */
    @Override
    public final Object saveState() {
        ChunkState state = new ChunkState();
        state.setDirty(this.dirty);
        state.setBufferLength(this.bufferLength);
        // The snapshot holds only dirty, bufferLength and the base position. The buffer bytes and
        // frameIndex are not saved, so setState leaves them as they currently are.
        state.setPosition4(this.baseStream.getPosition());

        return state;
    }

    /**
     * Sets the pixel data stream state.
     *
     * @param data
     *            The stream state loaded previously.
     */
    @Override
    public final void restoreState(Object data) {
        ChunkState state = TypeHelper.as(data, ChunkState.class);
        // Anything other than a ChunkState, including null, is ignored.
        if (state == null) {
            return;
        }

        this.dirty = state.isDirty();
        this.bufferLength = state.getBufferLength();
        this.baseStream.setPosition(state.getPosition4());
    }

    /**
     * Puts the {@code fdAT} chunk type magic and the sequence number into the buffer.
     */
    private void writeChunkHeader() {
        // chunk header: "fdAT" chunk type
        ByteConverter2.putUInt32(1717846356L, this.buffer, 0);
        // The sequence number is stored as unsigned 32-bit, so -1 would become 4294967295.
        ByteConverter2.putUInt32(this.frameIndex & 0xffffffffL, this.buffer, 4);
        // 8 covers the type and the sequence number. The length field is not buffered; it is
        // written at flush time.
        this.bufferLength = 8;
    }

    /**
     * Flushes the current {@code fdAT} chunk with real length and crc32.
     */
    private void flushChunk() {
        // get actual data length
        int dataLength = MathUtils.min(MAX_DATA_SIZE, this.bufferLength - (8 - 4));

        // write {length, fdAT, sequence number} chunk data length
        this.baseStream.writeUInt32(dataLength & 0xffffffffL);
        // write {fdAT, sequence number, data}
        this.baseStream.write(this.buffer, 0, dataLength + (8 - 4));

        // get the crc-32 check sum
        int crc32 = Crc32.compute(this.buffer, dataLength + (8 - 4));
        // finally write the crc-32 chunk check sum
        this.baseStream.writeUInt32(crc32 & 0xffffffffL);

        // next chunk to write is next in the sequence
        this.frameIndex++;

        // recycle the buffer
        this.bufferLength = 0;
    }

    /**
     * Writes the bytes to the base stream, using proper APNG {@code fdAT} chunking.
     *
     * @param bytes
     *            The bytes to write to the base stream.
     */
    private void writeBytes(byte[] bytes, int offset, int count) {
        // if no data buffered (or previous buffer flushed)
        if (this.bufferLength == 0) {
            // write initial fdAT chunk header
            this.writeChunkHeader();
        }

        // The buffer holds 8 header bytes plus at most 32763 data bytes, so a full chunk's length
        // field reads 32767. A write that does not fit fills the buffer to the end, flushes that
        // chunk, then recurses on the rest, which starts a new chunk with the next sequence
        // number. A buffer filled exactly is flushed only when the next write or flush arrives.
        if (count + this.bufferLength > this.buffer.length) {
            int first = this.buffer.length - this.bufferLength;
            this.writeBytes(bytes, offset, first);
            this.flushChunk();
            this.writeBytes(bytes, offset + first, count - first);
            return;
        }

        // The split above guarantees count fits in the remaining buffer space.
        System.arraycopy(bytes, offset, this.buffer, this.bufferLength, count);
        this.bufferLength += count;
    }



    /**
     * The chunked APNG pixel data stream state.
     */
    private static class ChunkState {
        /** Internal buffer length. */
        private int bufferLength;
        /** The underlying stream position. */
        private long position;
        /** is flush needed? */
        private boolean dirty;

        /**
         * Gets the internal buffer length.
         *
         * @return Internal buffer length.
         */
        public final int getBufferLength() {
            return this.bufferLength;
        }

        /**
         * Sets the internal buffer length.
         *
         * @param value
         *            Internal buffer length.
         */
        public final void setBufferLength(int value) {
            this.bufferLength = value;
        }

        /**
         * Gets the underlying stream position.
         *
         * @return The underlying stream position.
         */
        public final long getPosition4() {
            return this.position;
        }

        /**
         * Sets the underlying stream position.
         *
         * @param value
         *            The underlying stream position.
         */
        public final void setPosition4(long value) {
            this.position = value;
        }

        /**
         * Gets is the transient buffer dirty.
         *
         * @return Is the transient buffer dirty.
         */
        public final boolean isDirty() {
            return this.dirty;
        }

        /**
         * Sets is the transient buffer dirty.
         *
         * @param value
         *            Is the transient buffer dirty.
         */
        public final void setDirty(boolean value) {
            this.dirty = value;
        }
    }
}
