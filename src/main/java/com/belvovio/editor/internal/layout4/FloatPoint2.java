/*
 * Holds an x and y float set only at construction and read through getters; ZERO is a shared point
 * at the origin.
 */
package com.belvovio.editor.internal.layout4;

final class FloatPoint2
{
    private float x;
    private float y;
    static FloatPoint2 ZERO;

    static
    {
        ZERO = new FloatPoint2(0, 0);
    }

    FloatPoint2(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    final float getX()
    {
        return x;
    }

    final float getY()
    {
        return y;
    }
}
