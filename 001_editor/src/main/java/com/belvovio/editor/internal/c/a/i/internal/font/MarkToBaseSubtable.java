/*
 * Reads a mark-to-base subtable. readSubtable reads five uint16 header fields after the format,
 * then loads the mark and base coverage tables, the mark array and the base array at positions
 * relative to the subtable's offset. The getters expose those tables to MarkToBaseRule, which uses
 * a mark's coverage index to pick its mark array entry and a base's coverage index to pick its
 * base record.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Lookup mark to base positioning subtable.
 */
class MarkToBaseSubtable extends LookupSubtable
{
    /**
     * Coverage of marks.
     */
    private CoverageTable2 markCoverage;
    /**
     * Coverage of bases.
     */
    private CoverageTable2 baseCoverage;
    /**
     * Mark array.
     */
    private RecordListTable markArray;
    /**
     * Base array.
     */
    private BaseArrayTable baseArray;
    /**
     * Class count.
     */
    private int classCount;

    /**
     * Initializes a new instance.
     *
     * @param offset Offset to table.
     * @param format Format of table.
     */
    MarkToBaseSubtable(long offset, int format)
    {
        super(offset, format);
    }

    public CoverageTable2 getMarkCoverage()
    {
        return markCoverage;
    }

    public CoverageTable2 getBaseCoverage()
    {
        return baseCoverage;
    }

    public RecordListTable getMarkArray()
    {
        return markArray;
    }

    public BaseArrayTable getBaseArray()
    {
        return baseArray;
    }

    /**
     * Gets Table name.
     */
    @Override
    String getName()
    {
        return "Lookup mark to base";
    }

    /**
     * Gets Class count.
     */
    public int getClassCount()
    {
        return classCount;
    }

    /**
     * Read subtable from font file.
     *
     * @param reader Big-endian font file reader.
     */
    @Override
    void readSubtable(BigEndianReader reader)
    {
        // The header fields follow the two-byte format field, so the reader is moved to offset
        // plus 2 unless it already sits there.
        if (reader.getPosition() != TypeHelper.toInt64(TypeHelper.toInt64(offset, 10) + 2L, 10))
            reader.setPosition(TypeHelper.toUInt32(TypeHelper.toInt64(offset, 10) + 2L, 10));

        int markCoverageOffset = reader.readUInt16();
        int baseCoverageOffset = reader.readUInt16();

        // classCount is passed to the base array together with the base coverage's glyph count.
        classCount = TypeHelper.castToInt32(reader.readUInt16(), 8);

        int markArrayOffset = TypeHelper.castToInt32(reader.readUInt16(), 8);
        int baseArrayOffset = TypeHelper.castToInt32(reader.readUInt16(), 8);

        markCoverage = LookupSubtable.readTable(new CoverageTable2(TypeHelper.toUInt32(offset, 10),
                TypeHelper.toUInt32(markCoverageOffset, 8)), reader);

        baseCoverage = LookupSubtable.readTable(new CoverageTable2(TypeHelper.toUInt32(offset, 10),
                TypeHelper.toUInt32(baseCoverageOffset, 8)), reader);

        // The array offset is added to the subtable offset; e.g. a subtable at 500 with a
        // markArrayOffset of 40 reads the mark array at 540.
        markArray = LookupSubtable.readTable(
                new RecordListTable(TypeHelper.toInt64(TypeHelper.toUInt32(offset, 10) + markArrayOffset, 11)), reader);
        // Mark coverage index i selects mark array entry i, so the two counts must match;
        // otherwise loading stops with a FontLoadException.
        if (markArray.getCount() != markCoverage.getGlyphCount())
            throw new FontLoadException(StringHelper.format(
                    "Length in glyphs for MarkCoverage={0}" + "and MarkArray={1} differs but must be the same for {2}",
                    new Object[]{TypeHelper.box(markCoverage.getGlyphCount()), TypeHelper.box(markArray.getCount()), getName()}));

        baseArray = LookupSubtable.readTable(new BaseArrayTable(
                TypeHelper.toInt64(TypeHelper.toUInt32(offset, 10) + baseArrayOffset, 11), baseCoverage.getGlyphCount(), classCount), reader);
    }
}
