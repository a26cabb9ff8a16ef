/*
 * Abstract gradient brush that adds three separately set arrays, stops, offsets and colors, to the
 * styled brush state. Each setter stores the given array reference as is, with no null or length
 * check between the three arrays.
 */
package com.belvovio.editor.internal.drawing6;

public abstract class GradientBase extends StyledBrush {

    private float[] colors;
    private float[] offsets;
    private Pen3[] stops;

    protected GradientBase(int kind) {
        super(kind);
    }


    public final Pen3[] getStops() {
        return stops;
    }

    public final void setStops(Pen3[] value) {
        stops = value;
    }

    public final float[] getOffsets() {
        return offsets;
    }

    public final void setOffsets(float[] value) {
        offsets = value;
    }

    public final float[] getColors() {
        return colors;
    }

    public final void setColors(float[] value) {
        colors = value;
    }
}
