/*
 * Holds the bit-level work shared by the Huffman scan decoders: a bit buffer refilled byte by byte
 * from the stream reader with 0xFF00 unstuffing and marker detection, symbol lookup through an
 * 8-bit fast table with a slower longest-code walk, and sign extension of received magnitude bits.
 * Subclasses supply decodeBlocks and loadTables and share the per-component DC predictors and the
 * scan context. The unconsumed bits of a BitBuffer are the low bitCount bits of bits, read most
 * significant first.
 */
package com.belvovio.editor.internal.c.a.i.internal.huffman;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.DecodingContext2;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.JpegStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public abstract class HuffmanDecoderBase {
    /**
     * Entry n is 1 - 2^n, added to a magnitude below powersOfTwo[n] = 2^(n-1) to make it negative;
     * both tables stop at n = 15.
     */
    private static final int[] negativeMasks = new int[]{0, -1, -3, -7, -15, -31, -63, -127, -255, -511, -1023, -2047, -4095, -8191, -16383, -32767};
    private static final int[] powersOfTwo = new int[]{0, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384};
    protected static final int blockSize = 32;
    /**
     * Refilling stops once 25 or more bits are held, so a refill starting below 25 ends with at
     * most 32, which fits the int.
     */
    protected static final int refillThreshold = 25;
    protected final JpegStreamReader bitReader;
    protected final int[] dcPredictors;
    protected DecodingContext2 scanContext;

    protected HuffmanDecoderBase(DecodingContext2 context) {
        this.scanContext = context;
        this.bitReader = context.getReader();
        this.dcPredictors = new int[10];
    }

    public DecodingContext2 getScanContext() {
        return this.scanContext;
    }

    public boolean readHuffmanValue(HuffmanTable table, int[] value, BitBuffer bitBuffer) {
        int numBits = 0;
        boolean usedSlowLookup = false;
        // The fast path needs a full byte of lookahead; near a marker there may be fewer bits, and
        // then the code is built one bit at a time from length 1.
        if (bitBuffer.bitCount < 8) {
            this.fillBitBuffer(bitBuffer, 0);

            if (bitBuffer.bitCount < 8) {
                numBits = 1;
                usedSlowLookup = true;
            }
        }

        if (!usedSlowLookup) {
            // 8-bit fast lookup before falling back to the bit-by-bit decode
            int i = (bitBuffer.bitCount - 8);
            // The next 8 bits index the fast tables; a nonzero length means a code of at most 8
            // bits, and only that many bits are consumed.
            int val = ((bitBuffer.bits >> i) & 0xFF);
            if ((numBits = table.getFastLookupLength()[val]) != 0) {
                bitBuffer.bitCount =bitBuffer.bitCount - numBits;
                value[0] = table.getFastLookupValue()[val];
                return true;
            } else {
                // A zero length means the code is longer than 8 bits; none were consumed, so the
                // slow walk starts with 9.
                numBits = 9;
            }
        }

        value[0] = this.decodeHuffmanCode(bitBuffer, table, numBits);
        return value[0] >= 0;
    }

    public abstract int decodeBlocks(short[][] blocks);

    public abstract void loadTables();

    protected static int decodeUnsupported(HuffmanTable table) {
        throw new NotImplementedException();
    }

    protected static int extendSign(int val, int numBits) {
        if (numBits == 16) {
            // The tables have no 16-bit entry, so a 16-bit size returns -32768 whatever val is.
            return negativeMasks[15] - 1;
        } else {
            // Example: numBits 4 and val 5, below 8, gives 5 - 15 = -10; val 12 stays 12.
            return val < powersOfTwo[numBits] ? val + negativeMasks[numBits] : val;
        }
    }

    protected static int receiveBits(int numBits, BitBuffer bitBuffer) {
        bitBuffer.bitCount =bitBuffer.bitCount - numBits;
        // Example: bits 10110110 with bitCount 8; receiving 3 leaves bitCount 5 and returns 101,
        // which is 5.
        return (bitBuffer.bits >> bitBuffer.bitCount) & ((1 << numBits) - 1);
    }

    protected static int peekBits(int numBits, BitBuffer bitBuffer) {
        int i = bitBuffer.bitCount - numBits;
        return (bitBuffer.bits >> i) & ((1 << numBits) - 1);
    }

    protected boolean ensureBits(int numBits, BitBuffer bitBuffer) {
        return bitBuffer.bitCount >= numBits || this.fillBitBuffer(bitBuffer, numBits);
    }

    private int decodeHuffmanCode(BitBuffer bitBuffer, HuffmanTable table, int startLength) {
        int code;
        int currentBits = startLength;
        if (!this.ensureBits(currentBits, bitBuffer)) {
            return -1;
        }

        // Appends one bit at a time while the code exceeds the largest code of its length, as
        // canonical Huffman codes are ordered.
        for (code = receiveBits(currentBits, bitBuffer); code > table.getMaxCodes()[currentBits]; ++currentBits) {
            code <<= 1;
            if (!this.ensureBits(1, bitBuffer)) {
                return -1;
            }

            code |= receiveBits(1, bitBuffer);
        }

        // A walk past 16 bits yields symbol 0 rather than -1.
        if (currentBits > 16) {
            return 0;
        }
        // valuePointers[len] offsets the code into symbolValues, and the mask keeps the symbol
        // unsigned.
        int i = table.getSymbolValues()[code + table.getValuePointers()[currentBits]];
        return i & 0xFF;
    }

    private boolean fillBitBuffer(BitBuffer bitBuffer, int numBits) {
        boolean foundMarker = false;
        int b;
        // No bytes are read while the reader holds a pending marker, so bits after a marker never
        // enter the buffer.
        if (this.bitReader.getPending() == 0) {
            int[] valHolder = new int[1];
            while (bitBuffer.bitCount < refillThreshold) {
                valHolder[0] = 0;
                this.bitReader.readUInt8(valHolder);
                b = valHolder[0];
                if (b == 255) {
                    // 0xFF 0x00 is a stuffed data byte; anything else is a marker
                    do {
                        // Repeated 0xFF bytes are fill and are skipped; the first other byte
                        // decides between a stuffed byte and a marker.
                        this.bitReader.readUInt8(valHolder);
                        b = valHolder[0];
                    } while (b == 255);

                    if (b != 0) {
                        this.bitReader.setPending(b);
                        foundMarker = true;
                        break;
                    }

                    b = 255;
                }

                bitBuffer.bits = bitBuffer.bits << 8 | b;
                bitBuffer.bitCount += 8;
            }
        }

        // after a marker, pad with zero bits so decoding can continue
        if (foundMarker && numBits > bitBuffer.bitCount) {
            // Example: 3 bits held and 5 needed shifts left by 22 and sets bitCount to 25, so the
            // missing bits read as zeros.
            bitBuffer.bits = bitBuffer.bits << refillThreshold - bitBuffer.bitCount;
            bitBuffer.bitCount = refillThreshold;
        }

        // Every path returns true, so ensureBits never reports failure.
        return true;
    }

    /**
     * A bit accumulator that decoders copy, read and copy back; equals compares bits and bitCount.
     */
    static class BitBuffer extends CloneableBase {
        private int bits;
        int bitCount;

        public BitBuffer() {
        }

        public void copyTo(BitBuffer target) {
            target.bits = this.bits;
            target.bitCount = this.bitCount;
        }

        public BitBuffer copy() {
            BitBuffer result = new BitBuffer();
            this.copyTo(result);
            return result;
        }

        private boolean sameStateAs(BitBuffer other) {
            return other.bits == this.bits && other.bitCount == this.bitCount;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof BitBuffer)) {
                return false;
            }
            return this.sameStateAs((BitBuffer) obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static boolean areEqual(BitBuffer left, BitBuffer right) {
            return left.equals(right);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((BitBuffer) target);
        }
    }
}
