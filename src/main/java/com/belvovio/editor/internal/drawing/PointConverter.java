/*
 * Converts between float and integer point types, singly, as arrays and as arrays of arrays.
 * Float-to-integer conversion rounds each coordinate with MathUtils.round and then narrows it with
 * TypeHelper.toInt, while integer-to-float conversion copies the coordinates.
 */
package com.belvovio.editor.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
 * Converts point primitives between floating-point and integer variants. Stateless.
 */
public final class PointConverter {

    private PointConverter() {}

    public static Point toRoundedPoint(PointF pointF) {
        return new Point(
                com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.round(pointF.getX())),
                com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.round(pointF.getY())));
    }

    /**
     * The output has the input's length and order, and an empty array gives an empty array.
     */
    public static Point[] toRoundedPoints(PointF[] pointFs) {
        Point[] out = new Point[pointFs.length];
        int idx = 0;
        for (PointF pt : pointFs) {
            out[idx++] = new Point(
                    com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.round(pt.getX())),
                    com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toInt(com.belvovio.editor.internal.c.a.i.internal.core.MathUtils.round(pt.getY())));
        }
        return out;
    }

    public static PointF toPointF(Point point) {
        return new PointF(point.getX(), point.getY());
    }

    public static PointF[] toPointFs(Point[] points) {
        PointF[] out = new PointF[points.length];
        int idx = 0;
        for (Point pt : points) {
            out[idx++] = new PointF(pt.getX(), pt.getY());
        }
        return out;
    }

    /**
     * Each row is converted on its own through toPointFs, so ragged rows keep their lengths; a
     * null row throws when its length is read.
     */
    public static PointF[][] toPointFGrid(Point[][] grid) {
        PointF[][] out = new PointF[grid.length][];
        int row = 0;
        for (Point[] line : grid) {
            out[row++] = toPointFs(line);
        }
        return out;
    }
}
