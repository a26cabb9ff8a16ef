/*
 * Holds a min and a max int under ColorBase; nothing keeps minValue at or below maxValue.
 */
package com.belvovio.editor.internal.pdf.model;

public final class RangeValue extends ColorBase {
    private int minValue;
    private int maxValue;

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int value) {
        minValue = value;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int value) {
        maxValue = value;
    }
}
