package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * OpenType coverage table: the glyphs a lookup subtable applies to, each with its coverage index.
 * Format 1 lists the glyph ids in ascending order; format 2 lists ranges (start, end, index of the
 * start glyph). Both are expanded into one sorted glyph array on read.
 */
class CoverageTable2 extends LookupSubtable {
    private int[] glyphs = new int[0];

    CoverageTable2(long offset) {
        super(offset);
    }

    CoverageTable2(long baseOffset, long offset) {
        super(baseOffset, offset);
    }

    /**
     * Gets the number of glyphs covered.
     */
    public int getGlyphCount() {
        return glyphs.length;
    }

    /**
     * Returns the coverage index of the glyph, or -1 when it is not covered.
     */
    public int indexOf(int glyphId) {
        int low = 0;
        int high = glyphs.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (glyphs[mid] < glyphId) {
                low = mid + 1;
            } else if (glyphs[mid] > glyphId) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -1;
    }

    public boolean contains(int glyphId) {
        return indexOf(glyphId) != -1;
    }

    @Override
    void read(BigEndianReader reader) {
        reader.setPosition(TypeHelper.toLong(Long.valueOf(offset), 10));
        int format = reader.readUInt16();
        int count = reader.readUInt16();
        if (format == 1) {
            glyphs = new int[count];
            for (int i = 0; i < count; i++) {
                glyphs[i] = reader.readUInt16();
            }
        } else if (format == 2) {
            int[] starts = new int[count];
            int[] ends = new int[count];
            int[] startIndexes = new int[count];
            int total = 0;
            for (int i = 0; i < count; i++) {
                starts[i] = reader.readUInt16();
                ends[i] = reader.readUInt16();
                startIndexes[i] = reader.readUInt16();
                total = Math.max(total, startIndexes[i] + ends[i] - starts[i] + 1);
            }
            glyphs = new int[total];
            for (int i = 0; i < count; i++) {
                for (int glyph = starts[i]; glyph <= ends[i]; glyph++) {
                    glyphs[startIndexes[i] + glyph - starts[i]] = glyph;
                }
            }
        } else {
            throw new FontLoadException("Unknown coverage table format " + format);
        }
    }
}
