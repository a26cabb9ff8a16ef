/*
 * Base for glyph views over a byte range of font data. The constructor reads the signed 16-bit
 * contour count at offset 0, or uses 0 for empty data. create chooses SimpleGlyph or
 * CompositeGlyph from the sign of that same value. The bounds are read on demand as signed 16-bit
 * values at offsets 2 to 8, and subclasses supply load and the data accessors.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables3;

import com.belvovio.editor.internal.c.a.s.internal.fontdata.FontParser;
import com.belvovio.editor.internal.c.a.s.internal.tables.UnitConverter;

public abstract class Glyph2 extends UnitConverter {
    /**
     * Starts false; volatile makes a change by one thread visible to others, and lock gives
     * subclasses an object to synchronize on.
     */
    protected volatile boolean finished;

    protected Object lock;

    private int glyphId;
    private int contourCount;

    protected Glyph2(FontParser data, int index, int length, int glyphId) {
        super(data, index, length);
        this.finished = false;
        this.lock = new Object();
        this.glyphId = glyphId;

        // Empty data has no header to read, so the contour count falls back to 0 instead of
        // reading past the end.
        if (this.data.getLength() == 0)
        {
            contourCount = 0;
        }
        else
        {
            contourCount = this.data.readInt16(0);
        }
    }
    /**
     * Returns 1 when the signed 16-bit value at index is negative and 0 otherwise, so -1 gives 1
     * and 3 gives 0; a zero length gives 0 without reading anything.
     */
    public static int getCompositeFlag(FontParser data, int index, int length) {
        if (length == 0)
        {
            return 0;
        }
        else
        {
            if (data.readInt16(index) >= 0)
            {
                return 0;
            }
            else
            {
                return 1;
            }
        }
    }
    /**
     * A zero-length range becomes a SimpleGlyph, because getCompositeFlag returns 0 for it.
     */
    public static Glyph2 create(GlyfTable table, FontParser data, int index, int length) {
        if (getCompositeFlag(data, index, length) == 0)
        {
            return new SimpleGlyph(data, index, length);
        }
        else
        {
            return new CompositeGlyph(data, index, length);
        }
    }
    protected abstract void load();
    public final int getNumberOfContours() {
        return contourCount;
    }
    public final int getXMin() {
        return data.readInt16(2);
    }
    public final int getXMax() {
        return data.readInt16(6);
    }
    public final int getYMin() {
        return data.readInt16(4);
    }
    public final int getYMax() {
        return data.readInt16(8);
    }
    public abstract int getDataLength();
    public abstract FontParser getGlyphData();
}
