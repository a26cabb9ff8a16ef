/*
 * Holds text measurement values and a label on an Element2. Each setter stores its value without a
 * check, so getters return the last value set, or 0, 0.0f or null before any set.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class TextMetrics extends Element2 {
    private float ratio;
    private int baseline;
    private int leading;
    private int spacing;
    private int tracking;
    private String label;


    public final String getLabel() {
        return label;
    }

    /**
     * A null label is accepted and returned as is.
     */
    public final void setLabel(String value) {
        label = value;
    }

    public final int getTracking() {
        return tracking;
    }

    public final void setTracking(int value) {
        tracking = value;
    }

    public final void setSpacing(int value) {
        spacing = value;
    }

    public final int getLeading() {
        return leading;
    }

    public final void setLeading(int value) {
        leading = value;
    }

    public final int getBaseline() {
        return baseline;
    }

    public final void setBaseline(int value) {
        baseline = value;
    }

    public final float getRatio() {
        return ratio;
    }

    /**
     * No check is made, so zero, negative or NaN ratios are stored as given.
     */
    public final void setRatio(float value) {
        ratio = value;
    }
}
