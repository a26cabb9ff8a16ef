package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textmetrics;

/**
 * Width measurement over the characters of one laid-out string. Indices are character boundaries,
 * from 0 to the string length.
 */
public interface LayoutMeasure {

    /**
     * The width of the characters from startIndex (inclusive) to endIndex (exclusive).
     */
    float widthBetween(int startIndex, int endIndex);

    /**
     * The first index, at or after startIndex, at which the width measured from startIndex would
     * exceed maxWidth; the string length when the rest of the string fits.
     */
    int indexAtWidth(int startIndex, float maxWidth);
}
