/*
 * Builds a block arrow outline as one eight-point polygon inside the given bounds. headWidth and
 * headHeight come from the shape's adjustment values when there are one or two of them, or from
 * fixed fractions of the bounds otherwise. For preset types 1 and 2 the tip is at the right edge,
 * and for types 3 and 4 it is at the left.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.drawing.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 *  Arrow shapes builder.
 */
class ArrowShapeBuilder extends ShapeTransformer {

    ArrowShapeBuilder(DrawingCanvas drawingCanvas, float x, float y, ShapeOptions shapeOptions) {
        super(drawingCanvas, x, y, shapeOptions);
    }

    @Override
    GeometryPath createRegion(RectF bounds) {
        float x = bounds.getX();
        float y = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        float headWidth = 0.0F;
        float headHeight = 0.0F;

        // With two adjustments, the first sets headWidth from 21600 minus its value, converted and
        // taken as a fraction of 21600 of the width. The second sets headHeight from 10800 minus
        // its value, over 10800 of the height.
        if (shape.geometry.adjustments.size() == 2) {

            headWidth = width
                    * (AdjustValueConverter.convert(Integer.valueOf(21600 - ((Adjustment) shape.geometry.adjustments.get(0)).getValue()
                    )) / 21600.0F);
            headHeight = height
                    * AdjustValueConverter.convert(Integer.valueOf(10800 - ((Adjustment) shape.geometry.adjustments.get(1)).getValue()
                    )) / 10800.0F;

        } else if (shape.geometry.adjustments.size() == 1) {
            // A single adjustment of type 327 drives headWidth only; any other type drives
            // headHeight only, and the other dimension keeps its default fraction.
            if (((Adjustment) shape.geometry.adjustments.get(0)).getType() == 327) {

                headWidth = width
                        * (AdjustValueConverter.convert(Integer.valueOf(21600 - ((Adjustment) shape.geometry.adjustments.get(0)).getValue())
                ) / 21600.0F);
                headHeight = height * 0.46666667F;
            } else {
                headWidth = width * 0.23333333F;
                headHeight = height
                        * AdjustValueConverter.convert(Integer.valueOf(10800 - ((Adjustment) shape.geometry.adjustments.get(0)).getValue())
                ) / 10800.0F;
            }
        } else {
            // With no adjustments, or more than two, the defaults are 0.23333333 of the width and
            // 0.46666667 of the height.
            headWidth = width * 0.23333333F;
            headHeight = height * 0.46666667F;
        }

        GeometryPath result = new GeometryPath();
        // shaftOffset is the gap above and below the shaft. For height 100 and headHeight 40 it is
        // 30, so the shaft runs from y+30 to y+70 while the head spans the full height.
        float shaftOffset = (height - headHeight) / 2.0F;

        float yOffset = headHeight / 2.0F;
        // actualHeight is the x inset of the eighth point, which sits on the centre line at the
        // tail end. It scales headWidth by yOffset over the half height, so with the numbers above
        // it is 20/50 of headWidth.
        float actualHeight = yOffset / (shaftOffset + yOffset) * headWidth;

        // Only preset types 1 to 4 fill the points; the array goes to addPolygon whatever the
        // type.
        PointF2[] points = new PointF2[8];
        switch (shape.presetType) {
            case 1:
            case 2:
                points[0] = new PointF2(x, y + shaftOffset);
                points[1] = new PointF2(x + width - headWidth, y + shaftOffset);
                points[2] = new PointF2(x + width - headWidth, y);
                points[3] = new PointF2(x + width, y + height / 2.0F);
                points[4] = new PointF2(x + width - headWidth, y + height);
                points[5] = new PointF2(x + width - headWidth, y + height - shaftOffset);
                points[6] = new PointF2(x, y + height - shaftOffset);
                points[7] = new PointF2(x + actualHeight, y + shaftOffset + headHeight / 2.0F);
                break;
            case 3:
            case 4:
                points[0] = new PointF2(x + width, y + shaftOffset);
                points[1] = new PointF2(x + headWidth, y + shaftOffset);
                points[2] = new PointF2(x + headWidth, y);
                points[3] = new PointF2(x, y + height / 2.0F);
                points[4] = new PointF2(x + headWidth, y + height);
                points[5] = new PointF2(x + headWidth, y + height - shaftOffset);
                points[6] = new PointF2(x + width, y + height - shaftOffset);
                points[7] = new PointF2(x + width - actualHeight, y + shaftOffset + headHeight / 2.0F);
                break;
        }
        result.addPolygon(points);
        return result;
    }
}
