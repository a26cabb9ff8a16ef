package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Applies one lookup subtable to the glyph run at index[0]; returns true and moves index[0] on when it applied.
 */
interface LookupApplier
{
    boolean apply(GlyphRun run, int[] index);
}
