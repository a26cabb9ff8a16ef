/*
 * Reads a record whose optional parts are chosen by the flags given to the constructor. The parts
 * are read in a fixed order: a rectangle when bit 2 is set, then a gradient, then a transform when
 * bit 0x40 is set. That order must match the byte order in the source.
 */
package com.belvovio.editor.internal.emfplus.read;

import com.belvovio.editor.internal.c.a.s.internal.layout3.Gradient;
import com.belvovio.editor.internal.c.a.s.internal.layout3.Style2;
import com.belvovio.editor.internal.io2.BinaryReader2;

class EffectsReader
{
    private final int flags;

    public EffectsReader(int flags)
    {
        this.flags = flags;
    }

    public final Style2 read(BinaryReader2 source)
    {
        Style2 styleRecord = new Style2();
        if ((flags & 2) == 2)
        {
            styleRecord.setColor(RectangleReader.readRectangle(source));
        }
        // When bits 4 and 8 are both set or both clear, no gradient bytes are read and the
        // gradient is set to null.
        Gradient reg = null;

        // exactly one of the flags 4 and 8 selects the reader
        if (((flags & 4) != 0) && ((flags & 8) == 0))
            reg = RegionReader.readRegion(source);
        else if (((flags & 4) == 0) && ((flags & 8) != 0))
            reg = RectReader.read(source);
        styleRecord.setGradient(reg);

        if ((flags & 0x40) == 0x40)
        {
            styleRecord.setTransform(FlagRecordReader.readFlagRecord(source));
        }
        return styleRecord;
    }
}
