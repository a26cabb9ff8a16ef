/*
 * Static geometry helpers for paths with no shared state. One converts points into a flat list of
 * scaled coordinates; the others measure distance, direction and a perpendicular offset between
 * two points. offsetPoint builds on angle.
 */
package com.belvovio.editor.internal.c.a.s.internal.drawingutils;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.globalization.MathHelper;

public class PathPointUtils {
    public static List<Long> convertPoints(PointF2[] points, RectangleF2 bounds, Matrix2 matrix) {
        List<Long> list = new List<>();
        // The matrix transforms the caller's array in place, and the loop then shifts each point,
        // so the input points are changed.
        matrix.transformPoints(points);
        for (int i = 0; i < points.length; i++) {
            points[i].setX(points[i].getX() - bounds.getX());
            points[i].setY(points[i].getY() - bounds.getY());
            // Each point adds two entries, X then Y, taken relative to the bounds origin and
            // scaled by 12700; e.g. x=2 with bounds x=1 gives 12700.
            list.addItem(TypeHelper.toLong(points[i].getX() * 12700.0f, 13));
            list.addItem(TypeHelper.toLong(points[i].getY() * 12700.0f, 13));
        }
        return list;
    }

    public static float distance(PointF2 start, PointF2 end) {
        return (float) MathHelper.sqrt(((start.getY() - end.getY()) * (start.getY() - end.getY())) + ((start.getX() - end.getX()) * (start.getX() - end.getX())));
    }

    public static float angle(PointF2 start, PointF2 end) {
        // Angle in radians from -pi to pi, measured from the positive X axis.
        return (float) MathHelper.atan2(end.getY() - start.getY(), end.getX() - start.getX());
    }

    // Offset of the given length perpendicular to the line from start to end.
    public static SizeF2 offsetPoint(PointF2 start, PointF2 end, float f) {
        // Adding pi/2 turns the line's direction a quarter turn; e.g. a line along +X with f=3
        // gives about (0, 3).
        float angle = angle(start.copy(), end.copy());
        return new SizeF2((float) (MathHelper.cos(1.5707963267948966d + ((double) angle)) * ((double) f)), (float) (MathHelper.sin(1.5707963267948966d + ((double) angle)) * ((double) f)));
    }
}
