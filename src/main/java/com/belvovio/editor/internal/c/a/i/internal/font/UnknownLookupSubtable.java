package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Placeholder for lookup subtables whose format is not supported.
 */
class UnknownLookupSubtable extends LookupSubtable
{
    private int format;

    /**
     * Initializes a new instance.
     *
     * @param offset Offset to table.
     * @param format Format of table.
     */

    UnknownLookupSubtable(long offset, int format)
    {
        super(offset, format);
    }

    /**
     * Gets the name of table.
     */

    String getName()
    {
        return "TTFGPOSLookupSAPTable";
    }

    /**
     * Read subtable from font file.
     *
     * @param reader Big-endian font file reader.
     */

    @Override
    void read(BigEndianReader reader)
    {
        // Only moves past the format field and reads no body, so such a subtable carries nothing
        // but its offset and format.
        if (reader.getPosition() != TypeHelper.toInt64(TypeHelper.toInt64(offset, 10) + 2L, 10))
            reader.setPosition(TypeHelper.toUInt32(TypeHelper.toInt64(offset, 10) + 2L, 10));
    }
}
