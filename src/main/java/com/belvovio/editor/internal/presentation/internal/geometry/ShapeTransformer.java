/*
 * Rebuilds a path segment by segment into a new Path2D.Double, passing coordinates through a
 * CoordinateRounder and copying the winding rule. transformPath rounds only segment end points and
 * moves control points by the offsets of the end points around them, so each curve follows its
 * rounded ends. transformPathPoints rounds every point on its own. Both read the given
 * PathIterator to its end, so it is consumed, and close segments pass through unchanged.
 */
package com.belvovio.editor.internal.presentation.internal.geometry;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;

public class ShapeTransformer
{
    public static Shape transformShape(Shape shape, CoordinateRounder rounder)
    {
        // Passing null to getPathIterator yields the shape's untransformed coordinates, which then
        // go through transformPath.
        return transformPath(shape.getPathIterator(null), rounder);
    }

    /**
     * Rounds the end points of the segments; control points are shifted by the
     * rounding offsets of the neighbouring end points.
     */
    public static Shape transformPath(PathIterator pathIterator, CoordinateRounder rounder)
    {
        final Path2D.Double newShape = new Path2D.Double();
        newShape.setWindingRule(pathIterator.getWindingRule());

        // Six slots fit the largest segment, a cubic with two control points and an end point;
        // currentSegment overwrites the array on each step.
        final double[] coords = new double[6];
        // Offset that the rounder applied to the most recent end point; it starts at zero and is
        // read by the next curve to shift its first control point.
        double difX = 0, difY = 0;

        while (!pathIterator.isDone())
        {
            switch (pathIterator.currentSegment(coords))
            {
                case PathIterator.SEG_MOVETO:
                    {
                        double x = coords[0];
                        double y = coords[1];

                        double x1 = rounder.roundX(x);
                        double y1 = rounder.roundY(y);

                        difX = x1 - x;
                        difY = y1 - y;

                        x = x1;
                        y = y1;
                        newShape.moveTo(x, y);
                        break;
                    }
                case PathIterator.SEG_LINETO:
                    {
                        double x = coords[0];
                        double y = coords[1];

                        double x1 = rounder.roundX(x);
                        double y1 = rounder.roundY(y);

                        difX = x1 - x;
                        difY = y1 - y;

                        x = x1;
                        y = y1;
                        newShape.lineTo(x, y);
                        break;
                    }
                case PathIterator.SEG_QUADTO:
                    {
                        double x0, y0;
                        x0 = coords[0];
                        y0 = coords[1];

                        double x = coords[2];
                        double y = coords[3];

                        double x1 = rounder.roundX(x);
                        double y1 = rounder.roundY(y);

                        // average of the previous and the current end point offsets
                        double dX2 = (difX + (x1 - x)) / 2;
                        double dY2 = (difY + (y1 - y)) / 2;

                        difX = x1 - x;
                        difY = y1 - y;

                        x0 += dX2;
                        y0 += dY2;

                        x = x1;
                        y = y1;
                        newShape.quadTo(x0, y0, x, y);
                        break;
                    }
                case PathIterator.SEG_CUBICTO:
                    {
                        double x0, y0;
                        x0 = coords[0];
                        y0 = coords[1];

                        double x1, y1;
                        x1 = coords[2];
                        y1 = coords[3];

                        double x = coords[4];
                        double y = coords[5];

                        double x2 = rounder.roundX(x);
                        double y2 = rounder.roundY(y);

                        // The first control point moves with the start point and the second with
                        // the new end point, so each end's vector to its neighbouring control
                        // point, and with it the tangent direction, stays as before.
                        x0 += difX;
                        y0 += difY;

                        x1 += x2 - x;
                        y1 += y2 - y;

                        difX = x2 - x;
                        difY = y2 - y;

                        x = x2;
                        y = y2;

                        newShape.curveTo(x0, y0, x1, y1, x, y);
                        break;
                    }
                // Closing adds no new point, so nothing is rounded and the stored offsets remain
                // those of the last end point.
                case PathIterator.SEG_CLOSE:
                    {
                        newShape.closePath();
                        break;
                    }
            }

            pathIterator.next();
        }

        return newShape;
    }

    public static Shape transformPathPoints(PathIterator pathIterator, CoordinateRounder rounder)
    {
        final Path2D.Double newShape = new Path2D.Double();
        newShape.setWindingRule(pathIterator.getWindingRule());

        final double[] coords = new double[6];

        while (!pathIterator.isDone())
        {
            switch (pathIterator.currentSegment(coords))
            {
                case PathIterator.SEG_MOVETO:
                    {
                        newShape.moveTo(rounder.roundX(coords[0]), rounder.roundY(coords[1]));
                        break;
                    }
                case PathIterator.SEG_LINETO:
                    {
                        newShape.lineTo(rounder.roundX(coords[0]), rounder.roundY(coords[1]));
                        break;
                    }
                case PathIterator.SEG_QUADTO:
                    {
                        // Control points are snapped independently of their end points, so a
                        // curve's control vectors may change direction.
                        newShape.quadTo(rounder.roundX(coords[0]), rounder.roundY(coords[1]),
                                rounder.roundX(coords[2]), rounder.roundY(coords[3]));
                        break;
                    }
                case PathIterator.SEG_CUBICTO:
                    {
                        newShape.curveTo(rounder.roundX(coords[0]), rounder.roundY(coords[1]),
                                rounder.roundX(coords[2]), rounder.roundY(coords[3]),
                                rounder.roundX(coords[4]), rounder.roundY(coords[5]));
                        break;
                    }
                case PathIterator.SEG_CLOSE:
                    {
                        newShape.closePath();
                        break;
                    }
            }

            // next() runs after every segment, close included, so the loop ends only when the
            // iterator reports isDone.
            pathIterator.next();
        }

        return newShape;
    }
}
