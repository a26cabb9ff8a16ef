/*
 * Holds an x and y float pair that is set in the constructor and read only through getX and getY.
 */
package com.belvovio.editor.internal.layout4;

final class FloatPoint
{
    FloatPoint(float x, float y)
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

    private float x;
    private float y;
}
