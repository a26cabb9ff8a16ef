/*
 * Maps one contiguous range of character codes to glyph ids, one 16-bit value per code. The read
 * method takes the range start and count and checks the count against the remaining bytes before
 * allocating. The getGlyphIndex method indexes the value array by the code's distance from the
 * range start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.exceptions.FormatException2;

public class RangeValueTable extends CmapSubtable {
    private int[] values;
    private long rangeStart;
    private long rangeCount;

    RangeValueTable(int pid, int eid, CmapTable3 cmap) {
        super(pid, eid, cmap);
    }

    @Override
    void read(BinaryReader2 binaryReader) {
        // Two 32-bit header fields are read and discarded before the range start.
        binaryReader.readUnsignedIntValue();
        binaryReader.readUnsignedIntValue();

        rangeStart = binaryReader.readUnsignedIntValue();
        rangeCount = binaryReader.readUnsignedIntValue();

        // Each value takes two bytes, so the count may not exceed half the remaining bytes; this
        // check comes before the array is allocated.
        if ((rangeCount & 0xFFFFFFFFL) > (binaryReader.getLength() - binaryReader.getPosition()) / 2) {
            throw new FormatException2("Incorrect range count in cmap subtable");
        }

        values = new int[(int)(rangeCount & 0xFFFFFFFFL)];
        for (int i = 0; i < (rangeCount & 0xFFFFFFFFL); ++i) {
            values[i] = binaryReader.readUnsignedShortValue();
        }

        super.read(binaryReader);
    }

    @Override
    public long getGlyphIndex(long charCode) {
        // With a start of 0x20 and a count of 3, codes 0x20 to 0x22 map and code 0x21 returns
        // values[1]; any other code returns 0.
        if (charCode >= (rangeStart & 0xFFFFFFFFL) &&
                charCode < (rangeStart & 0xFFFFFFFFL) + (rangeCount & 0xFFFFFFFFL)) {
            return (values[(int)(charCode - (rangeStart & 0xFFFFFFFFL))] & 0xFFFF);
        }

        return 0;
    }
}
