/*
 * Holds a mutable coordinate pair compared by value. The setters change what equals and hashCode
 * read, so a point changed while used as a hash key is no longer found.
 */
package com.belvovio.editor.internal.c.a.pd;

/**
 * A point on a PDF page, in points, y growing upwards.
 */
public final class Point
{
    private double x;
    private double y;

    public Point(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public double getX()
    {
        return x;
    }

    public void setX(double value)
    {
        x = value;
    }

    public double getY()
    {
        return y;
    }

    public void setY(double value)
    {
        y = value;
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof Point && ((Point) obj).x == x && ((Point) obj).y == y;
    }

    @Override
    public int hashCode()
    {
        // Adding 0.0 turns -0.0 into 0.0, so both zeros, equal under ==, hash alike.
        return Double.hashCode(x + 0.0) ^ Integer.rotateLeft(Double.hashCode(y + 0.0), 16);
    }

    @Override
    public String toString()
    {
        return x + "," + y;
    }
}
