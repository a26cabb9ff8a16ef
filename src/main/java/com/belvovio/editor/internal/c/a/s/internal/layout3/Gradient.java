/*
 * Stores gradient stop values and a stop count as separate fields; setStops leaves stopCount
 * unchanged, so the count may differ from stops.length.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class Gradient extends LayoutElement {
    private float[] stops;

    private int stopCount;

    public final float[] getStops() {
        return stops;
    }

    public final void setStops(float[] value) {
        stops = value;
    }

    public final int getStopCount() {
        return stopCount;
    }

    public final void setStopCount(int value) {
        stopCount = value;
    }
}
