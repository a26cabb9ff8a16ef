/*
 * Declares the drawing calls that LineBuilder makes while it emits grouped text and images: it
 * passes each line's leading, baseline and pitch through curveTo, and each block's gap to the
 * line's right edge through setLineWidth.
 */
package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.foundation.rendering.ImageNode;

public interface Canvas {
    void lineTo(float x, float y);

    void closePath();

    void curveTo(float x1, float y, float x3);

    void endGroup();

    void beginGroup();

    void setLineWidth(float lineWidth);

    /**
     * LineBuilder passes a fragment's offset as x and the word's whitespace count as whiteSpaces.
     */
    void drawText(FontFace fontFace, String name, float size, int whiteSpaces, Color2 color, float x, String text);

    void drawTextWithSpacing(FontFace fontFace, String name, float size, int whiteSpaces, Color2 color, String spacing, String text);

    void drawImage(float x, float y, ImageNode imagePlugin, String text);
}
