/*
 * Reuses LutAToBTag's reading order, but takes each curve's entry count from the stream, reads
 * 16-bit curve entries and builds the grid table with two bytes per value; isReversed reports
 * true.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

/**
 * Variant of {@link LutAToBTag} with 16-bit values.
 */
class LutBToATag extends LutAToBTag
{
    @Override
    protected int readInputChannels(IccBinaryReader reader)
    {
        // The parent read calls this twice, before reading any curves.
        return reader.readUInt16();
    }

    @Override
    protected float[] readValues(IccBinaryReader reader, int count)
    {
        return reader.readUInt16Array(TypeConverter.toInt(count, 8));
    }

    @Override
    protected byte getBytesPerValue()
    {
        return 2;
    }

    @Override
    public boolean isReversed()
    {
        return true;
    }

    @Override
    protected void validateType()
    {
        if (this.type != 1835430962) {
            throw new IccTypeMismatchException();
        }
    }
}
