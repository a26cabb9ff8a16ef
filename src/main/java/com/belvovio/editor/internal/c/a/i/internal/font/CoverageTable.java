package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Identifies a glyph either by its offset (LongObject) or by its name (GlyphName). Subclasses
 * compare by value.
 */
public abstract class CoverageTable {
    /**
     * Returns the glyph as a name, or null when it is not identified by name.
     */
    public GlyphName toGlyphName() {
        return TypeHelper.as(this, GlyphName.class);
    }

    /**
     * Returns the glyph as an offset, or null when it is not identified by offset.
     */
    public LongObject toLongObject() {
        return TypeHelper.as(this, LongObject.class);
    }
}
