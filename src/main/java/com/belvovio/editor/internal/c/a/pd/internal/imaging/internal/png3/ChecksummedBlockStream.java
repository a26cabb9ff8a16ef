/*
 * Turns a plain byte stream into a sequence of checksummed blocks on a BigEndianStream. Each block
 * is a 4-byte length, the 4-byte type, up to 32767 data bytes, and a CRC-32 of the type plus data.
 * Writes accumulate in buffer, and a block is emitted when the buffer fills or when flush is
 * called, so every flush with pending data closes a block. Positions are translated between data
 * offsets and base-stream offsets using the fixed block layout. Reading is not supported, and
 * state snapshots record the counters and the base position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.zlib.stream.Crc32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.StreamSink;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ChecksummedBlockStream extends Stream2 implements StreamSink {
    /**
     * Per block: length 4 + type 4 + CRC 4. HEADER_SIZE is the length and type that come before
     * the data.
     */
    private static final int BLOCK_OVERHEAD = 12;
    private static final int HEADER_SIZE = 8;
    private static final int MAX_BLOCK_DATA = 32767;
    private static final int BLOCK_SIZE = 32767 + BLOCK_OVERHEAD;

    private final BigEndianStream baseStream;

    private final long startPosition;

    // 4 bytes of chunk type followed by the block data
    private final byte[] buffer = new byte[MAX_BLOCK_DATA + 4];

    private long highWaterMark;

    private boolean dirty;
    private int bufferUsed = 0;

    public ChecksummedBlockStream(BigEndianStream baseStream) {
        this.baseStream = baseStream;
        startPosition = baseStream.getPosition();
        highWaterMark = 0;
        dirty = false;
    }


    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    @Override
    public long getPosition() {
        final long rawPosition = baseStream.getPosition() + bufferUsed - startPosition;
        // Removes 12 bytes for each completed block on the base stream, and the 8 header bytes
        // when a block is partly written; one full block of 32779 raw bytes maps back to 32767.
        long result = rawPosition - (rawPosition / BLOCK_SIZE) * BLOCK_OVERHEAD;
        if (rawPosition % BLOCK_SIZE > 0) {
            result -= HEADER_SIZE;
        }

        return result;
    }

    @Override
    public void setPosition(long value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }

        // Skips the overhead of every full block before value, plus the current block's header:
        // value 40000 lands at start + 40000 + 12 + 8 = start + 40020, which is 7233 bytes into
        // the second block's data.
        final long estimatedPosition = value / MAX_BLOCK_DATA * BLOCK_OVERHEAD;
        baseStream.setPosition(startPosition + value + HEADER_SIZE + estimatedPosition);

        // highWaterMark keeps the largest position set so far.
        if (highWaterMark < value) {
            highWaterMark = value;
        }
    }

    @Override
    public void flush() {
        // Nothing is written when no data has arrived since the last block, so repeated flushes do
        // not emit empty blocks.
        if (!dirty) {
            return;
        }

        flushBlock();

        dirty = false;
        baseStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotSupportedException();
    }

    @Override
    public void write(byte[] src, int offset, int count) {
        if (count <= 0) {
            return;
        }

        appendToBuffer(src, offset, count);
        dirty = true;
    }

    @Override
    public long seek(long offset, int origin) {
        switch (origin) {
            case 0: // SEEK_SET
                setPosition(offset);
                break;
            case 1: // SEEK_CUR
                setPosition(getPosition() + offset);
                break;
            case 2: // SEEK_END
                // SEEK_END measures from the base stream's length.
                setPosition(getLength() - offset);
                break;
            default:
                throw new ArgumentOutOfRangeException("origin");
        }

        return getPosition();
    }

    @Override
    public void setLength(long value) {

    }

    @Override
    public final Object getState() {
        // The buffered bytes themselves are not saved, only how many there are, the dirty flag and
        // the base position.
        final BlockStreamState state = new BlockStreamState();
        state.setDirty(dirty);
        state.setBufferUsed(bufferUsed);
        state.setStreamPosition(baseStream.getPosition());

        return state;
    }

    @Override
    public final void setState(Object state) {
        final BlockStreamState blockStreamState = TypeHelper.cast(state, BlockStreamState.class);
        if (blockStreamState == null) return;

        dirty = blockStreamState.isDirty();
        bufferUsed = blockStreamState.getBufferUsed();
        baseStream.setPosition(blockStreamState.getStreamPosition());
    }

    private void writeHeader() {
        // chunk type "IDAT"
        ByteConverter2.writeInt32(1229209940L, buffer, 0);
        bufferUsed = 4;
    }

    private void flushBlock() {
        // bufferUsed includes the 4 type bytes, so the data length is bufferUsed - 4, capped at
        // one block.
        final int blockSize = Math.min(MAX_BLOCK_DATA, bufferUsed - 4);
        baseStream.writeInt32((long) blockSize);
        baseStream.write(buffer, 0, blockSize + 4);

        // The CRC covers the type and the data but not the length prefix.
        final int checksum = Crc32.compute(buffer, blockSize + 4);
        baseStream.writeInt32((long) checksum);

        // Resetting bufferUsed makes the next append write the type again and start a new block.
        bufferUsed = 0;
    }

    private void appendToBuffer(byte[] src, int offset, int count) {
        if (bufferUsed == 0) {
            writeHeader();
        }

        // Fills the rest of the block, flushes it and recurses on the remainder: with 30000 used
        // and 5000 incoming, 2771 bytes complete the block and 2229 start the next one, and larger
        // remainders split again. An append that exactly fills the buffer stays unflushed until
        // the next write or flush.
        if (count + bufferUsed > buffer.length) {
            final int blockAvailable = buffer.length - bufferUsed;
            appendToBuffer(src, offset, blockAvailable);
            flushBlock();
            appendToBuffer(src, offset + blockAvailable, count - blockAvailable);
            return;
        }

        System.arraycopy(src, offset, buffer, bufferUsed, count);
        bufferUsed += count;
    }

    private static class BlockStreamState {
        private int bufferUsed;
        private long position;
        private boolean dirty;

        public final int getBufferUsed() {
            return bufferUsed;
        }

        public final void setBufferUsed(int value) {
            bufferUsed = value;
        }

        public final long getStreamPosition() {
            return position;
        }

        public final void setStreamPosition(long value) {
            position = value;
        }

        public final boolean isDirty() {
            return dirty;
        }

        public final void setDirty(boolean value) {
            dirty = value;
        }
    }
}
