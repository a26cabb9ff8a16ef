/*
 * Builds the outline of a thick arc band for a shape and computes the positions of its start, end
 * and center handles. The constructor may replace the canvas transform with a mirror chosen by
 * flipMode before anything is drawn. createGeometry reads the start angle, end angle and thickness
 * from the shape's adjustments, traces an outer arc forward and an inner arc back, and closes the
 * figure. computeArcHandles is static and reads the same three adjustments from a Geometry
 * instead.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.model.shapes.rendering.drawing.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/// <summary>
/// Arc shape
/// </summary>
class FlippedArc extends BaseShape {
    /// <summary>
    /// Initializes a new instance of the <see cref="FlippedArc"/> class.
    /// </summary>
    /// <param name="x">Starting x coordinate.</param>
    /// <param name="y">Starting y coordinate.</param>
    /// <param name="shape">Shape to render.</param>
    /// <param name="graphics">Graphics object to draw the shape.</param>
    FlippedArc(DrawingCanvas graphics, float x, float y, ShapeStyle shape) throws Exception {
        super(graphics, x, y, shape);
        // Each case resets the transform first, so the mirror replaces any earlier transform
        // rather than stacking on it; case 2 maps y to frame height minus y, case 3 mirrors both
        // axes, case 4 maps x to frame width minus x, and other flipMode values leave the
        // transform as it was.
        switch (this.shape.flipMode) {
            case 2:
                Matrix2 horiz = new Matrix2(1, 0, 0, -1, 0, this.shape.getFrame().getHeight());
                this.graphics.resetTransform();
                this.graphics.applyTransform(horiz);
                break;
            case 3:
                Matrix2 vert = new Matrix2(-1, 0, 0, -1, this.shape.getFrame().getWidth(), this.shape.getFrame().getHeight());
                this.graphics.resetTransform();
                this.graphics.applyTransform(vert);
                break;
            case 4:
                Matrix2 cross = new Matrix2(-1, 0, 0, 1, this.shape.getFrame().getWidth(), 0f);
                this.graphics.resetTransform();
                this.graphics.applyTransform(cross);
                break;
        }
    }

    /// <summary>
    /// Create shape path without drawing
    /// </summary>
    /// <param name="shapeRect">Shape rectangle</param>
    /// <returns>Returns shape GraphicsPath</returns>
    @Override
    GeometryPath createGeometry(RectF shapeRect) {
        float startAngle = 0;
        float endAngle = 0;
        float width = 0;
        float xWidth = Math.min(shapeRect.getWidth(), shapeRect.getHeight());

        // Angles are in 60000ths of a degree and thickness in 100000ths of the shorter side, so
        // 5400000 gives 90 degrees and 25000 on a 200 by 100 rect gives 25; three values are read
        // whenever any are present.
        if (shape.getAdjustments() != null && shape.getAdjustments().values.size() > 0) {
            startAngle = (AdjustValueConverter.toNumber(shape.getAdjustments().values.get(0))) / 60000.0F;
            endAngle = (AdjustValueConverter.toNumber(shape.getAdjustments().values.get(1))) / 60000.0F;
            width = xWidth * AdjustValueConverter.toNumber(shape.getAdjustments().values.get(2)) / 100000.0F;
        } else {
            // Without adjustments the band runs from 180 to 0 degrees and is a quarter of the
            // shorter side thick.
            startAngle = 180F;
            endAngle = 0F;
            width = xWidth * 25000 / 100000.0F;
        }

        GeometryPath graphicsPath = new GeometryPath();

        // The arcs are placed from startX, startY and the shape bounds; shapeRect only feeds the
        // thickness through its shorter side.
        float x = startX;
        float y = startY;
        float w = shape.getBounds().getWidth();
        float h = shape.getBounds().getHeight();

        RectF rect = new RectF(x, y, w, h);
      
        // An end angle in (180, 360] gives a sweep of end minus start; otherwise the sweep wraps
        // through 0 as 360 - start + end, so the default 180 to 0 sweeps 180 degrees.
        if (endAngle > 180 && endAngle <= 360) {
            graphicsPath.addArc(rect, startAngle, endAngle - startAngle);
        } else {
            graphicsPath.addArc(rect, startAngle, 360 - startAngle + endAngle);
        }


        if (endAngle > 180 && endAngle <= 360) {
            // The inner arc is inset by the thickness on every side and runs back from the end
            // angle by the same sweep, so closeFigure joins it to the outer start.
            graphicsPath.addArc(x + width, y + width, w - 2 * width, h - 2 * width, endAngle, -(endAngle - startAngle));
        } else {
            graphicsPath.addArc(x + width, y + width, w - 2 * width, h - 2 * width, endAngle, -(360 - startAngle + endAngle));
        }
 
        graphicsPath.closeFigure();
        
        return graphicsPath;
    }

    /// <summary>
    /// Computes the handle points of the arc: start, end and center.
    /// </summary>
    static PointF2[] computeArcHandles(RectF shapeRect, Geometry g) {
        float w = shapeRect.getWidth();
        float h = shapeRect.getHeight();
        float l = shapeRect.getX();
        float t = shapeRect.getY();
        float r = shapeRect.getX() + w;
        float b = shapeRect.getY() + h;

        float x = l + w / 2.0F;
        float y = t + h / 2.0F;

        float xW = Math.min(w, h);

        float startAngle = 180;
        float endAngle = 0;
        float width = xW * 0.25F;

        if (g != null && g.getShapeAdjustValues().getCount() > 0) {
            float sAngle = (float) g.getShapeAdjustValues().get(0).getRawValue();
            float eAngle = (float) g.getShapeAdjustValues().get(1).getRawValue();
            width = xW * (float) g.getShapeAdjustValues().get(2).getValue();

            // Angles are brought into [0, 360), so a raw -5400000 gives -90 and then 270.
            startAngle = (sAngle / 60000.0F) % 360;
            endAngle = (eAngle / 60000.0F) % 360;

            if (startAngle < 0) startAngle += 360;

            if (endAngle < 0) endAngle += 360;
        }

        float startAngleRad = (float) AngleMath.toRadians(startAngle);
        float endAngleRad = (float) AngleMath.toRadians(endAngle);


        // q and r1 are the squared half-axes of an ellipse shrunk by the thickness; xq is the x
        // offset where a ray at the angle meets it, and the y offset is xq times |tan|, so at 0
        // degrees the handle sits (w - width) / 2 right of center.
        float a = w - width;
        float b1 = h - width;
        float q = (a * a) / 4;
        float r1 = (b1 * b1) / 4;
        float xq;

        PointF2[] points = new PointF2[3];

        xq = (float) Math.sqrt((q * r1) / (r1 + q * (float) (Math.pow(Math.tan(startAngleRad), 2))));
        // The quadrant is restored from the sign of cos for x and from the angle being under 180
        // for y.
        PointF2 ptXY1 = new PointF2(x + (Math.cos(startAngleRad) > 0 ? 1 : -1) * xq, y + (startAngle < 180 ? 1 : -1) * xq * (float) Math.abs(Math.tan(startAngleRad)));
        points[0] = ptXY1;

        xq = (float) Math.sqrt((q * r1) / (r1 + q * (float) (Math.pow(Math.tan(endAngleRad), 2))));
        PointF2 ptXY2 = new PointF2(x + (Math.cos(endAngleRad) > 0 ? 1 : -1) * xq, y + (endAngle < 180 ? 1 : -1) * xq * (float) Math.abs(Math.tan(endAngleRad)));
        points[1] = ptXY2;

        points[2] = new PointF2(x, y);

        return points;
    }
}
