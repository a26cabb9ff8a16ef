/*
 * Stores, for each position, a set bit and a separate flag bit. create picks a representation by
 * size: up to 16 positions packed into one int, up to 32 in two ints, and larger ones in two
 * BitArray2 instances. setBit, setAll and setRange mark positions as set while storing their flag;
 * clearRange clears only the set bits and leaves the flags as they were. Ranges run from start
 * inclusive to end exclusive.
 */
package com.belvovio.editor.internal.shapes;

abstract class BitArray3 {

    public abstract int size();

    public abstract boolean getBit(int index);

    public abstract boolean getFlag(int index);

    public abstract void setBit(int index, boolean flag);

    public abstract void setAll(boolean flag);

    public abstract void setRange(int startIndex, int stopIndex, boolean flag);

    public abstract void clearRange(int startIndex, int stopIndex);

    /**
     * Both limits are inclusive: a size of 16 still uses the packed form, and 17 moves to two
     * ints.
     */
    public static BitArray3 create(int largeSize) {
        if (largeSize <= 16) {
            return new ShortBitArray(largeSize);
        }
        if (largeSize <= 32) {
            return new IntBitArray(largeSize);
        }
        return new LargeBitArray(largeSize);
    }

    /**
     * Two parallel BitArray2 instances: values holds the set bits and flags holds the flags.
     */
    private static class LargeBitArray extends BitArray3 {
        final BitArray2 values;
        final BitArray2 flags;

        LargeBitArray(int largeSize) {
            values = BitArray2.create2(largeSize);
            flags = BitArray2.create2(largeSize);
        }

        @Override
        public int size() {
            return flags.size();
        }

        @Override
        public boolean getBit(int index) {
            return values.getBit2(index);
        }

        @Override
        public boolean getFlag(int index) {
            return flags.getBit2(index);
        }

        @Override
        public void setBit(int index, boolean flag) {
            values.setBit7(index, true);
            flags.setBit7(index, flag);
        }

        @Override
        public void setAll(boolean flag) {
            values.setAll(true);
            flags.setAll(flag);
        }

        @Override
        public void setRange(int start, int end, boolean flag) {
            values.setRange(start, end, true);
            flags.setRange(start, end, flag);
        }

        @Override
        public void clearRange(int start, int end) {
            values.setRange(start, end, false);
        }
    }

    // Low 16 bits mark set positions, high 16 bits hold their flags.
    private static class ShortBitArray extends BitArray3 {
        /**
         * index must stay below 16, since a larger index would read or write the flag bits of
         * another position.
         */
        int bits;
        private final int width;

        ShortBitArray(int width) {
            this.width = width;
        }

        @Override
        public int size() {
            return width;
        }

        @Override
        public boolean getBit(int index) {
            return (bits & (1 << index)) != 0;
        }

        @Override
        public boolean getFlag(int index) {
            return (bits & (65536 << index)) != 0;
        }

        @Override
        public void setBit(int index, boolean flag) {
            bits |= 1 << index;
            if (flag) {
                bits |= 65536 << index;
            } else {
                bits &= ~(65536 << index);
            }
        }

        @Override
        public void setAll(boolean flag) {
            // -1 sets all 16 positions and all flags, while 65535 sets the positions and clears
            // every flag; positions at or beyond width are set too.
            bits = flag ? -1 : 65535;
        }

        @Override
        public void setRange(int start, int end, boolean flag) {
            // ~(-1 << (end - start)) has end - start low one bits, and shifting it by start covers
            // start to end - 1. For example, start 2 and end 5 give 0b11100 (bits 2 to 4); the
            // flag copy is shifted a further 16.
            bits |= ~(-1 << (end - start)) << start;
            if (flag) {
                bits |= ~(-1 << (end - start)) << (start + 16);
            } else {
                bits &= ~(~(-1 << (end - start)) << (start + 16));
            }
        }

        @Override
        public void clearRange(int start, int end) {
            // Clears only the low set bits; the flags in the high half stay.
            bits &= ~(~(-1 << (end - start)) << start);
        }
    }

    /**
     * Same scheme as the packed form, but set bits and flags live in separate ints, which allows
     * indices up to 31.
     */
    private static class IntBitArray extends BitArray3 {
        private final int width;
        int values;
        int flags;

        IntBitArray(int width) {
            this.width = width;
        }

        @Override
        public int size() {
            return width;
        }

        @Override
        public boolean getBit(int index) {
            return (values & (1 << index)) != 0;
        }

        @Override
        public boolean getFlag(int index) {
            return (flags & (1 << index)) != 0;
        }

        @Override
        public void setBit(int index, boolean flag) {
            values |= 1 << index;
            if (flag) {
                flags |= 1 << index;
            } else {
                flags &= ~(1 << index);
            }
        }

        @Override
        public void setAll(boolean flag) {
            // values = -1 marks all 32 positions, even those beyond width.
            values = -1;
            flags = flag ? -1 : 0;
        }

        @Override
        public void setRange(int start, int end, boolean flag) {
            values |= ~(-1 << (end - start)) << start;
            if (flag) {
                flags |= ~(-1 << (end - start)) << start;
            } else {
                flags &= ~(~(-1 << (end - start)) << start);
            }
        }

        @Override
        public void clearRange(int start, int end) {
            values &= ~(~(-1 << (end - start)) << start);
        }
    }
}
