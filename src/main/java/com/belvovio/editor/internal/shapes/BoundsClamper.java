package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

/**
 * Each method grows only element 0 of the array, so the caller sees the enlarged rectangle.
 */
final class BoundsClamper
{
    /**
    Grows the bounds held in the first array element so that they contain the point.
    */
    public static void clampToBounds(RectF[] rectToFit, PointF2 point)
    {
        clampX(rectToFit, point.getX());
        clampY(rectToFit, point.getY());
    }

    /**
    Grows the bounds held in the first array element horizontally so that they contain x.
    */
    public static void clampX(RectF[] rectToFit, float x)
    {
        if (x < rectToFit[0].getX())
        {
            // The width is taken from the old right edge before X moves. Reversing these lines
            // would shift the right edge too. For x 10, width 20 and point 5, the result is x 5,
            // width 25.
            rectToFit[0].setWidth(rectToFit[0].getRight() - x);
            rectToFit[0].setX(x);
        }
        else if (x > rectToFit[0].getRight())
        {
            rectToFit[0].setWidth(x - rectToFit[0].getX());
        }
    }

    /**
    Grows the bounds held in the first array element vertically so that they contain y.
    */
    public static void clampY(RectF[] rectToFit, float y)
    {
        if (y < rectToFit[0].getY())
        {
            rectToFit[0].setHeight(rectToFit[0].getBottom() - y);
            rectToFit[0].setY(y);
        }
        else if (y > rectToFit[0].getBottom())
        {
            rectToFit[0].setHeight(y - rectToFit[0].getY());
        }
    }
}
