/*
 * Decompresses a byte array with a back-reference scheme driven by three symbol walkers over one
 * bit stream. decompress reads a mode bit, sets up the walkers and a 24-bit block size, then calls
 * decodeStream. decodeStream fills a window whose first 7168 bytes are prefilled, turning each
 * symbol into a literal, a short back-reference or a length-distance match. When the mode bit is
 * set, every produced byte then passes through a run-length stage in applyCommand; otherwise bytes
 * go straight to the result. The returned bytes are the decoded stream, not the window.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class Decompressor {
    private int blockSize;

    private StateMachineWalker literalTable;

    private StateMachineWalker distanceTable;

    private StateMachineWalker lengthTable;

    private CodeWidthInfo header;

    private LzState state = new LzState();

    public final byte[] decompress(byte[] input) {
        BitStreamReader stream = new BitStreamReader(input);

        boolean decompressing = stream.readBit();

        this.state = new LzState();
        // Mode 100 matches none of applyCommand's steps 0 to 2, so the first byte passed there
        // becomes the marker.
        this.state.mode = 100;

        this.literalTable = new StateMachineWalker(stream, 8);
        this.distanceTable = new StateMachineWalker(stream, 8);

        this.blockSize = stream.readBits(24);
        this.header = new CodeWidthInfo(this.blockSize);

        this.lengthTable = new StateMachineWalker(stream, this.header.maxCode);
        return decodeStream(decompressing);
    }

    private byte[] decodeStream(boolean decompressing) {
        final int sausageTableSize = 7168;
        // The window holds the 7168 prefilled bytes plus blockSize decoded ones, and the loop ends
        // when it is full, so blockSize bytes are produced before the run-length stage.
        byte[] output = buildInitialWindow(((int) this.blockSize) + sausageTableSize);
        MemoryStream2 decoded = new MemoryStream2(this.blockSize);
        try {
            for (int num = sausageTableSize; num < output.length; ) {
                final int shortMin = 256;
                short code = this.lengthTable.nextSymbol();
                byte outputValue = 0;

                // Symbols below 256 are literal bytes; the three header codes repeat the byte 2, 4
                // or 6 positions back; every other symbol starts a match.
                if (((int) code) < shortMin) {
                    outputValue = (byte) code;
                } else if (code == this.header.clearCode) {
                    outputValue = output[num - 2];
                } else if (code == this.header.endCode) {
                    outputValue = output[num - 4];
                } else if (code == this.header.firstCode) {
                    outputValue = output[num - 6];
                } else {
                    int matchLength;
                    int moreBytes = 0;
                    int disp = 0;

                    int[] tag_numRead_finalNumRead = new int[]{0};

                    matchLength = readLength(code, tag_numRead_finalNumRead);
                    disp = readDistance(tag_numRead_finalNumRead[0]);
                    // Matches at distance 512 or more get one extra byte, so a length of 4 becomes
                    // 5.
                    if (disp >= 512) {
                        matchLength = matchLength + 1;
                    }

                    // Rejects a match that would read before the window start or write past its
                    // end.
                    if (disp < 1 || disp > num || matchLength < 0 || matchLength > output.length - num
                            || num - disp < matchLength - 1) {
                        throw new Type1Exception("Invalid compressed font data.");
                    }

                    // For example, with num 7200, disp 10 and length 4, bytes 7187 to 7190 are
                    // copied into 7200 to 7203.
                    int matchLocation = num - disp - (matchLength - 1);
                    for (int iter = 0; iter < matchLength; iter++) {
                        byte temp = output[matchLocation + iter];
                        output[num++] = temp;
                        if (decompressing) {
                            LzState[] tempArray = new LzState[1];
                            tempArray[0] = this.state;
                            applyCommand(tempArray, temp, decoded);
                            tempArray[0].copyInto(this.state);
                        } else {
                            decoded.writeByte(temp);

                        }
                    }

                    continue;
                }

                output[num++] = outputValue;

                if (decompressing) {
                    LzState[] tempArray = new LzState[1];
                    tempArray[0] = this.state;
                    applyCommand(tempArray, outputValue, decoded);
                    tempArray[0].copyInto(this.state);
                } else {
                    decoded.writeByte(outputValue);

                }
            }

            decoded.close();
            return decoded.toArray();
        } finally {
            if (decoded != null) {
                decoded.dispose();
            }
        }

    }

    /**
     * Run-length stage over LzState: in mode 0, bytes pass through until the marker reappears. The
     * byte after a marker is a count: 0 emits the marker itself, and n makes the following byte
     * repeat n times. With marker M, input M 3 A writes AAA and input M 0 writes M.
     */
    private static void applyCommand(LzState[] state, byte what, MemoryStream2 output) {
        if (TypeHelper.toInt(Byte.valueOf(state[0].mode), 6) == TypeHelper.toInt(Byte.valueOf((byte) 0), 6)) {
            if (TypeHelper.toInt(Byte.valueOf(what), 6) == TypeHelper.toInt(Byte.valueOf(state[0].pending), 6)) {
                state[0].mode = 1;
            } else {
                output.writeByte(what);

            }
        } else if (TypeHelper.toInt(Byte.valueOf(state[0].mode), 6) == TypeHelper.toInt(Byte.valueOf((byte) 1), 6)) {
            state[0].last = what;

            if (TypeHelper.toInt(Byte.valueOf(what), 6) == 0) {
                output.writeByte(state[0].pending);

                state[0].mode = 0;
            } else {
                state[0].mode = 2;
            }
        } else if (TypeHelper.toInt(Byte.valueOf(state[0].mode), 6) == TypeHelper.toInt(Byte.valueOf((byte) 2), 6)) {
            for (int i = TypeHelper.toInt(Byte.valueOf(state[0].last), 6); i > 0; i--) {
                output.writeByte(what);
            }

            state[0].mode = 0;
        } else {
            state[0].pending = what;

            state[0].mode = 0;
        }
    }

    private static byte[] buildInitialWindow(int windowSize) {
        byte[] window = new byte[windowSize];
        // Fills 32 × 96 two-byte pairs (6144 bytes) and then 256 runs of four equal bytes, which
        // ends exactly at 7168.
        final int charCodeMax = 96;
        final int charSetMax = 32;
        final int initStringLength = 7168;
        final int charsToMaxValue = 256;
        int i = 0;

        for (int x = 0; x < charSetMax; x++) {
            for (int y = 0; y < charCodeMax; y++) {
                window[i++] = (byte) x;
                window[i++] = (byte) y;
            }
        }

        for (int x = 0; (i < initStringLength) && (x < charsToMaxValue); x++) {
            window[i++] = (byte) x;
            window[i++] = (byte) x;
            window[i++] = (byte) x;
            window[i++] = (byte) x;
        }
        return window;
    }

    private int readDistance(int num) {
        int distance = 0;

        // Each symbol adds 3 bits, and the +1 makes the smallest distance 1; with symbols 1 and 5,
        // distance is (1 << 3 | 5) + 1 = 14.
        for (; num > 0; num--) {
            distance <<= 3;
            distance = distance | this.literalTable.nextSymbol();

        }
        distance++;

        return distance;
    }

    private int readLength(short code, int[] numRead) {
        int length = 0;

        numRead[0] = 0;

        int num2 = 4;
        // Codes reaching here are at least 256, so the first group always comes from the code.
        // code - 256 divided by 8, plus 1, gives the number of distance symbols, and the remainder
        // is the first group.
        boolean readLengthByte = (code >= 0);
        boolean finished;
        do {
            int testData;
            if (readLengthByte) {
                testData = (code) - 256;
                readLengthByte = false;
                numRead[0] = (testData / 8) + 1;
                testData = testData % 8;
            } else {
                testData = this.distanceTable.nextSymbol();
            }

            // Bit value 4 marks that another group follows, and the remaining bits are shifted in
            // 2 at a time. Code 258 gives group 2 and stops, so the length is 2 + 2 = 4. Code 300
            // gives 6 distance symbols and group 4, so one more symbol follows.
            finished = ((testData & num2) == 0);
            length <<= 2;
            length = length | (testData & (~num2));
        } while (!finished);

        length += 2;

        return length;
    }

    /**
     * pending is the marker byte, last is the count read after it, and mode is the step: 0 normal,
     * 1 after the marker, 2 awaiting the byte to repeat, and any other value before a marker is
     * set.
     */
    private static class LzState extends PropertyBase {
        public byte pending;

        public byte last;

        public byte mode;

        public LzState() {
        }


        public void copyInto(LzState toReturn) {
            toReturn.pending = this.pending;
            toReturn.last = this.last;
            toReturn.mode = this.mode;
        }

        public LzState copy() {
            LzState toReturn;

            toReturn = new LzState();
            this.copyInto(toReturn);

            return toReturn;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean matches(LzState dst) {
            if ((dst.pending) != (this.pending)) {
                return false;
            }

            if ((dst.last) != (this.last)) {
                return false;
            }

            if ((dst.mode) != (this.mode)) {
                return false;
            }

            return true;

        }

        /**
         * Equal only to another LzState with the same three fields.
         */
        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.areSame(null, obj)) {
                return false;
            }

            if (ObjectHelper.areSame(this, obj)) {
                return true;
            }

            if (!(obj instanceof LzState)) {
                return false;
            }

            return matches((LzState) obj);

        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyInto((LzState) target);
        }
    }
}
