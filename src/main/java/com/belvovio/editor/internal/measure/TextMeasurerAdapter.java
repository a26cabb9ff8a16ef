/*
 * Adapts java.awt.font.TextMeasurer to the MeasureSource interface.
 */
package com.belvovio.editor.internal.measure;

import java.awt.font.TextMeasurer;

public class TextMeasurerAdapter implements MeasureSource {
    private final TextMeasurer measurer;

    public TextMeasurerAdapter(TextMeasurer measurer) {
        this.measurer = measurer;
    }

    @Override
    public float advanceBetween(int start, int end) {
        // Empty or reversed ranges give zero without calling the measurer.
        return start < end ? measurer.getAdvanceBetween(start, end) : 0;
    }

    @Override
    public int lineBreakIndex(int start, float maxWidth) {
        // Delegates directly, so the result follows TextMeasurer's own line-break rules.
        return measurer.getLineBreakIndex(start, maxWidth);
    }
}
