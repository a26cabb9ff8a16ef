package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Reads bits most significant first from 16-bit little-endian words. Reading past the end of the
 * data yields zero bytes.
 */
final class BitStream {
    private byte[] data;
    private int bytePos;
    private int bitBuffer;
    private static final int WORD_BITS = 32;
    private int bitCount;

    BitStream(byte[] savedData) {
        this.data = savedData;
    }

    final int readBits(int bits) {
        int result = this.peekBits(bits);
        this.consumeBits(bits);
        return result;
    }

    /**
     * A root entry below numSymbols is a symbol whose code length is in bitLengths. A larger entry
     * is a tree index, and each further bit picks child index*2+bit. Returns -1 once the index
     * grows past the table length.
     */
    final int decodeSymbol(int[] tree, byte[] bitLengths, int rootBits, int numSymbols) {
        int symbol;
        if ((symbol = tree[this.peekBits(rootBits)]) < numSymbols) {
            this.consumeBits(bitLengths[symbol] & 255);
            return symbol;
        } else {
            this.consumeBits(rootBits);
            int treeNode = symbol;

            do {
                if ((treeNode = (treeNode << 1) + this.readBits(1)) > tree.length) {
                    return -1;
                }

                symbol = tree[treeNode];
            } while(symbol >= numSymbols);

            return symbol;
        }
    }

    /**
     * Gives back the whole 16-bit words still buffered and drops any partly read word. For
     * example, 20 buffered bits rewind 2 bytes and drop 4 bits. This leaves the stream aligned for
     * the byte-level reads.
     */
    final void discardBuffered() {
        int words = this.bitCount / 16;
        this.bytePos -= words << 1;
        this.consumeBits(this.bitCount);
    }

    final void skipWord() {
        if (this.bitCount != 0) {
            throw new IllegalStateException("The bitstream is not aligned to a word boundary.");
        } else {
            ++this.bytePos;
        }
    }

    /**
     * These reads require no buffered bits.
     */
    final void readBytes(byte[] destination, int dstOffset, int count) {
        if (this.bitCount != 0) {
            throw new IllegalStateException("The bitstream is not aligned to a word boundary.");
        } else {
            ArrayUtil.copy(this.data, this.bytePos, destination, dstOffset, count);
            this.bytePos += count;
        }
    }

    final int readInt() {
        if (this.bitCount != 0) {
            throw new IllegalStateException("The bitstream is not aligned to a word boundary.");
        } else {
            int value = MapUtil.readInt32(this.data, this.bytePos);
            this.bytePos += 4;
            return value;
        }
    }

    /**
     * Counts bytes not yet loaded into the bit buffer. Bits already buffered are not included.
     */
    final int remaining() {
        return this.data.length - this.bytePos;
    }

    private void fillBuffer(int required) {
        while(this.bitCount < required) {
            int word = this.readByte() | this.readByte() << 8;
            // Each word is placed directly below the bits already buffered, keeping them
            // left-aligned in the 32-bit buffer.
            this.bitBuffer |= word << (WORD_BITS - 16 - this.bitCount);
            this.bitCount += 16;
        }

    }

    private int peekBits(int bits) {
        this.fillBuffer(bits);
        int shift = WORD_BITS - bits;
        // Takes the top bits. For example, bits=3 shifts by 29 and masks with 7. bits must stay
        // below 32, since Java shifts by 32 modulo 32.
        return this.bitBuffer >> shift & ~(-1 << bits);
    }

    private void consumeBits(int bits) {
        this.bitBuffer <<= bits;
        this.bitCount -= bits;
    }

    private int readByte() {
        if (this.bytePos < this.data.length) {
            int value = this.data[this.bytePos] & 255;
            ++this.bytePos;
            return value;
        } else {
            return 0;
        }
    }
}
