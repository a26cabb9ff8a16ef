/*
 * Serialises a pen into the shared bit stream as one line-style entry: a marker byte, the width,
 * the start cap, the join, fixed flag bits, the end cap, an optional miter limit, then the pen's
 * brush through ShapeWriter2. Fields are positional, so reordering any write changes what a reader
 * decodes.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.drawing6.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;

public class LineWriter extends WriterBase
{
    public LineWriter(WriterContext context)
    {
        super(context);
    }

    public final void writeLine(Pen2 pen2)
    {
        getBitWriter().writeByte(1);
        // The width becomes an int and is then narrowed to short, so values above 32767 wrap.
        getBitWriter().writeShort((short) ArgumentGuard.toInt(pen2.getPenWidth()));
        getBitWriter().writeUnsignedBits(toCapStyle(pen2.getStartCap()), 2, false);
        // The join is derived from the pen's dash cap, and it also decides below whether a miter
        // limit follows.
        int lineJoin = toJoinStyle(pen2.getDashCap());
        getBitWriter().writeUnsignedBits(lineJoin, 2, false);
        getBitWriter().writeBit(true, false);
        getBitWriter().writeBit(false, false);
        getBitWriter().writeBit(false, false);
        getBitWriter().writeBit(false, false);
        getBitWriter().writeUnsignedBits(0, 5, false);
        getBitWriter().writeBit(false, false);
        getBitWriter().writeUnsignedBits(toCapStyle(pen2.getEndCap()), 2, false);
        // The miter limit is written only when the join maps to 2, which happens for dash cap 0 or
        // 3.
        if (lineJoin == 2)
            getBitWriter().writeShort((short) ArgumentGuard.toInt(pen2.getMiterLimit()));

        new ShapeWriter2(getContext()).writeShape(pen2.getBrush());
    }

    private static int toCapStyle(int screenFigureStartCap)
    {
        // Caps 1 and 17 give 2, caps 2 and 18 give 0, and every other value keeps 1.
        int capStyle = 1;
        switch (screenFigureStartCap)
        {
            case 1:

            case 17:
                capStyle = 2;
                break;
            case 2:

            case 18:
                capStyle = 0;
                break;
        }
        return capStyle;
    }

    private static int toJoinStyle(int screenDashCap)
    {
        // Dash caps 0 and 3 give 2, cap 2 gives 0, and cap 1 or any unlisted value gives 1.
        int joinStyle = 1;
        switch (screenDashCap)
        {
            case 0:
                joinStyle = 2;
                break;
            case 1:
                joinStyle = 1;
                break;
            case 2:
                joinStyle = 0;
                break;
            case 3:
                joinStyle = 2;
                break;
        }
        return joinStyle;
    }
}
