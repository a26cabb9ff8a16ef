package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.core.lib.system.ms.System.HolderBase;

/**
 * Mutable box for one glyph. The public field can be replaced by whoever holds the box.
 */
class GlyphHolder extends HolderBase {
    public ValueObject glyph;

    public GlyphHolder(ValueObject glyph) {
        this.glyph = glyph;
    }
}
