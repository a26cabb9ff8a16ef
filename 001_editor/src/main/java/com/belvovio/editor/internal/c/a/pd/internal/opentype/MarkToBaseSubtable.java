/*
 * Reads a mark-to-base subtable from a binary font stream and exposes its parts. read positions
 * the reader two bytes past the subtable offset and reads five 16-bit header values. It then loads
 * the two coverage tables, the mark array and the base array at offsets relative to the subtable
 * start. The getters return null until read has run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Mark-to-base lookup subtable.
 */
class MarkToBaseSubtable extends LookupSubtable {
    private CoverageTable markCoverage;
    private CoverageTable baseCoverage;
    private ClassRangeTable markArray;
    private BaseArray baseArray;
    /**
     * The number of mark classes read from the header, which is also passed to BaseArray along
     * with the base coverage size.
     */
    private int classCount;

    /**
     * @param offset           Offset of the subtable
     * @param format           Format of the subtable
     */
    MarkToBaseSubtable(long offset, int format) {
        super(offset, format);
    }

    public CoverageTable getMarkCoverage() {
        return this.markCoverage;
    }

    public CoverageTable getBaseCoverage() {
        return this.baseCoverage;
    }

    public ClassRangeTable getMarkArray() {
        return this.markArray;
    }

    public BaseArray getBaseArray() {
        return this.baseArray;
    }

    @Override
    String getDescription() {
        return "Lookup mark to base";
    }

    public int getClassCount() {
        return this.classCount;
    }

    @Override
    void read(BinaryReader2 reader) {
        // The header starts two bytes after the subtable offset, and the reader seeks there only
        // when it is not already at that position; for example, offset 200 needs position 202.
        if (reader.getPosition()
                != TypeHelper.convertNumber(Long.valueOf(TypeHelper.convertNumber(Long.valueOf(offset), 10) + 2L), 10)) {
            reader.seek(TypeHelper.convertTo(Long.valueOf(TypeHelper.convertNumber(Long.valueOf(offset), 10) + 2L), 10));
        }
        // The header fields are read in a fixed order: mark coverage, base coverage, class count,
        // then the mark array and base array offsets.
        final int markCoverageOffset = reader.readUnsignedShortValue();
        final int baseCoverageOffset = reader.readUnsignedShortValue();
        this.classCount = TypeHelper.convertUnsigned(reader.readUnsignedShortValue(), 8);
        final int markArrayOffset = TypeHelper.convertUnsigned(reader.readUnsignedShortValue(), 8);
        final int baseArrayOffset = TypeHelper.convertUnsigned(reader.readUnsignedShortValue(), 8);
        // The coverage tables take the subtable offset and the relative offset as separate
        // arguments, while the mark and base arrays are given the already-summed absolute
        // position.
        this.markCoverage = OpenTypeTable.loadTable(new CoverageTable(TypeHelper.convertTo(Long.valueOf(offset), 10),
                TypeHelper.convertTo(Integer.valueOf(markCoverageOffset), 8)), reader);
        this.baseCoverage = OpenTypeTable.loadTable(new CoverageTable(TypeHelper.convertTo(Long.valueOf(offset), 10),
                TypeHelper.convertTo(Integer.valueOf(baseCoverageOffset), 8)), reader);
        this.markArray = OpenTypeTable.loadTable(new ClassRangeTable(TypeHelper.convertNumber(
                Long.valueOf(TypeHelper.convertTo(Long.valueOf(offset), 10) + markArrayOffset), 11)), reader);
        // Every mark in the mark coverage must have exactly one mark array record, so a count
        // mismatch fails the read before the base array is loaded.
        if (this.markArray.getCount() != this.markCoverage.size()) {
            throw new LayoutException(StringUtil.format(
                    "Length in glyphs for MarkCoverage={0}"
                            + "and MarkArray={1} differs but must be the same for {2}",
                    new Object[]{TypeHelper.box(Integer.valueOf(markCoverage.size())),
                            TypeHelper.box(Integer.valueOf(markArray.getCount())), getDescription()}));
        }

        // The base array is built from the base coverage size and classCount, so both must be
        // loaded before this step.
        this.baseArray = OpenTypeTable.loadTable(
                new BaseArray(TypeHelper.convertNumber(
                        Long.valueOf(TypeHelper.convertTo(Long.valueOf(offset), 10) + baseArrayOffset), 11),
                        baseCoverage.size(), classCount),
                reader);
    }
}
