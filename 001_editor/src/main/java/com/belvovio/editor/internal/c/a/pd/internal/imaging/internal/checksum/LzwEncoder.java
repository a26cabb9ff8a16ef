package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.RowEncoder;

/**
 * LzwEncoder - encodes and writes the data into the output stream.
 */
public class LzwEncoder extends LzwEncoderBase {
    /**
     * Maximum block length.
     */
    private static final int MAX_BLOCK_LENGTH = 255;

    /**
     * Current block offset.
     */
    private int blockOffset = 1;

    /**
     * Data accumulator.
     */
    private final byte[] block;

    /**
     * Block capacity.
     */
    private final int blockCapacity;

    /**
     * Current position of block.
     */
    private int blockPos;

    /**
     * Bit buffer. Used for bit collector.
     */
    private int bitBuffer;

    /**
     * Current bits count.
     */
    private int bitCount;

    /**
     * Code bits mask.
     */
    private int codeMask;

    /**
     * Initializes a new instance of the LzwEncoder class.
     *
     * @param rowWriter    The row writer.
     * @param tableBitSize Size of the table bit.
     */
    public LzwEncoder(RowEncoder rowWriter, int tableBitSize) {
        // Header of 1 byte, early change 0. The protected constructor takes headerSize before
        // earlyChange, the reverse of LzwDecoder.
        this(rowWriter, tableBitSize, 1, 0);
    }

    /**
     * Initializes a new instance of the LzwEncoder class.
     *
     * @param rowWriter    The row writer.
     * @param tableBitSize Size of the table bit.
     * @param headerSize   Size of the header.
     * @param earlyChange  Early change
     */
    protected LzwEncoder(RowEncoder rowWriter, int tableBitSize, int headerSize, int earlyChange) {
        super(rowWriter, tableBitSize, earlyChange);
        blockOffset = headerSize;
        // Capacity covers the header plus 255 data bytes, the most a one-byte length allows.
        this.block = new byte[MAX_BLOCK_LENGTH + this.blockOffset];
        this.blockPos = this.blockOffset;
        this.blockCapacity = this.block.length;

        this.codeMask = (1 << getCodeSize()) - 1;
    }

    /**
     * Gets the block.
     *
     * @return The byte[].
     */
    protected byte[] getBlock() {
        return this.block;
    }

    /**
     * Writes the code.
     *
     * @param code The code.
     */
    @Override
    public void writeCode(int code) {
        // Writes the clear code, flushes the partial block and any leftover bits, ends with a
        // zero-length block, and then skips code rows.
        super.writeCode(code);

        // 1. Send the clear code.
        writeBits(getClearCode());

        // 2. Flush the data.
        if (blockPos != blockOffset) {
            // if there are some data stored in block
            if (bitCount != 0) {
                // if there are some free bits in block
                if (blockPos < blockCapacity) {
                    // then shift them to block
                    block[blockPos++] = (byte) (bitBuffer & 0xFF);
                    // The last partial byte has been placed in the block, so a single flush sends
                    // everything.
                    flushBlock(blockPos - blockOffset);
                } else {
                    // if no free bits then flush existing block
                    flushBlock(blockPos - blockOffset);

                    // and create new block with this data from bytes, available in bit buffer
                    flushPendingBits();
                }
            } else {
                flushBlock(blockPos - blockOffset);
            }
        } else {
            // if there are some data left in bit buffer then write them
            // with header before block termination byte
            if (bitCount != 0) {
                // No block data exists, but a partial byte remains; it goes out on its own.
                flushPendingBits();
            }
        }

        // 3. Write the 0 byte so we send an empty block.
        writeBlockTerminator();

        getRowWriter().skipRows(code);
    }

    /**
     * Writes the bits to the block buffer.
     *
     * @param bits The bits.
     */
    @Override
    protected void writeBits(int bits) {
        // keep only the code bits
        bits &= codeMask;

        // Codes are packed least significant bit first. Example: with a code size of 9, one code
        // emits one byte and leaves 1 bit pending.
        bitBuffer |= (bits << bitCount);
        bitCount += getCodeSize();

        // When the block is full it is flushed and reset. The loop then retries the same byte.
        while (bitCount >= 8) {
            // write the first byte of the bit buffer to the block (the rest is stored for the
            // next call)
            if (blockPos < blockCapacity) {
                block[blockPos++] = (byte) (bitBuffer & 0xFF);
                bitBuffer >>= 8;
                bitCount -= 8;
            } else {
                // write current buffer to output
                // and clear it for new data
                flushBlock(blockPos - blockOffset);
                // and begin from blockOffset position
                blockPos = blockOffset;
            }
        }
    }

    /**
     * updates the code mask after code size's change.
     */
    @Override
    protected void onCodeSizeChanged() {
        // The mask is updated before the base hook runs, so writes made from that hook use the new
        // size.
        codeMask = (1 << getCodeSize()) - 1;
        super.onCodeSizeChanged();
    }

    /**
     * Flushes the block.
     *
     * @param blockLength Length of the block.
     */
    protected void flushBlock(int blockLength) {
        // The length is stored in block[0] as one byte, so it must not exceed 255.
        block[0] = (byte) blockLength; // set block length
        getRowWriter().writeRow(block, blockLength + 1); // write data with header
    }

    /**
     * Writes the block terminator.
     */
    protected void writeBlockTerminator() {
        // write the 0 terminal (send empty block with zero length)
        getRowWriter().writeRow(new byte[1], 1);
    }

    /**
     * Emits only the low 8 bits of the buffer. With a header it is sent as a one-byte block.
     */
    private void flushPendingBits() {
        byte[] terminator;
        if (this.blockOffset > 0)
        {
            terminator = new byte[2];
            terminator[0] = 1; // 1 byte setting - header of one byte
            terminator[1] = (byte)(bitBuffer & 0xFF); // one byte for data
        }
        else
        {
            terminator = new byte[1];
            terminator[0] = (byte)(bitBuffer & 0xFF); // one byte for data
        }

        // write pending bytes
        getRowWriter().writeRow(terminator, terminator.length);
    }
}
