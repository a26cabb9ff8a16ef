/*
 * Builds a 17-point polygon outline inside a rectangle. Three proportions (topD and sideD against
 * the width, curve against the height) come from built-in fractions or from adjust values in
 * 1/21600 units. They become offsets that place a middle point on one edge, two points touching
 * the left and right edges, and inner and base points between them. Orientations 1 and 4 put the
 * middle point on the top edge, and 2 and 3 put it on the bottom edge.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.compat.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ShapeOutline3 extends BaseGeometry
{
    ShapeOutline3(DrawingCanvas canvas, float x, float y, final ShapeOptions shape)
    {
        super(canvas, x, y, shape);
    }

    @Override
    GeometryPath createRegion(RectF rect)
    {
        float x = rect.getX();
        float y = rect.getY();
        float width = rect.getWidth();
        float height = rect.getHeight();

        float adj1 = 0;
        float adj2 = 0;
        float adj3 = 0;
        float topD = 0;
        float sideD = 0;
        float curve = 0;

        // Adjust values 327, 328 and 329 replace the default proportions.
        switch (shape.adjustValues.items.size())
        {
            // With one value, id 327 sets topD, 328 sets sideD and any other id sets curve, while
            // the other two keep their defaults. Example: id 327 with value 5400 and width 200
            // gives topD = 200 * 0.25 = 50.
            case 1:
                if (((AdjustValue) shape.adjustValues.items.get(0)).getId() == 327)
                {
                    topD = width * (AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(0)).getValue())) / 21600.0f);
                    sideD = width * 0.40097222f;
                    curve = height * 0.28800926f;
                }
                else if (((AdjustValue) shape.adjustValues.items.get(0)).getId() == 328)
                {
                    topD = width * 0.29833335f;
                    sideD = width * AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(0)).getValue())) / 21600.0f;
                    curve = height * 0.28800926f;
                }
                else
                {
                    topD = width * 0.29833335f;
                    sideD = width * 0.40097222f;
                    curve = height * AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(0)).getValue())) / 21600.0f;
                }
                break;
            // Only the pairs 327+328, 327+329 and 328+329 in that order are recognised; any other
            // pair leaves all three proportions at 0.
            case 2:
                if (((AdjustValue) shape.adjustValues.items.get(0)).getId() == 327 && ((AdjustValue) shape.adjustValues.items.get(1)).getId() == 328)
                {
                    topD = width * (AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(0)).getValue())) / 21600.0f);
                    sideD = width * AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(1)).getValue())) / 21600.0f;
                    curve = height * 0.28800926f;
                }
                else if (((AdjustValue) shape.adjustValues.items.get(0)).getId() == 327 && ((AdjustValue) shape.adjustValues.items.get(1)).getId() == 329)
                {
                    topD = width * (AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(0)).getValue())) / 21600.0f);
                    sideD = width * 0.40097222f;
                    curve = height * AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(1)).getValue())) / 21600.0f;
                }
                else if (((AdjustValue) shape.adjustValues.items.get(0)).getId() == 328 && ((AdjustValue) shape.adjustValues.items.get(1)).getId() == 329)
                {
                    topD = width * 0.29833335f;
                    sideD = width * AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(0)).getValue())) / 21600.0f;
                    curve = height * AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(1)).getValue())) / 21600.0f;
                }
                break;
            // With three values, position decides rather than id: item 0 is topD, item 1 is sideD
            // and item 2 is curve.
            case 3:
                topD = width * (AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(0)).getValue())) / 21600.0f);
                sideD = width * AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(1)).getValue())) / 21600.0f;
                curve = height * AdjustValueConverter.toFloat(Integer.valueOf(((AdjustValue) shape.adjustValues.items.get(2)).getValue())) / 21600.0f;
                break;
            // No values, or more than three, use the defaults, which for a 100 by 100 box are
            // about 29.83, 40.10 and 28.80.
            default:
                topD = width * 0.29833335f;
                sideD = width * 0.40097222f;
                curve = height * 0.28800926f;
                break;
        }

        // innerOffset always works out to sideD, and sideOffset to width/2 minus topD. With the
        // 100 by 100 defaults: innerWidth 19.81, sideOffset 20.17, tipOffset 21.20, halfInner
        // 9.90, neck 18.90 and innerOffset 40.10.
        float innerWidth = width - sideD * 2.0f;
        float rise = curve;
        float outerOffset = (width - topD * 2.0f) / 2.0f;
        float tipOffset = width / 2.0f - rise;
        float sideOffset = outerOffset;
        float halfInner = innerWidth / 2.0f;
        float neck = rise - innerWidth / 2.0f;
        float innerOffset = width / 2.0f - halfInner;

        PointF2[] points = new PointF2[17];
        switch (shape.orientation)
        {
            case 1:
            case 4:
                // Points 0 to 2 put the middle point at the top centre, with neighbours tipOffset
                // in from each side. Points 3, 4, 15 and 16 sit at innerOffset from each side, 7
                // and 12 touch the right and left edges, and 8 and 11 lie on the bottom edge with
                // 9 and 10 at neck above it.
                points[0] = new PointF2(x + tipOffset, y + sideOffset);
                points[1] = new PointF2(x + width / 2.0f, y);
                points[2] = new PointF2(x + width - tipOffset, y + sideOffset);
                points[3] = new PointF2(x + width - innerOffset, y + sideOffset);
                points[4] = new PointF2(x + width - innerOffset, y + height - neck - 2.0f * halfInner);
                points[5] = new PointF2(x + width - sideOffset, y + height - neck - 2.0f * halfInner);
                points[6] = new PointF2(x + width - sideOffset, y + height - 2.0f * neck - 2.0f * halfInner);
                points[7] = new PointF2(x + width, y + height - neck - halfInner);
                points[8] = new PointF2(x + width - sideOffset, y + height);
                points[9] = new PointF2(x + width - sideOffset, y + height - neck);
                points[10] = new PointF2(x + sideOffset, y + height - neck);
                points[11] = new PointF2(x + sideOffset, y + height);
                points[12] = new PointF2(x, y + height - neck - halfInner);
                points[13] = new PointF2(x + sideOffset, y + height - 2.0f * neck - 2.0f * halfInner);
                points[14] = new PointF2(x + sideOffset, y + height - neck - 2.0f * halfInner);
                points[15] = new PointF2(x + innerOffset, y + height - neck - 2.0f * halfInner);
                points[16] = new PointF2(x + innerOffset, y + sideOffset);
                break;
            case 2:
            case 3:
                // The point roles are the same, with the middle point on the bottom edge. 8 and 11
                // now touch the top edge, and points 6, 7, 12 and 13 are measured down from the
                // top using rise.
                points[0] = new PointF2(x + tipOffset, y + height - sideOffset);
                points[1] = new PointF2(x + width / 2.0f, y + height);
                points[2] = new PointF2(x + width - tipOffset, y + height - sideOffset);
                points[3] = new PointF2(x + width - innerOffset, y + height - sideOffset);
                points[4] = new PointF2(x + width - innerOffset, y + neck + innerWidth);
                points[5] = new PointF2(x + width - sideOffset, y + neck + innerWidth);
                points[6] = new PointF2(x + width - sideOffset, y + 2.0f * rise);
                points[7] = new PointF2(x + width, y + rise);
                points[8] = new PointF2(x + width - sideOffset, y);
                points[9] = new PointF2(x + width - sideOffset, y + neck);
                points[10] = new PointF2(x + sideOffset, y + neck);
                points[11] = new PointF2(x + sideOffset, y);
                points[12] = new PointF2(x, y + rise);
                points[13] = new PointF2(x + sideOffset, y + 2.0f * rise);
                points[14] = new PointF2(x + sideOffset, y + 2.0f * rise - neck);
                points[15] = new PointF2(x + innerOffset, y + 2.0f * rise - neck);
                points[16] = new PointF2(x + innerOffset, y + height - sideOffset);
                break;
            default:
                break;
        }

        GeometryPath path = new GeometryPath();
        path.addPolygon(points);
        return path;
    }
}
