package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ImageInput;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ImageLoadState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ScanResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

/**
 * A base for JPEG huffman encoder and decoder.
 */
public abstract class HuffmanCoderBase {

    private static final int[] negativeOffsets
            = new int[]{0, -1, -3, -7, -15, -31, -63, -127, -255, -511, -1023, -2047, -4095,
            -8191, -16383, -32767};

    private static final int[] bitValueBases
            = new int[]{0, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 8192, 16384};
    protected static final int wordBits = 32;
    protected static final int minBufferedBits = 25;

    protected final ImageInput reader;
    protected final int[] dcPredictions;
    protected ImageLoadState frame;

    // Frame to which the codes are applied
    protected HuffmanCoderBase(ImageLoadState frame) {
        this.frame = frame;
        reader = frame.getInput();
        dcPredictions = new int[10];
    }

    // Gets the frame to which this codes are applied.
    public ImageLoadState getFrame() {
        return frame;
    }

    // Get next symbol from image.
    public boolean decodeHuffmanSymbol(ScanResult table, int[] v, BitState[] b) {
        // Check if we have enough bits.
        boolean needSlowPath = false;
        int readBits = 0;

        if (b[0].bitCount < 8) {
            fillBitBuffer(b, 0);

            if (b[0].bitCount < 8) {
                needSlowPath = true;
                readBits++;
            }
        }

        if (!needSlowPath) {
            // Try to probe table.
            int symbol = b[0].bitBuffer >> (b[0].bitCount - 8) & 0xFF;

            int bits;
            if ((bits = table.getFastLengths()[symbol]) != 0) {
                b[0].bitCount -= bits;

                v[0] = table.getFastValues()[symbol];
                return true;
            } else {
                readBits = 9;
            }
        }

        v[0] = decodeSymbol(b, table, readBits);
        return v[0] >= 0;
    }

    // Encodes or decodes MCU (Minimal Coded Unit) blocks.
    public abstract int processBlocks(short[][] blocks);

    // Resets coder for processing next restart interval.
    public abstract void reset();

    /**
     * Building a decoding table from a Huffman spec is not supported; always throws.
     * @param table Huffman spec in compressed JPEG file.
     */
    protected static int createHuffmanTable(ScanResult table) {
        throw new NotImplementedException();
    }

    /**
     * Extends sign of a coefficient of length bits.
     * @param bits Coefficient value.
     * @param length Coefficient bit length.
     * @return Signed coefficient.
     */
    protected static int extendSign(int bits, int length) {
        return bits < bitValueBases[length] ? bits + negativeOffsets[length] : bits;
    }

    /**
     * Removes bits from a byte array.
     * @param count A count of bits to remove.
     * @param b Bit state.
     * @return Bits value.
     */
    protected static int readBits(int count, BitState[] b) {
        b[0].bitCount -= count;
        return b[0].bitBuffer >> b[0].bitCount & ((1 << count) - 1);
    }

    /**
     * Gets next non removed bits without moving current bit position.
     * @param count A count of bits to read.
     * @param b Bit state. 
     * @return Bits value.
     */
    protected static int peekBits(int count, BitState b) {
        int shift = b.bitCount - count;
        return b.bitBuffer >> shift & ((1 << count) - 1);
    }

    /**
     * Ensures that at least 'count' bits are available for reading.
     * @param count Bits count to be available for reading.
     * @param bitsState Bit state.
     * @return True if available.
     */
    protected boolean ensureBits(int count, BitState[] bitsState) {
        return bitsState[0].bitCount >= count || fillBitBuffer(bitsState, count);
    }

    private int decodeSymbol(BitState[] b, ScanResult table, int readBits) {
        // Check if we have enough bits
        int lookBits = readBits;

        if (!this.ensureBits(lookBits, b)) {
            return -1;
        }

        int code = readBits(lookBits, b);

        while (code > table.getMaxCodes()[lookBits]) {
            code <<= 1;

            if (!this.ensureBits(1, b)) {
                return -1;
            }

            code |= readBits(1, b);
            lookBits++;
        }

        if (lookBits > 16) {
            return 0;
        }

        return table.getValues()[code + table.getValueOffsets()[lookBits]] & 0xFF;
    }

    private boolean fillBitBuffer(BitState[] b, int requiredBits) {
        boolean stopReading = false;

        if (reader.getState() == 0) {
            while (b[0].bitCount < minBufferedBits) {
                int count = 0;

                int[] temp = new int[]{count};
                reader.readByte(temp);
                int c = temp[0];

                if (c == 0xFF) {
                    do {
                        reader.readByte(temp);
                        c = temp[0];
                    } while (c == 0xFF);

                    if (c != 0) {
                        reader.unreadMarker(c);
                        stopReading = true;
                        break;
                    }

                    c = 0xFF;
                }

                b[0].bitBuffer = (b[0].bitBuffer << 8) | c;
                b[0].bitCount += 8;
            }
        }

        if (stopReading && requiredBits > b[0].bitCount) {
            b[0].bitBuffer <<= minBufferedBits - b[0].bitCount;
            b[0].bitCount = minBufferedBits;
        }

        return true;
    }

    static class BitState extends CloneableBase {
        /**
         * Buffered bits.
         */
        private int bitBuffer;

        /**
         * Number of valid bits currently held in the buffer.
         */
        int bitCount;

        public BitState() {
        }

        public void copyTo(BitState o) {
            o.bitBuffer = bitBuffer;
            o.bitCount = bitCount;
        }

        public BitState duplicate() {
            BitState o = new BitState();
            copyTo(o);
            return o;
        }

        private boolean isSameState(BitState o) {
            return o.bitBuffer == bitBuffer
                    && o.bitCount == bitCount;
            
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof BitState)) {
                return false;
            }
            return this.isSameState((BitState) obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        public static boolean areEqual(BitState a, BitState b) {
            return a.equals(b);
        }

        @Override
        public Object Clone() {
            return this.duplicate();
        }

        @Override
        public void CloneTo(Object obj) {
            this.copyTo((BitState) obj);
        }
    }
}
