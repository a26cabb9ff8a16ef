/*
 * Holds a format 1 single adjustment positioning subtable: one value record that applies to every
 * glyph in its coverage. read starts after the format word and reads the coverage offset and the
 * value format. It reads the value record in place when the format is non-zero, and finally loads
 * the coverage table relative to the subtable offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Single Adjustment Positioning Subtable, Format 1: Single Positioning Value
 */
class SingleAdjustmentFormat1 extends LookupSubtable
{
    private CoverageTable coverage;
    private ValueRecord valueRecord;
    private int valueFormat;

    SingleAdjustmentFormat1(long dataOffset, int srcIndex)
    {
        super(dataOffset, srcIndex);
    }

    public CoverageTable getCoverage()
    {
        return coverage;
    }

    public ValueRecord getValueRecord()
    {
        return valueRecord;
    }

    public int getValueFormat()
    {
        return valueFormat;
    }

    @Override
    String getDescription()
    {
        return "Lookup single adjustment positioning format1";
    }

    @Override
    void read(final BinaryReader2 reader)
    {
        // Reading begins at offset + 2, past the format word; the seek is skipped when the reader
        // is already there.
        if (reader.getPosition() != TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10))
        {
            reader.seek(TypeHelper.toLong(Long.valueOf(TypeHelper.toLong(Long.valueOf(offset), 10) + 2L), 10));
        }

        int coverageOffset = TypeHelper.toInt(reader.readUnsignedShortValue(), 8);
        valueFormat = reader.readUnsignedShortValue();

        // A value format of zero leaves valueRecord null, so getValueRecord can return null.
        // Otherwise the record is read at the current position, right after the value format
        // field.
        valueRecord = TypeHelper.toInt(Integer.valueOf(valueFormat), 8) == 0 ? null : OpenTypeTable.loadTable(new ValueRecord(valueFormat, reader.getPosition(), TypeHelper.toLong(Long.valueOf(offset), 10), false), reader);

        // Coverage is loaded last, after the inline value record has been read from the current
        // position.
        coverage = OpenTypeTable.loadTable(new CoverageTable(TypeHelper.toLong(Long.valueOf(offset), 10), coverageOffset), reader);
    }
}
