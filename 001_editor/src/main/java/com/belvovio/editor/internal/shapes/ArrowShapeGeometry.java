package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.core.util.AdjustValueConverter;

/**
 * Defines the geometry and logic of the Arrow Shape.
 */
class ArrowShapeGeometry extends BaseShape {

    ArrowShapeGeometry(Canvas canvas, float x, float y, ShapeStyle style) throws Exception {
        super(canvas, x, y, style);
    }

    /**
     * Creates a geometry for the Arrow shape.
     */
    @Override
    GeometryPath createGeometry(RectF rect) {
        float x = rect.getX();
        float y = rect.getY();
        float width = rect.getWidth();
        float height = rect.getHeight();

        // Get the arrow size
        float arrowSize = 0.0f;
        if (shape.getAdjustValues() != null) {
            if (shape.getAdjustValues().items.size() > 0) {
                arrowSize = AdjustValueConverter.getValue(shape.getAdjustValues().items.get(0));

                // Convert to a percentage proportionate to the size of the rectangle
                arrowSize = Math.min(width, height) * (arrowSize / 100000.0f);
            } else {
                arrowSize = Math.min(width, height) * 0.5f;
            }
        } else {
            arrowSize = Math.min(width, height) * 0.5f;
        }

        // Create the path object, which will hold the outline of the arrow
        GeometryPath shapePath = new GeometryPath();

        float centerY = (height - arrowSize) / 2.0f;

        PointF2[] arrowPoints = new PointF2[5];
        switch (shape.shapeType) {
            case 1:
            case 2:
                arrowPoints[0] = new PointF2(x, y);
                arrowPoints[1] = new PointF2(x + width - arrowSize, y);
                arrowPoints[2] = new PointF2(x + width, y + (height / 2.0f));
                arrowPoints[3] = new PointF2(x + width - arrowSize, y + height);
                arrowPoints[4] = new PointF2(x, y + height);

                shapePath.addPolygon(arrowPoints);
                break;
            case 3:
            case 4:
                arrowPoints[0] = new PointF2(x + width, y);
                arrowPoints[1] = new PointF2(x + arrowSize, y);
                arrowPoints[2] = new PointF2(x, y + (height / 2.0f));
                arrowPoints[3] = new PointF2(x + arrowSize, y + height);
                arrowPoints[4] = new PointF2(x + width, y + height);

                shapePath.addLine(arrowPoints[0], arrowPoints[1]);
                shapePath.addLine(arrowPoints[1], arrowPoints[2]);
                shapePath.addLine(arrowPoints[2], arrowPoints[3]);
                shapePath.addLine(arrowPoints[3], arrowPoints[4]);
                shapePath.addLine(arrowPoints[4], arrowPoints[0]);
                break;
            default:
                break;
        }

        return shapePath;
    }

    /**
     * Retrieve a series of points suitable to draw a diamond with the given bounding rectangle and adjustment values.
     * The number of points in the collection is static, and constant.
     */
    static PointF2[] getDiamondPoints(RectF rect, Geometry gd) {
        float left = rect.getX();
        float up = rect.getY();
        float right = rect.getX() + rect.getWidth();
        float down = rect.getY() + rect.getHeight();
        float middleH = rect.getX() + (rect.getWidth() / 2.0f);
        float middleV = rect.getY() + (rect.getHeight() / 2.0f);
        float size = rect.getWidth();

        size = Math.min(size, rect.getHeight());

        // Determine width and length based on the size of the shape and the adjustment values
        float width = 0.5f * size;
        if (gd != null && gd.getShapeAdjustValues().getCount() > 0) {
            width = size * (float) gd.getShapeAdjustValues().get(0).getValue();
        }

        PointF2[] diamond = new PointF2[4];
        diamond[0] = new PointF2(left + ((rect.getWidth() - width) / 2.0f), up);
        diamond[1] = new PointF2(left, middleV);
        diamond[2] = new PointF2(diamond[0].getX(), down);
        diamond[3] = new PointF2(right, middleV);
        return diamond;
    }
}
