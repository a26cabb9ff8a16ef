/*
 * Builds the outline of a rounded rectangle with a triangular pointer, and lays out its text. The
 * constructor mirrors the graphics transform for the flip mode and records the text bounds.
 * createGeometry passes the shape's adjust values and a rectangle to buildCalloutPath, which turns
 * the first two adjust values into a tip point, picks the edge the pointer leaves from by the
 * tip's angle, and adds corner arcs and pointer lines in outline order. layoutShape later shrinks
 * the stored bounds with insetBounds, may add another mirror, and draws the text inside them.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.imaging.render.shapes.common.base.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Rounded rectangle shape with a callout pointer.
 */
class RoundRectCallout extends BaseShape {
    /**
     * Text area of the shape: set in the constructor from the position and the style size, then
     * replaced by its inset copy in layoutShape.
     */
    private RectF bounds = new RectF();

    RoundRectCallout(DrawingCanvas canvas, float x, float y, ShapeStyle shapeStyle) throws Exception {
        super(canvas, x, y, shapeStyle);
        // Centre of the shape, used as the mirror axis by the flip transforms below.
        float middleX = shape.getLeft() + shape.getSize().getWidth() / 2;
        float middleY = shape.getTop() + shape.getSize().getHeight() / 2;

        // Mirror the drawing according to the shape's flip mode
        switch (shape.flipMode) {
            // Flip mode 2 mirrors vertically: with linear part (1,0,0,-1) and offset 2*middleY, a
            // point's y becomes 2*middleY - y, so top and bottom swap about the centre line. Any
            // mode other than 2, 3 or 4 leaves the transform as the base class set it.
            case 2: {
                Matrix2 matrix = new Matrix2(1, 0, 0, -1, 0, middleY * 2);
                // Resetting before multiplying makes the mirror the whole transform instead of
                // stacking it on an earlier one.
                graphics.resetTransform();
                graphics.multiplyTransform(matrix);
                break;
            }
            // Mode 3 negates both axes about the centre, which is the same as a half turn around
            // it.
            case 3: {
                Matrix2 matrix = new Matrix2(-1, 0, 0, -1, middleX * 2, middleY * 2);
                graphics.resetTransform();
                graphics.multiplyTransform(matrix);
                break;
            }
            // Mode 4 mirrors horizontally: x becomes 2*middleX - x.
            case 4: {
                Matrix2 matrix = new Matrix2(-1, 0, 0, 1, middleX * 2, 0);
                graphics.resetTransform();
                graphics.multiplyTransform(matrix);
                break;
            }
        }

        // Width and height come from the style's size, not from the shape's size used for the
        // mirror centre above.
        this.bounds = new RectF(x, y, shapeStyle.getSize().getWidth(), shapeStyle.getSize().getHeight());
    }

    @Override
    GeometryPath createGeometry(RectF rect) {
        // The outline follows the shape's current adjust values, so changing them changes where
        // the pointer is drawn.
        return RoundRectCallout.buildCalloutPath(this.shape.getAdjustValues(), rect);
    }

