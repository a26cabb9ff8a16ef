package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.core.util.AdjustValueConverter;

/**
 * Defines the geometry and logic of the Inset Shape.
 */
class InsetShapeGeometry extends BaseShape {

    InsetShapeGeometry(Canvas canvas, float x, float y, ShapeStyle style) throws Exception {
        super(canvas, x, y, style);
    }

    /**
     * Creates a geometry for the Inset shape.
     */
    @Override
    GeometryPath createGeometry(RectF rect) {
        float x = this.currentX;
        float y = this.currentY;
        float width = this.shape.getBounds().getWidth();
        float height = this.shape.getBounds().getHeight();

        // The size of the interior rectangle is used to calculate the difference between exterior rectangle and
        // interior rectangle. It is calculated as a percentage of the smaller of two sides.
        float insertScale = 0.0f;
        if (shape.getAdjustValues() != null) {
            if (shape.getAdjustValues().items.size() > 0)
                insertScale = AdjustValueConverter.getValue(shape.getAdjustValues().items.get(0)) / 100000.0f;
            else
                insertScale = 0.25f;
        } else
            insertScale = 0.25f;

        GeometryPath p = new GeometryPath();
        RectF inner = new RectF(x, y, width, height);
        p.addRectangle(inner);

        // The smaller of the two sides is then multiplied by the scale to arrive at the width by which the shape
        // should be insetted on all sides
        float smaller = width > height ? height : width;
        inner.inflate(-insertScale * smaller, -insertScale * smaller);

        p.addRectangle(inner);

        return p;
    }
}
