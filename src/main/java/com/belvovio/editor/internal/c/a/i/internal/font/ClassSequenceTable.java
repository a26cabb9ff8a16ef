/*
 * Parses a rule table made of a glyph id list, a run of class values, a coverage index list and a
 * list of index pairs, starting exactly at its offset. The array getters copy the stored Integer
 * lists into new int arrays. After reading, the pair list is checked against the class count.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Table of Class sequence.
 */
class ClassSequenceTable extends LookupSubtable {

    private List<Integer> glyphIds;
    private List<Integer> classValues = new List<Integer>();
    private List<Integer> coverageIndices;
    private List<GlyphIndexRule> ranges = new List<GlyphIndexRule>();

    /**
     * glyphIds and coverageIndices stay null until read runs, so their getters need read to have
     * run first; classValues and ranges start empty.
     */
    public int getGlyphCount() {
        return glyphIds.size();
    }

    public int[] getGlyphIds() {
        int[] tmp = new int[glyphIds.size()];
        for (int i = 0; i < glyphIds.size(); i++) {
            tmp[i] = glyphIds.get_Item(i);
        }

        return tmp;
    }

    /**
     * One is added back because read stores classCount - 1 values; a stored count of 3 gives two
     * values, and this method returns 3.
     */
    public int getClassCount() {
        return (classValues.size() + 1);
    }

    public int[] getClassValues() {
        int[] tmp = new int[classValues.size()];
        for (int i = 0; i < classValues.size(); i++) {
            tmp[i] = classValues.get_Item(i);
        }

        return tmp;
    }

    public int getCoverageCount() {
        return coverageIndices.size();
    }

    public int[] getCoverageIndices() {
        int[] tmp = new int[coverageIndices.size()];
        for (int i = 0; i < coverageIndices.size(); i++) {
            tmp[i] = coverageIndices.get_Item(i);
        }
        return tmp;
    }

    public int getRangeCount() {
        return ranges.size();
    }

    public GlyphIndexRule getRange(int index) {
        return ranges.get_Item(index);
    }

    public GlyphIndexRule[] getRanges() {
        return ranges.toArray(new GlyphIndexRule[0]);
    }

    ClassSequenceTable(long offset) {
        super(offset);
    }

    @Override
    void read(BigEndianReader reader) {
        // This reader seeks straight to its offset, not to offset + 2 as the chain context readers
        // do, so no format word comes before its data.
        reader.setPosition(TypeHelper.toLong(offset, 10));

        glyphIds = LookupSubtable.readIntList(reader);

        int classCount = reader.readUInt16();

        // The loop runs classCount - 1 times, so a stored count of 0 or 1 reads no class values.
        for (int i = 0; i < TypeHelper.toInt32(classCount, 8) - 1; i++) {
            classValues.addItem(reader.readUInt16());
        }

        coverageIndices = LookupSubtable.readIntList(reader);

        int count = TypeHelper.toInt32(reader.readUInt16(), 8);

        // Each pair takes 4 bytes, a source index followed by a target index.
        for (int i = 0; i < count; i++) {
            int sourceIndex = reader.readUInt16();
            int targetIndex = reader.readUInt16();

            ranges.add(new GlyphIndexRule(sourceIndex, targetIndex));
        }

        // The pairs are checked against getClassCount, which equals the classCount read from the
        // data.
        RuleTable.checkSequenceIndices(ranges, getClassCount());
    }
}
