package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * A TrueType font as rendering devices see it: its names, its font file data and its metrics at a
 * given size.
 */
public interface ITrueTypeFont {
    String getFamilyName();

    String getFullFontName();

    String getSubFamilyName();

    Stream getData();

    long getDataSize();

    float getAscent(float fontSize);

    float getDescent(float fontSize);
}
