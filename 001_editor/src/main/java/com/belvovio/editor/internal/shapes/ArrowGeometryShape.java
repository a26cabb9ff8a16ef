/*
 * Builds the outline of a horizontal arrow with a head at each end and a full-height box in the
 * middle, and fits its text into that box. createGeometry turns up to four adjustment values, or
 * fixed defaults, into lengths. It then traces an 18-point polygon from the left tip along the top
 * to the right tip and back along the bottom. layoutShape repeats the box-width rule so the text
 * rectangle matches the drawn box.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.shapes.core.util.AdjustValueConverter;

class ArrowGeometryShape extends BaseShape {

    ArrowGeometryShape(Canvas canvas, float x, float y, ShapeStyle style) throws Exception {
        super(canvas, x, y, style);
    }

    @Override
    GeometryPath createGeometry(RectF bounds) {
        // Going by the points below: shaftWidth is the shaft thickness, arrowAdj is half the
        // height of each head, bodyLength is how far each head reaches in from its tip, and
        // headLength is the width of the middle box.
        float shaftWidth = 0, arrowAdj = 0, headLength = 0, bodyLength = 0;
        GeometryPath path = new GeometryPath();
        //Adjustment values for get the coordinates of the block arrow.
        // .25f   = shaftWidth
        // 25000f = arrowAdj
        // 48123f = headLength
        PointF2[] points = new PointF2[18];
        // The first three lengths scale with the shorter side, so the heads keep their proportions
        // on long, thin bounds; headLength scales with the width alone.
        float minSize = Math.min(bounds.getWidth(), bounds.getHeight());
        if (this.shape.getAdjustments() != null) {
            if (this.shape.getAdjustments().values.size() > 0) {
                // Adjustment values are fractions of 100000, so 25000 gives a quarter of minSize.
                // A non-empty list is read at indices 0 to 3.
                shaftWidth = minSize * (AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(0)) / 100000f);
                arrowAdj = minSize * AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(1)) / 100000f;
                bodyLength = minSize * AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(2)) / 100000f;
                headLength = bounds.getWidth() * AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(3)) / 100000f;
            } else {
                // Defaults for 200 by 100 bounds: minSize 100 gives shaftWidth, arrowAdj and
                // bodyLength of 25 each, and headLength is 200 * 0.48123 = 96.246.
                shaftWidth = minSize * 0.25f;
                arrowAdj = minSize * 25000f / 100000f;
                bodyLength = minSize * 25000f / 100000f;
                headLength = bounds.getWidth() * 48123f / 100000f;
            }
        } else {
            shaftWidth = minSize * 0.25f;
            arrowAdj = minSize * 25000f / 100000f;
            bodyLength = minSize * 25000f / 100000f;
            headLength = bounds.getWidth() * 48123f / 100000f;
        }

        // (width - headLength) / 2 centres the middle box; in the 200 by 100 example its sides are
        // at x + 51.877 and x + 148.123.
        points[0] = new PointF2(bounds.getX(), bounds.getY() + bounds.getHeight() / 2);
        points[1] = new PointF2(bounds.getX() + bodyLength, bounds.getY() + bounds.getHeight() / 2 - arrowAdj);
        points[2] = new PointF2(bounds.getX() + bodyLength, bounds.getY() + bounds.getHeight() / 2 - shaftWidth / 2);
        points[3] = new PointF2(bounds.getX() + (bounds.getWidth() - headLength) / 2, bounds.getY() + bounds.getHeight() / 2 - shaftWidth / 2);
        points[4] = new PointF2(bounds.getX() + (bounds.getWidth() - headLength) / 2, bounds.getY());
        points[5] = new PointF2(bounds.getX() + (bounds.getWidth() - headLength) / 2 + headLength, bounds.getY());
        points[6] = new PointF2(bounds.getX() + (bounds.getWidth() - headLength) / 2 + headLength, bounds.getY() + bounds.getHeight() / 2 - shaftWidth / 2);
        points[7] = new PointF2(bounds.getX() + bounds.getWidth() - bodyLength, bounds.getY() + bounds.getHeight() / 2 - shaftWidth / 2);
        points[8] = new PointF2(bounds.getX() + bounds.getWidth() - bodyLength, bounds.getY() + bounds.getHeight() / 2 - arrowAdj);
        points[9] = new PointF2(bounds.getX() + bounds.getWidth(), bounds.getY() + bounds.getHeight() / 2);
        points[10] = new PointF2(bounds.getX() + bounds.getWidth() - bodyLength, bounds.getY() + bounds.getHeight() / 2 + arrowAdj);
        // - shaftWidth / 2 + shaftWidth is the lower shaft edge, half a shaft below the centre
        // line; points 10 to 17 mirror points 8 down to 1.
        points[11] = new PointF2(bounds.getX() + bounds.getWidth() - bodyLength, bounds.getY() + bounds.getHeight() / 2 - shaftWidth / 2 + shaftWidth);
        points[12] = new PointF2(bounds.getX() + (bounds.getWidth() - headLength) / 2 + headLength, bounds.getY() + bounds.getHeight() / 2 - shaftWidth / 2 + shaftWidth);
        points[13] = new PointF2(bounds.getX() + (bounds.getWidth() - headLength) / 2 + headLength, bounds.getY() + bounds.getHeight());
        points[14] = new PointF2(bounds.getX() + (bounds.getWidth() - headLength) / 2, bounds.getY() + bounds.getHeight());
        points[15] = new PointF2(bounds.getX() + (bounds.getWidth() - headLength) / 2, bounds.getY() + bounds.getHeight() / 2 - shaftWidth / 2 + shaftWidth);
        points[16] = new PointF2(bounds.getX() + bodyLength, bounds.getY() + bounds.getHeight() / 2 - shaftWidth / 2 + shaftWidth);
        points[17] = new PointF2(bounds.getX() + bodyLength, bounds.getY() + bounds.getHeight() / 2 + arrowAdj);

        path.addPolygon(points);
        return path;
    }

    @Override
    void layoutShape() throws Exception {
        // A new RectF, so the changes below move only the text area and leave the shape's own
        // bounds as they are.
        RectF bounds = new RectF(shape.getBounds().getX(), shape.getBounds().getY(), shape.getBounds().getWidth(), shape.getBounds().getHeight());
        float headLength = 0;
        if (this.shape.getAdjustments() != null) {
            if (this.shape.getAdjustments().values.size() > 0) {
                // This must stay the same rule as headLength in createGeometry, or the text drifts
                // off the drawn box.
                headLength = bounds.getWidth() * AdjustValueConverter.toFloat(this.shape.getAdjustments().values.get(3)) / 100000f;
            } else {
                headLength = bounds.getWidth() * 48123f / 100000f;
            }
        } else {
            headLength = bounds.getWidth() * 48123f / 100000f;
        }
        // Width 200 with headLength 96.246 gives a text area starting at x + 51.877 that is 96.246
        // wide.
        bounds.setX(bounds.getX() + (bounds.getWidth() - headLength) / 2.0f);
        bounds.setWidth(headLength);
        super.drawText(bounds);
    }
}
