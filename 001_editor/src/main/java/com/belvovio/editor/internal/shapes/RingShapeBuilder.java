/*
 * Builds a four-pointed star outline from eight line segments. For each quarter turn it draws from
 * the outer ellipse point at i*90 degrees to an inner ellipse point at 45 + i*90 degrees, then on
 * to the outer point at 90 + i*90 degrees. The inner ellipse's size comes from the first geometry
 * adjustment, or from a fixed ratio when there are no adjustments.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.core.base.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class RingShapeBuilder extends ShapeTransformer {
    RingShapeBuilder(DrawingCanvas data, float left, float top, ShapeOptions params) {
        super(data, left, top, params);
    }

    @Override
    GeometryPath createRegion(RectF rect) {
        float left = rect.getX();
        float top = rect.getY();
        float width = rect.getWidth();
        float height = rect.getHeight();
        float ringThickness;
        if (shape.geometry.adjustments.size() > 0) {
            ringThickness = AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) shape.geometry.adjustments.get(0)).getValue()));
            // thickness = height/2 * (1 - a/10800). An adjustment of 5400 gives height/4, and 0
            // gives height/2.
            ringThickness = height / 2 * (1 - ringThickness / 10800.0F);
        } else ringThickness = height / 2 * 0.24898148F;

        // innerHeight reduces to 2 * ringThickness, and innerWidth keeps the rectangle's aspect
        // ratio. Height 100, width 200 and thickness 25 give an inner size of 50 by 100.
        float innerHeight = height - 2 * (height / 2 - ringThickness);
        float innerWidth = innerHeight * width / height;
        GeometryPath gp = new GeometryPath();
        PointF2[] points = new PointF2[3];
        // Angles run counterclockwise and sine is negated because y grows downward. On pass i = 0
        // the path goes from the right midpoint, to the inner point up and to the right, to the
        // top midpoint.
        for (int i = 0; i < 4; i++) {
            points[0] = new PointF2((float) (left
                    + width / 2
                    + Math.cos(AngleUtil.toRadians(0 + i * 90))
                    * width
                    / 2), (float) (top
                    + height / 2
                    + -Math.sin(AngleUtil.toRadians(0 + i * 90))
                    * height
                    / 2));
            points[1] = new PointF2((float) (left
                    + width / 2
                    + Math.cos(AngleUtil.toRadians(45 + i * 90))
                    * innerWidth
                    / 2), (float) (top
                    + height / 2
                    + -Math.sin(AngleUtil.toRadians(45 + i * 90))
                    * innerHeight
                    / 2));
            points[2] = new PointF2((float) (left
                    + width / 2
                    + Math.cos(AngleUtil.toRadians(90 + i * 90))
                    * width
                    / 2), (float) (top
                    + height / 2
                    + -Math.sin(AngleUtil.toRadians(90 + i * 90))
                    * height
                    / 2));
            // The points array is overwritten on every pass, so each pass adds its own two lines.
            gp.addLine(points[0], points[1]);
            gp.addLine(points[1], points[2]);
        }
        return gp;
    }
}
