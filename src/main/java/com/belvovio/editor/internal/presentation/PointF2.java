/*
 * Holds a float point that cannot be changed after construction.
 */
package com.belvovio.editor.internal.presentation;

class PointF2 {
    private float x;

    public final float getX() {
        return x;
    }

    private void setX(float value) {
        x = value;
    }

    private float y;

    public final float getY() {
        return y;
    }

    private void setY(float value) {
        y = value;
    }

    /**
     * The arguments come as y then x; swapping them at a call site transposes the point.
     */
    public PointF2(float y, float x) {
        setY(y);
        setX(x);
    }
}
