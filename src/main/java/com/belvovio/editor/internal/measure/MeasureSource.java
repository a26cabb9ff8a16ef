/*
 * Width queries by character index, used for measuring and wrapping text.
 */
package com.belvovio.editor.internal.measure;

public interface MeasureSource {
    float advanceBetween(int start, int end);

    int lineBreakIndex(int fromIndex, float maxWidth);
}
