/*
 * Turns a shape's bounding rectangle and up to three adjust values into a closed 24-point polygon
 * with an arrow head on each side. createRegion first settles three distances: h0 and h1 along the
 * width, and h2 along the height. Each comes from an adjust value or from a fixed fraction. From
 * these it derives the shaft and head measures, lists the corners in order around the outline, and
 * adds them to a new path as one polygon.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.support.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Builds a 24-point outline with four arrow heads from the shape's adjust values.
 */
class CloudShapeGeometry extends BaseGeometry {

    CloudShapeGeometry(DrawingCanvas canvas, float scaleX, float scaleY, ShapeOptions options) {
        super(canvas, scaleX, scaleY, options);
    }

    /**
     * Each adjust value becomes a fraction of the box by dividing its converted value by 21600.
     * For example, a converted value of 6480 on a width of 100 gives 100 * 6480 / 21600 = 30.
     */
    @Override
    GeometryPath createRegion(RectF rect) {

        float left = rect.left();
        float top = rect.top();
        float width = rect.width();
        float height = rect.height();
        float a0 = 0;
        float a1 = 0;
        float a2 = 0;
        float h0 = 0;
        float h1 = 0;
        float h2 = 0;

        // The number of adjust values present picks the case. With one or two values, the type
        // codes 0x147, 0x148 and 0x149 decide whether each value sets h0, h1 or h2, and the others
        // keep fixed fractions. With three values, they set h0, h1 and h2 in list order whatever
        // their types.
        switch (shape.adjustments.values.size()) {
            case 1:
                if (shape.adjustments.values.get(0).getType() == 0x147) {
                    h0 = width * (AdjustValueConverter.convert(shape.adjustments.values.get(0).getValue()) / 21600f);
                    h1 = width * 0.40097222f;
                    h2 = height * 0.20166667f;
                } else if (shape.adjustments.values.get(0).getType() == 0x148) {
                    h0 = width * 0.29833335f;
                    h1 = width * AdjustValueConverter.convert(shape.adjustments.values.get(0).getValue()) / 21600f;
                    h2 = height * 0.20166667f;
                } else {
                    h0 = width * 0.29833335f;
                    h1 = width * 0.40097222f;
                    h2 = height * AdjustValueConverter.convert(shape.adjustments.values.get(0).getValue()) / 21600f;
                }
                break;

            case 2:
                if (shape.adjustments.values.get(0).getType() == 0x147 && shape.adjustments.values.get(1).getType() == 0x148) {
                    h0 = width * (AdjustValueConverter.convert(shape.adjustments.values.get(0).getValue()) / 21600f);
                    h1 = width * AdjustValueConverter.convert(shape.adjustments.values.get(1).getValue()) / 21600f;
                    h2 = height * 0.20166667f;
                } else if (shape.adjustments.values.get(0).getType() == 0x147 && shape.adjustments.values.get(1).getType() == 0x149) {
                    h0 = width * (AdjustValueConverter.convert(shape.adjustments.values.get(0).getValue()) / 21600f);
                    h1 = width * 0.40097222f;
                    h2 = height * AdjustValueConverter.convert(shape.adjustments.values.get(1).getValue()) / 21600f;
                } else if (shape.adjustments.values.get(0).getType() == 0x148 && shape.adjustments.values.get(1).getType() == 0x149) {
                    h0 = width * 0.29833335f;
                    h1 = width * AdjustValueConverter.convert(shape.adjustments.values.get(0).getValue()) / 21600f;
                    h2 = height * AdjustValueConverter.convert(shape.adjustments.values.get(1).getValue()) / 21600f;
                }
                break;

            case 3:
                h0 = width * (AdjustValueConverter.convert(shape.adjustments.values.get(0).getValue()) / 21600f);
                h1 = width * AdjustValueConverter.convert(shape.adjustments.values.get(1).getValue()) / 21600f;
                h2 = height * AdjustValueConverter.convert(shape.adjustments.values.get(2).getValue()) / 21600f;
                break;

            // With no adjust values, or more than three, all three distances come from fixed
            // fractions. On a 100 by 50 box that gives h0 ≈ 30.20, h1 ≈ 40.81 and h2 ≈ 10.08.
            default:
                h0 = width * 0.30203703f;
                h1 = width * 0.40814814f;
                h2 = height * 0.20166667f;
                break;
        }

        // Worked through, these reduce to insetX = h0, stemX = h1, halfStem = width/2 - h1 and
        // step = h1 - h0. So a head's base spans from h0 to width - h0, and a shaft is width - 2 *
        // h1 wide.
        float b0 = width - h1 * 2f;
        float halfBase = (width - h0 * 2f) / 2f;
        float insetX = width / 2f - halfBase;
        float halfStem = b0 / 2f;
        // With the default fractions on a 100 by 50 box, halfBase ≈ 50 - 30.20 = 19.80, halfStem ≈
        // 9.19, step ≈ 10.61 and stemX ≈ 40.81.
        float step = halfBase - b0 / 2f;
        float stemX = width / 2f - halfStem;
        // outline points
        PointF2[] points = {
                new PointF2(left + insetX, top + h2),
                new PointF2(left + width / 2f, top),
                new PointF2(left + width - insetX, top + h2),
                new PointF2(left + width - stemX, top + h2),
                new PointF2(left + width - stemX, top + height / 2f - halfStem),
                new PointF2(left + width - h2, top + height / 2f - halfStem),
                new PointF2(left + width - h2, top + height / 2f - halfStem - step),
                new PointF2(left + width, top + height / 2f),
                new PointF2(left + width - h2, top + height / 2f + halfStem + step),
                new PointF2(left + width - h2, top + height / 2f + halfStem),
                new PointF2(left + width - stemX, top + height / 2f + halfStem),
                new PointF2(left + width - stemX, top + height - h2),
                new PointF2(left + width - insetX, top + height - h2),
                new PointF2(left + width / 2f, top + height),
                new PointF2(left + insetX, top + height - h2),
                new PointF2(left + insetX + step, top + height - h2),
                new PointF2(left + insetX + step, top + height / 2f + halfStem),
                new PointF2(left + h2, top + height / 2f + halfStem),
                new PointF2(left + h2, top + height / 2f + halfStem + step),
                new PointF2(left, top + height / 2f),
                new PointF2(left + h2, top + height / 2f - halfStem - step),
                new PointF2(left + h2, top + height / 2f - halfStem),
                new PointF2(left + insetX + step, top + height / 2f - halfStem),
                new PointF2(left + insetX + step, top + h2),
        };

        // The points start at the top head's left base corner and its tip, then go round by the
        // right head, the bottom head and the left head. h2 is the head depth on every side.
        // halfStem and step, though measured from the width, also set the shaft and head
        // half-widths of the left and right arrows.
        GeometryPath path = new GeometryPath();
        path.addPolygon(points);
        return path;
    }
}
