/*
 * Lut16 variant of the mft1 parser: entry counts come from the stream as UInt16 rather than fixed
 * at 256. Values are read as 16-bit through readNormalizedShorts. The CLUT uses format version 2,
 * usesDefaultRange reports true, and the type must be 'mft2'.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Lut16Tag extends Lut8Tag
{
    @Override
    protected int readEntryCount(IccDataReader reader)
    {
        return reader.readUInt16();
    }

    @Override
    protected float[] readEntry(IccDataReader reader, int entryCount)
    {
        return reader.readNormalizedShorts(TypeHelper.castToInt32(Integer.valueOf(entryCount), 8));
    }

    @Override
    protected byte getFormatVersion()
    {
        return 2;
    }

    @Override
    public boolean usesDefaultRange()
    {
        return true;
    }

    @Override
    protected void init()
    {
        if (type != 1835430962) // 'mft2'
        {
            throw new ColorTransformException();
        }
    }
}
