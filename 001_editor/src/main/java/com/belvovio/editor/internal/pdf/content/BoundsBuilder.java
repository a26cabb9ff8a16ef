/*
 * Accumulates an axis-aligned bounding box over points, growing it by a per-point margin. The add
 * methods first run points through the owner element's context transform, while include takes them
 * as they are.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

public class BoundsBuilder {
    private final DrawingElement owner;

    /**
     * Extremes start inverted so the first point sets all four; with no points, getBounds returns
     * a rectangle whose left exceeds its right.
     */
    private float minX = Float.MAX_VALUE;
    private float minY = Float.MAX_VALUE;
    private float maxX = -Float.MAX_VALUE;
    private float maxY = -Float.MAX_VALUE;

    public BoundsBuilder(DrawingElement el) {
        owner = el;
    }

    public void add(final PointF2 point, final float size) {
        PointF2[] points = {point};

        owner.getContext().getTransform().transformPoints(points);

        this.includePoint(points[0], size);
    }


    /**
     * The points are read back from the same array after transformPoints, so the caller's array is
     * the one the transform acts on.
     */
    public void add(final PointF2[] points, final float size) {

        owner.getContext().getTransform().transformPoints(points);
        for (int i = 0; i < points.length; i++) {
            includePoint(points[i], size);
        }

    }

    public void add(final PointF2[][] points, final float size) {

        for (int i = 0; i < points.length; i++) {
            add(points[i], size);
        }

    }

    // Includes the points as given, without applying the owner's transform.
    public void include(PointF2[] points, float size) {
        for (int i = 0; i < points.length; ++i)
            this.includePoint(points[i], size);
    }

    /**
     * Grows the box by size on every side: point (10, 5) with size 2 covers x 8..12 and y 3..7.
     */
    private void includePoint(final PointF2 point, final float size) {
        minX = Math.min(minX, point.getX() - size);
        minY = Math.min(minY, point.getY() - size);
        maxX = Math.max(maxX, point.getX() + size);
        maxY = Math.max(maxY, point.getY() + size);
    }

    public RectF getBounds() {
        return RectF.fromLTRB(minX, minY, maxX, maxY);
    }

}
