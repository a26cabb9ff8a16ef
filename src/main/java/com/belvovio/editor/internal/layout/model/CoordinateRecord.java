/*
 * Holds a float array of coordinates and a separate count. The count is not derived from the array
 * length, so callers keep the two in step.
 */
package com.belvovio.editor.internal.layout.model;

public class CoordinateRecord extends Element2 {
    private float[] coordinates;
    private int count;

    public final float[] getCoordinates() {
        return coordinates;
    }

    public final void setCoordinates(float[] value) {
        coordinates = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }
}
