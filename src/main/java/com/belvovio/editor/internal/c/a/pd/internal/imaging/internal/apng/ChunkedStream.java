/*
 * Turns a run of pixel bytes into APNG frame data chunks. Each write is buffered behind a
 * four-byte chunk type and a sequence number. Whenever the buffer fills, or on flush, the buffered
 * bytes go out as one chunk with a length prefix and a CRC-32, and the sequence number is raised
 * for the next chunk. ApngWriter creates one instance per frame with its current sequence number
 * and reads the number back after the pixels are written. Positions given and taken are logical
 * data offsets, mapped to the base stream by fixed per-chunk overheads; reading is not supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.apng;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.zlib.stream.Crc32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.state.StreamSink;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Splits the written data into APNG frame data chunks.
 */
public class ChunkedStream extends Stream2 implements StreamSink
{
    private static final int HeaderSize = 12; // Header and checksum combined.
    private static final int BlockOverhead = 16; // Header, sequence number and checksum.
    private static final int MaxBlockData = 32767;
    private static final int BlockSize = 32783; // BlockOverhead + MaxBlockData
    private final BigEndianStream baseStream;
    /**
     * Base stream position at construction; all position arithmetic is relative to it.
     */
    private final long startPosition;
    // Chunk type followed by up to MaxBlockData bytes of sequence number and data.
    private final byte[] buffer = new byte[MaxBlockData + 4];
    /**
     * Highest position ever passed to setPosition; it only grows.
     */
    private long logicalLength;
    /**
     * Set by any non-empty write and cleared by flush, so a flush with nothing new writes nothing.
     */
    private boolean dirty;
    /**
     * Counts the eight header bytes as well as the data; zero means no chunk is open, and the next
     * write starts one.
     */
    private int bufferedCount = 0;
    private int sequenceNumber;

    public ChunkedStream(BigEndianStream baseStream, int sequenceNumber)
    {
        this.baseStream = baseStream;
        this.sequenceNumber = sequenceNumber;
        this.startPosition = baseStream.getPosition();
        this.logicalLength = 0;
        this.dirty = false;
    }

    public final int getSequenceNumber()
    {
        return this.sequenceNumber;
    }

    @Override
    public boolean canRead()
    {
        return this.baseStream.canRead();
    }

    @Override
    public boolean canSeek()
    {
        return this.baseStream.canSeek();
    }

    @Override
    public boolean canWrite()
    {
        return this.baseStream.canWrite();
    }

    @Override
    public long getLength()
    {
        return this.baseStream.getLength();
    }

    @Override
    public long getPosition()
    {
        // bufferedCount is added because buffered bytes have not reached the base stream yet.
        final long raw = this.baseStream.getPosition() + this.bufferedCount - this.startPosition;
        // Each complete BlockSize span loses BlockOverhead bytes; a raw value of 32783 gives
        // 32767, and 32800 gives 32800 - 16 - 12 = 32772 once the partial-block adjustment below
        // applies.
        long result = raw - raw / BlockSize * BlockOverhead;
        if (raw % BlockSize > 0)
        {
            // The latest block is not reached yet, so header size is not counted.
            result -= HeaderSize;
        }

        return result;
    }

    @Override
    public void setPosition(long value)
    {
        if (value < 0)
        {
            throw new ArgumentOutOfRangeException("value");
        }

        // Maps a logical position onto the base stream: 100 lands at startPosition + 112, and
        // 40000 at startPosition + 40000 + 12 + 16.
        long blockIndex = value / MaxBlockData;
        baseStream.setPosition(this.startPosition + value + HeaderSize + blockIndex * BlockOverhead);
        if (this.logicalLength < value)
        {
            this.logicalLength = value;
        }
    }

    @Override
    public void flush()
    {
        if (!this.dirty)
        {
            return;
        }

        // Only the partly filled block is written here; full blocks were already emitted during
        // writes.
        flushBlock();
        this.dirty = false;
        this.baseStream.flush();
    }

    @Override
    public int read(byte[] data, int offset, int count)
    {
        throw new NotSupportedException();
    }

