/*
 * Groups five small value types under a holder that cannot be instantiated: Sample, Table,
 * Channel, Palette and Entry. Each extends CloneableBase and follows one pattern: copyTo assigns
 * every field to a target, copy and Clone build a new instance through copyTo, CloneTo casts its
 * argument and calls copyTo, and equals compares every field. Copies are shallow, so a copy shares
 * its arrays, and the objects inside them, with its source. Entry, the only public type, serves
 * AlternateCodecs as its cache.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

public final class CodecData {

    private CodecData() {
    }

    private static class Sample extends CloneableBase {
        private int first;
        private byte second;
        private byte third;

        public void copyTo(Sample target) {
            target.first = this.first;
            target.second = this.second;
            target.third = this.third;
        }

        public Sample copy() {
            Sample s = new Sample();
            copyTo(s);
            return s;
        }

        private boolean isEqualTo(Sample obj) {
            return obj.first == first
                    && obj.second == second
                    && obj.third == third;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof Sample)) {
                return false;
            }

            return isEqualTo((Sample) obj);
        }

        @Override
        public int hashCode() {
            // Bytes sign-extend before the OR, so a negative second or third sets the high bits;
            // first 4, second 1 and third 2 give 7, while third equal to -1 gives -1.
            return first | second | third;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            // Throws ClassCastException if target is not a Sample; the other types' CloneTo
            // methods behave the same way for their own types.
            copyTo((Sample) target);
        }
    }

    static class Table extends CloneableBase {
        private long[] keys;
        private byte[] head;
        private byte[] tail;
        private Sample[] samples;
        private int size;
        private byte flag;

        /**
         * Private, so only code inside CodecData can create a Table; elsewhere, a Table comes only
         * from copying or cloning an existing one.
         */
        private Table() {
        }

        /**
         * Copies array references, not contents, so source and target share keys, head, tail and
         * samples afterwards.
         */
        public void copyTo(Table target) {
            target.keys = this.keys;
            target.head = this.head;
            target.tail = this.tail;
            target.samples = this.samples;
            target.size = this.size;
            target.flag = this.flag;
        }

        public Table copy() {
            Table t = new Table();
            copyTo(t);
            return t;
        }

        private boolean isEqualTo(Table obj) {
            return TypeResolver.equalsOrBothNull(obj.keys, keys)
                    && TypeResolver.equalsOrBothNull(obj.head, head)
                    && TypeResolver.equalsOrBothNull(obj.tail, tail)
                    && TypeResolver.equalsOrBothNull(obj.samples, samples)
                    && obj.size == size
                    && obj.flag == flag;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof Table)) {
                return false;
            }

            return isEqualTo((Table) obj);
        }

        @Override
        public int hashCode() {
            // By precedence this is ((head & tail & samples lengths) ^ keys length ^ flag) | size,
            // so every array must be non-null; lengths 6, 3, 7 and 4 with flag 1 and size 8 give 2
            // ^ 4 ^ 1 = 7, then 7 | 8 = 15.
            return head.length & tail.length & samples.length ^ keys.length ^ flag | size;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((Table) target);
        }
    }

    private static class Channel extends CloneableBase {
        private int low;
        private int high;
        private int step;

        public void copyTo(Channel target) {
            target.low = this.low;
            target.high = this.high;
            target.step = this.step;
        }

        public Channel copy() {
            Channel c = new Channel();
            copyTo(c);
            return c;
        }

        private boolean isEqualTo(Channel endCapacity) {
            return endCapacity.low == low
                    && endCapacity.high == high
                    && endCapacity.step == step;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof Channel)) {
                return false;
            }

            return isEqualTo((Channel) obj);
        }

        @Override
        public int hashCode() {
            // Evaluated as (low ^ high) | step: low 3 and high 5 give 6, and step 1 then gives 7.
            return low ^ high | step;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((Channel) target);
        }
    }

    static class Palette extends CloneableBase {
        private Channel[] channels;
        private int count;

        /**
         * Private like Table's, so outside CodecData a Palette comes only from copying an existing
         * one.
         */
        private Palette() {
        }

        public void copyTo(Palette target) {
            target.channels = this.channels;
            target.count = this.count;
        }

        public Palette copy() {
            Palette p = new Palette();
            copyTo(p);
            return p;
        }

        private boolean isEqualTo(Palette obj) {
            return TypeResolver.equalsOrBothNull(obj.channels, channels) && obj.count == count;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof Palette)) {
                return false;
            }

            return isEqualTo((Palette) obj);
        }

        @Override
        public int hashCode() {
            // Depends only on the channel array's length and on count, so channels must be
            // non-null; 3 channels and count 2 give 1.
            return channels.length ^ count;
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((Palette) target);
        }
    }

    public static class Entry extends CloneableBase {
        /**
         * Package-private fields, written directly by AlternateCodecs.create; only data and length
         * have getters.
         */
        byte[] data;
        long length;
        Palette[] palettes;
        Table[] tables;
        boolean ready;

        public byte[] getData() {
            return data;
        }

        public long getLength() {
            return length;
        }

        /**
         * Delegates to e1.equals, so e1 must be non-null; a null e2 yields false.
         */
        public static boolean areEqual(Entry e1, Entry e2) {
            return e1.equals(e2);
        }

        public void copyTo(Entry target) {
            target.data = this.data;
            target.length = this.length;
            target.palettes = this.palettes;
            target.tables = this.tables;
            target.ready = this.ready;
        }

        public Entry copy() {
            Entry e = new Entry();
            this.copyTo(e);
            return e;
        }

        private boolean isEqualTo(Entry obj) {
            return TypeResolver.equalsOrBothNull(obj.data, data)
                    && obj.length == length
                    && TypeResolver.equalsOrBothNull(obj.palettes, palettes)
                    && TypeResolver.equalsOrBothNull(obj.tables, tables)
                    && obj.ready == ready;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof Entry)) {
                return false;
            }

            return isEqualTo((Entry) obj);
        }

        @Override
        public int hashCode() {
            // Parses as (data.length ^ length) | (palettes.length ^ (tables.length & mask)), with
            // mask 0xff when ready and 0 otherwise, so tables drops out while not ready. All three
            // arrays must be non-null. Data length 4, length 4, palettes 2, tables 3 and ready
            // give 0 | (2 ^ 3) = 1.
            return data.length ^ (int) length | palettes.length ^ tables.length & (ready ? 0xff : 0);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object target) {
            copyTo((Entry) target);
        }
    }
}
