/*
 * Draws an ellipse in the right third of the bounds joined to a band that ends in an arc on an
 * ellipse in the left third, then lays text over the middle. renderShape fills and then strokes
 * the same outline under a saved graphics state, renders the text, and restores the state.
 * drawText narrows the text area first, and getOutlinePoints gives five points for a rectangle,
 * taking the band width from the first adjust value when one exists.
 */
package com.belvovio.editor.internal.core.rendering.shapes;

import com.belvovio.editor.internal.core.rendering.shapes.pdf.content.Pen;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.core.rendering.shapes.platform.system.drawing.drawing2d.GraphicsState;

/**
 * Shape drawn as a band between two elliptical arcs, with an ellipse on its right side.
 */
class ArcBandShape extends BaseShape {

    /**
     * Create the shape.
     *
     * @param graphics The graphics for drawing.
     * @param x Left position of shape.
     * @param y Top position of shape.
     * @param shapeStyle The style of the shape.
     */
    ArcBandShape(
            Canvas graphics,
            float x,
            float y,
            ShapeStyle shapeStyle)
            throws Exception {
        super(graphics, x, y, shapeStyle);
    }

    /**
     * Render shape.
     */
    @Override
    void renderShape() throws Exception {
        float x = this.currentX;
        float y = this.currentY;
        float w = ShapeContext.getBounds().getWidth();
        float h = ShapeContext.getBounds().getHeight();
        RectF rect = new RectF(x, y, w, h);
        GraphicsState savedState = this.graphics.save();
        this.graphics.setRenderingHint(4, true);
        GeometryPath path = new GeometryPath();
        // The brush gets a path covering the whole bounding rectangle rather than the drawn
        // outline, so one brush serves both the ellipse and the band.
        path.addRectangle(rect);
        // create brush
        Brush2 brush = ImageFactory.createBrush(ShapeContext.getFill(), path);
        // create pen
        Pen pen = ImageFactory.createPen(ShapeContext.getLine());
        // draw shape
        if (!ShapeContext.getFill().isEmpty()) {
            float arcW = w / 3;
            // ellipse
            this.graphics.fillEllipse(brush, x + 2 * w / 3, y, arcW, h);
            // arc band
            GeometryPath arcBandPath = new GeometryPath();
            arcBandPath.addArc(x + 2 * w / 3, y, arcW, h, 90, 180);
            // The straight edges join the two ellipses at their centre lines; for w = 300 the
            // bottom edge runs from x + 250 back to x + 50.
            arcBandPath.addLine(x + 5 * w / 6, y + h, x + w / 6, y + h);
            arcBandPath.addArc(x, y, arcW, h, 90, 180);
            arcBandPath.addLine(x + w / 6, y, x + 5 * w / 6, y);
            arcBandPath.closeFigure();
            this.graphics.fillPath(brush, arcBandPath);
        }
        if (!ShapeContext.getLine().isEmpty()) {
            // W is the left edge of the right ellipse; the stroke repeats the fill geometry, so
            // the outline is drawn even with no fill.
            float W = 2 * w / 3;
            // ellipse
            this.graphics.drawEllipse(pen, x + W, y, w / 3, h);
            // arc band
            this.graphics.drawArc(pen, x + W, y, w / 3, h, 90, 180);
            this.graphics.drawLine(pen, x + 5 * w / 6, y + h, x + w / 6, y + h);
            this.graphics.drawArc(pen, x, y, w / 3, h, 90, 180);
            this.graphics.drawLine(pen, x + w / 6, y, x + 5 * w / 6, y);
        }
        // Text is rendered before the state is restored, so it uses the same graphics settings as
        // the shape.
        super.renderText();
        this.graphics.restore(savedState);
    }

    /**
     * Draw the text.
     *
     * @param textBounds Shape bounds.
     */
    @Override
    void drawText(RectF textBounds) throws Exception {
        super.drawText(shrinkTextBounds(textBounds));
    }

    private RectF shrinkTextBounds(RectF srcBounds) {
        // For width 300 at x the text area covers x + 50 to x + 200, ending where the right
        // ellipse begins.
        float left = srcBounds.getX() + srcBounds.getWidth() / 6;
        float top = srcBounds.getY();
        return new RectF(left, top, srcBounds.getWidth() / 2, srcBounds.getHeight());
    }

    static PointF2[] getOutlinePoints(RectF srcRect, Geometry geometry) {
        float left = srcRect.getX();
        float top = srcRect.getY();
        float right = srcRect.getX() + srcRect.getWidth();
        float bottom = srcRect.getY() + srcRect.getHeight();
        float hCenter = left + srcRect.getWidth() / 2;
        float vCenter = top + srcRect.getHeight() / 2;
        float w = srcRect.getWidth();
        float h = srcRect.getHeight();
        float ringWidth = w / 3;
        // With w = 300, h = 100 and adjust value 0.25 the ring width becomes 25 instead of the
        // default 100.
        if (geometry != null && geometry.getShapeAdjustValues().getCount() > 0) {
            ringWidth = (float) (Math.min(w, h) * geometry.getShapeAdjustValues().get(0).getValue());
        }
        // Points are ordered top centre, left centre, bottom centre, the inner edge of the right
        // ring, then right centre.
        PointF2[] res = new PointF2[5];
        res[0] = new PointF2(hCenter, top);
        res[1] = new PointF2(left, vCenter);
        res[2] = new PointF2(hCenter, bottom);
        res[3] = new PointF2(right - ringWidth, vCenter);
        res[4] = new PointF2(right, vCenter);
        return res;
    }
}
