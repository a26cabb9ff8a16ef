package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Reads a table that pairs a coverage table with one glyph id list per ligature set. The read
 * method reads the coverage offset and the list of set offsets, then loads the coverage table and
 * each GlyphIdList. Every child offset is taken relative to this table's own offset.
 */
class LigatureSetTable extends OpenTypeTable {
    private CoverageTable coverage;
    private GenericList<GlyphIdList> ligatureSets = new GenericList<GlyphIdList>();

    LigatureSetTable(long baseOffset, long offset) {
        super(baseOffset, offset);
    }

    public CoverageTable getCoverage() {
        return coverage;
    }

    /**
     * Returns the sets in the order their offsets were stored; the array is empty until read has
     * run.
     */
    public GlyphIdList[] getLigatureSets() {
        return this.ligatureSets.toArray(new GlyphIdList[0]);
    }

    @Override
    void read(BinaryReader2 binaryReader) {
        binaryReader.seek(TypeHelper.toLong(offset, 10));

        int coverageOffset = TypeHelper.toInt(binaryReader.readUnsignedShortValue(), 8);
        // Both offsets are read before any child table is loaded, because child reads seek the
        // reader away from this table's header.
        GenericList<Integer> ligatureOffsets = readIntList(binaryReader);

        coverage = loadTable(
                new CoverageTable(TypeHelper.toLong(offset, 10), coverageOffset),
                binaryReader);

        for (int i = 0; i < ligatureOffsets.size(); ++i) {
            // One GlyphIdList is built per stored offset, so index i here matches position i in
            // the offset list.
            ligatureSets.addItem(
                    loadTable(
                            new GlyphIdList(TypeHelper.toLong(offset, 10), TypeHelper.toLong(ligatureOffsets.get_Item(i), 8)),
                            binaryReader));
        }
    }
}