    /**
     * Returns a closed path in the coordinates of rect. When the list is non-empty it must hold at
     * least two entries, because index 1 is read. Each adjust value is in units of 1/100000 of the
     * width or height, measured from the centre.
     */
    static GeometryPath buildCalloutPath(ListHolder2 list, RectF rect) {
        GeometryPath gp = new GeometryPath();
        float x0 = 0;
        float y0 = 0;
        float x1 = 0;
        float y1 = 0;
        PointF2[] pts = new PointF2[7];

        // Size of the square each quarter-circle corner arc is drawn in, 30% of the shorter side:
        // a 200x100 rect gives 30, so each corner radius is 15.
        float arcSize = 0.15f * Math.min(rect.getWidth(), rect.getHeight()) * 2;
        SizeF2 arcSizeF = new SizeF2(arcSize, arcSize);

        float calloutPosX;
        float calloutPosY;
        if (list != null) {
            // An empty list takes the defaults below, as a null list does.
            if (list.values.size() > 0) {
                calloutPosX = AdjustValueConverter.toFloat(list.values.get(0));
                calloutPosY = AdjustValueConverter.toFloat(list.values.get(1));
                // Math.abs folds the offset onto the right and lower half, measured from the
                // rect's left and top: width 200 with value -10000 gives x0 = 100 + 200*0.1 = 120.
                // The sign survives only in calloutPosX and calloutPosY, which later pick the
                // quadrant and mirror the tip back.
                x0 = rect.getWidth() / 2 + rect.getWidth() * Math.abs(AdjustValueConverter.toFloat(list.values.get(0)) / 100000);
                y0 = rect.getHeight() / 2 + rect.getHeight() * Math.abs(AdjustValueConverter.toFloat(list.values.get(1)) / 100000);
            } else {
                // default adjust values
                calloutPosX = -20473;
                // Default values put the tip at 0.70473 of the width and 1.11957 of the height,
                // below the shape.
                calloutPosY = 61957;
                x0 = rect.getWidth() / 2 + rect.getWidth() * Math.abs(-0.20473f);
                y0 = rect.getHeight() / 2 + rect.getHeight() * Math.abs(0.61957f);
            }

            // A tip inside the box needs no pointer. For example, values 10000 and 20000 give x0 =
            // 0.6w and y0 = 0.7h, both inside, so only the rounded rectangle is built. The test
            // only runs for a non-null list, but the default y0 of 1.11957h exceeds any positive
            // height, so skipping it for null changes nothing.
            if (x0 <= rect.getWidth() && y0 <= rect.getHeight()) {
                // callout tip lies inside the shape: just a simple rounded rectangle
                RectF r = new RectF(rect.getLocation(), arcSizeF);

                // Arcs go top-left, top-right, bottom-right, bottom-left, with the frame moved to
                // each corner in turn. The branches below rely on this order to slot the pointer
                // lines between the arcs of the edge they sit on.
                gp.addArc(r, 180, 90);
                r.setX(rect.getRight() - arcSize);
                gp.addArc(r, 270, 90);
                r.setY(rect.getBottom() - arcSize);
                gp.addArc(r, 0, 90);
                r.setX(rect.getLeft());
                gp.addArc(r, 90, 90);

                gp.closeFigure();
                return gp;
            }
        } else {
            // default adjust values
            calloutPosX = -20473;
            calloutPosY = 61957;
            x0 = rect.getWidth() / 2 + rect.getWidth() * Math.abs(-0.20473f);
            y0 = rect.getHeight() / 2 + rect.getHeight() * Math.abs(0.61957f);
        }

        // Angle in degrees between the vertical and the corner diagonal; 90 - diagonal is the
        // angle of the diagonal from the horizontal. For 200x100 it is atan(2) = 63.43, so 90 -
        // diagonal = 26.57.
        float diagonal = ((float) (Math.atan((double) (rect.getWidth() / rect.getHeight())) * 180 / Math.PI));
        float startAngle = 0;
        // x0 is at least w/2, so atan(y0/x0) is below 90 and stays in the first quadrant. The sign
        // tests rotate it: negative X reflects it to 180 - a, both negative give 180 + a, and the
        // remaining cases (non-negative X with non-positive Y, or negative X with zero Y) give 360
        // - a.
        if (calloutPosX >= 0 && calloutPosY > 0) {
            startAngle = (float) (Math.atan((double) (y0 / x0)) * 180 / Math.PI);
        } else if (calloutPosX < 0 && calloutPosY > 0) {
            startAngle = 180 - ((float) (Math.atan((double) (y0 / x0)) * 180 / Math.PI));
        } else if (calloutPosX < 0 && calloutPosY < 0) {
            startAngle = 180 + ((float) (Math.atan((double) (y0 / x0)) * 180 / Math.PI));
        } else {
            startAngle = 360 - ((float) (Math.atan((double) (y0 / x0)) * 180 / Math.PI));
        }


        // Tip right and slightly down: the pointer base spans 0.58h to 0.83h on the right edge,
        // between the top-right and bottom-right arcs. An angle that equals a range boundary takes
        // the earlier branch, because the tests run in order.
        if (startAngle >= 0 && startAngle <= 90 - diagonal) {
            //right
            RectF r = new RectF(rect.getLocation(), arcSizeF);
            pts[0] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight() * 0.58f);
            pts[1] = new PointF2(rect.getX() + x0, rect.getY() + y0);
            pts[2] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight() * 0.83f);

