package com.belvovio.editor.internal.support.internal;

/**
 * A gradient stop: a color at an offset along the gradient, 0 at its start and 1 at its end.
 */
public final class ColorStop {

    private ColorValue2 color;
    private float offset;

    public ColorStop(ColorValue2 color, float offset) {
        this.color = color;
        this.offset = offset;
    }

    /** A stop with the same color and offset. */
    public ColorStop copy() {
        return new ColorStop(color, offset);
    }

    public ColorValue2 getColor() {
        return color;
    }

    public void setColor(ColorValue2 color) {
        this.color = color;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
}
