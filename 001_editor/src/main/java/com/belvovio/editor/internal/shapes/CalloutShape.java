/*
 * Builds the outline of an arrow callout: a rectangular box joined by a shaft to a triangular
 * arrowhead, which points left for shape types 1 and 2 and right for types 3 and 4. createGeometry
 * turns the geometry's adjust values, or fixed fractions when there are none, into offsets. It
 * then lays out eleven polygon points and stores the box rectangle in bounds. commit draws the
 * text into bounds, so createGeometry must run first for the text to follow the geometry.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.core.drawing.shapes.rendering.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class CalloutShape extends BaseShape {
    /**
     * Text rectangle: the constructor sets it to the shape's full box, and createGeometry replaces
     * it.
     */
    private RectF bounds = new RectF();

    CalloutShape(DrawingCanvas graphics,
                 float x,
                 float y,
                 ShapeStyle base) throws Exception
    {
        super(graphics, x, y, base);
        this.bounds = new RectF(x, y, base.getBounds().getWidth(), base.getBounds().getHeight());
    }

    @Override
    GeometryPath createGeometry(RectF copySize) {
        float startX = currentX;
        float startY = currentY;
        float width = shape.getBounds().getWidth();
        float height = shape.getBounds().getHeight();
        float offset1 = 0;
        float offset2 = 0;
        float offset3 = 0;
        float offset4 = 0;
        float offset5 = 0;
        float offset6 = 0;
        float offset7 = 0;
        float offset8 = 0;

        float dimension = Math.min(width, height);
        float distanceY1;
        float distanceY2;
        float distanceY3;
        float distanceX1;
        if (shape.getGeometry() != null) {
            if (shape.getGeometry().adjustValues.size() > 0) {
                // Adjust values are in 1/100000 units: 25000 with dimension 100 gives 25. Index 3
                // scales the width rather than the shorter side.
                distanceY1 = dimension * (AdjustValueConverter.toValue(shape.getGeometry().adjustValues.get(0)) / 100000.0f);
                distanceY2 = dimension * AdjustValueConverter.toValue(shape.getGeometry().adjustValues.get(1)) / 100000.0f;
                distanceY3 = dimension * AdjustValueConverter.toValue(shape.getGeometry().adjustValues.get(2)) / 100000.0f;
                distanceX1 = width * AdjustValueConverter.toValue(shape.getGeometry().adjustValues.get(3)) / 100000;
            } else {
                // Defaults for a 200 by 100 shape: dimension is 100, the three offsets are 25 each
                // and the box width is 0.64616 × 200 = 129.232.
                distanceY1 = 0.25f * dimension;
                distanceY2 = 0.25f * dimension;
                distanceY3 = 0.25f * dimension;
                distanceX1 = 0.64616f * width;
            }
        } else {
            distanceY1 = 0.25f * dimension;
            distanceY2 = 0.25f * dimension;
            distanceY3 = 0.25f * dimension;
            distanceX1 = 0.64616f * width;
        }

        // With those defaults, distanceY5 = 175 is where the head begins on the right. distanceY6
        // = 25 is the head flank's gap from the top and bottom edges, and distanceY7 = 37.5 is the
        // shaft's gap, leaving a shaft 25 thick.
        float distanceY4 = distanceX1;
        float distanceY5 = width - distanceY3;
        float distanceY6 = height / 2 - distanceY2;
        float distanceY7 = height / 2 - (distanceY1 / 2);

        GeometryPath path1 = new GeometryPath();
        PointF2[] points = new PointF2[11];
        switch (shape.type) {
            // arrow tip on the left side
            case 1:
            case 2:
                // The path goes around the box at the right edge, runs along the lower shaft edge,
                // passes the tip at the left middle and returns along the upper shaft edge.
                // Defaults put the tip at (x, y+50) and the shaft between y+37.5 and y+62.5.
                points[0] = new PointF2(startX + width - distanceX1, startY);
                points[1] = new PointF2(startX + width, startY);
                points[2] = new PointF2(startX + width, startY + height);
                points[3] = new PointF2(startX + width - distanceX1, startY + height);
                points[4] = new PointF2(startX + width - distanceX1, startY + height - distanceY7);
                points[5] = new PointF2(startX + distanceY3, startY + height - distanceY7);
                points[6] = new PointF2(startX + distanceY3, startY + height - distanceY6);
                points[7] = new PointF2(startX, startY + height / 2);
                points[8] = new PointF2(startX + distanceY3, startY + distanceY6);
                points[9] = new PointF2(startX + distanceY3, startY + distanceY7);
                points[10] = new PointF2(startX + width - distanceX1, startY + distanceY7);
                break;

            // arrow tip on the right side
            case 3:
            case 4:
                // Mirror layout: the box spans x to x+distanceX1 and the tip sits at the right
                // middle. Defaults give the head base at x+175 and the tip at (x+200, y+50).
                points[0] = new PointF2(startX, startY);
                points[1] = new PointF2(startX + distanceX1, startY);
                points[2] = new PointF2(startX + distanceX1, startY + distanceY7);
                points[3] = new PointF2(startX + distanceY5, startY + distanceY7);
                points[4] = new PointF2(startX + distanceY5, startY + distanceY6);
                points[5] = new PointF2(startX + width, startY + height / 2);
                points[6] = new PointF2(startX + distanceY5, startY + height - distanceY6);
                points[7] = new PointF2(startX + distanceY5, startY + height - distanceY7);
                points[8] = new PointF2(startX + distanceX1, startY + height - distanceY7);
                points[9] = new PointF2(startX + distanceX1, startY + height);
                points[10] = new PointF2(startX, startY + height);
                break;
        }

        // Left and top come from point 0, width from points 0 to 1 and height from points 1 to 2.
        // For types 1 and 2 that is the whole box, 129.232 by 100 at x+70.768 by default.
        this.bounds = new RectF(points[0].getX(),
                points[0].getY(),
                points[1].getX() - points[0].getX(),
                points[2].getY() - points[1].getY());

        path1.setPoints(points);

        return path1;
    }

    /**
     * Uses the rectangle from the last createGeometry call, or the constructor's full box if it
     * never ran.
     */
    @Override
    void commit() throws Exception {
        super.drawText(bounds);
    }

    /**
     * Returns the top, left-middle, bottom and right-middle points. Top and bottom lie half the
     * arrow length in from the right edge, so width 200 with defaults gives maxX − 64.616.
     */
    static PointF2[] computeArrowPoints(RectF refRect, Geometry geometry) {
        float x = refRect.getLeft();
        float y = refRect.getTop();
        float maxX = refRect.getLeft() + refRect.getWidth();
        float maxY = refRect.getTop() + refRect.getHeight();
        float midX = x + refRect.getWidth() / 2;
        float midY = y + refRect.getHeight() / 2;

        float arrowLength = 0;
        if (geometry == null || geometry.getShapeAdjustValues().getCount() <= 0) {
            float arrowLengthRatio = 0.64616f;
            arrowLength = refRect.getWidth() * arrowLengthRatio;
        } else {
            // Adjust value 3 is used here as a direct width fraction, without createGeometry's
            // 1/100000 scaling.
            arrowLength = refRect.getWidth() * (float) geometry.getShapeAdjustValues().get(3).getValue();
        }

        PointF2[] points = new PointF2[4];
        points[0] = new PointF2(maxX - arrowLength / 2, y);
        points[1] = new PointF2(x, midY);
        points[2] = new PointF2(points[0].getX(), maxY);
        points[3] = new PointF2(maxX, midY);
        return points;
    }
}
