/*
 * Load option with a per-instance start value and line width, plus a static maximum shared by
 * every instance.
 */
package com.belvovio.editor.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;

public class LimitSettings extends ImageLoadOptions {
    /**
     * Copied from the static maxValue when each instance is created, so after setMaxValue(100) new
     * objects start at 100 while existing ones keep their value. This works despite the
     * declaration order because static fields are initialized before any instance exists.
     */
    private int startValue = maxValue;
    private static int maxValue = Integer.MAX_VALUE;
    /**
     * Default line width; setLineWidth accepts any int.
     */
    private int lineWidth = 130;

    /**
     * Gets start value.
     *
     * @return Start value
     */
    public int getStartValue() {
        return startValue;
    }

    /**
     * Sets start value.
     *
     * @param value Start value
     */
    public void setStartValue(int value) {
        startValue = value;
    }

    public final int getLineWidth() {
        return lineWidth;
    }

    public final void setLineWidth(int value) {
        lineWidth = value;
    }

    public static int getMaxValue() {
        return maxValue;
    }

    public static void setMaxValue(int value) {
        maxValue = value;
    }
}
