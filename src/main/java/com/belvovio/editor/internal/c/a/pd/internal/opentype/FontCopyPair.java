/*
 * Pairs a GlyphData with the deepClone taken of it when the pair is constructed, exposing both
 * through getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class FontCopyPair {
    private GlyphData clone;
    private GlyphData original;

    public FontCopyPair(GlyphData original) {
        this.original = original;
        this.clone = (GlyphData) this.original.deepClone();
    }

    public GlyphData getClone() {
        return clone;
    }

    public GlyphData getOriginal() {
        return original;
    }
}
