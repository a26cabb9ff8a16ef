/*
 * Parses a character-mapping subtable made of a 256-entry key array, a list of segment headers and
 * a shared array of 16-bit codes, then maps an encoded value to a result through them. read must
 * run before lookup: it fills lookup, entries, codes and offset, and lookup only reads them.
 * lookup picks a segment from the first byte of the encoded value and checks the second byte
 * against that segment's range. It then reads one code from codes and adjusts it by the segment's
 * step.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ValueSource;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class CmapTable extends CharMapping {
    private Segment[] entries;
    /**
     * Raw 16-bit keys, one for each possible first byte; lookup divides a key by 8 to get a
     * segment index, so key 0 selects segment 0.
     */
    private int[] lookup = new int[256];
    private int[] codes;
    /**
     * Reader position of the lowest code that any segment references; codes[0] is the value read
     * there, so positions are turned into code indexes relative to it.
     */
    private long offset;

    public CmapTable(int platformId, int encodingId, ObjectStore encodingProvider) {
        super(platformId, encodingId, encodingProvider);
    }

    @Override
    public void read(FontDataReader reader) {
        // The two leading 16-bit fields are read only to move the reader forward.
        reader.readUInt16();
        reader.readUInt16();
        // Collects the distinct key values; their count, not the largest key, sizes entries, so
        // 256 keys with three distinct values yield three segments.
        Dictionary<Integer, Integer> seen = new Dictionary<Integer, Integer>();
        for (int i = 0; i < 256; i++) {
            lookup[i] = reader.readUInt16() & 0xffff;
            seen.set_Item(lookup[i], 0);
        }
        entries = (Segment[]) ArrayHelper2.unwrap(ArrayHelper2.create(
                TypeHelper.getTypeInfo(Segment.class), seen.size()));
        // Starts the minimum search at the stream's last position, so the data start of any
        // segment is lower.
        offset = reader.getLength() - 1;
        long num7 = 0;
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new Segment();
            entries[i].first = reader.readUInt16();
            entries[i].count = reader.readUInt16();
            entries[i].step = reader.readInt16();
            entries[i].start = reader.readUInt16();
            // The start field is relative to the position just after it, which is recorded here.
            entries[i].base = reader.getPosition();
            long num8 = reader.getPosition() + (entries[i].start & 0xffff);
            // End of this segment's codes: count 16-bit values past its data start.
            long num9 = reader.getPosition() + (entries[i].start & 0xffff) + (entries[i].count & 0xffff) * 2;
            if (num8 < offset) {
                offset = num8;
            }
            if (num9 > num7) {
                num7 = num9;
            }
        }
        // Example: a lowest start of 200 and a highest end of 260 give 30 codes, read from
        // position 200.
        codes = new int[(int) ((num7 - offset) / 2)];
        reader.seek(offset);
        for (long index = 0; index < (long) codes.length; index += 1) {
            codes[(int) index] = reader.readUInt16();
        }
        super.read(reader);
    }

    @Override
    public int lookup(int encodedValue) {
        byte[] buffer = ByteConverter2.getBytes((short) encodedValue);
        if (!this.isNonBig5()) {
            buffer = this.encodeCodePoint(encodedValue);
        }
        byte highByte = buffer[0];
        int segmentIndex;
        byte lowByte;
        if (buffer.length > 1) {
            // A nonzero key sends the second byte to that segment; key 0 marks a single-byte
            // value, whose first byte is then tested against segment 0.
            segmentIndex = lookup[highByte & 255] / 8;
            if (segmentIndex == 0) {
                lowByte = highByte;
            } else {
                lowByte = buffer[1];
            }
        } else {
            segmentIndex = 0;
            lowByte = highByte;
        }
        // A key that maps past the segments yields 0, as do a byte outside the segment's range and
        // an index outside codes.
        if (segmentIndex < 0 || segmentIndex >= entries.length) {
            return 0;
        }
        Segment segment = entries[segmentIndex].copy();
        if ((segment.first & 0xffff) <= (lowByte & 255) &&
                (lowByte & 255) < (segment.first & 0xffff) + (segment.count & 0xffff)) {
            // Turns the segment's absolute data start into a codes index and adds the byte's
            // distance from first; base 100, start 10, offset 106, first 0x40 and byte 0x42 give
            // (100+10-106)/2 + 2 = 4.
            long codeIndex = (segment.base + (segment.start & 0xffff) - offset) / 2 + ((lowByte & 255) - (segment.first & 0xffff));
            if (codeIndex < 0 || codeIndex >= codes.length) {
                return 0;
            }
            int index = codes[(int) codeIndex] & 0xffff;
            if (--index != 0) {
                // The step is added modulo 65536, which keeps the result within 16 bits.
                index = (index + segment.step) % (1 << 16);
            }
            return index;
        } else {
            return 0;
        }
    }

    /**
     * Header for one segment: its byte range starts at first and spans count values, step is a
     * signed amount added to looked-up codes, start is the offset of its codes from base, and base
     * is the reader position just after start.
     */
    private static class Segment extends PropertyBase {
        public int first;
        public int count;
        public short step;
        public int start;
        public long base;

        public Segment() {
        }

        /**
         * Copies all five fields into w; copy and both clone methods build on it.
         */
        public void copyTo(Segment w) {
            w.first = this.first;
            w.count = this.count;
            w.step = this.step;
            w.start = this.start;
            w.base = this.base;
        }

        public Segment copy() {
            Segment w = new Segment();
            copyTo(w);
            return w;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean sameAs(Segment w) {
            return w.first == this.first && w.count == this.count && w.step == this.step && w.start == this.start &&
                    w.base == this.base;
        }

        @Override
        public boolean equals(Object o) {
            if (ObjectHelper.areSame(null, o)) {
                return false;
            }
            if (ObjectHelper.areSame(this, o)) {
                return true;
            }
            if (!(o instanceof Segment)) {
                return false;
            }
            Segment another = (Segment) o;
            return sameAs(another);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object w) {
            copyTo((Segment) w);
        }
    }

    static {
        // Registers a TypeHelper factory that produces empty Segment instances; it runs once when
        // the class loads, before any read call.
        TypeHelper.registerFactory(Segment.class, new ValueSource() {
            public Segment create() {
                return new Segment();
            }

            @Override
            public Object get() {
                return create();
            }
        });
    }
}
