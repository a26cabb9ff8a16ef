package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * One kerning pair, stored under the first glyph's index: the second glyph's index and the
 * kerning value.
 */
class KernEntry {
    int glyphIndex;
    double value;
}
