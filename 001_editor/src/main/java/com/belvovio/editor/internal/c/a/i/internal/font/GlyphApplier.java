package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * One rule of a lookup subtable, applied to a glyph string at a position.
 */
interface GlyphApplier {
    /**
     * Applies the rule at the glyph of {@code position[0]}; a rule that applies moves {@code position[0]} past
     * the glyphs it handled.
     *
     * @param glyphs   String of glyphs.
     * @param position One-element holder of the position in the string.
     * @return true if the rule was applied.
     */
    boolean apply(GlyphString glyphs, int[] position);
}
