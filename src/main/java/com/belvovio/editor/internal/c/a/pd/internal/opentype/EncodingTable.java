/*
 * Maps an index from 0 to 127 to an Entry with a type, high and low bit widths, a base, an offset
 * and two parity flags. The indices fall into six ranges, each with its own formula. Entry is a
 * mutable value holder whose copies and equality cover all seven fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

class EncodingTable {
    public static Entry forIndex(int index) {
        // An index outside 0 to 127 throws ArgumentOutOfRangeException before any entry is built.
        if (index > 127 || index < 0) {
            throw new ArgumentOutOfRangeException("Index must be in range beetween zero and 127");
        }

        Entry entry = new EncodingTable.Entry();
        // Indices 0 to 9: offset grows by 256 per pair of indices. For example, index 5 gives
        // 256*2 = 512, with isEvenPair false.
        if (index < 10) {
            entry = new EncodingTable.Entry();
            entry.type = 2;
            entry.bitsLow = 8;
            entry.offset = 256 * (index / 2);
            entry.isEvenPair = index % 2 == 0;
        } else if (index < 0x14) {
            entry = new EncodingTable.Entry();
            entry.type = 2;
            entry.bitsHigh = 8;
            entry.base = ((index - 10) / 2) * 256;
            entry.isEven = index % 2 == 0;
        } else if (index < 0x54) {
            int highBase = ((((index - 20) / 16) * 16) + 1);
            entry = new EncodingTable.Entry();
            entry.type = 2;
            entry.bitsHigh = 4;
            entry.bitsLow = 4;
            entry.base = highBase;
            entry.offset = (index - 20 - (highBase & 0xffff) + 1) / 4 * 16 + 1;
            entry.isEven = index % 2 == 0;
            entry.isEvenPair = (((index - 20) / 2) % 2) == 0;
        } else if (index < 0x78) {
            int highBase = ((((index - 0x54) / 12) * 256) + 1);
            entry = new EncodingTable.Entry();
            entry.type = 3;
            entry.bitsHigh = 8;
            entry.bitsLow = 8;
            entry.base = highBase;
            entry.offset = (index - 0x54 - ((highBase & 0xffff) - 1) / 256 * 12) / 4 * 256 + 1;
            entry.isEven = index % 2 == 0;
            entry.isEvenPair = (((index - 0x54) / 2) % 2) == 0;
        } else if (index < 0x7c) {
            entry = new EncodingTable.Entry();
            entry.type = 4;
            entry.bitsHigh = 12;
            entry.bitsLow = 12;
            entry.isEven = index % 2 == 0;
            entry.isEvenPair = (((index - 0x78) / 2) % 2) == 0;
        } else {
            entry = new EncodingTable.Entry();
            entry.type = 5;
            entry.bitsHigh = 16;
            entry.bitsLow = 16;
            entry.isEven = index % 2 == 0;
            entry.isEvenPair = (((index - 0x7c) / 2) % 2) == 0;
        }

        return entry;
    }

    static class Entry extends GenericWrapper {
        public byte type;

        public byte bitsHigh;

        public byte bitsLow;

        public int base;

        public int offset;

        public boolean isEven;

        public boolean isEvenPair;

        public void copyTo(Entry target) {
            target.type = this.type;
            target.bitsHigh = this.bitsHigh;
            target.bitsLow = this.bitsLow;
            target.base = this.base;
            target.offset = this.offset;
            target.isEven = this.isEven;
            target.isEvenPair = this.isEvenPair;
        }

        public Entry copy() {
            Entry target = new EncodingTable.Entry();
            this.copyTo(target);
            return target;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        private boolean sameAs(Entry other) {
            return other.type == this.type && other.bitsHigh == this.bitsHigh && other.bitsLow == this.bitsLow && other.base == this.base && other.offset == this.offset && other.isEven == this.isEven && other.isEvenPair == this.isEvenPair;
        }

        @Override
        public boolean equals(Object other) {
            // With assertions enabled, a null argument fails here; otherwise the null check below
            // returns false.
            assert other != null;
            if (RuntimeTypes.referenceEquals(null, other)) {
                return false;
            }

            if (RuntimeTypes.referenceEquals(this, other)) {
                return true;
            }

            if (!(other instanceof Entry)) {
                return false;
            }

            return this.sameAs(((Entry) other));
        }

        /**
         * a must not be null, since its equals is called directly.
         */
        public static boolean areEqual(Entry a, Entry b) {
            return a.equals(b);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            // target must be an Entry, or the cast throws ClassCastException.
            copyTo(((Entry) target));
        }

        public Entry() {
        }
    }
}
