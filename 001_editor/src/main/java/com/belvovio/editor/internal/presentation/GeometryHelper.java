/*
 * Static helpers that turn small direction indices into unit offsets and copy the X and Y of
 * shapes, geometry points and vectors into PointF3 values.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GeometryPoint;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GeometryVector;

class GeometryHelper 
{
    /**
     * Indices 0 to 3 give left, bottom, top, right; y grows downward, so bottom is +1. Any other
     * index gives the zero offset, meaning no movement.
     */
    static public PointF2 getCardinalOffset(int i)
    {
        switch (i)
        {
            case 0:
                return new PointF2(-1, 0);  // left
            case 1:
                return new PointF2(0, 1);   // bottom
            case 2:
                return new PointF2(0, -1);  // top
            case 3:
                return new PointF2(1, 0);   // right
            default:
                return new PointF2(0, 0);
        }
    }

    /**
     * Indices 0 to 3 are the four corners and 4 to 7 repeat the cardinal offsets in the same
     * order, so index 4 + k equals getCardinalOffset(k) for k from 0 to 3; any other index gives
     * (0, 0).
     */
    static public PointF2 getDiagonalOffset(int i)
    {
        switch (i)
        {
            case 0:
                return new PointF2(-1, -1); // left top
            case 1:
                return new PointF2(-1, 1);  // left bottom
            case 2:
                return new PointF2(1, -1);  // right top
            case 3:
                return new PointF2(1, 1);   // right bottom
            case 4:
                return new PointF2(-1, 0);  // left
            case 5:
                return new PointF2(0, 1);   // bottom
            case 6:
                return new PointF2(0, -1);  // top
            case 7:
                return new PointF2(1, 0);   // right
            default:
                return new PointF2(0, 0);
        }
    }

    /**
     * Takes only the frame's top-left X and Y; size and rotation play no part.
     */
    static public PointF3 getShapeLocation(IShape shape)
    {
        IShapeFrame frame = shape.getFrame();

        return new PointF3(frame.getX(), frame.getY());
    }

    static public PointF3 getCoordinateLocation(GeometryPoint point)
    {
        return new PointF3(point.getX(), point.getY());
    }

    static public PointF3 getPositionLocation(GeometryVector vector)
    {
        return new PointF3(vector.getX(), vector.getY());
    }
}
