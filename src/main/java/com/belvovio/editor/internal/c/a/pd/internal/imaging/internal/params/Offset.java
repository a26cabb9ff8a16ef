/*
 * Mutable holder for integer x and y values and a float ratio; the setters store values without
 * checks, and all three default to zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.params;

public class Offset {

    private int x;
    private int y;
    private float ratio;

    public final int getX() {
        return x;
    }

    public final void setX(int value) {
        x = value;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int value) {
        y = value;
    }

    public final float getRatio() {
        return ratio;
    }

    public final void setRatio(float value) {
        ratio = value;
    }

}
