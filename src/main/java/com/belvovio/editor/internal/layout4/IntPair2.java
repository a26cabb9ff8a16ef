/*
 * Holds two ints, x and y, set by the constructor and only readable afterwards.
 */
package com.belvovio.editor.internal.layout4;

final class IntPair2
{
    private int x;
    private int y;

    IntPair2(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    final int getX()
    {
        return x;
    }

    final int getY()
    {
        return y;
    }
}
