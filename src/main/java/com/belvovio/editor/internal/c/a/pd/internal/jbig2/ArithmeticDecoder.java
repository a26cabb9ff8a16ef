/*
 * Decodes binary decisions from a byte stream with an adaptive arithmetic decoder. Each decision
 * uses a context whose probability state and more probable symbol (MPS) live in a caller-supplied
 * ContextStates. The caller sets the input stream, calls start once to prime the registers, then
 * calls decodeContextBit, decodeInteger or decodeIaid. Each of these stores the given states in
 * the contexts field, so those states are changed across calls. decodeBit does each step;
 * decodeMps, decodeLps and renormalize update the interval and code registers, and byteIn pulls
 * bytes through currentByte and nextByte as bitCounter runs out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ArithmeticDecoder {
    /**
     * Indexed by a context's state. Each entry gives the estimate subtracted from the interval,
     * the state to move to after a more or less probable symbol, and a flag that, when 1, lets
     * that move flip the context's MPS.
     */
    static QeEntry[] probabilityTable = {new QeEntry(22017, (byte) 1, (byte) 1, (byte) 1), new QeEntry(13313, (byte) 2, (byte) 6, (byte) 0), new QeEntry(6145, (byte) 3, (byte) 9, (byte) 0), new QeEntry(2753, (byte) 4, (byte) 12, (byte) 0), new QeEntry(1313, (byte) 5, (byte) 29, (byte) 0), new QeEntry(545, (byte) 38, (byte) 33, (byte) 0), new QeEntry(22017, (byte) 7, (byte) 6, (byte) 1), new QeEntry(21505, (byte) 8, (byte) 14, (byte) 0), new QeEntry(18433, (byte) 9, (byte) 14, (byte) 0), new QeEntry(14337, (byte) 10, (byte) 14, (byte) 0), new QeEntry(12289, (byte) 11, (byte) 17, (byte) 0), new QeEntry(9217, (byte) 12, (byte) 18, (byte) 0), new QeEntry(7169, (byte) 13, (byte) 20, (byte) 0), new QeEntry(5633, (byte) 29, (byte) 21, (byte) 0), new QeEntry(22017, (byte) 15, (byte) 14, (byte) 1), new QeEntry(21505, (byte) 16, (byte) 14, (byte) 0), new QeEntry(20737, (byte) 17, (byte) 15, (byte) 0), new QeEntry(18433, (byte) 18, (byte) 16, (byte) 0), new QeEntry(14337, (byte) 19, (byte) 17, (byte) 0), new QeEntry(13313, (byte) 20, (byte) 18, (byte) 0), new QeEntry(12289, (byte) 21, (byte) 19, (byte) 0), new QeEntry(10241, (byte) 22, (byte) 19, (byte) 0), new QeEntry(9217, (byte) 23, (byte) 20, (byte) 0), new QeEntry(8705, (byte) 24, (byte) 21, (byte) 0), new QeEntry(7169, (byte) 25, (byte) 22, (byte) 0), new QeEntry(6145, (byte) 26, (byte) 23, (byte) 0), new QeEntry(5633, (byte) 27, (byte) 24, (byte) 0), new QeEntry(5121, (byte) 28, (byte) 25, (byte) 0), new QeEntry(4609, (byte) 29, (byte) 26, (byte) 0), new QeEntry(4353, (byte) 30, (byte) 27, (byte) 0), new QeEntry(2753, (byte) 31, (byte) 28, (byte) 0), new QeEntry(2497, (byte) 32, (byte) 29, (byte) 0), new QeEntry(2209, (byte) 33, (byte) 30, (byte) 0), new QeEntry(1313, (byte) 34, (byte) 31, (byte) 0), new QeEntry(1089, (byte) 35, (byte) 32, (byte) 0), new QeEntry(673, (byte) 36, (byte) 33, (byte) 0), new QeEntry(545, (byte) 37, (byte) 34, (byte) 0), new QeEntry(321, (byte) 38, (byte) 35, (byte) 0), new QeEntry(273, (byte) 39, (byte) 36, (byte) 0), new QeEntry(133, (byte) 40, (byte) 37, (byte) 0), new QeEntry(73, (byte) 41, (byte) 38, (byte) 0), new QeEntry(37, (byte) 42, (byte) 39, (byte) 0), new QeEntry(21, (byte) 43, (byte) 40, (byte) 0), new QeEntry(9, (byte) 44, (byte) 41, (byte) 0), new QeEntry(5, (byte) 45, (byte) 42, (byte) 0), new QeEntry(1, (byte) 45, (byte) 43, (byte) 0), new QeEntry(22017, (byte) 46, (byte) 46, (byte) 0)};
    private long intervalRegister;
    private long codeRegister;
    private int contextIndex;
    private long bitCounter;
    private ContextStates contexts;
    private byte currentByte;
    private byte nextByte;
    private Stream inputStream = null;
    private long decodedBits;

    /**
     * The upper 16 bits of the 32-bit code register, compared against the interval in decodeBit.
     * For example, 0x12345678 gives 0x1234.
     */
    private long getCodeHigh() {
        return (codeRegister & 0xffffffffL) >> 16 & 0xffffL;
    }

    /**
     * Keeps the low 16 bits and replaces the upper 16 with value, cut to 32 bits. For example,
     * 0x12345678 with 0x0001 gives 0x00015678.
     */
    private void setCodeHigh(long value) {
        this.codeRegister = ((this.codeRegister & 0xffffffffL) & 65535L) | ((value << 16) & 0xffffffffL);
    }

    public ArithmeticDecoder() {
    }

    public void setInputStream(Stream stream) {
        this.inputStream = stream;
    }

    private long getQe(int index) {
        return probabilityTable[index].qe;
    }

    private byte getNextMps(int index) {
        return probabilityTable[index].nextMps;
    }

    private byte getNextLps(int index) {
        return probabilityTable[index].nextLps;
    }

    private byte getSwitch(int index) {
        return probabilityTable[index].switchFlag;
    }

    private byte getContextMps(int index) {
        return this.contexts.getMps(index);
    }

    private byte getContextState(int index) {
        return this.contexts.getState(index);
    }

    private void setContextMps(int index, byte mps) {
        this.contexts.setMps(index, mps);
    }

    private void setContextState(int index, byte state) {
        this.contexts.setState(index, state);
    }

    /**
     * Shrinks the interval by the current state's estimate, then compares the code's high half
     * with what is left. When the code is below it and bit 15 of the interval is still set, the
     * MPS is returned with no state change and no renormalization. Both other paths renormalize
     * afterwards.
     */
    private long decodeBit() {
        this.intervalRegister = (this.intervalRegister & 0xffffffffL) - (getQe(getContextState(this.contextIndex)) & 0xffffffffL);
        if ((getCodeHigh() & 0xffffffffL) < (this.intervalRegister & 0xffffffffL)) {
            if (((this.intervalRegister & 0xffffffffL) & 32768) == 0) {
                long bit = decodeMps();
                renormalize();
                return bit;
            }
            return getContextMps(this.contextIndex) & 255;
        }
        // With the code at or above the shrunk interval, that interval is taken off the code's
        // high half before decodeLps picks the symbol.
        setCodeHigh(getCodeHigh() - this.intervalRegister);
        long bit2 = decodeLps();
        renormalize();
        return bit2;
    }

    /**
     * Reached when the interval fell below 0x8000 on the more probable side. If the interval is
     * now smaller than the estimate, the symbols swap: the opposite of the MPS is returned, the
     * MPS flips only if the switch flag is 1, and the state takes its less probable successor.
     * Otherwise the MPS is returned and the state takes its more probable successor.
     */
    private long decodeMps() {
        long temp;
        if ((this.intervalRegister & 0xffffffffL) < (getQe(getContextState(this.contextIndex)) & 0xffffffffL)) {
            temp = ((byte) (1 - (getContextMps(this.contextIndex) & 255))) & 255;
            if (getSwitch(getContextState(this.contextIndex)) == 1) {
                setContextMps(this.contextIndex, (byte) (temp & 0xffffffffL));
            }
            setContextState(this.contextIndex, getNextLps(getContextState(this.contextIndex)));
        } else {
            temp = getContextMps(this.contextIndex) & 255;
            setContextState(this.contextIndex, getNextMps(getContextState(this.contextIndex)));
        }
        return temp;
    }

    /**
     * Mirror of decodeMps, but the interval always becomes the estimate. If the leftover interval
     * was smaller than the estimate, the MPS is returned with the more probable successor;
     * otherwise the opposite symbol is returned, with the switch and less probable successor as in
     * decodeMps.
     */
    private long decodeLps() {
        long temp;
        if ((this.intervalRegister & 0xffffffffL) < (getQe(getContextState(this.contextIndex)) & 0xffffffffL)) {
            this.intervalRegister = getQe(getContextState(this.contextIndex));
            temp = getContextMps(this.contextIndex) & 255;
            setContextState(this.contextIndex, getNextMps(getContextState(this.contextIndex)));
        } else {
            this.intervalRegister = getQe(getContextState(this.contextIndex));
            temp = ((byte) (1 - (getContextMps(this.contextIndex) & 255))) & 255;
            if (getSwitch(getContextState(this.contextIndex)) == 1) {
                setContextMps(this.contextIndex, (byte) (temp & 0xffffffffL));
            }
            setContextState(this.contextIndex, getNextLps(getContextState(this.contextIndex)));
        }
        return temp;
    }

    /**
     * Doubles the interval and the code together, both kept to 32 bits, until bit 15 of the
     * interval is set again. This keeps the interval at or above 0x8000 between decisions. A byte
     * is fed in whenever bitCounter, the count of bits still available, reaches zero.
     */
    private void renormalize() {
        do {
            if ((this.bitCounter & 0xffffffffL) == 0) {
                byteIn();
            }
            this.intervalRegister = (this.intervalRegister << 1) & 0xffffffffL;
            this.codeRegister = (this.codeRegister << 1) & 0xffffffffL;
            this.bitCounter = (this.bitCounter & 0xffffffffL) - 1;
        } while (((this.intervalRegister & 0xffffffffL) & 32768) == 0);
    }

    /**
     * Feeds the next byte into the code register in inverted form: adding 0xFF00 minus the byte
     * shifted by 8 equals adding 0xFF minus the byte, shifted by 8. For example, byte 0x12 adds
     * 0xED00.
     */
    private void byteIn() {
        if ((this.currentByte & 255) == 255) {
            // After a 0xFF, a next byte above 0x8F is not consumed. The code is left as is and 8
            // more shifts are allowed, so decoding goes on without reading.
            if ((this.nextByte & 255) > 143) {
                this.bitCounter = 8;
                return;
            }
            advanceByte();
            // After a 0xFF followed by an ordinary byte, the byte is shifted by 9 instead of 8 and
            // only 7 bits are granted, so it adds one bit less.
            this.codeRegister = ((this.codeRegister & 0xffffffffL) + 65024) - ((this.currentByte & 255) << 9);
            this.bitCounter = 7;
            return;
        }
        advanceByte();
        this.codeRegister = ((this.codeRegister & 0xffffffffL) + 65280) - ((this.currentByte & 255) << 8);
        this.bitCounter = 8;
    }

    private void advanceByte() {
        this.currentByte = this.nextByte;
        this.nextByte = readInputByte();
    }

    private byte readInputByte() {
        return (byte) (this.inputStream.readByte() & 255);
    }

    /**
     * Primes the decoder. The first byte goes inverted into bits 16 to 23, the second is held as
     * lookahead, and byteIn adds one more. The code is then shifted 7 bits, with the counter
     * reduced to match, and the interval starts at 0x8000. It reads inputStream, so setInputStream
     * must come first.
     */
    private void initDecoder() {
        this.currentByte = readInputByte();
        this.codeRegister = ((this.currentByte & 255) ^ 255) << 16;
        this.nextByte = readInputByte();
        byteIn();
        this.codeRegister = (this.codeRegister << 7) & 0xffffffffL;
        this.bitCounter = (this.bitCounter & 0xffffffffL) - 7;
        this.intervalRegister = 32768L;
    }

    /**
     * Uses decodedBits, the bits of this integer so far with a leading 1, as the context index,
     * then shifts the new bit in.
     */
    private long decodeRawBit() {
        this.contextIndex = (int) this.decodedBits;
        long bit = decodeBit();
        if ((this.decodedBits & 0xffffffffL) < 256) {
            this.decodedBits = (((this.decodedBits << 1) & 0xffffffffL) | (bit & 0xffffffffL)) & 0xffffffffL;
        } else {
            // Once the history reaches 256, it is kept to 9 bits with bit 8 forced on, so indexes
            // stay within 511 and the states need 512 entries. For example, 0x1FF then bit 0 gives
            // 0x3FE, masked to 0x1FE.
            this.decodedBits = ((((this.decodedBits << 1) & 0xffffffffL) | (bit & 0xffffffffL)) & 511) | 256;
        }
        return bit;
    }

    private int readBits(int codeLength) {
        int value = 0;
        for (int i = 0; i < codeLength; i++) {
            value = (value << 1) | ((int) (decodeRawBit() & 0xffffffffL));
        }
        return value;
    }

    public int decodeContextBit(long index, ContextStates states) {
        this.contexts = states;
        this.contextIndex = (int) index;
        return (int) (decodeBit() & 0xffffffffL);
    }

    /**
     * Writes the result to value[0]. It starts the history at 1 and reads a sign bit, then prefix
     * bits: each 1 moves to a wider range, and a 0 picks it. The ranges are 0 to 3, 4 to 19, 20 to
     * 83, 84 to 339, 340 to 4435, and from 4436 with 32 bits. For example, prefix 1, 0 then bits
     * 0101 give 5 + 4 = 9.
     */
    public boolean decodeInteger(int[] value, ContextStates states) {
        this.contexts = states;
        this.decodedBits = 1L;
        int sign = (int) (decodeRawBit() & 0xffffffffL);
        int decodedValue;
        // The conditions are tested in order, so each prefix bit is read only while the earlier
        // ones were 1.
        if (TypeHelper.castToLong(Long.valueOf(decodeRawBit()), 10) == 0) {
            decodedValue = readBits(2);
        } else if (TypeHelper.castToLong(Long.valueOf(decodeRawBit()), 10) == 0) {
            decodedValue = readBits(4) + 4;
        } else if (TypeHelper.castToLong(Long.valueOf(decodeRawBit()), 10) == 0) {
            decodedValue = readBits(6) + 20;
        } else if (TypeHelper.castToLong(Long.valueOf(decodeRawBit()), 10) == 0) {
            decodedValue = readBits(8) + 84;
        } else if (TypeHelper.castToLong(Long.valueOf(decodeRawBit()), 10) == 0) {
            decodedValue = readBits(12) + 340;
        } else {
            decodedValue = readBits(32) + 4436;
        }
        // A set sign with magnitude zero is no value: false is returned and value[0] is left
        // unchanged.
        if (sign != 0) {
            if (decodedValue == 0) {
                return false;
            }
            decodedValue = -decodedValue;
        }
        value[0] = decodedValue;
        return true;
    }

    /**
     * Reads codeLength bits, each under the context formed by the bits so far with a leading 1,
     * then strips that 1. For example, length 3 with bits 1, 0, 1 takes temp through 1, 3, 6, 13,
     * and 13 - 8 = 5. The states need at least 2 to the power codeLength entries.
     */
    public long decodeIaid(long codeLength, ContextStates states) {
        this.contexts = states;
        long temp = 1;
        for (int i = 0; i < (codeLength & 0xffffffffL); i++) {
            this.contextIndex = (int) temp;
            temp = ((((temp << 1) & 0xffffffffL) | (decodeBit() & 0xffffffffL)) & 0xffffffffL) & 4294967295L;
        }
        return (temp & 0xffffffffL) - (1 << ((int) (codeLength & 0xffffffffL)));
    }

    /**
     * Must run once after setInputStream and before any decode call, since it loads the first
     * bytes and sets the interval.
     */
    public void start() {
        initDecoder();
    }

    /**
     * The constructor takes the next-MPS index before the next-LPS index.
     */
    private static class QeEntry {
        protected byte nextLps;
        protected byte nextMps;
        protected long qe;
        protected byte switchFlag;

        public QeEntry(long qeValue, byte nextMpsStrategy, byte nextLpsStrategy, byte switchStrategy) {
            this.qe = qeValue;
            this.nextMps = nextMpsStrategy;
            this.nextLps = nextLpsStrategy;
            this.switchFlag = switchStrategy;
        }
    }

    /**
     * One byte per context: bit 0 is the MPS and the upper bits are the state index into the
     * probability table. A new or cleared array starts every context at state 0 with MPS 0.
     */
    public static class ContextStates {
        protected byte[] states;

        public ContextStates(int size) {
            this.states = new byte[size];
        }

        public void clear() {
            for (int i = 0; i < this.states.length; i++) {
                this.states[i] = 0;
            }
        }

        public int size() {
            return this.states.length;
        }

        /**
         * Replaces this array with a new copy of the source's, so its size follows the source and
         * later changes to one do not reach the other.
         */
        public void copyFrom(ContextStates source) {
            this.states = new byte[source.states.length];
            System.arraycopy(source.states, 0, this.states, 0, this.states.length);
        }

        public ContextStates copy() {
            ContextStates copy = new ContextStates(this.states.length);
            copy.copyFrom(this);
            return copy;
        }

        public byte getMps(int index) {
            return (byte) ((this.states[index] & 255) & 1);
        }

        public byte getState(int index) {
            return (byte) ((this.states[index] & 255) >> 1);
        }

        public void setMps(int index, byte mps) {
            // Keeps the state bits and replaces bit 0 with the low bit of mps.
            this.states[index] = (byte) (((this.states[index] & 255) & 254) | ((mps & 255) & 1));
        }

        /**
         * Keeps bit 0 and puts state above it. For example, state 5 with MPS 1 gives byte 11. A
         * state above 127 loses its top bit in the cast.
         */
        public void setState(int index, byte state) {
            this.states[index] = (byte) (((this.states[index] & 255) & 1) | ((state & 255) << 1));
        }
    }
}
