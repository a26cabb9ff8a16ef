package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Lookup single adjustment positioning Subtable.
 */
class SingleAdjustmentSubtable extends LookupSubtable
{

    /**
     * Coverage table.
     */
    private CoverageTable2 coverage;
    /**
     * Value record.
     */
    private ValueRecord2 valueRecord;
    /**
     * Value format.
     */
    private int valueFormat;

    /**
     * Initializes a new instance.
     *
     * @param offset Offset to table.
     * @param format Format of table.
     */
    SingleAdjustmentSubtable(long offset, int format)
    {
        super(offset, format);
    }

    /**
     * Gets Coverage table.
     */
    public CoverageTable2 getCoverage()
    {
        return coverage;
    }

    /**
     * Gets adjusting value record.
     */
    public ValueRecord2 getValueRecord()
    {
        return valueRecord;
    }

    /**
     * Gets Bit flag of value format.
     */
    public int getValueFormat()
    {
        return valueFormat;
    }

    /**
     * Gets Table name.
     */
    @Override
    String getName()
    {
        return "Lookup single adjustment positioning format1";
    }

    /**
     * Read subtable from font file.
     *
     * @param reader Big-endian font file reader.
     */
    @Override
    void readSubtable(BigEndianReader reader)
    {
        // The format field has already been read by the caller, so reading resumes two bytes past
        // offset.
        if (reader.getPosition() != TypeHelper.toInt64(TypeHelper.toInt64(offset, 10) + 2L, 10))
            reader.setPosition(TypeHelper.toUInt32(TypeHelper.toInt64(offset, 10) + 2L, 10));

        int coverageOffset = TypeHelper.castToInt32(reader.readUInt16(), 8);
        valueFormat = reader.readUInt16();
        // The value record sits right after valueFormat, so it is read at the current position,
        // before the coverage. A zero format leaves it null, and SingleAdjustmentRule checks for
        // that.
        valueRecord = TypeHelper.toInt32(valueFormat, 8) == 0 ? null
                : LookupSubtable.readTable(new ValueRecord2(valueFormat, reader.getPosition(), TypeHelper.toUInt32(offset, 10), false), reader);
        // coverageOffset is relative to the subtable start.
        coverage = LookupSubtable.readTable(new CoverageTable2(TypeHelper.toUInt32(offset, 10), coverageOffset), reader);
    }
}