    @Override
    public void write(byte[] bytes, int offset, int count)
    {
        // Zero or negative counts change nothing and leave dirty as it was.
        if (count <= 0)
        {
            return;
        }

        writeBuffered(bytes, offset, count);
        this.dirty = true;
    }

    @Override
    public long seek(long position, int origin)
    {
        switch (origin)
        {
            case 0: // from the beginning
                setPosition(position);
                break;
            case 1: // from the current position
                // Relative seeks start from the logical position, not from the base stream's
                // position.
                setPosition(getPosition() + position);
                break;
            case 2: // from the end
                // The end comes from the base stream's length, which getLength returns unmapped.
                setPosition(getLength() - position);
                break;
            default:
                throw new ArgumentOutOfRangeException("origin");
        }

        return getPosition();
    }

    @Override
    public void setLength(long value)
    {
        // Do nothing
    }

    @Override
    public final Object getState()
    {
        // The snapshot holds only the dirty flag, the buffered count and the base position, not
        // the buffer's bytes, so a restore keeps whatever the buffer holds at that time.
        StateSnapshot result = new StateSnapshot();
        result.setDirty(this.dirty);

        result.setCount(this.bufferedCount);
        result.setPosition(this.baseStream.getPosition());
        return result;
    }

    @Override
    public final void setState(Object state)
    {
        // When the cast gives null, the call changes nothing.
        StateSnapshot snapshot = TypeHelper.safeCast(state, StateSnapshot.class);
        if (snapshot == null)
        {
            return;
        }

        this.dirty = snapshot.isDirty();
        this.bufferedCount = snapshot.getCount();
        this.baseStream.setPosition(snapshot.getPosition());
    }

    private void writeHeader()
    {
        // "fdAT" chunk type
        ByteConverter2.writeUInt32(1717846356L, this.buffer, 0);
        // Sequence number
        ByteConverter2.writeUInt32(this.sequenceNumber & 0xFFFFFFFFL, this.buffer, 4);
        this.bufferedCount = 8;
    }

    private void flushBlock()
    {
        // The length counts everything after the type, that is the sequence number and the data.
        // With bufferedCount 108 it is 104, 108 bytes are written, and the CRC covers those same
        // 108 bytes, type included, as PNG chunk checksums do.
        final int blockDataLength = ExtendedMath.min(MaxBlockData, this.bufferedCount - 4);
        this.baseStream.writeInt32(blockDataLength & 0xFFFFFFFFL);
        this.baseStream.write(this.buffer, 0, blockDataLength + 4);
        final int checksum = Crc32.compute(this.buffer, blockDataLength + 4);
        this.baseStream.writeInt32(checksum & 0xFFFFFFFFL);
        // Each chunk uses up one sequence number, so getSequenceNumber then reports the next free
        // one.
        this.sequenceNumber++;
        this.bufferedCount = 0;
    }

    private void writeBuffered(byte[] data, int dataOffset, int writeCount)
    {
        if (this.bufferedCount == 0)
        {
            this.writeHeader();
        }

        // Overflowing data is split: with bufferedCount 8 and 40000 bytes, 32763 fill the buffer
        // and that chunk is flushed. The other 7237 start a new chunk, leaving bufferedCount at
        // 7245.
        if (writeCount + this.bufferedCount > this.buffer.length)
        {
            int firstPart = this.buffer.length - this.bufferedCount;
            writeBuffered(data, dataOffset, firstPart);
            flushBlock();
            writeBuffered(data, dataOffset + firstPart, writeCount - firstPart);
            return;
        }

        System.arraycopy(data, dataOffset, this.buffer, this.bufferedCount, writeCount);
        this.bufferedCount += writeCount;
    }

    /**
     * Position record that getState returns and setState restores.
     */
    private static class StateSnapshot
    {
        private boolean dirty;
        private int count;
        private long position;

        public final int getCount()
        {
            return this.count;
        }

        public final void setCount(int value)
        {
            this.count = value;
        }

        public final long getPosition()
        {
            return this.position;
        }

        public final void setPosition(long value)
        {
            this.position = value;
        }

        public final boolean isDirty()
        {
            return this.dirty;
        }

        public final void setDirty(boolean value)
        {
            this.dirty = value;
        }
    }
}
