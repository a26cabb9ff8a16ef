/*
 * Measures text for layout: the width of a string, the metrics of one glyph at a given position
 * and size, and kerning between character pairs.
 */
package com.belvovio.editor.internal.css.font;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.svgdom.SvgNode;

public interface TextMeasurer3 {
    float measureText(final String text);

    float measureGlyph(final SvgNode node, final char character, final float x, final float y, final float size, final SizeF2 bounds);

    float measureKerning(final char first, final char second);
}
