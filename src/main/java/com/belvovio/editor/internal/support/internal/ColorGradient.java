package com.belvovio.editor.internal.support.internal;

/**
 * A two-colour patterned brush (kind 1): a preset pattern code and the two colours it is drawn
 * with, as a dual (pattern) fill builds it from its preset, secondary and primary colours.
 */
public class ColorGradient extends FillResult {

    private int pattern;
    private ColorValue2 startColor;
    private ColorValue2 endColor;

    public ColorGradient(int pattern, ColorValue2 startColor, ColorValue2 endColor) {
        this.pattern = pattern;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public int getKind() {
        return 1;
    }

    /** The preset pattern code. */
    public int getFirst() {
        return pattern;
    }

    public ColorValue2 getStartColor() {
        return startColor;
    }

    public void setStartColor(ColorValue2 value) {
        startColor = value;
    }

    public ColorValue2 getEndColor() {
        return endColor;
    }

    public void setEndColor(ColorValue2 value) {
        endColor = value;
    }
}
