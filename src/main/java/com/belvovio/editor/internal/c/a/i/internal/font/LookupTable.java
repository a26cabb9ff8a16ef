/*
 * Reads two 16-bit counts at its offset, then a list of 16-bit coverage glyphs, then start/end
 * pairs turned into GlyphIndexRule subtables, and checks them with checkSequenceIndices against
 * the first count. Both lists start empty, so the count accessors return zero before read.
 * createEmpty returns a fresh instance through createInstance.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents a lookup table.
 */
class LookupTable extends RuleTable {
    private int rangeCount;
    private List<GlyphIndexRule> subtables;
    private List<Integer> coverageGlyphs;

    public int getRangeCount() {
        return rangeCount;
    }

    public int getSubtableCount() {
        return subtables.size();
    }

    public GlyphIndexRule getSubtable(int index) {
        return subtables.get_Item(index);
    }

    public int getCoverageCount() {
        return coverageGlyphs.size();
    }

    public int getCoverageGlyph(int index) {
        return coverageGlyphs.get_Item(index);
    }

    /**
     * Returns a new array, so changing it does not affect the table.
     */
    public int[] getCoverageGlyphs() {
        int[] coverageGlyphs = new int[this.coverageGlyphs.size()];
        for (int i = 0; i < this.coverageGlyphs.size(); i++) {
            coverageGlyphs[i] = this.coverageGlyphs.get_Item(i);
        }

        return coverageGlyphs;
    }

    public LookupTable() {
        this.subtables = new List<>();
        this.coverageGlyphs = new List<>();
    }

    LookupTable createInstance() {
        return new LookupTable();
    }

    @Override
    void read(BigEndianReader reader) {
        reader.setPosition(TypeHelper.toLong(Long.valueOf(this.offset), 10));
        rangeCount = TypeHelper.toInt(Integer.valueOf(reader.readUInt16()), 8);
        int subtableCount = TypeHelper.toInt(Integer.valueOf(reader.readUInt16()), 8);

        // Reads rangeCount minus one glyph values, so a count of 0 or 1 reads none.
        for (int i = 0; i < rangeCount - 1; i++) {
            coverageGlyphs.addItem(reader.readUInt16());
        }

        for (int i = 0; i < subtableCount; i++) {
            int start = reader.readUInt16();
            int endGlyph = reader.readUInt16();
            // Each pair is read start first, then end, taking four bytes per subtable.
            subtables.add(new GlyphIndexRule(start, endGlyph));
        }

        checkSequenceIndices(subtables, rangeCount);
    }

    @Override
    RuleTable createEmpty() {
        return createInstance();
    }
}
