/*
 * Adds a short and a ShortPoint array to the RecordBase offset, size and position; nothing ties
 * the short to the array length, and the array is kept by reference.
 */
package com.belvovio.editor.internal.c.a.s.internal.records5;

import com.belvovio.editor.internal.bmp2.ShortPoint;

public class GlyphRecord extends RecordBase {
    private short code;
    private ShortPoint[] glyphs;

    public GlyphRecord(RecordBase value) {
        super(value);
    }

    public final short getCode() {
        return code;
    }

    public final void setCode(short value) {
        code = value;
    }

    public final ShortPoint[] getGlyphs() {
        return glyphs;
    }

    public final void setGlyphs(ShortPoint[] value) {
        glyphs = value;
    }
}
