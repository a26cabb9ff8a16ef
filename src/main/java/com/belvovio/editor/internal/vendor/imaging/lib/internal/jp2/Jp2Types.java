/*
 * Gathers small value classes with field-wise equality and copying, built on CloneableBase so that
 * Clone and CloneTo forward to copy and copyTo. Container2 is the only public one; Jp2Writer keeps
 * one as codestreamInfo and resets its fields directly through package access. It holds TripleList
 * and LayerState arrays, which in turn hold Triple and ColorKey arrays. Every copy is shallow:
 * arrays are shared between a copy and its source, so changing an element in one shows in both.
 */
package com.belvovio.editor.internal.vendor.imaging.lib.internal.jp2;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public final class Jp2Types {
    /**
     * Private constructor: the class only groups the nested types.
     */
    private Jp2Types() {
    }

    private static class ColorKey extends CloneableBase {
        private int value;
        private byte low;
        private byte high;

        /**
         * Despite the parameter name, this copies from this object into the argument; copy and
         * CloneTo rely on that direction.
         */
        public void copyTo(ColorKey src) {
            src.value = value;
            src.low = low;
            src.high = high;
        }

        public ColorKey copy() {
            ColorKey copy = new ColorKey();
            copyTo(copy);
            return copy;
        }

        private boolean isEqualTo(ColorKey obj) {
            return obj.value == value && obj.low == low && obj.high == high;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ColorKey)) {
                return false;
            }
            return isEqualTo((ColorKey) obj);
        }

        /**
         * Bytes widen with sign extension before the OR, so a low of (byte) 0x80 contributes -128
         * and sets all upper bits.
         */
        public int hashCode() {
            return value | low | high;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object dest) {
            copyTo((ColorKey) dest);
        }
    }

    /**
     * The private constructor means only code inside Jp2Types can create one, which the shown code
     * does through copy.
     */
    static class LayerState extends CloneableBase {
        private long[] offsets;

        private byte[] flags;

        private byte[] masks;

        private ColorKey[] keys;

        private int count;

        private byte mode;

        /**
         * Assigns the four arrays by reference, so the copy and the source share them.
         */
        public void copyTo(LayerState src) {
            src.offsets = offsets;
            src.flags = flags;
            src.masks = masks;
            src.keys = keys;
            src.count = count;
            src.mode = mode;
        }

        public LayerState copy() {
            LayerState copy = new LayerState();
            copyTo(copy);
            return copy;
        }

        private LayerState() {
        }

        /**
         * Array fields are compared through ReferenceHelper.areEqual and the scalars directly; all
         * six must match.
         */
        private boolean isEqualTo(LayerState obj) {
            return ReferenceHelper.areEqual(obj.offsets, offsets)
                    && ReferenceHelper.areEqual(obj.flags, flags)
                    && ReferenceHelper.areEqual(obj.masks, masks)
                    && ReferenceHelper.areEqual(obj.keys, keys)
                    && obj.count == count && obj.mode == mode;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LayerState)) {
                return false;
            }
            return isEqualTo((LayerState) obj);
        }

        /**
         * Every array must be non-null here. By Java precedence this is ((flags & masks & keys
         * lengths) ^ offsets.length ^ mode) | count: lengths 4, 4, 4 and 2 with mode 0 and count 1
         * give (4 ^ 2 ^ 0) | 1 = 7.
         */
        public int hashCode() {
            return flags.length & masks.length & keys.length ^ offsets.length ^ mode | count;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object dest) {
            copyTo((LayerState) dest);
        }
    }

    private static class Triple extends CloneableBase {

        private int first;
        private int second;
        private int third;

        public void copyTo(Triple src) {
            src.first = first;
            src.second = second;
            src.third = third;
        }

        public Triple copy() {
            Triple copy = new Triple();
            copyTo(copy);
            return copy;
        }

        private boolean isEqualTo(Triple obj) {
            return obj.first == first && obj.second == second && obj.third == third;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Triple)) {
                return false;
            }
            return isEqualTo((Triple) obj);
        }

        /**
         * Evaluates as (first ^ second) | third, so first 5, second 3 and third 8 give 6 | 8 = 14.
         */
        public int hashCode() {
            return first ^ second | third;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object dest) {
            copyTo((Triple) dest);
        }
    }

    static class TripleList extends CloneableBase {
        private Triple[] triples;
        private int count;

        /**
         * Shares the triples array with the copy rather than duplicating it.
         */
        public void copyTo(TripleList src) {
            src.triples = triples;
            src.count = count;
        }

        private TripleList() {
        }

        public TripleList copy() {
            TripleList copy = new TripleList();
            copyTo(copy);
            return copy;
        }

        private boolean isEqualTo(TripleList obj) {
            return ReferenceHelper.areEqual(obj.triples, triples) && obj.count == count;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TripleList)) {
                return false;
            }
            return isEqualTo((TripleList) obj);
        }

        /**
         * Needs a non-null triples array; two lists with the same array length and count get the
         * same hash whatever their contents.
         */
        public int hashCode() {
            return triples.length ^ count;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object dest) {
            copyTo((TripleList) dest);
        }
    }

    /**
     * Fields are package-private so Jp2Writer.create can reset them in place; the getters expose
     * only data and length.
     */
    public static class Container2 extends CloneableBase {
        byte[] data;

        long length;

        TripleList[] lists;

        LayerState[] states;

        boolean compact;

        public byte[] getData() {
            return data;
        }

        public long getLength() {
            return length;
        }

        /**
         * Delegates to a.equals, so a must be non-null, while a null b simply yields false.
         */
        public static boolean areEqual(Container2 a, Container2 b) {
            return a.equals(b);
        }

        public void copyTo(Container2 src) {
            src.data = data;
            src.length = length;
            src.lists = lists;
            src.states = states;
            src.compact = compact;
        }

        public Container2 copy() {
            Container2 copy = new Container2();
            copyTo(copy);
            return copy;
        }

        private boolean isEqualTo(Container2 obj) {
            return ReferenceHelper.areEqual(obj.data, data)
                    && obj.length == length
                    && ReferenceHelper.areEqual(obj.lists, lists)
                    && ReferenceHelper.areEqual(obj.states, states)
                    && obj.compact == compact;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Container2)) {
                return false;
            }
            return isEqualTo((Container2) obj);
        }

        /**
         * Reads the lengths of data, lists and states, so all three must be non-null. Precedence
         * makes it (data.length ^ (int) length) | (lists.length ^ (states.length & mask)), where
         * mask is 0xFF only when compact; the cast keeps just the low 32 bits of length.
         */
        public int hashCode() {
            return data.length ^ (int) length | lists.length ^ states.length & (compact ? 0xFF : 0);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        /**
         * Casts dest, so a destination of another type throws ClassCastException; the same holds
         * for every CloneTo here.
         */
        @Override
        public void CloneTo(Object dest) {
            copyTo((Container2) dest);
        }
    }
}
