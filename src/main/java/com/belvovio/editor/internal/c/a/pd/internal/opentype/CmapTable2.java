/*
 * Holds a cmap subtable as groups of contiguous code points, each mapped to consecutive glyph ids
 * beginning at mapped. Groups come either from read, which parses them from a reader, or from a
 * Cmap4Subtable's glyph map, which loadRanges compresses into runs. serialize writes the groups
 * back under format number 12 and patches in the length afterwards. getGlyphIndex and
 * getCodePoints both walk the same ranges array, which one of those paths must fill first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 32 bit "fully compressed" format.
 */
public class CmapTable2 extends CmapSubtable {
    long tableVersion;
    private Range[] ranges;

    CmapTable2(int platformId, int specificId, CmapTable3 shortTable) {
        super(platformId, specificId, shortTable);
    }

    /**
     * The three-argument constructor leaves ranges null until read runs.
     */
    CmapTable2(Cmap4Subtable table) {
        super(table.getPlatformId(), table.getEncodingId(), table.getFont());

        this.loadRanges(table);
    }

    /**
     Reads the specified reader.

     @param reader The reader.
     */
    @Override
    void read(BinaryReader2 reader) {
        reader.readUnsignedIntValue(); // Reserved...
        this.tableVersion = reader.readUnsignedIntValue();

        // The count is masked to unsigned 32 bits and kept as a long; each group is then three
        // unsigned 32-bit values: start, end and first glyph.
        long count = (reader.readUnsignedIntValue() & 4294967295L);
        List<Range> groups = new ArrayList<Range>();
        for (long i = 0; i < count; i++) {
            Range range = new Range();

            range.start = reader.readUnsignedIntValue();
            range.end = reader.readUnsignedIntValue();
            range.mapped = reader.readUnsignedIntValue();
            groups.add(range);
        }
        this.ranges = groups.toArray(new Range[0]);

        // Runs after the groups, so the base read continues from the reader position just past the
        // last group.
        super.read(reader);
    }

    /**
     Serializes the subtable.

     @param data     The result data.
     @param length   The result length.
     */
    @Override
    void serialize(byte[][] data, long[] length) {
        MemoryStream2 memory = new MemoryStream2();
        try {
            BinaryWriter writer = new BinaryWriter(memory, true);
            try {
                writer.writeUnsignedShort(12); // format
                writer.writeUnsignedShort(0); // reserved
                // Placeholder at offset 4, overwritten once the full size is known.
                writer.writeUnsignedIntBigEndian((long) 0); // Length, temporary
                writer.writeUnsignedIntBigEndian(this.tableVersion);
                // Enties count
                writer.writeUnsignedIntBigEndian(this.ranges.length);

                for (int i = 0; i < this.ranges.length; i++) {
                    writer.writeUnsignedIntBigEndian((long) (this.ranges[i].start));
                    writer.writeUnsignedIntBigEndian((long) (this.ranges[i].end));
                    writer.writeUnsignedIntBigEndian((long) (this.ranges[i].mapped));

                }
                // The header is 16 bytes and each group 12, so two groups give a length of 40,
                // written back at offset 4.
                length[0] = memory.getPosition();
                writer.setPosition(4L);
                writer.writeUnsignedIntBigEndian(length[0]);

            } finally {
                writer.dispose();
            }

            memory.close();
            data[0] = memory.toArray();
        } finally {
            memory.dispose();
        }
    }

    /**
     Gets the glyphIndex by code point.

     @param codePoint The code point.
     @return glyphIndex.
     */
    @Override
    public long getGlyphIndex(long codePoint) {
        // Assumes ranges are sorted by start. A code point inside a range returns mapped plus its
        // offset, so range 65-90 mapped at 3 gives 67 to glyph 5. A code point below the current
        // range's start stops the search, and any code point not found returns glyph 0.
        for (int i = 0; i < this.ranges.length; i++) {
            if (codePoint >= (this.ranges[i].start & 4294967295L) &&
                    codePoint <= (this.ranges[i].end & 4294967295L)) {
                return (this.ranges[i].mapped & 4294967295L) + codePoint - (this.ranges[i].start &
                        4294967295L);
            } else if (codePoint < (this.ranges[i].end & 4294967295L)) {
                if (codePoint < (this.ranges[i].start & 4294967295L))
                    break;
            }
        }

        return 0;
    }

    /**
     Returns list of code points.

     @return List of code points.
     */
    @Override
    public ArrayList<Long> getCodePoints() {
        long rangeStart, rangeEnd;
        ArrayList<Long> codePoints = new ArrayList<Long>();
        for (int i = 0; i < this.ranges.length; i++) {
            Range range = this.ranges[i];
            rangeStart = range.start;
            rangeEnd = range.end;

            // Bounds are inclusive and every code in a range becomes its own entry, so wide ranges
            // produce long lists.
            for (long j = rangeStart; j <= rangeEnd; j++)
                codePoints.add(j);
        }

        return codePoints;
    }

    /**
     * Walks the sorted keys and extends the current run while the next code exists and maps to the
     * next glyph. For 65 to 10, 66 to 11 and 67 to 20, this yields range 65-66 starting at glyph
     * 10 and range 67-67 starting at glyph 20.
     */
    private void loadRanges(Cmap4Subtable table) {
        this.tableVersion = 0;

        SortedList<Long, Long> glyphs = table.getGlyphMap();
        List<Range> ranges = new ArrayList<Range>();
        boolean isFirstInRange = true;
        Range currentRange = new Range();

        Iterator iterator = glyphs.getKeys().iterator();
        while (iterator.hasNext()) {
            long code = (Long) iterator.next();

            if (isFirstInRange) {
                isFirstInRange = false;
                currentRange = new Range();
                currentRange.start = code;
                currentRange.mapped = (Long) glyphs.get_Item(code);
                ranges.add(currentRange);
            }

            long nextCode = code + 1;
            long nextCodeMapped = currentRange.mapped + (code - currentRange.start) +
                    1;

            boolean isNextContiguous = glyphs.containsKey(nextCode) &&
                    ((Long) glyphs.get_Item(nextCode)).longValue() == nextCodeMapped;

            if (isNextContiguous)
                continue;

            // A run closes at its last contiguous code, and the next key then opens a new range.
            currentRange.end = code;
            isFirstInRange = true;
        }

        this.ranges = ranges.toArray(new Range[0]);
    }

    private static class Range {
        public long start;
        public long end;
        public long mapped;
    }
}
