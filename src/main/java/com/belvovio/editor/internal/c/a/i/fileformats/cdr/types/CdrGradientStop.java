package com.belvovio.editor.internal.c.a.i.fileformats.cdr.types;

/**
 * A color stop of a gradient fill: its color and its offset along the gradient (0 to 1).
 */
public class CdrGradientStop {

    private CdrColor color;

    private double offset;

    public final CdrColor getColor() {
        return color;
    }

    public final void setColor(CdrColor value) {
        color = value;
    }

    public final double getOffset() {
        return offset;
    }

    public final void setOffset(double value) {
        offset = value;
    }
}
