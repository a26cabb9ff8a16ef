package com.belvovio.editor.internal.c.a.s.internal.textmeasure;

/**
 * Interface for line measurers.
 */
public interface LineMeasurer {
    /**
     * Gets line breaks index.
     *
     * @return index
     */
    int lineBreakIndex(int startByte, float maxWidth);

    /**
     * Gets advance width between start and end indices.
     *
     * @return width
     */
    float advanceBetween(int startByte, int endByte);
}
