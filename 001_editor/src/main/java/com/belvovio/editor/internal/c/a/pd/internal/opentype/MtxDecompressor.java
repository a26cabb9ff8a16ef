/*
 * Expands a bit-packed stream into bytes. decompress reads a filter flag and builds the offset,
 * length and main symbol decoders from one BitReader, then decodeBlocks writes decoded bytes into
 * a window that starts with 7168 preset bytes. A main symbol below 256 is a literal, three codes
 * repeat the byte 2, 4 or 6 positions back, and any other symbol starts a back-reference sized by
 * readLength and readOffset. Each produced byte reaches the output directly or through the
 * run-length filter in applyState, whose state is kept in the state field between bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;

class MtxDecompressor {
    private CompressionParams header;
    private SymbolDecoder offsetReader;
    private SymbolDecoder lengthReader;
    private SymbolDecoder first;
    private int length;
    private CopyState state = new CopyState();

    public byte[] decompress(byte[] data) {
        Assert.isTrue(data != null);

        BitReader reader = new BitReader(data);

        // Fields are read in stream order, so the flag, the two 8-symbol decoders, the 24-bit
        // length and then the main decoder must be built in this sequence.
        boolean useFilter = reader.readBit();

        state = new CopyState();
        state.state = CopyState.STATE_START;

        offsetReader = new SymbolDecoder(reader, 8);
        lengthReader = new SymbolDecoder(reader, 8);
        length = reader.readBits(24);

        header = new CompressionParams(length);

        first = new SymbolDecoder(reader, header.symbolCount);

        return decodeBlocks(useFilter);
    }

    private byte[] decodeBlocks(boolean useFilter) {
        // Holds the 7168 preset bytes from createWindow, then room for exactly length decoded
        // bytes; the loop stops once that room is full.
        byte[] currentBlock = createWindow(length + 2560 + 2560 + 2048);

        MemoryStream2 dataBlock = new MemoryStream2(length);
        try {
            // Output starts right after the preset window
            int symbolCounter = 2560 + 2560 + 2048;
            while (symbolCounter < currentBlock.length) {
                byte ch;

                short symbol = first.decode();
                if (symbol < 256) {
                    ch = TypeHelper.toByte(symbol, 7);
                } else if (symbol == header.repeat1Code) {
                    ch = currentBlock[symbolCounter - 2];
                } else if (symbol == header.repeat2Code) {
                    ch = currentBlock[symbolCounter - 4];
                } else if (symbol == header.repeat3Code) {
                    ch = currentBlock[symbolCounter - 6];
                } else {
                    int[] distance = new int[1];
                    int lengthBlock = readLength(symbol, distance);
                    int offsetBlock = readOffset(distance[0]);
                    if (offsetBlock >= 512) {
                        lengthBlock++;
                    }
                    // For example, counter 8000, offset 1 and length 3 give source index 7997, so
                    // positions 7997 to 7999 are copied to 8000 to 8002.
                    int indexOfCopiedBlock = symbolCounter - offsetBlock - lengthBlock + 1;
                    if (indexOfCopiedBlock < 0 || lengthBlock > currentBlock.length - symbolCounter) {
                        throw new InvalidOperationException2("Copy reference is outside of the decoded data. Maybe data is corrupted");
                    }
                    for (int index = 0; index < lengthBlock; index++) {
                        byte value = currentBlock[indexOfCopiedBlock + index];
                        currentBlock[symbolCounter++] = value;
                        if (useFilter) {
                            // The local refers to the same object as this.state, so changes that
                            // applyState makes through the one-element array land directly in the
                            // field.
                            CopyState state = this.state;
                            applyState(new CopyState[] {state}, value, dataBlock);
                            state.copyTo(this.state);
                        } else {
                            dataBlock.writeByte(value);
                        }

                    }
                    // Skips the single-byte store below, because the copy has already advanced
                    // symbolCounter and emitted its bytes.
                    continue;
                }
                currentBlock[symbolCounter++] = ch;
                if (useFilter) {
                    CopyState state = this.state;
                    applyState(new CopyState[] { state }, ch, dataBlock);
                    state.copyTo(this.state);
                } else {
                    dataBlock.writeByte(ch);
                }
            }

            dataBlock.close();

            return dataBlock.toArray();
        } finally {
            if (dataBlock != null) {
                dataBlock.dispose();
            }
        }
    }

    // Run-length filter applied to the decoded bytes
    private static void applyState(CopyState[] dest, byte ch, MemoryStream2 stream) {
        // The first byte, seen in STATE_START, becomes the marker value and is not written. After
        // that, a byte equal to the marker switches to STATE_MATCH, and any other byte passes
        // through.
        if (TypeHelper.toInt(dest[0].state, 6) == TypeHelper.toInt(CopyState.STATE_LITERAL, 6)) {
            if (TypeHelper.toInt(ch, 6) == TypeHelper.toInt(dest[0].value, 6)) {
                dest[0].state = CopyState.STATE_MATCH;
            } else {
                stream.writeByte(ch);
            }
        } else {
            if (TypeHelper.toInt(dest[0].state, 6) == TypeHelper.toInt(CopyState.STATE_MATCH, 6)) {
                // The byte after a marker is a count: zero writes the marker itself, and any other
                // count makes the next byte repeat count times; with marker E, input E 3 A yields
                // A A A and E 0 yields E.
                dest[0].count = ch;
                if (TypeHelper.toInt(ch, 6) == 0) {
                    stream.writeByte(dest[0].value);
                    dest[0].state = CopyState.STATE_LITERAL;
                } else {
                    dest[0].state = CopyState.STATE_RUN;
                }
            } else if (TypeHelper.toInt(dest[0].state, 6) == TypeHelper.toInt(CopyState.STATE_RUN, 6)) {
                for (int index = TypeHelper.toInt(dest[0].count, 6); index > 0; index--) {
                    stream.writeByte(ch);
                }
                dest[0].state = CopyState.STATE_LITERAL;
            } else {
                dest[0].value = ch;
                dest[0].state = CopyState.STATE_LITERAL;
            }
        }
    }

    /**
     * The first loop writes 32 × 96 byte pairs (6144 bytes), and the second writes each value four
     * times up to index 7168, which uses all 256 values.
     */
    private byte[] createWindow(int size) {
        byte[] result = new byte[size];
        int index = 0;
        for (int symbol = 0; symbol < 32; symbol++) {
            for (int count = 0; count < 96; count++) {
                result[index++] = (byte)symbol;
                result[index++] = (byte)count;
            }
        }
        for (int symbol = 0; index < 7168 && symbol < 256; symbol++) {
            result[index++] = (byte)symbol;
            result[index++] = (byte)symbol;
            result[index++] = (byte)symbol;
            result[index++] = (byte)symbol;
        }
        return result;
    }

    /**
     * Each offset symbol is shifted in three bits at a time, bitsCount times, and one is added;
     * bitsCount 2 with symbols 5 and 1 gives (5 << 3 | 1) + 1 = 42.
     */
    private int readOffset(int bitsCount) {
        int localValue = 0;
        for (int index = bitsCount; index > 0; index--)
        {
            localValue = localValue << 3 | offsetReader.decode();
        }
        localValue++;
        return localValue;
    }

    /**
     * The first group comes from the symbol: (symbol - 256) / 8 + 1 is returned as the offset
     * group count, and the remainder is the first length group. Bit 4 asks for another group from
     * lengthReader. Each group, with bit 4 cleared, is OR-ed in after a two-bit shift, and 2 is
     * added at the end. Symbol 269 gives distance 2 and group 5 (continue, bits 1); a following
     * group 2 stops, giving 1 << 2 | 2 = 6, so length 8.
     */
    private int readLength(short symbol, int[] currentIndex) {
        int bytesCount;
        currentIndex[0] = 0;
        int nextStatus = 4;
        boolean extractFromSymbol = symbol >= 0;
        int localValue = 0;

        do
        {
            int nextValue;
            if (extractFromSymbol) {
                nextValue = symbol - 256;
                extractFromSymbol = false;

                currentIndex[0] = (nextValue / 8) + 1;

                Assert.isTrue(currentIndex[0] >= 1 && currentIndex[0] <= header.distanceBits);

                nextValue = nextValue % 8;
            } else {
                nextValue = this.lengthReader.decode();
            }
            bytesCount = ((nextValue & nextStatus) == 0) ? 1 : 0;

            localValue = (localValue << 2) | (nextValue & ~nextStatus);
        } while (bytesCount == 0);

        localValue += 2;
        return localValue;
    }

    /**
     * Holds the filter's marker byte, its pending repeat count and its current state; decompress
     * sets STATE_START before the first byte.
     */
    private static class CopyState extends GenericWrapper {
        public byte value;
        public byte count;
        public byte state;

        public static byte STATE_START = (byte)100;

        public static byte STATE_LITERAL = (byte)0;

        public static byte STATE_MATCH = (byte)1;

        public static byte STATE_RUN = (byte)2;

        public CopyState()
        {
        }

        /**
         Copies the fields of the current instance to the specified instance.

         @param target Instance that receives the values.
         */
        public void copyTo(CopyState target) {
            target.value = this.value;
            target.count = this.count;
            target.state = this.state;
        }

        /**
         Creates copy of the current instance and return it.

         @return Copy of the current instance.
         */
        public CopyState copy() {
            CopyState target = new CopyState();
            this.copyTo(target);
            return target;
        }

        /**
         Creates copy of the current instance and return it.

         @return Copy of the current instance.
         */
        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean matches(CopyState val) {
            return ((((val.value == this.value) && (val.count == this.count)) && (val.state == this.state)));
        }

        /**
         Provides comparison of current instance with object.

         @param obj Object for comparison
         @return True, if object value is equal to current.
         */
        @Override
        public boolean equals(Object obj) {
            assert obj != null;
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof com.belvovio.editor.internal.c.a.pd.internal.opentype.MtxDecompressor.CopyState)) {
                return false;
            }
            return this.matches(((com.belvovio.editor.internal.c.a.pd.internal.opentype.MtxDecompressor.CopyState) (obj)));
        }

        public static boolean statesEqual(com.belvovio.editor.internal.c.a.pd.internal.opentype.MtxDecompressor.CopyState lhs, com.belvovio.editor.internal.c.a.pd.internal.opentype.MtxDecompressor.CopyState rhs) {
            return lhs.equals(rhs);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((com.belvovio.editor.internal.c.a.pd.internal.opentype.MtxDecompressor.CopyState) target);
        }
    }
}
