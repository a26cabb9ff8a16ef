/*
 * Adapts an AWT TextMeasurer to LineMeasurer by passing both queries straight through to it.
 */
package com.belvovio.editor.internal.c.a.s.internal.textmeasure;

import java.awt.font.TextMeasurer;

public class AwtLineMeasurer implements LineMeasurer {
    private final TextMeasurer measurer;

    public AwtLineMeasurer(TextMeasurer measurer) {
        this.measurer = measurer;
    }

    @Override
    public float advanceBetween(int startByte, int limit) {
        // An empty or reversed range returns 0 without being passed to the measurer.
        if (startByte < limit) {
            return measurer.getAdvanceBetween(startByte, limit);
        } else {
            return 0f;
        }
    }

    @Override
    public int lineBreakIndex(int startByte, float width) {
        return measurer.getLineBreakIndex(startByte, width);
    }
}
