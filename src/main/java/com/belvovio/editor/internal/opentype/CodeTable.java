/*
 * Maps an index from 0 to 127 to a fixed code-table entry that gives prefix, code and suffix bit
 * widths, a base, a range and two parity flags. getEntry splits the indexes into six bands: 0–9,
 * 10–19, 20–83, 84–119, 120–123 and 124–127. Each band has its own bit widths and formulas. Every
 * call returns a new CodeEntry, so changing one entry does not affect later calls. CodeEntry
 * supports copying and field-by-field equality.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

/**
 * Initial code table entry
 */
class CodeTable {
    public static CodeEntry getEntry(int index) {
        CodeEntry result = new CodeEntry();
        // Indexes outside 0 to 127 raise IndexOutOfRangeException before any band is chosen.
        if (index > 127 || index < 0)
            throw new IndexOutOfRangeException("Index must be in range beetween zero and 127");
        if (index < 10) {
            result = new CodeEntry();
            result.prefixBits = 2;
            result.suffixBits = 8;
            // Pairs of indexes share a range in steps of 256: index 5 gives 256 * 2 = 512 before
            // the TypeHelper conversion, and flagEven is false because 5 is odd.
            result.range = TypeHelper.toUnsignedInt(Integer.valueOf(256 * (index / 2)), 9);
            result.flagEven = (index % 2 == 0);
            return result;
        }
        if (index < 20) {
            result = new CodeEntry();
            result.prefixBits = 2;
            result.codeBits = 8;
            // Index 13 gives ((13 - 10) / 2) * 256 = 256; in this band codeBits takes the place of
            // suffixBits, and range stays 0.
            result.base = TypeHelper.toUnsignedInt(Integer.valueOf(((index - 10) / 2) * 256), 9);
            result.flagOdd = (index % 2 == 0);
            return result;
        }
        if (index < 84) {
            // Groups of 16 indexes share a base: index 40 gives 1 + (20 / 16) * 16 = 17 before
            // conversion.
            int base = TypeHelper.toUnsignedInt(Integer.valueOf(1 + ((index - 20) / 16) * 16), 9);
            result = new CodeEntry();
            result.prefixBits = 2;
            result.codeBits = 4;
            result.suffixBits = 4;
            result.base = base;
            // The range rises by 16 every four indexes, counted from the band start less the base;
            // with base 17, index 40 gives 1 + (40 - 20 - 17 + 1) / 4 * 16 = 17.
            result.range = TypeHelper.toUnsignedInt(Integer.valueOf(
                    1 + (index - 20 -
                            TypeHelper.toInt(Integer.valueOf(base), 8) + 1) / 4 * 16), 9);
            result.flagOdd = (index % 2 == 0);
            result.flagEven = ((index - 20) / 2 % 2 == 0);
            return result;
        }

        if (index < 120) {
            // Groups of 12 indexes share a base in steps of 256: index 100 gives 1 + (16 / 12) *
            // 256 = 257.
            int base = TypeHelper.toUnsignedInt(Integer.valueOf(1 + ((index - 84) / 12) * 256), 9);
            result = new CodeEntry();
            result.prefixBits = 3;
            result.codeBits = 8;
            result.suffixBits = 8;
            result.base = base;
            result.range = TypeHelper.toUnsignedInt(Integer.valueOf(
                    1 + (index - 84 - (TypeHelper.toInt(Integer.valueOf(base), 8) - 1) / 256 * 12) / 4 * 256), 9);
            result.flagOdd = (index % 2 == 0);
            result.flagEven = ((index - 84) / 2 % 2 == 0);
            return result;
        }

        // The last two bands set no base or range, only wider bit widths and the parity flags.
        if (index < 124) {
            result = new CodeEntry();
            result.prefixBits = 4;
            result.codeBits = 12;
            result.suffixBits = 12;
            result.flagOdd = (index % 2 == 0);
            result.flagEven = ((index - 120) / 2 % 2 == 0);
            return result;
        }

        result = new CodeEntry();
        result.prefixBits = 5;
        result.codeBits = 16;
        result.suffixBits = 16;
        result.flagOdd = (index % 2 == 0);
        result.flagEven = ((index - 124) / 2 % 2 == 0);
        return result;
    }

    /**
     * Code table entry information block
     */
    public static class CodeEntry extends PropertyBase {
        /**
         * Bits for prefix code
         */
        public byte prefixBits;

        /**
         * Bits for code
         */
        public byte codeBits;

        /**
         * Bits for suffix code
         */
        public byte suffixBits;

        /**
         * Code base
         */
        public int base;

        /**
         * Code range
         */
        public int range;

        /**
         * Set when the index is even, in every band except the first, where it stays false.
         */
        public boolean flagOdd;

        /**
         * In the first band it is true for even indexes; in later bands it is true when the pair
         * number counted from the band start is even.
         */
        public boolean flagEven;


        /**
         * Copies all seven fields; copy, clone, Clone and CloneTo all use it.
         */
        public void copyTo(CodeEntry w) {
            w.prefixBits = this.prefixBits;
            w.codeBits = this.codeBits;
            w.suffixBits = this.suffixBits;
            w.base = this.base;
            w.range = this.range;
            w.flagOdd = this.flagOdd;
            w.flagEven = this.flagEven;
        }

        public CodeEntry copy() {
            CodeEntry w = new CodeEntry();
            copyTo(w);
            return w;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameAs(CodeEntry w) {
            return w.prefixBits == this.prefixBits && w.codeBits == this.codeBits && w.suffixBits == this.suffixBits &&
                    w.base == this.base && w.range == this.range && w.flagOdd == this.flagOdd &&
                    w.flagEven == this.flagEven;
        }

        @Override
        public boolean equals(Object o) {
            if (ObjectHelper.areSame(null, o)) {
                return false;
            }
            if (ObjectHelper.areSame(this, o)) {
                return true;
            }
            if (!(o instanceof CodeEntry)) {
                return false;
            }
            CodeEntry another = (CodeEntry) o;
            return sameAs(another);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object w) {
            copyTo((CodeEntry) w);
        }
    }
}
