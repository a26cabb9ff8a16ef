/*
 * Stores stream bytes in memory as a list of 64 KiB blocks and can zlib-compress the blocks that
 * are not in use. Every read and write goes through selectBlock, which maps position to a block
 * index, grows the list with null placeholders and swaps the working block. The previous block is
 * written back, compressed if enabled, and the requested block is loaded or freshly allocated.
 * length tracks the highest byte written, and position is the shared cursor for all operations.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.StreamReadException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * In-memory stream that keeps its data in fixed-size blocks, optionally compressed.
 */
public class TempFileStream extends Stream {
    /**
     * Stream length.
     */
    private long length;

    /**
     * Block size.
     */
    private static final int BLOCK_SIZE = 64 * 1024;
    /**
     * Compress data.
     */
    private final boolean compressed;

    /**
     * Blocks.
     */
    private final List<byte[]> blocks;

    /**
     * Current block.
     */
    private byte[] currentBlock;

    /**
     * Current block index.
     */
    private int currentBlockIndex = -1;

    /**
     * Current position.
     */
    private long position;

    /**
     * Buffer for reading a single byte.
     */
    private final byte[] singleByte = new byte[1];

    public TempFileStream() {
        this(null, false);
    }

    public TempFileStream(final byte[] buffer) {
        this(buffer, false);
    }

    public TempFileStream(final boolean compressed) {
        this(null, compressed);
    }

    public TempFileStream(final byte[] buffer, final boolean compressed) {
        blocks = new List<>(100);

        if (buffer != null) {
            this.write(buffer, 0, buffer.length);
        }

        position = 0;
        this.compressed = compressed;
    }

    private byte[] selectBlock() {
        // Example: position 70000 gives index 1 and offsetInBlock 4464 (70000 - 65536).
        int index = (int) (position / BLOCK_SIZE);

        while (blocks.size() <= index)
            blocks.addItem(null);

        // The working block's list slot is refreshed only when another block is selected, so the
        // latest data lives in currentBlock and must be reached through this method.
        if (currentBlockIndex != index) {
            if (compressed) {
                if (currentBlock != null) {
                    blocks.set(currentBlockIndex, ZlibStream.compressBuffer(currentBlock));
                }

                if (blocks.get(index) == null) {
                    currentBlock = new byte[BLOCK_SIZE];
                } else {
                    currentBlock = ZlibStream.uncompressBuffer(blocks.get(index));
                }
            } else {
                if (currentBlock != null) {
                    blocks.set_Item(currentBlockIndex, currentBlock);
                }

                if (blocks.get_Item(index) == null) {
                    currentBlock = new byte[BLOCK_SIZE];
                } else {
                    currentBlock = blocks.get_Item(index);
                }
            }
            currentBlockIndex = index;
        }

        return currentBlock;
    }

    private int offsetInBlock() {
        return (int) (position % BLOCK_SIZE);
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
        return true;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public final long getPosition() {
        return position;
    }

    @Override
    public final void setPosition(final long pos) {
        position = pos;
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int size) {
        // Reads are capped at length; the loop splits the copy at block boundaries and advances
        // position after each chunk.
        int sz = Math.min(size, (int) (length - position));
        int read = 0;
        do {
            // offsetInBlock is evaluated before selectBlock, but both use the same position, so
            // the offset falls inside the selected block.
            int blockSize = Math.min(sz, BLOCK_SIZE - offsetInBlock());
            System.arraycopy(selectBlock(), offsetInBlock(), buffer, read, blockSize);
            sz -= blockSize;
            read += blockSize;
            position += blockSize;
        }
        while (sz > 0);

        return read;
    }

    @Override
    public long seek(final long offset, final int origin) {
        // Only origin 0 (start) and origin 1 (current position) are handled; any other origin
        // throws NotSupportedException.
        switch (origin) {
            case 0: // from the beginning
                position = offset;
                break;
            case 1: // from the current position
                position += offset;
                break;
            default:
                throw new NotSupportedException();
        }

        return position;
    }

    @Override
    public void setLength(final long value) {
        // Changes only the recorded length; the allocated blocks are kept.
        length = value;
    }

    @Override
    public final void write(final byte[] buffer, final int offset, final int size) {
        int sz = size;
        int off = offset;
        do {
            // Example: writing 10 bytes at position 65530 copies 6 bytes into block 0, then 4 into
            // block 1 at offset 0.
            int blockSize = Math.min(sz, BLOCK_SIZE - offsetInBlock());

            // length grows before the copy and never shrinks here, so overwriting earlier bytes
            // leaves it unchanged.
            length = Math.max(length, position + blockSize);
            System.arraycopy(buffer, off, selectBlock(), offsetInBlock(), blockSize);
            sz -= blockSize;
            off += blockSize;
            position += blockSize;
        }
        while (sz > 0);
    }

    @Override
    public int readByte() {
        int res;

        // Returns -1 at the end of the data; otherwise the byte is masked to 0..255, so it cannot
        // be confused with -1.
        if (position >= length) {
            res = -1;
        } else {
            res = readByteAt((int) position) & 0xff;
            position += 1;
        }

        return res;
    }

    @Override
    public void writeByte(final byte value) {
        length = Math.max(length, position + 1);
        selectBlock()[offsetInBlock()] = value;
        position += 1;
    }

    @Override
    public void flush() {
    }

    public byte readByteAt(final int offset) {
        position = offset;
        if (read(singleByte, offset, 1) != 1) {
            throw new StreamReadException("Can not read one byte from stream! Offset : " + offset);
        }

        return singleByte[0];
    }

    public byte[] toArray() {
        // Position is saved and restored so that exporting does not disturb the caller's cursor;
        // length must fit in an int.
        long pos = position;
        position = 0;
        byte[] array = new byte[(int) length];
        read(array, 0, (int) length);
        position = pos;

        return array;
    }

    @Override
    protected void dispose(final boolean disposing) {
        // Drops all blocks and the working block so their memory can be reclaimed.
        blocks.clear();
        currentBlock = null;

        super.dispose(disposing);
    }
}
