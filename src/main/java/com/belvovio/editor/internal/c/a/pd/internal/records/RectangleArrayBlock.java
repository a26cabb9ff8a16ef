package com.belvovio.editor.internal.c.a.pd.internal.records;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * A record that carries a list of rectangles (the EMF+ terminal-server clip, type 0x403A). Its
 * flags hold the rectangle count in the low 15 bits and, in bit 15, whether each coordinate is
 * stored as a byte rather than a 16-bit value.
 */
public final class RectangleArrayBlock extends FlagRecord {
    private Rectangle[] rectangles;

    public RectangleArrayBlock(PdfObject o) {
        super(o);
    }

    /**
     * The number of rectangles, from the low 15 bits of the flags (0 to 32767).
     */
    public int getCount() {
        return getFlags() & 0x7fff;
    }

    public boolean isByteFormat() {
        return isBitSet(15);
    }

    public Rectangle[] getRectangles() {
        return rectangles;
    }

    public void setRectangles(Rectangle[] value) {
        rectangles = value;
    }
}
