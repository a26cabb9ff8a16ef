/*
 * Draws a rectangle with a square notch cut from each corner and narrows the text area to match.
 * createGeometry and resolveTextBounds both get the notch size from computeInset, so the outline
 * and the text box shrink by the same amount. That amount is derived from the shorter side of
 * whichever bounds each method passes in. The notched outline reads only the width and height of
 * its bounds and places every point relative to shapeX and shapeY.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.engine.document.shapes.rendering.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class BevelGeometry extends ShapeTextRenderer2 {

    BevelGeometry(DrawingCanvas graphics, float shapeX, float shapeY, ShapeStyle2 geometry) throws Exception {
        super(graphics, shapeX, shapeY, geometry);
    }

    // The first adjust value gives the inset in 1/100000 of the shorter side; 24% of it without one.
    private float computeInset(RectF bounds) {
        float inset;
        // A missing adjust list and an empty one both fall back to 24%. For example, a 200 by 100
        // shape with adjust value 10000 gets 100 * 10000 / 100000 = 10, and with no value it gets
        // 0.24 * 100 = 24.
        if (this.shape.getAdjustValues() != null) {
            if (this.shape.getAdjustValues().values.size() > 0) {
                inset = Math.min(bounds.getWidth(), bounds.getHeight()) * AdjustValueConverter.toFloat(this.shape.getAdjustValues().values.get(0)) / 100000.0f;
            } else {
                inset = 0.24f * Math.min(bounds.getWidth(), bounds.getHeight());
            }
        } else {
            inset = 0.24f * Math.min(bounds.getWidth(), bounds.getHeight());
        }

        return inset;
    }

    @Override
    GeometryPath createGeometry(RectF bounds) {
        GeometryPath path = new GeometryPath();   
        // Each corner uses three points: one on each edge where the notch starts, plus the notch's
        // inner corner.
        PointF2[] points = new PointF2[12];
        float inset = this.computeInset(bounds);
        // A zero or negative inset, such as from an adjust value of 0, draws the plain bounds
        // rectangle instead of the notched outline.
        if (inset <= 0.0f) {
            path.addRectangle(bounds);
            path.closeFigure();
            return path;
        }
        // Outline of the rectangle with a square notch cut out of every corner.
        points[0] = new PointF2(this.shapeX, inset + this.shapeY);
        // With shapeX and shapeY at 0, a 200 by 100 shape and inset 24, the points begin (0,24),
        // (24,24), (24,0), (176,0), (176,24), (200,24).
        points[1] = new PointF2(inset + this.shapeX, inset + this.shapeY);
        points[2] = new PointF2(inset + this.shapeX, this.shapeY);
        points[3] = new PointF2(bounds.getWidth() - inset + this.shapeX, this.shapeY);
        points[4] = new PointF2(bounds.getWidth() - inset + this.shapeX, inset + this.shapeY);
        points[5] = new PointF2(bounds.getWidth() + this.shapeX, inset + this.shapeY);
        points[6] = new PointF2(bounds.getWidth() + this.shapeX, bounds.getHeight() - inset + this.shapeY);
        points[7] = new PointF2(bounds.getWidth() - inset + this.shapeX, bounds.getHeight() - inset + this.shapeY);
        points[8] = new PointF2(bounds.getWidth() - inset + this.shapeX, bounds.getHeight() + this.shapeY);
        points[9] = new PointF2(inset + this.shapeX, bounds.getHeight() + this.shapeY);
        points[10] = new PointF2(inset + this.shapeX, bounds.getHeight() - inset + this.shapeY);
        points[11] = new PointF2(this.shapeX, bounds.getHeight() - inset + this.shapeY);
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[4]);
        path.addLine(points[4], points[5]);
        path.addLine(points[5], points[6]);
        path.addLine(points[6], points[7]);
        path.addLine(points[7], points[8]);
        path.addLine(points[8], points[9]);
        path.addLine(points[9], points[10]);
        path.addLine(points[10], points[11]);
        // This last segment goes back to the first point, so the twelve lines form one closed
        // loop.
        path.addLine(points[11], points[0]);
        path.closeFigure();
        return path;
    }

    @Override
    RectF resolveTextBounds(RectF bounds) {
        RectF shapeBounds = this.shape.getBounds();
        // The inset comes from the shape's own bounds, not from the text rectangle passed in, and
        // that rectangle is then changed in place.
        float inset = this.computeInset(shapeBounds);
        // Shrink the text area along the longer side of the shape.
        if (shapeBounds.getWidth() > shapeBounds.getHeight()) {
            bounds.setY(bounds.getY() + inset);
            // A 200 by 100 shape with inset 24 loses 24 at the top and 24 at the bottom, so its
            // text height drops by 48. A square shape takes the else branch and loses width
            // instead.
            bounds.setHeight(bounds.getHeight() - 2.0f * inset);
        } else {
            bounds.setX(bounds.getX() + inset);
            bounds.setWidth(bounds.getWidth() - 2.0f * inset);
        }

        return super.resolveTextBounds(bounds);
    }
}
