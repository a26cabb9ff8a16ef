/*
 * An in-memory Stream that stores its bytes in 65536-byte blocks, so growth adds blocks instead of
 * reallocating bytes already written. position and length are separate longs. Writes raise length
 * to the furthest byte written, while reads work from position. currentBlock allocates zero-filled
 * blocks up to the one that holds position. Seeking and setPosition accept any value, and
 * setLength changes only the recorded length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.streams;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ChunkedMemoryStream extends Stream {
    /// <summary>
    /// Chunk size
    /// </summary>
    protected final static long BLOCK_SIZE = 65536;
    /// <summary>
    /// List of the blocks.
    /// </summary>
    protected GenericList<byte[]> blocks = new GenericList<byte[]>();

    /**
     * Cursor shared by read, write, readByte and writeByte; it may lie beyond length.
     */
    protected long position = 0;
    protected long length = 0;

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
        return true;
    }

    @Override
    public long getLength() {
        return this.length;
    }

    @Override
    public long getPosition() {
        return this.position;
    }

    @Override
    public void setPosition(long pos) {
        this.position = pos;
    }

    @Override
    public void flush() {
    }

    @Override
    public long seek(long offset, int origin) {
        // Origin 0 sets an absolute position, 1 moves relative to the current position, and 2 sets
        // position to length minus offset; any other origin leaves position unchanged.
        switch (origin) {
            case 0:
                this.position = offset;
                break;

            case 1:
                this.position += offset;
                break;

            case 2:
                this.position = this.length - offset;
                break;
        }
        return this.position;
    }

    @Override
    public void setLength(long value) {
        this.length = value;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("Invalid buffer");
        } else if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset less than zero");
        } else if (count < 0) {
            throw new ArgumentOutOfRangeException("count less than zero");
        } else if (offset + count > buffer.length) {
            throw new ArgumentException("Insufficient buffer size.");
        } else {
            // Each pass copies no further than the end of the current block; e.g. reading 10 bytes
            // at position 65530 copies 6 from one block and 4 from the next.
            int readed = 0;
            while (count > 0) {
                long offsetInBlock = this.offsetInBlock();
                // Bytes left before the next block boundary.
                int blockReaded = (int)(ChunkedMemoryStream.BLOCK_SIZE - offsetInBlock);
                int toRead = count < blockReaded ? count : blockReaded;
                byte[] block = currentBlock();
                ArrayHelper.copy(Array.wrap(block), (int)offsetInBlock, Array.wrap(buffer), offset, toRead);
                count -= toRead;
                offset += toRead;
                this.position += toRead;
                readed += toRead;
            }
            return readed;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (buffer == null) {
            throw new ArgumentNullException("Invalid buffer");
        } else if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset less than zero");
        } else if (count < 0) {
            throw new ArgumentOutOfRangeException("count less than zero");
        } else if (offset + count > buffer.length) {
            throw new ArgumentException("Insufficient buffer size.");
        } else {
            // Length is raised before copying so it covers the last byte written; writing within
            // existing data leaves it unchanged.
            this.ensureLength(this.position + count);

            while (count > 0) {
                long offsetInBlock = this.offsetInBlock();
                int blockReaded = (int)(ChunkedMemoryStream.BLOCK_SIZE - offsetInBlock);
                int toWrite = count < blockReaded ? count : blockReaded;
                byte[] block = currentBlock();
                ArrayHelper.copy(Array.wrap(buffer), offset, Array.wrap(block), (int)offsetInBlock, toWrite);
                count -= toWrite;
                offset += toWrite;
                this.position += toWrite;
            }
        }
    }

    @Override
    public int readByte() {
        // At or past length, -1 is returned without touching block memory.
        if (this.position >= this.length) {
            return -1;
        }
        byte value  = this.currentBlock()[(int)this.offsetInBlock()];
        this.position++;
        // Masked to 0..255 so a stored 0xFF comes back as 255, keeping -1 for end of stream.
        return (int)(value & 0xFF);
    }

    @Override
    public void writeByte(byte value) {
        this.ensureLength(this.position + 1);

        this.currentBlock()[(int)this.offsetInBlock()] = value;
        this.position++;
    }

    /**
     * Only ever raises length; e.g. with length 100, ensureLength(50) keeps 100.
     */
    private void ensureLength(long value) {
        if (value > this.length) {
            this.length = value;
        }
    }

    /// <summary>
    /// Gets the block holding the current position, allocating blocks up to it as needed.
    /// </summary>
    protected final byte[] currentBlock() {
        // Position 131072 maps to block 2; the loop adds blocks until that index exists, so a
        // write after a far seek allocates every block in between.
        int blockIndex = (int)(this.position / ChunkedMemoryStream.BLOCK_SIZE);
        while (blockIndex >= this.blocks.size()) {
            this.blocks.addItem(new byte[(int)ChunkedMemoryStream.BLOCK_SIZE]);
        }
        return this.blocks.get_Item(blockIndex);
    }

    /// <summary>
    /// Gets the offset in current block.
    /// </summary>
    protected final long offsetInBlock() {
        // Offset inside the block; e.g. position 70000 gives 4464.
        long offset = (long)(this.position % ChunkedMemoryStream.BLOCK_SIZE);
        return offset;
    }
}
