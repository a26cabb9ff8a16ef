/*
 * Builds the outline and the text box for a rectangle with a pointer whose tip is placed by two
 * adjust values. createRegion reads adjust entries 327 and 328, or the defaults 1111 and 26041,
 * and turns them into a tip offset from the rectangle's top-left corner. It works out the tip's
 * direction as an angle in degrees and picks one of eight sectors to lay out seven points: the
 * tip, the rectangle corners and two base points on the side facing the tip. drawContent repeats
 * the same angle steps on the shape's own size to decide where the text rectangle goes. It then
 * trims that rectangle for line width and indent and hands it to ShapeTextRenderer.
 */
package com.belvovio.editor.internal.core.rendering.shapes;

import java.util.Iterator;

import com.belvovio.editor.internal.core.rendering.shapes.drawing.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/**
 * Geometry of a rectangle with a pointer, built as a seven-point outline, and its text.
 */
class HeptagonGeometry extends BaseGeometry {

    HeptagonGeometry(Canvas graphics, float dpiX, float dpiY, ShapeOptions shape) {
        super(graphics, dpiX, dpiY, shape);

    }

    /**
     * Returns a closed path in rectF's coordinates. The path is rectF itself when adjust entries
     * put the tip inside it, and otherwise a seven-sided outline whose first point is the tip.
     */
    @Override
    GeometryPath createRegion(RectF rectF) {
        GeometryPath path = new GeometryPath();
        // Holds the seven outline points, filled by whichever sector below matches degrees.
        PointF2[] p = new PointF2[7];
        float x = 0;
        float y = 0;
        // These defaults are used when the shape has no adjust entries. When the list is non-empty
        // but lacks one of the two ids, that value keeps its default.
        float adj1val = 1111;
        float adj2val = 26041;
        // adjust values 327 and 328 give the pointer tip in 1/21600 of the shape size
        if (shape.adjustData.entries.size() > 0) {
            // Entries with other ids are ignored; if an id appears more than once, the last entry
            // wins.
            Iterator iterator = shape.adjustData.entries.iterator();
            while (iterator.hasNext()) {
                ShapeAdjustment adj = (ShapeAdjustment) iterator.next();
                if (adj.getId() == 327)
                    adj1val = AdjustValueConverter.convert(adj.getValue());
                if (adj.getId() == 328)
                    adj2val = AdjustValueConverter.convert(adj.getValue());
            }
            // x and y are never negative because of abs, so the direction of the tip survives only
            // in the signs of adj1val and adj2val, which the branches below test. Example: width
            // 200 and adj1val 10800 give x = 100.
            x = (float) (Math.abs(rectF.getWidth() * (adj1val / 21600f)));
            y = (float) (Math.abs(rectF.getHeight() * (adj2val / 21600f)));

            // tip inside the rectangle: the outline is the plain rectangle
            if ((adj1val > 0 && adj2val > 0) && (x <= rectF.getWidth() && y <= rectF.getHeight())) {
                // This can only be reached when entries exist; the default branch never checks for
                // an inside tip.
                path.addRectangle(rectF);
                return path;
            }
        } else {
            // With these defaults x is about 0.051 of the width and y about 1.206 of the height,
            // which puts the tip below the bottom edge, left of centre.
            adj1val = 1111;
            adj2val = 26041;
            x = rectF.getWidth() * (float) (Math.abs(adj1val / 21600f));
            y = rectF.getHeight() * (float) (Math.abs(adj2val / 21600f));
        }
        // z is atan(width / height) in degrees and sets the sector limits used below: 90 - z, 90,
        // 90 + z, 180, 270 - z, 270, 270 + z. For a square, z is 45, so the limits fall every 45
        // degrees.
        float z = (float) (Math.atan(rectF.getWidth() / rectF.getHeight()) * 180 / Math.PI);
        float degrees = 0;
        // degrees places the tip with y growing downward: near 0 it points right, near 90 down,
        // near 180 left and near 270 up.
        if (adj1val > 0 && adj2val > 0) {
            // Worked case with the defaults on a 100x100 rectangle: x ≈ 5.14 and y ≈ 120.56, so
            // this branch gives 90 + atan(44.86 / 70.56) ≈ 122.4. That lands in the 90 to 135
            // sector and puts the pointer on the bottom edge.
            if (x < rectF.getWidth() / 2 && y > rectF.getHeight()) {
                float temp = (float) (Math.atan((rectF.getWidth() / 2 - x) / (y - rectF.getHeight() / 2)) * 180 / Math.PI);
                degrees = 90 + temp;
            } else if (x > rectF.getWidth() &&
                    y < rectF.getHeight() / 2) {
                float temp = (float) (Math.atan((rectF.getHeight() / 2 + y) / (x - rectF.getWidth() / 2)) * 180 / Math.PI);
                degrees = 360 - temp;
            } else degrees = (float) (Math.atan(y / x) * 180 / Math.PI);
        } else if (adj1val < 0 && adj2val > 0) {
            // Tip to the left. Below the centre line, the angle is 90 plus a term from the
            // vertical distance; at or above it, the angle is 180 plus a term from the horizontal
            // distance.
            if (y > rectF.getHeight() / 2)
                degrees = 90 + (float) (Math.atan((rectF.getWidth() / 2 + x) / (y - rectF.getHeight() / 2)) * 180 / Math.PI);
            else
                degrees = 180 + (float) (Math.atan((rectF.getHeight() / 2 - y) / (x + rectF.getWidth() / 2)) * 180 / Math.PI);
        } else if (adj1val < 0 && adj2val < 0) {
            // Both values negative: the tip is left of and above the rectangle, so the angle falls
            // between 180 and 270.
            degrees = 180 + (float) (Math.atan((rectF.getHeight() / 2 + y) / (x + rectF.getWidth() / 2)) * 180 / Math.PI);
        } else {
            // Covers every remaining sign mix, including adj1val positive with adj2val negative
            // and any zero value. The tip is treated as above the centre, giving 270 to 360 when x
            // passes the middle and 180 to 270 otherwise.
            if (x > rectF.getWidth() / 2)
                degrees = 360 - (float) (Math.atan((rectF.getHeight() / 2 + y) / (x - rectF.getWidth() / 2)) * 180 / Math.PI);
            else
                degrees = 180 + (float) (Math.atan((rectF.getHeight() / 2 + y) / (rectF.getWidth() / 2 - x)) * 180 / Math.PI);
        }
        // In each sector p[0] is the tip, p[2] to p[5] are body corners, and p[1] and p[6] are the
        // pointer base on the side facing the tip. Here that base is on the right side at 0.83 and
        // 0.58 of the height.
        if ((degrees >= 0 && degrees < 90 - z)) {
            p[0] = new PointF2(rectF.getX() + x, rectF.getY() + y);
            p[1] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + rectF.getHeight() * 0.83f);
            p[2] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + rectF.getHeight());
            p[3] = new PointF2(rectF.getX(), rectF.getY() + rectF.getHeight());
            p[4] = new PointF2(rectF.getX(), rectF.getY());
            p[5] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY());
            p[6] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + rectF.getHeight() * 0.58f);
        } else if (degrees >= 90 - z && degrees < 90) {
            p[0] = new PointF2(rectF.getX() + x, rectF.getY() + y);
            p[1] = new PointF2(rectF.getX() + rectF.getWidth() * 0.58f, rectF.getY() + rectF.getHeight());
            p[2] = new PointF2(rectF.getX(), rectF.getY() + rectF.getHeight());
            p[3] = new PointF2(rectF.getX(), rectF.getY());
            p[4] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY());
            p[5] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + rectF.getHeight());
            p[6] = new PointF2(rectF.getX() + rectF.getWidth() * 0.83f, rectF.getY() + rectF.getHeight());
        } else if (degrees >= 90 && degrees <= 90 + z) {
            // With adj1val negative the tip sits on rectF's left edge at height y. The body is
            // drawn x to the right, so the outline spans from rectF.getX() to rectF.getX() + x +
            // width.
            if (adj1val < 0) {
                p[0] = new PointF2(rectF.getX(), y + rectF.getY());
                p[1] = new PointF2(rectF.getX() + x + 0.17f * rectF.getWidth(), rectF.getY() + rectF.getHeight());
                p[2] = new PointF2(rectF.getX() + x, rectF.getY() + rectF.getHeight());
                p[3] = new PointF2(rectF.getX() + x, rectF.getY());
                p[4] = new PointF2(rectF.getX() + x + rectF.getWidth(), rectF.getY());
                p[5] = new PointF2(rectF.getX() + x + rectF.getWidth(), rectF.getY() + rectF.getHeight());
                p[6] = new PointF2(rectF.getX() + x + 0.42f * rectF.getWidth(), rectF.getY() + rectF.getHeight());
            } else {
                // With adj1val positive the tip is at (x, y) and the body stays in place, with the
                // base between 0.17 and 0.42 of the bottom side.
                p[0] = new PointF2(rectF.getX() + x, rectF.getY() + y);
                p[1] = new PointF2(rectF.getX() + 0.17f * rectF.getWidth(), rectF.getY() + rectF.getHeight());
                p[2] = new PointF2(rectF.getX(), rectF.getY() + rectF.getHeight());
                p[3] = new PointF2(rectF.getX(), rectF.getY());
                p[4] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY());
                p[5] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + rectF.getHeight());
                p[6] = new PointF2(rectF.getX() + 0.42f * rectF.getWidth(), rectF.getY() + rectF.getHeight());
            }
        } else if (degrees >= 90 + z && degrees < 180) {
            // The tip is on rectF's left edge at height y and the body moves right by x. The base
            // is on the body's left side between 0.58 and 0.83 of the height.
            p[0] = new PointF2(rectF.getX(), rectF.getY() + y);
            p[1] = new PointF2(rectF.getX() + x, rectF.getY() + rectF.getHeight() * 0.58f);
            p[2] = new PointF2(rectF.getX() + x, rectF.getY());
            p[3] = new PointF2(rectF.getX() + x + rectF.getWidth(), rectF.getY());
            p[4] = new PointF2(rectF.getX() + x + rectF.getWidth(), rectF.getY() + rectF.getHeight());
            p[5] = new PointF2(rectF.getX() + x, rectF.getY() + rectF.getHeight());
            p[6] = new PointF2(rectF.getX() + x, rectF.getY() + rectF.getHeight() * 0.83f);
        } else if (degrees >= 180 && degrees <= 180 + (90 - z)) {
            // A negative adj2val puts the tip above the body. The body then moves down by y as
            // well as right by x, and the tip is rectF's top-left corner.
            if (adj2val < 0) {
                p[0] = new PointF2(rectF.getX(), rectF.getY());
                p[1] = new PointF2(rectF.getX() + x, rectF.getY() + rectF.getHeight() * 0.17f + y);
                p[2] = new PointF2(rectF.getX() + x, rectF.getY() + y);
                p[3] = new PointF2(rectF.getX() + x + rectF.getWidth(), rectF.getY() + y);
                p[4] = new PointF2(rectF.getX() + x + rectF.getWidth(), rectF.getY() + rectF.getHeight() + y);
                p[5] = new PointF2(rectF.getX() + x, rectF.getY() + rectF.getHeight() + y);
                p[6] = new PointF2(rectF.getX() + x, rectF.getY() + rectF.getHeight() * 0.42f + y);
            } else {
                // The tip is on the left edge at height y and the body moves right by x. The base
                // is between 0.17 and 0.42 of the body's left side.
                p[0] = new PointF2(rectF.getX(), rectF.getY() + y);
                p[1] = new PointF2(rectF.getX() + x, rectF.getY() + rectF.getHeight() * 0.17f);
                p[2] = new PointF2(rectF.getX() + x, rectF.getY());
                p[3] = new PointF2(rectF.getX() + x + rectF.getWidth(), rectF.getY());
                p[4] = new PointF2(rectF.getX() + x + rectF.getWidth(), rectF.getY() + rectF.getHeight());
                p[5] = new PointF2(rectF.getX() + x, rectF.getY() + rectF.getHeight());
                p[6] = new PointF2(rectF.getX() + x, rectF.getY() + rectF.getHeight() * 0.42f);
            }
        } else if (degrees >= (180 + (90 - z)) && degrees < 270) {
            // Pointer on the top side. With adj1val negative, the body moves right by x and down
            // by y, and the tip is rectF's top-left corner.
            if (adj1val < 0) {
                p[0] = new PointF2(rectF.getX(), rectF.getY());
                p[1] = new PointF2(rectF.getX() + x + 0.42f * rectF.getWidth(), rectF.getY() + y);
                p[2] = new PointF2(rectF.getX() + x + rectF.getWidth(), rectF.getY() + y);
                p[3] = new PointF2(rectF.getX() + x + rectF.getWidth(), rectF.getY() + y + rectF.getHeight());
                p[4] = new PointF2(rectF.getX() + x, rectF.getY() + rectF.getHeight() + y);
                p[5] = new PointF2(rectF.getX() + x, rectF.getY() + y);
                p[6] = new PointF2(rectF.getX() + x + 0.17f * rectF.getWidth(), rectF.getY() + y);
            } else {
                // The tip is on rectF's top edge at x and the body moves down by y. The base is
                // between 0.17 and 0.42 of the body's top side.
                p[0] = new PointF2(rectF.getX() + x, rectF.getY());
                p[1] = new PointF2(rectF.getX() + 0.42f * rectF.getWidth(), rectF.getY() + y);
                p[2] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + y);
                p[3] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + y + rectF.getHeight());
                p[4] = new PointF2(rectF.getX(), rectF.getY() + y + rectF.getHeight());
                p[5] = new PointF2(rectF.getX(), rectF.getY() + y);
                p[6] = new PointF2(rectF.getX() + rectF.getWidth() * 0.17f, rectF.getY() + y);
            }
        } else if (degrees >= 270 && degrees <= 270 + z) {
            // Pointer on the top side toward the right. The body moves down by y, the tip is on
            // rectF's top edge at x, and the base is between 0.58 and 0.83 of the width.
            if (x > rectF.getWidth()) {
                p[0] = new PointF2(rectF.getX() + x, rectF.getY());
                p[1] = new PointF2(rectF.getX() + 0.83f * rectF.getWidth(), rectF.getY() + y);
                p[2] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + y);
                p[3] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + y + rectF.getHeight());
                p[4] = new PointF2(rectF.getX(), rectF.getY() + y + rectF.getHeight());
                p[5] = new PointF2(rectF.getX(), rectF.getY() + y);
                p[6] = new PointF2(rectF.getX() + 0.58f * rectF.getWidth(), rectF.getY() + y);
            } else {
                p[0] = new PointF2(rectF.getX() + x, rectF.getY());
                p[1] = new PointF2(rectF.getX() + 0.83f * rectF.getWidth(), rectF.getY() + y);
                p[2] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + y);
                p[3] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + y + rectF.getHeight());
                p[4] = new PointF2(rectF.getX(), rectF.getY() + y + rectF.getHeight());
                p[5] = new PointF2(rectF.getX(), rectF.getY() + y);
                p[6] = new PointF2(rectF.getX() + 0.58f * rectF.getWidth(), rectF.getY() + y);
            }
        } else if (degrees >= 270 + z && degrees <= 360) {
            // Pointer on the right side. With adj2val negative, the body moves down by y and the
            // tip is on rectF's top edge at x; otherwise the body stays put and the tip is at (x,
            // y).
            if (adj2val < 0) {
                p[0] = new PointF2(rectF.getX() + x, rectF.getY());
                p[1] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + 0.42f * rectF.getHeight() + y);
                p[2] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + y + rectF.getHeight());
                p[3] = new PointF2(rectF.getX(), rectF.getY() + y + rectF.getHeight());
                p[4] = new PointF2(rectF.getX(), rectF.getY() + y);
                p[5] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + y);
                p[6] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + y + 0.17f * rectF.getHeight());
            } else {
                p[0] = new PointF2(rectF.getX() + x, rectF.getY() + y);
                p[1] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + 0.42f * rectF.getHeight());
                p[2] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + rectF.getHeight());
                p[3] = new PointF2(rectF.getX(), rectF.getY() + rectF.getHeight());
                p[4] = new PointF2(rectF.getX(), rectF.getY());
                p[5] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY());
                p[6] = new PointF2(rectF.getX() + rectF.getWidth(), rectF.getY() + 0.17f * rectF.getHeight());
            }
        }
        // Joins the points in order and then from p[6] back to the tip before the path is closed.
        path.addLine(p[0], p[1]);
        path.addLine(p[1], p[2]);
        path.addLine(p[2], p[3]);
        path.addLine(p[3], p[4]);
        path.addLine(p[4], p[5]);
        path.addLine(p[5], p[6]);
        path.addLine(p[6], p[0]);
        path.close();
        return path;
    }

    /**
     * Draws the shape's text in a rectangle the size of the shape's bounds. The rectangle's origin
     * moves the same way createRegion moves the body, so the text follows the body.
     */
    @Override
    void drawContent() throws Exception {
        // The frame is opened before any check, so it is also begun when the text is a lone
        // newline and nothing is drawn.
        graphics.beginFrame();
        float x = 0;
        float y = 0;
        float adj1val = 1111;
        float adj2val = 26041;
        if (shape.adjustData.entries.size() > 0) {
            Iterator iterator = shape.adjustData.entries.iterator();
            while (iterator.hasNext()) {
                ShapeAdjustment adj = (ShapeAdjustment) iterator.next();
                if (adj.getId() == 327)
                    adj1val = AdjustValueConverter.convert(adj.getValue());
                if (adj.getId() == 328)
                    adj2val = AdjustValueConverter.convert(adj.getValue());
            }
            // There is no inside-tip early return here. With both values positive and the tip
            // inside, degrees comes out between 0 and 90 and the bounds stay unshifted, which
            // matches createRegion's plain rectangle.
            x = (float) (Math.abs(shape.getWidth() * (adj1val / 21600f)));
            y = (float) (Math.abs(shape.getHeight() * (adj2val / 21600f)));
        } else {
            adj1val = 1111;
            adj2val = 26041;
            x = shape.getWidth() * (float) (Math.abs(adj1val / 21600f));
            y = shape.getHeight() * (float) (Math.abs(adj2val / 21600f));
        }
        // These are the same sector steps as in createRegion but on shape's size; a change to the
        // sectors in one method should be made in the other so the text stays on the body.
        float z = (float) (Math.atan(shape.getWidth() / shape.getHeight()) * 180 / Math.PI);
        float degrees = 0;
        if (adj1val > 0 && adj2val > 0) {
            if (x < shape.getWidth() / 2 && y > shape.getHeight()) {
                float temp = (float) (Math.atan((shape.getWidth() / 2 - x) / (y - shape.getHeight() / 2)) * 180 / Math.PI);
                degrees = 90 + temp;
            } else if (x > shape.getWidth() &&
                    y < shape.getHeight() / 2) {
                float temp = (float) (Math.atan((shape.getHeight() / 2 + y) / (x - shape.getWidth() / 2)) * 180 / Math.PI);
                degrees = 360 - temp;
            } else degrees = (float) (Math.atan(y / x) * 180 / Math.PI);
        } else if (adj1val < 0 && adj2val > 0) {
            if (y > shape.getHeight() / 2)
                degrees = 90 + (float) (Math.atan((shape.getWidth() / 2 + x) / (y - shape.getHeight() / 2)) * 180 / Math.PI);
            else
                degrees = 180 + (float) (Math.atan((shape.getHeight() / 2 - y) / (x + shape.getWidth() / 2)) * 180 / Math.PI);
        } else if (adj1val < 0 && adj2val < 0) {
            degrees = 180 + (float) (Math.atan((shape.getHeight() / 2 + y) / (x + shape.getWidth() / 2)) * 180 / Math.PI);
        } else {
            if (x > shape.getWidth() / 2)
                degrees = 360 - (float) (Math.atan((shape.getHeight() / 2 + y) / (x - shape.getWidth() / 2)) * 180 / Math.PI);
            else
                degrees = 180 + (float) (Math.atan((shape.getHeight() / 2 + y) / (shape.getWidth() / 2 - x)) * 180 / Math.PI);
        }
        // bounds keeps the shape's width and height and moves only its origin: right by x where
        // the body was moved right, and down by y where it was moved down.
        RectF bounds = new RectF();
        if ((degrees >= 0 && degrees <= 90 - z)) {
            bounds = shape.getBounds();
        } else if (degrees > 90 - z && degrees < 90) {
            bounds = shape.getBounds();
        } else if (degrees >= 90 && degrees <= 90 + z) {
            if (adj1val < 0)
                bounds = new RectF(shape.getX() + x, shape.getY(), shape.getBounds().getWidth(), shape.getBounds().getHeight());
            else bounds = shape.getBounds();
        } else if (degrees >= 90 + z && degrees < 180) {
            bounds = new RectF(shape.getX() + x, shape.getY(), shape.getBounds().getWidth(), shape.getBounds().getHeight());
        } else if (degrees >= 180 && degrees <= 180 + (90 - z)) {
            if (adj2val < 0)
                bounds = new RectF(shape.getX() + x, shape.getY() + y, shape.getBounds().getWidth(), shape.getBounds().getHeight());
            else
                bounds = new RectF(shape.getX() + x, shape.getY(), shape.getBounds().getWidth(), shape.getBounds().getHeight());
        } else if (degrees >= (180 + (90 - z)) && degrees < 270) {
            if (adj1val < 0)
                bounds = new RectF(shape.getX() + x, shape.getY() + y, shape.getBounds().getWidth(), shape.getBounds().getHeight());
            else
                bounds = new RectF(shape.getX(), shape.getY() + y, shape.getBounds().getWidth(), shape.getBounds().getHeight());
        } else if (degrees >= 270 && degrees <= 270 + z) {
            bounds = new RectF(shape.getX(), shape.getY() + y, shape.getBounds().getWidth(), shape.getBounds().getHeight());
        } else if (degrees >= 270 + z && degrees <= 360) {
            if (adj2val < 0)
                bounds = new RectF(shape.getX(), shape.getY() + y, shape.getBounds().getWidth(), shape.getBounds().getHeight());
            else bounds = shape.getBounds();
        }
        // shapeRect refers to the same object as bounds, so offset and the setters below change
        // bounds too.
        RectF shapeRect = bounds;
        if (!shape.getLine().isNone()) {
            // Offsets by minus half the line width on both axes; a line width of 4 gives an offset
            // of -2, -2.
            shapeRect.offset(-(shape.getLine().getWidth() / 2), -(shape.getLine().getWidth() / 2));
        }
        float indentX = 0;
        // The indent comes from the font size and is applied only for the alignment codes below,
        // and only when the matching text anchor is 0.
        indentX = ShapeTextRenderer.toQuarterValue(shape.getFont().getSize());
        if (shape.getAlignmentCode() == 7 || shape.getAlignmentCode() == 9) {
            // The int cast truncates toward zero, so an anchor of 0.6 counts as 0. Codes 7 and 9
            // move the left edge right by the indent.
            if ((int) shape.getTextBody().getAnchorY() == 0)
                shapeRect.setX(shapeRect.getX() + indentX);
        } else if (shape.getAlignmentCode() == 0 || shape.getAlignmentCode() == 8) {
            // Codes 0 and 8 shrink the width by the indent instead, which pulls in the right edge.
            if ((int) shape.getTextBody().getAnchorX() == 0)
                shapeRect.setWidth(shapeRect.getWidth() - indentX);
        }
        // Text that is exactly one newline draws nothing; any other string, the empty string
        // included, goes to the renderer.
        if (shape.getText().equals("\n")) {
            return;
        } else {
            // Passes the trimmed rectangle together with the shape's font, style, colour,
            // alignment code and vertical alignment.
            ShapeTextRenderer.drawShapeText(graphics, shape, shapeRect, shape.getText(), shape.getFontStyle(), shape.getFont(), shape.getTextColor(), shape.getAlignmentCode(), shape.getVerticalAlignment());
        }

    }
}