            gp.addArc(r, 180, 90);
            r.setX(rect.getRight() - arcSize);
            gp.addArc(r, 270, 90);
            gp.addLine(pts[0], pts[1]);
            gp.addLine(pts[1], pts[2]);
            r.setY(rect.getBottom() - arcSize);
            gp.addArc(r, 0, 90);
            r.setX(rect.getLeft());
            gp.addArc(r, 90, 90);
        } else if (startAngle >= 90 - diagonal && startAngle <= 90) {
            //bottom
            RectF r = new RectF(rect.getLocation(), arcSizeF);
            // Tip below, nearer the right: the base spans 0.83w back to 0.58w on the bottom edge,
            // so it is added after the bottom-right arc.
            pts[0] = new PointF2(rect.getX() + rect.getWidth() * 0.83f, rect.getY() + rect.getHeight());
            pts[1] = new PointF2(rect.getX() + x0, rect.getY() + y0);
            pts[2] = new PointF2(rect.getX() + rect.getWidth() * 0.58f, rect.getY() + rect.getHeight());

            gp.addArc(r, 180, 90);
            r.setX(rect.getRight() - arcSize);
            gp.addArc(r, 270, 90);
            r.setY(rect.getBottom() - arcSize);
            gp.addArc(r, 0, 90);
            gp.addLine(pts[0], pts[1]);
            gp.addLine(pts[1], pts[2]);
            r.setX(rect.getLeft());
            gp.addArc(r, 90, 90);
        } else if (startAngle > 90 && startAngle <= 90 + diagonal) {
            //bottom
            if (x0 > rect.getWidth()) {
                // Negative X: the tip is mirrored to w - x0. Both inner branches compute the same
                // tip and differ only in how they write it.
                RectF r = new RectF(rect.getLocation(), arcSizeF);
                float _y0 = rect.getWidth() - x0;
                pts[0] = new PointF2(rect.getX() + 0.42f * rect.getWidth(), rect.getY() + rect.getHeight());
                pts[1] = new PointF2(rect.getX() + _y0, rect.getY() + y0);
                pts[2] = new PointF2(rect.getX() + 0.17f * rect.getWidth(), rect.getY() + rect.getHeight());

                gp.addArc(r, 180, 90);
                r.setX(rect.getRight() - arcSize);
                gp.addArc(r, 270, 90);
                r.setY(rect.getBottom() - arcSize);
                gp.addArc(r, 0, 90);
                gp.addLine(pts[0], pts[1]);
                gp.addLine(pts[1], pts[2]);
                r.setX(rect.getLeft());
                gp.addArc(r, 90, 90);
            } else {
                RectF r = new RectF(rect.getLocation(), arcSizeF);
                pts[0] = new PointF2(rect.getX() + 0.42f * rect.getWidth(), rect.getY() + rect.getHeight());
                // Default values on a 200x100 rect: x0 = 140.95, y0 = 111.96, atan(0.794) = 38.46,
                // so startAngle = 141.54, which is in (90, 153.43]. The tip is then (59.05,
                // 111.96), and the base runs from 84 to 34 along the bottom.
                pts[1] = new PointF2(rect.getX() + rect.getWidth() - x0, rect.getY() + y0);
                pts[2] = new PointF2(rect.getX() + 0.17f * rect.getWidth(), rect.getY() + rect.getHeight());

                gp.addArc(r, 180, 90);
                r.setX(rect.getRight() - arcSize);
                gp.addArc(r, 270, 90);
                r.setY(rect.getBottom() - arcSize);
                gp.addArc(r, 0, 90);
                gp.addLine(pts[0], pts[1]);
                gp.addLine(pts[1], pts[2]);
                r.setX(rect.getLeft());
                gp.addArc(r, 90, 90);
            }
        } else if (startAngle >= 90 + diagonal && startAngle <= 180) {
            //left
            RectF r = new RectF(rect.getLocation(), arcSizeF);
            // Tip to the left: the base runs from 0.83h up to 0.58h on the left edge. Those lines
            // are added after the bottom-left arc, closing the loop back toward the top-left
            // corner.
            float _y0 = rect.getWidth() - x0;
            pts[0] = new PointF2(rect.getX(), rect.getY() + rect.getHeight() * 0.83f);
            pts[1] = new PointF2(rect.getX() + _y0, rect.getY() + y0);
            pts[2] = new PointF2(rect.getX(), rect.getY() + rect.getHeight() * 0.58f);

            gp.addArc(r, 180, 90);
            r.setX(rect.getRight() - arcSize);
            gp.addArc(r, 270, 90);
            r.setY(rect.getBottom() - arcSize);
            gp.addArc(r, 0, 90);
            r.setX(rect.getLeft());
            gp.addArc(r, 90, 90);
            gp.addLine(pts[0], pts[1]);
            gp.addLine(pts[1], pts[2]);
        } else if (startAngle > 180 && startAngle <= 180 + (90 - diagonal)) {
            //left
            if (y0 > rect.getHeight()) {
                // Both values negative: the tip mirrors on both axes to (w - x0, h - y0), and the
                // base uses the upper part of the left edge, 0.42h up to 0.17h.
                RectF r = new RectF(rect.getLocation(), arcSizeF);
                float _y0 = rect.getWidth() - x0;
                float _x0 = rect.getHeight() - y0;
                pts[0] = new PointF2(rect.getX(), rect.getY() + rect.getHeight() * 0.42f);
                pts[1] = new PointF2(rect.getX() + _y0, rect.getY() + _x0);
                pts[2] = new PointF2(rect.getX(), rect.getY() + rect.getHeight() * 0.17f);

                gp.addArc(r, 180, 90);
                r.setX(rect.getRight() - arcSize);
                gp.addArc(r, 270, 90);
                r.setY(rect.getBottom() - arcSize);
                gp.addArc(r, 0, 90);
                r.setX(rect.getLeft());
                gp.addArc(r, 90, 90);
                gp.addLine(pts[0], pts[1]);
                gp.addLine(pts[1], pts[2]);
            } else {
                RectF r = new RectF(rect.getLocation(), arcSizeF);
                float _y0 = rect.getWidth() - x0;
                pts[0] = new PointF2(rect.getX(), rect.getY() + rect.getHeight() * 0.42f);
                pts[1] = new PointF2(rect.getX() + _y0, rect.getY() + (rect.getHeight() - y0));
                pts[2] = new PointF2(rect.getX(), rect.getY() + rect.getHeight() * 0.17f);

                gp.addArc(r, 180, 90);
                r.setX(rect.getRight() - arcSize);
                gp.addArc(r, 270, 90);
                r.setY(rect.getBottom() - arcSize);
                gp.addArc(r, 0, 90);
                r.setX(rect.getLeft());
                gp.addArc(r, 90, 90);
                gp.addLine(pts[0], pts[1]);
                gp.addLine(pts[1], pts[2]);
            }
        } else if (startAngle >= 180 + (90 - diagonal) && startAngle <= 270) {
            //top
            if (x0 > rect.getWidth()) {
                RectF r = new RectF(rect.getLocation(), arcSizeF);
                float _y0 = rect.getWidth() - x0;
                float _x0 = rect.getHeight() - y0;

                // Tip above and to the left: the base spans 0.17w to 0.42w on the top edge, so
                // these lines come right after the top-left arc.
                pts[0] = new PointF2(rect.getX() + 0.17f * rect.getWidth(), rect.getY());
                pts[1] = new PointF2(rect.getX() + _y0, rect.getY() + _x0);
                pts[2] = new PointF2(rect.getX() + 0.42f * rect.getWidth(), rect.getY());

                gp.addArc(r, 180, 90);
                gp.addLine(pts[0], pts[1]);
                gp.addLine(pts[1], pts[2]);
                r.setX(rect.getRight() - arcSize);
                gp.addArc(r, 270, 90);
                r.setY(rect.getBottom() - arcSize);
                gp.addArc(r, 0, 90);
                r.setX(rect.getLeft());
                gp.addArc(r, 90, 90);

            } else {
                RectF r = new RectF(rect.getLocation(), arcSizeF);
                float _y0 = rect.getHeight() - y0;

                pts[0] = new PointF2(rect.getX() + 0.17f * rect.getWidth(), rect.getY());
                pts[1] = new PointF2(rect.getX() + rect.getWidth() - x0, rect.getY() + _y0);
                pts[2] = new PointF2(rect.getX() + 0.42f * rect.getWidth(), rect.getY());

                gp.addArc(r, 180, 90);
                gp.addLine(pts[0], pts[1]);
                gp.addLine(pts[1], pts[2]);
                r.setX(rect.getRight() - arcSize);
                gp.addArc(r, 270, 90);
                r.setY(rect.getBottom() - arcSize);
                gp.addArc(r, 0, 90);
                r.setX(rect.getLeft());
                gp.addArc(r, 90, 90);
            }
        } else if (startAngle > 270 && startAngle <= 270 + (diagonal)) {
            //top
            RectF rrect = new RectF(rect.getLocation(), arcSizeF);
            float _y0 = rect.getHeight() - y0;

            // Non-negative X with negative Y: the tip is (x0, h - y0), and the base spans 0.58w to
            // 0.83w on the top edge.
            pts[0] = new PointF2(rect.getX() + 0.58f * rect.getWidth(), rect.getY());
            pts[1] = new PointF2(rect.getX() + x0, rect.getY() + _y0);
            pts[2] = new PointF2(rect.getX() + 0.83f * rect.getWidth(), rect.getY());

            gp.addArc(rrect, 180, 90);
            gp.addLine(pts[0], pts[1]);
            gp.addLine(pts[1], pts[2]);
            rrect.setX(rect.getRight() - arcSize);
            gp.addArc(rrect, 270, 90);
            rrect.setY(rect.getBottom() - arcSize);
            gp.addArc(rrect, 0, 90);
            rrect.setX(rect.getLeft());
            gp.addArc(rrect, 90, 90);

        } else if (startAngle >= 270 + (diagonal) && startAngle <= 360) {
            //right
            if (y0 > rect.getHeight()) {
                RectF r = new RectF(rect.getLocation(), arcSizeF);
                float _y0 = x0 - rect.getWidth();
                float _x0 = rect.getHeight() - y0;

                // Tip right and up: the base spans 0.17h to 0.42h on the right edge, between the
                // top-right and bottom-right arcs.
                pts[0] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight() * 0.17f);
                pts[1] = new PointF2(rect.getX() + x0, rect.getY() + _x0);
                pts[2] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight() * 0.42f);

                gp.addArc(r, 180, 90);
                r.setX(rect.getRight() - arcSize);
                gp.addArc(r, 270, 90);

                gp.addLine(pts[0], pts[1]);
                gp.addLine(pts[1], pts[2]);
                r.setY(rect.getBottom() - arcSize);
                gp.addArc(r, 0, 90);
                r.setX(rect.getLeft());
                gp.addArc(r, 90, 90);
            } else {
                RectF r = new RectF(rect.getLocation(), arcSizeF);
                float _y0 = x0 - rect.getWidth();

                pts[0] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight() * 0.17f);
                pts[1] = new PointF2(rect.getX() + x0, rect.getY() + rect.getHeight() - y0);
                pts[2] = new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight() * 0.42f);

                gp.addArc(r, 180, 90);
                r.setX(rect.getRight() - arcSize);
                gp.addArc(r, 270, 90);

                gp.addLine(pts[0], pts[1]);
                gp.addLine(pts[1], pts[2]);
                r.setY(rect.getBottom() - arcSize);
                gp.addArc(r, 0, 90);
                r.setX(rect.getLeft());
                gp.addArc(r, 90, 90);
            }
        }
        // When width and height are both zero, diagonal and startAngle are NaN and fail every
        // range test, so the figure closes with no segments.
        gp.closeFigure();
        return gp;
    }

    @Override
    void layoutShape() throws Exception {
        // insetBounds writes back through a one-element array, and the result replaces the field.
        // Each call therefore shrinks the stored bounds again.
        RectF[] result = new RectF[]{this.bounds};
        RoundRectCallout.insetBounds(result);
        this.bounds = result[0];

        // mirror horizontally around the middle of the text bounds
        switch (shape.flipMode) {
            // For modes 2 and 4, another horizontal reflection about the centre of the inset text
            // bounds is combined with the transform set in the constructor. Mode 3 gets nothing
            // extra.
            case 2:
            case 4:
                float middleX = this.bounds.getX() + this.bounds.getWidth() / 2;
                graphics.multiplyTransform(new Matrix2(-1, 0, 0, 1, middleX * 2, 0));
                break;
        }

        // Text is drawn inside the inset bounds under the combined transform.
        super.drawText(this.bounds);
    }

    /**
     * Shrinks the rectangle to the area inside its rounded corners.
     */
    public static void insetBounds(RectF[] rect) {
        // Same value as arcSize in buildCalloutPath, so it is the square a corner arc sits in, and
        // the corner radius is radius / 2.
        float radius = 0.15f * Math.min(rect[0].getWidth(), rect[0].getHeight()) * 2;
        float val1 = rect[0].getX() + radius / 2 - (float) Math.sqrt(radius * radius / 8);
        float val2 = rect[0].getX() + radius / 2 + (float) Math.sqrt(radius * radius / 8);

        // sqrt(radius^2 / 8) is (radius/2)/sqrt(2), the offset of an arc's 45-degree point from
        // its centre, so the minimum is always val1. It lies d = (radius/2)(1 - 1/sqrt(2)), about
        // 0.146 * radius, in from the edge. val1 and val2 then become the new top and that offset
        // d.
        float val = Math.min(val1, val2);
        val1 = val + rect[0].getY() - rect[0].getX();
        val2 = val - rect[0].getX();

        // The rect is changed in place, moved by d on both axes and shrunk by 2d per side, so its
        // corners touch the arcs. For a 200x100 rect at the origin, radius is 30 and d is 4.39,
        // giving (4.39, 4.39, 191.21, 91.21).
        rect[0].setX(val);
        rect[0].setY(val1);
        rect[0].setWidth(rect[0].getWidth() - 2 * val2);
        rect[0].setHeight(rect[0].getHeight() - 2 * val2);
    }
}
