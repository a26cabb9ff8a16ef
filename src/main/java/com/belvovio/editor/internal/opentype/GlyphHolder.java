/*
 * Event arguments carrying one glyph value in a public, mutable field.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

class GlyphHolder extends EventArgs {
    public ValueObject glyph;

    public GlyphHolder(ValueObject glyph) {
        this.glyph = glyph;
    }
}
