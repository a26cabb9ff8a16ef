package com.belvovio.editor.internal.c.a.i.internal.font;

/**
 * Holds three curve points exactly as given. PathOperations.curveTo passes them already
 * matrix-transformed, and its 3rd point becomes the new current point.
 */
class CurveSegment implements PathSegment
{
    private double x1, x2, x3;

    private double y1, y2, y3;

    public CurveSegment(double x1, double y1, double x2, double y2, double x3, double y3)
    {
        this.x1 = x1;
        this.y1 = y1;

        this.x2 = x2;
        this.y2 = y2;

        this.x3 = x3;
        this.y3 = y3;
    }

    /**
     X of the 1st point of the curve.

     @return The 1st point of the curve.
     */
    public double getX1()
    {
        return x1;
    }

    /**
     Y of the 1st point of the curve.

     @return The 1st point of the curve.
     */
    public double getY1()
    {
        return y1;
    }

    /**
     X of the 2nd point of the curve.

     @return The 2nd point of the curve.
     */
    public double getX2()
    {
        return x2;
    }

    /**
     Y of the 2nd point of the curve.

     @return The 2nd point of the curve.
     */
    public double getY2()
    {
        return y2;
    }

    /**
     X of the 3rd point of the curve.

     @return The 3rd point of the curve.
     */
    public double getX3()
    {
        return x3;
    }

    /**
     Y of the 3rd point of the curve.

     @return The 3rd point of the curve.
     */
    public double getY3()
    {
        return y3;
    }
}
