/*
 * Reads an alternate substitution subtable: a coverage table plus, for each covered glyph, a list
 * of integers. read seeks two bytes past the subtable offset, reads the coverage offset and a list
 * of alternate set offsets, and then loads the coverage table. It checks that the two counts agree
 * before reading each alternate set at its own offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.exceptions.FormatException2;

/**
 * <p>
 * Alternate substitution subtable.
 * </p>
 */
class AlternateSubstitutionTable extends LookupSubtable {
    private CoverageTable coverage;
    /**
     * Starts empty, and read appends one list to it for each alternate set offset, in the order
     * the offsets appear in the file.
     */
    private GenericList<GenericList<Integer>> alternateSets = new GenericList<>();

    /**
     * @param offset           Offset of table
     * @param format           Format of alternate substitution
     */
    AlternateSubstitutionTable(long offset, int format) {
        super(offset, format);
    }

    public CoverageTable getCoverage() {
        return this.coverage;
    }

    public GenericList<GenericList<Integer>> getAlternateSets() {
        return this.alternateSets;
    }

    @Override
    String getDescription() {
        return "Alternate substitution subtable";
    }

    @Override
    void read(BinaryReader2 reader) {
        // The coverage offset sits two bytes after the subtable start, so the reader seeks there
        // only when it is not already at that position.
        if (reader.getPosition()
                != TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10)) {
            reader.seek(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10));
        }

        final int coverageOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
        final GenericList<Integer> offsets = readIntList(reader);
        this.coverage = OpenTypeTable.loadTable(new CoverageTable(TypeHelper.toLong(Long.valueOf(offset), 10),
                coverageOffset), reader);

        // Each covered glyph needs its own alternate set, so a count mismatch fails with a
        // FormatException2 before any set is read.
        if (coverage.size() != offsets.size()) {
            throw new FormatException2(
                    StringUtil.format(StringUtil.join(new String[]{"Incorrect format of {0} data.",
                                    "Number of alternate sets = {1} differs from size of Coverage table = {2}",
                                    " but must be the same."}), new Object[]{getDescription(),
                                    TypeHelper.box(Integer.valueOf(offsets.size())),
                                    TypeHelper.box(Integer.valueOf(coverage.size()))}));
        }

        // Set offsets are relative to the subtable start; for example, subtable offset 300 with a
        // set offset of 12 reads the set at 312.
        for (int i = 0; i < offsets.size(); i++) {
            reader.seek(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10)
                    + TypeHelper.toLong(offsets.get_Item(i), 8)), 10));
            final GenericList<Integer> alternates = readIntList(reader);
            this.alternateSets.addItem(alternates);
        }
    }
}
