/*
 * Mutable 2-D point with equality on both coordinates and a hash built from their formatted text.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class Point2
{
    private double x;
    private double y;

    /**
     * Sentinel point at (-Double.MAX_VALUE, -Double.MAX_VALUE), held as a single static instance.
     */
    public static Point2 empty = new Point2(-Double.MAX_VALUE, -Double.MAX_VALUE);

    public Point2(double x, double y)
    {
        setX(x);
        setY(y);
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
    public boolean equals(Object other)
    {
        // When the conversion helper yields null, the point compares unequal.
        Point2 target = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.as(other, Point2.class);
        if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(null, target))
        {
            return false;
        }
        if (com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper.referenceEquals(this, target))
        {
            return true;
        }
        return target.getX() == x && target.getY() == y;
    }

    @Override
    public int hashCode()
    {
        // Hashes the two coordinates formatted and joined by an underscore, so points with equal
        // coordinates produce the same text and the same hash.
        return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(
            "{0}_{1}", new Object[] {Double.valueOf(x), Double.valueOf(y)}).hashCode();
    }
}
