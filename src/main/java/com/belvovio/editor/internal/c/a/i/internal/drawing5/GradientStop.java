package com.belvovio.editor.internal.c.a.i.internal.drawing5;

/**
 * One stop of a colour blend: a colour at a position (offset) from 0 to 1 along the gradient.
 */
public class GradientStop {
    private Color2 color;
    private final float position;

    public GradientStop(Color2 color, float position) {
        this.color = color;
        this.position = position;
    }

    public Color2 getColor() {
        return color;
    }

    public void setColor(Color2 value) {
        color = value;
    }

    public float getPosition() {
        return position;
    }

    /** The position under the name the XAML writer uses (GradientStop.Offset). */
    public float getOffset() {
        return position;
    }
}
