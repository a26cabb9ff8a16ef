/*
 * Parses a format 2 single substitution subtable: a coverage offset, a list of substitute glyph
 * IDs read by readIntList, and then the coverage table. SingleFormat2Applier uses a glyph's
 * coverage index as its position in this ID list.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

// lookup type 1 subsubtable entry
class SingleFormat2Subtable extends LookupSubtable {

    private CoverageTable2 coverage;

    /**
     * Starts empty, so getGlyphCount is 0 before read; read replaces this list rather than
     * appending to it.
     */
    private List<Integer> glyphIds = new List<Integer>();

    SingleFormat2Subtable(long offset, int subtableFormat) {
        super(offset, subtableFormat);
    }

    public CoverageTable2 getCoverage() {
        return coverage;
    }

    public int getGlyphCount() {
        return glyphIds.size();
    }

    public int[] getGlyphIds() {
        // Returns a new int array on each call, so callers may change it without touching the
        // stored list.
        int[] ids = new int[glyphIds.size()];
        for (int i = 0; i < glyphIds.size(); i++) {
            ids[i] = Integer.valueOf(glyphIds.get_Item(i).intValue());
        }
        return ids;
    }

    String describe() {
        return "Single substitution Format2";
    }

    @Override
    void read(BigEndianReader reader) {
        if (reader.getPosition() != TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10)) {
            reader.setPosition(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10));
        }

        int coverageOffset = TypeHelper.toInt(Integer.valueOf(reader.readUInt16()), 8);

        // The ID list comes straight after the coverage offset, before the coverage table is read.
        glyphIds = readIntList(reader);

        coverage = LookupSubtable.readTable(new CoverageTable2(TypeHelper.toLong(Long.valueOf(offset), 10), coverageOffset), reader);
    }
}
