/*
 * Splits a stream of written bytes into consecutive IDAT chunks on an underlying PngDataStream.
 * Writes collect in a buffer that starts with the chunk type. When the buffer fills, or flush
 * runs, finishChunk emits the length, type, data and CRC32. The position accessors translate
 * between data offsets and source offsets by adding or removing the per-chunk framing. saveState
 * and restoreState snapshot the buffered count, the dirty flag and the source position, so a
 * caller can rewind.
 */
package com.belvovio.editor.internal.c.a.i.internal.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import java.util.zip.CRC32;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PixelLoaderWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 A stream that wraps {@link PngDataStream} and splits all written data
 into several IDAT chunks, instead of a single one.
 <para>
 Reading is not supported. The data of each written chunk is at most
 {@link #MAX_BLOCK_SIZE} bytes long.
 </para>
 */
public class IdatChunkStream extends Stream implements PixelLoaderWrapper {
    /**
     * Framing bytes per chunk: 4-byte length, 4-byte type, 4-byte CRC.
     */
    private final static int BLOCK_OVERHEAD = 12;
    /**
     * Length plus type; HEADER_LENGTH / 2 is the 4-byte type held at the front of the buffer.
     */
    private final static int HEADER_LENGTH = 8;
    private final static int MAX_BLOCK_SIZE = 32767;
    /**
     * Number of source bytes one full chunk occupies: 32767 data bytes plus 12 framing bytes,
     * 32779 in all.
     */
    private final static int BLOCK_STRIDE = (MAX_BLOCK_SIZE + BLOCK_OVERHEAD);

    private final PngDataStream source;
    /**
     * Room for the 4-byte type followed by at most MAX_BLOCK_SIZE data bytes, so a full buffer is
     * 32771 bytes.
     */
    private final byte[] buffer = new byte[MAX_BLOCK_SIZE + HEADER_LENGTH / 2];
    /**
     * Source position at construction; every logical position is measured from here.
     */
    private final long baseOffset;
    /**
     * Largest logical position ever passed to setPosition; nothing else in this class updates it.
     */
    private long highWaterMark;
    private boolean dirty;
    private int bufferedCount = 0;

    public IdatChunkStream(PngDataStream source) {
        this.source = source;
        this.baseOffset = source.getPosition();
        this.highWaterMark = 0;
        this.dirty = false;
    }

    @Override
    public boolean canRead() {
        return source.canRead();
    }

    @Override
    public boolean canSeek() {
        return source.canSeek();
    }

    @Override
    public boolean canWrite() {
        return source.canWrite();
    }

    @Override
    public long getLength() {
        return source.getLength();
    }

    @Override
    public long getPosition() {
        // Treats the raw offset as whole strides plus a remainder, subtracting 12 for each full
        // stride and 8 for a partial one; for a raw offset of 20, guid is 0, rem is 20, and the
        // result is 12.
        long offset = source.getPosition() + bufferedCount - baseOffset;
        long guid = offset / BLOCK_STRIDE;
        long rem = offset % BLOCK_STRIDE;
        long adjustment = 0;
        // adds missing BLOCK_OVERHEAD for every full block
        adjustment += guid * BLOCK_OVERHEAD;
        // adds one more missing HEADER_LENGTH for incomplete block
        if (rem > 0) {
            adjustment += BLOCK_OVERHEAD - 4;
        }
        return offset - adjustment;
    }

    @Override
    public void setPosition(long value) {
        // Counts the full chunks before value and adds their framing, plus the header of the
        // current chunk. Example: value 40000 gives guid 1 and a source position of
        // base+40000+8+12.
        long guid = value / MAX_BLOCK_SIZE;
        source.setPosition(baseOffset + value + HEADER_LENGTH + guid * BLOCK_OVERHEAD);
        if (highWaterMark < value) {
            highWaterMark = value;
        }
    }

    @Override
    public void flush() {
        // Without the dirty check, a second flush would emit a chunk from an empty buffer.
        if (!dirty) {
            return;
        }
        finishChunk();
        dirty = false;
        source.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotSupportedException();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        // Skipping empty writes keeps bufferBytes from starting a chunk header that carries no
        // data.
        if (count <= 0) {
            return;
        }
        bufferBytes(buffer, offset, count);
        dirty = true;
    }

    @Override
    public long seek(long offset, int loc) {
        switch (loc) {
            case 0: { // begin
                setPosition(offset);
                break;
            }

            case 1: { // current
                setPosition(getPosition() + offset);
                break;
            }

            case 2: { // end
                setPosition(getLength() - offset);
                break;
            }

            default: {
                throw new ArgumentOutOfRangeException("origin");
            }
        }

        return getPosition();
    }

    @Override
    public void setLength(long value) {

    }

    /**
     Saves the state and returns it as an object.
     * @return State object or null.
     */
    @Override
    public final Object saveState() {
        // Records only the buffered count; the bytes in the buffer array are not copied, so a
        // restore reuses whatever that array holds at the time.
        ChunkState state = new ChunkState();
        state.setDirty(dirty);
        state.setBufferedCount(bufferedCount);
        state.setSourcePosition(source.getPosition());

        return state;
    }

    /**
     Restores the state.
     * @param state State object or null.
     */
    @Override
    public final void restoreState(Object state) {
        ChunkState s = TypeHelper.safeCast(state, ChunkState.class);
        if (s == null) {
            return;
        }

        dirty = s.isDirty();
        bufferedCount = s.getBufferedCount();
        source.setPosition(s.getSourcePosition());
    }

    private void writeChunkHeader() {
        // chunk type "IDAT"
        ByteConverter2.putUInt32(1229209940L, buffer, 0);
        bufferedCount = 4;
    }

    private void finishChunk() {
        // the first 4 bytes of the buffer hold the chunk type
        int count = Math.min(MAX_BLOCK_SIZE, bufferedCount - HEADER_LENGTH / 2);
        source.writeUInt32(count);
        source.write(buffer, 0, count + HEADER_LENGTH / 2);
        CRC32 checksum = new CRC32();
        checksum.update(buffer, 0, count + HEADER_LENGTH / 2);
        int crc = (int) checksum.getValue();
        source.writeUInt32(crc);
        // Resetting the count makes the next bufferBytes call start a new chunk with a fresh type
        // header.
        bufferedCount = 0;
    }

    private void bufferBytes(byte[] input, int offset, int count) {
        if (bufferedCount == 0) {
            writeChunkHeader();
        }

        // On overflow, fills the rest of the buffer, emits it as a chunk, and recurses on the
        // remainder, so a write longer than a chunk is split repeatedly. Example: with 32000 bytes
        // buffered, a 1000-byte write puts 771 bytes in this chunk and 229 in a new one, leaving
        // bufferedCount at 233.
        if (count + bufferedCount > buffer.length) {
            int capacity = buffer.length - bufferedCount;

            bufferBytes(input, offset, capacity);
            finishChunk();
            bufferBytes(input, offset + capacity, count - capacity);
        } else {
            System.arraycopy(input, offset, buffer, bufferedCount, count);
            bufferedCount += count;
        }
    }

    private static class ChunkState {
        private int bufferedCount;

        public final int getBufferedCount() {
            return bufferedCount;
        }

        public final void setBufferedCount(int value) {
            bufferedCount = value;
        }

        private long sourcePosition;

        public final long getSourcePosition() {
            return sourcePosition;
        }

        public final void setSourcePosition(long value) {
            sourcePosition = value;
        }

        private boolean dirty;

        public final boolean isDirty() {
            return dirty;
        }

        public final void setDirty(boolean value) {
            dirty = value;
        }
    }
}
