package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * Maps points of a rectangle onto a parallelogram (the warp of a path).
 */
public final class CurvePointMapper {
    private CurvePointMapper() {
    }

    /**
     * Maps the point, given in the rectangle, to the parallelogram with the corner origin whose
     * sides have the given lengths and directions (angles in radians): the relative position of
     * the point across and down the rectangle is kept along the two sides.
     */
    public static PointF2 map(RectangleF2 bounds, PointF2 origin, double width, double height,
                              double widthAngle, double heightAngle, PointF2 point) {
        double u = bounds.getWidth() == 0 ? 0 : (point.getX() - bounds.getX()) / bounds.getWidth();
        double v = bounds.getHeight() == 0 ? 0 : (point.getY() - bounds.getY()) / bounds.getHeight();
        double x = origin.getX() + u * width * Math.cos(widthAngle) + v * height * Math.cos(heightAngle);
        double y = origin.getY() + u * width * Math.sin(widthAngle) + v * height * Math.sin(heightAngle);
        return new PointF2((float) x, (float) y);
    }
}
