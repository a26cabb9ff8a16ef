/*
 * Reads the optional brush and pen parts of a shape, as chosen by the flags given to the
 * constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.ShapeRecord;

class FlagsReader {
    private final int flags;

    /**
     * @param flags Bit 0 selects the brush part, bit 1 the pen part.
     */
    public FlagsReader(int flags) {
        this.flags = flags;
    }

    public final ShapeRecord read(BinaryReader2 reader) {
        ShapeRecord shape = new ShapeRecord();

        // The brush part must be read before the pen part because both come from the same stream.
        // Flags 3 read both in that order, and flags 0 read nothing and return a ShapeRecord with
        // neither part set.
        if ((flags & 0x1) > 0)
            shape.setBrush(ExtraFlagsReader.read(reader));

        if ((flags & 0x2) > 0)
            shape.setPen(ObjectListReader.read(reader));

        return shape;
    }
}
