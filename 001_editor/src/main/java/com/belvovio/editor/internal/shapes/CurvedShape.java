/*
 * Builds the geometry for a curved shape: a box path plus, except when a shadow is being drawn, an
 * open two-segment line. The segment's three points come from six adjustment values or from fixed
 * defaults. createGeometry also stores the box as the label bounds, and drawLabel mirrors the
 * canvas horizontally for types 2 and 4 before drawing the text.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.system.ValueConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * The class represents curved geometry
 */
class CurvedShape extends BaseShape {
    /**
     * Set by createGeometry, so drawLabel depends on createGeometry having run first.
     */
    private RectF bounds = new RectF();

    /**
     * Instantiate new shape with provided graphics
     *
     * @param graphics
     */
    CurvedShape(DrawingCanvas graphics, float left, float top, ShapeStyle shape) throws Exception {
        super(graphics, left, top, shape);
    }

    /**
     * Update geometry to fit clip rectangle
     *
     * @param clipRect
     * @return new geometry
     */
    @Override
    GeometryPath createGeometry(RectF clipRect) {
        GeometryPath path = new GeometryPath();
        float startX, startY;
        float endX, endY;
        float x2 = 0, y2 = 0;
        float x1 = 0, y1 = 0;
        float width, height;

        // The clip rectangle's width and height go into right and bottom and are used as sizes,
        // not edge positions.
        float left = clipRect.getX();
        float top = clipRect.getY();
        float right = clipRect.getWidth();
        float bottom = clipRect.getHeight();

        // A non-empty list must hold at least six values. Values 0 and 1 give the start point's y
        // and x, 2 and 3 the end point's, and 4 and 5 the final point's. Each is divided by 100000
        // and multiplied by the shape scale.
        if (shape.getAdjustments() != null) {
            // change default values
            if (shape.getAdjustments().values.size() > 0) {
                width = ValueConverter.convert(shape.getAdjustments().values.get(5)) / 100000.0f * shape.getScaleX();
                height = ValueConverter.convert(shape.getAdjustments().values.get(4)) / 100000.0f * shape.getScaleY();
                startX = ValueConverter.convert(shape.getAdjustments().values.get(1)) / 100000.0f * shape.getScaleX();
                startY = ValueConverter.convert(shape.getAdjustments().values.get(0)) / 100000.0f * shape.getScaleY();
                endX = ValueConverter.convert(shape.getAdjustments().values.get(3)) / 100000.0f * shape.getScaleX();
                endY = ValueConverter.convert(shape.getAdjustments().values.get(2)) / 100000.0f * shape.getScaleY();
            } else {
                // These defaults apply when adjustments are absent or empty; with unit scale the
                // final point lies at (-0.46667, 1.125) from the box's top-left corner.
                width = -0.46667f * shape.getScaleX();
                height = 1.125f * shape.getScaleY();
                startX = -0.08333f * shape.getScaleX();
                startY = 0.1875f * shape.getScaleY();
                endX = -0.16667f * shape.getScaleX();
                endY = 0.1875f * shape.getScaleY();
            }
        } else {
            width = -0.46667f * shape.getScaleX();
            height = 1.125f * shape.getScaleY();
            startX = -0.08333f * shape.getScaleX();
            startY = 0.1875f * shape.getScaleY();
            endX = -0.16667f * shape.getScaleX();
            endY = 0.1875f * shape.getScaleY();
        }

        // Calculate label's bounds
        bounds = new RectF(left, top, right, bottom);
        path.addRect(bounds);

        // In shadow mode only the box is returned.
        if (true != drawingShadow) {
            // startFigure keeps the lines from joining the rectangle; the second segment runs on
            // from the end point to the final point.
            path.startFigure();
            path.addLine(left + startX, top + startY, left + endX, top + endY);
            path.addLine(left + endX, top + endY, left + width, top + height);
        }

        return path;
    }

    /**
     * Renders specified label
     */
    @Override
    void drawLabel() throws Exception {
        float x = bounds.getX() + bounds.getWidth() / 2;
        float y = bounds.getY() + bounds.getHeight() / 2;

        switch (shape.type) {
            case 2:
            case 4:
                // The matrix maps x to 2·cx−x, mirroring about the vertical centre line of the
                // label box; with cx 50, x 30 becomes 70. It is applied to the canvas and not
                // undone here.
                Matrix2 matrix = new Matrix2(-1f, 0f, 0f, 1f, x * 2, 0f);
                graphics.transform(matrix);
                break;
        }

        super.drawText(bounds);
    }
}
