/*
 * Draws a rectangle with one corner cut off diagonally and a small triangle in that cut.
 * shape.orientation picks the corner: 1 bottom-right, 2 top-right, 3 top-left, 4 bottom-left.
 * renderShape sizes the cut from the first adjust value and builds the five-point outline and the
 * three-point triangle. It fills both with one brush sized to the full bounds and strokes both
 * with the line pen. BaseShape.processText then draws the text before the saved graphics state is
 * restored.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.render.shapes.pdf.content.Canvas;
import com.belvovio.editor.internal.office.render.shapes.port.system.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.office.render.shapes.port.system.graphics.drawing.GraphicsState;

class CornerTriangleShape extends BaseShape {

    CornerTriangleShape(DrawingCanvas canvas, float currentX, float currentY, ShapeStyle shape) throws Exception {
        super(canvas, currentX, currentY, shape);
    }

    @Override
    void renderShape() throws Exception {
        float x = currentX;
        float y = currentY;
        float w = shape.getBounds().getWidth();
        float h = shape.getBounds().getHeight();
        // The first adjust value is a fraction scaled by 100000, so 25000 becomes 0.25. When the
        // list is null or empty the fraction defaults to 0.17.
        float adjustValue = (float) 0.0;
        if (shape.getAdjustValueList() != null) {
            if (shape.getAdjustValueList().values.size() > 0) {
                adjustValue = AdjustValueConverter.toFloat(shape.getAdjustValueList().values.get(0)) / 100000.0F;
            } else {
                adjustValue = (float) 0.17;
            }
        } else {
            adjustValue = (float) 0.17;
        }

        RectF rect = new RectF(x, y, w, h);

        Canvas canvas = ImageFactory.createPen(this.shape.getLine());
        float referenceValue = 0;
        // The cut is measured on the shorter side, so a fraction up to 1 never cuts past that
        // side. For a 200x100 shape with the default 0.17, referenceValue is 100 * 0.17 = 17.
        if (w > h) {
            referenceValue = h * adjustValue;
        } else {
            referenceValue = w * adjustValue;
        }

        // The state is saved before the smoothing change and all drawing, so the restore at the
        // end undoes both, after the text has also been drawn.
        GraphicsState state = graphics.save();
        // Smoothing mode 4 (anti-aliasing).
        graphics.setSmoothingMode(4, true);

        // points1 is the outline of the shape, points2 the folded corner triangle.
        PointF2[] points1 = new PointF2[5];
        PointF2[] points2 = new PointF2[3];
        // Each case cuts its corner back by referenceValue along both edges to give the outline.
        // The triangle reuses the two cut points and adds a third point 0.8 * referenceValue in
        // from the corner on each axis. That point lies inside the outline, so the triangle shows
        // as a fold over the body; with referenceValue 17 it sits 13.6 in from the corner.
        switch (shape.orientation) {
            case 1:
                points1[0] = new PointF2(x, y);
                points1[1] = new PointF2(x + w, y);
                points1[2] = new PointF2(x + w, y + h - referenceValue);
                points1[3] = new PointF2(x + w - referenceValue, y + h);
                points1[4] = new PointF2(x, y + h);

                points2[0] = points1[2];
                points2[1] = points1[3];
                points2[2] = new PointF2((x + w - 0.8f * referenceValue), y + h - 0.8f * referenceValue);
                break;
            case 2:
                points1[0] = new PointF2(x, y);
                points1[1] = new PointF2(x + w - referenceValue, y);
                points1[2] = new PointF2(x + w, y + referenceValue);
                points1[3] = new PointF2(x + w, y + h);
                points1[4] = new PointF2(x, y + h);

                points2[0] = points1[1];
                points2[1] = points1[2];
                points2[2] = new PointF2((x + w - 0.8f * referenceValue), y + 0.8f * referenceValue);
                break;
            case 3:
                PointF2[] pointsList3 = new PointF2[5];
                pointsList3[0] = new PointF2(x + referenceValue, y);
                pointsList3[1] = new PointF2(x + w, y);
                pointsList3[2] = new PointF2(x + w, y + h);
                pointsList3[3] = new PointF2(x, y + h);
                pointsList3[4] = new PointF2(x, y + referenceValue);
                points2[0] = pointsList3[0];
                points2[1] = pointsList3[4];
                points2[2] = new PointF2((x + 0.8f * referenceValue), y + 0.8f * referenceValue);
                points1 = pointsList3;
                break;
            case 4:
                PointF2[] pointsList4 = new PointF2[5];
                pointsList4[0] = new PointF2(x, y);
                pointsList4[1] = new PointF2(x + w, y);
                pointsList4[2] = new PointF2(x + w, y + h);
                pointsList4[3] = new PointF2(x + referenceValue, y + h);
                pointsList4[4] = new PointF2(x, y + h - referenceValue);
                points2[0] = pointsList4[3];
                points2[1] = pointsList4[4];
                points2[2] = new PointF2((x + 0.8f * referenceValue), y + h - 0.8f * referenceValue);
                points1 = pointsList4;
                break;
        }

        if (!this.shape.getFill().isNone()) {
            GeometryPath gp = new GeometryPath();
            // The brush area is the whole bounding rectangle, not each polygon, so a gradient runs
            // across the full shape.
            gp.addRectangle(rect);
            Brush2 fillBrush = ImageFactory.createBrush(this.shape.getFill(), gp);
            // The triangle is filled after the outline with the same brush, so it is painted on
            // top of it.
            graphics.fillPolygon(fillBrush, points1);
            graphics.fillPolygon(fillBrush, points2);
        }

        if (!shape.getLine().isNone()) {
            graphics.drawPolygon(canvas, points1);
            graphics.drawPolygon(canvas, points2);
        }

        // Text is drawn while the saved state is still in effect and is restored only afterwards.
        super.processText();
        graphics.restore(state);

    }
}
