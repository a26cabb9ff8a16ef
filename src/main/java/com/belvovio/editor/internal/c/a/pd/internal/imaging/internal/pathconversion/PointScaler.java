package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

public final class PointScaler {
    /**
     * Scales the specified point.
     * 
     * @param point The point.
     * @param size The scale size.
     * @return The scaled point.
     */
    public static PointF2 scalePoint(PointF2 point, Size2 size) {
        // Multiplies each coordinate by the matching dimension. For example, (0.5, 0.25) with size
        // 200x400 gives (100, 100).
        return new PointF2(point.getX() * size.getWidth(), point.getY() * size.getHeight());
    }

    /**
     * Scales the points.
     * 
     * @param size The scale size.
     * @param coordinates The points.
     * @return The scaled points.
     */
    public static PointF2[] scalePoints(Size2 size, PointF2... coordinates) {
        // Divides by the size, the inverse of scalePoint, so (100, 100) with size 200x400 gives
        // (0.5, 0.25). Output order matches the input order.
        if (coordinates == null) {
            throw new ArgumentNullException("coordinates");
        }

        PointF2[] points = new PointF2[coordinates.length];
        for (int i = 0; i < coordinates.length; i++) {
            points[i] = unscalePoint(coordinates[i], size);
        }

        return points;
    }

    private static PointF2 unscalePoint(PointF2 point, Size2 size) {
        return new PointF2(point.getX() / size.getWidth(), point.getY() / size.getHeight());
    }

    private PointScaler() {
    }
}
