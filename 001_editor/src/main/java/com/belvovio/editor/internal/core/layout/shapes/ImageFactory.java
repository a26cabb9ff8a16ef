/*
 * Computes rectangles that enclose a line-like shape together with its start and end markers,
 * along with small helpers for a border placement check, cap-style mapping, rounding and line
 * width. buildPath puts the two line ends from the shape's start point and bounds into a point
 * list, choosing the diagonal by the shape's orientation. It then adds the points returned by
 * getConnectorPoints for each end, rotates everything about the bounds' center when needed, and
 * returns getBoundingBox of the result. buildClippedPath follows the same steps against a
 * caller-supplied rectangle, uses marker sizes as given, adds extra tip points for some marker
 * styles, and moves the origin of the final box by 2 without rotating.
 */
package com.belvovio.editor.internal.core.layout.shapes;

import com.belvovio.editor.internal.core.layout.shapes.platform.system.AdjustValueConverter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.core.layout.shapes.platform.system.drawing.Font;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

import java.util.ArrayList;

/**
 * Every member is static, so callers use these helpers without creating an instance, and the only
 * shared state is the three static fields below.
 */
final class ImageFactory {

    /**
     * None of these static fields is final, so a reassignment anywhere changes the value for every
     * later user of the class.
     */
    static Font defaultFont = new Font("Arial", 8F);
    static String MAX_WIDTH_KEY = "MAXWIDTH";
    static String endLineMarker = "ENDLINE";

    /**
     * A null border counts as placeable. Otherwise the result is true only when the brush is empty
     * and the pen is either empty or has alignment 2. For example, a non-empty pen with alignment
     * 0 gives false whatever the brush holds, and a non-empty brush gives false even when the pen
     * is empty.
     */
    static boolean isPlaceable(LineFormat borderParam) {
        if (borderParam == null) {
            return true;
        }

        if ((!borderParam.getPen().isEmpty() && borderParam.getPen().alignment != 2)
                || !borderParam.getBrush().isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    // Maps a line end cap code to a drawing cap style code.
    public static int toCapStyle(int endCap) {
        // Codes 0 and 8 give 2, and code 1 gives 1. Codes 7 and 9 give 0 here, and every other
        // code also falls through to the final return of 0, so an unlisted end cap maps to the
        // same result as 7.
        switch (endCap) {
            case 1:
                return 1;
            case 0:
            case 8:
                return 2;
            case 7:
            case 9:
                return 0;
        }

        return 0;
    }

    /**
     * Returns the smallest integer not less than the passed value
     *
     * @param value The value to round
     * @return The integer not less than {@code value}
     */
    static int ceilToInt(double value) {
        // The narrowing cast saturates: results beyond the int range clamp to Integer.MAX_VALUE or
        // Integer.MIN_VALUE, and NaN becomes 0. For example, -1.2 gives -1 and 1.2 gives 2.
        return (int) Math.ceil(value);
    }

    /**
     * Returns the greatest integer not greater than the passed value
     *
     * @param value The value to round
     * @return The integer not greater than {@code value}
     */
    static int floorToInt(double value) {
        // This uses the same saturating cast as ceilToInt, so NaN gives 0. For example, -1.2 gives
        // -2 and 1.8 gives 1.
        return (int) Math.floor(value);
    }

    /**
     * The width is a quarter of the font size, so a font of size 8 gives 2.0 and a size-0 font
     * gives 0.
     */
    static float lineWidthOf(Font border) {
        return border.getSize() / 4F;
    }

    /**
     * Returns the axis-aligned box around the line's two ends plus the marker points produced for
     * each end. When the chart style is empty, only the two end points decide the box. The
     * start-end and far-end blocks below each compute a base point 1 and two corner points 2 and 3
     * before calling getConnectorPoints.
     */
    static RectF buildPath(ShapeStyle shape) {

        ChartStyle chartFormat = shape.getChartStyle();

        ArrayList<PointF2> points = new ArrayList<>();

        // Orientations 1 and 4 pair the start point with the bounds' bottom-right. All other
        // orientations pair start X with the bottom and the right edge with start Y, which spans
        // the opposite diagonal.
        if ((shape.orientation == 1) || (shape.orientation == 4)) {
            ListUtil.add(points, new PointF2(shape.getStartX(), shape.getStartY()));
            ListUtil.add(points, new PointF2(shape.getBounds().getRight(), shape.getBounds().getBottom()));
        } else {
            ListUtil.add(points, new PointF2(shape.getStartX(), shape.getBounds().getBottom()));
            ListUtil.add(points, new PointF2(shape.getBounds().getRight(), shape.getStartY()));
        }

        PointF2[] cc = new PointF2[2];

        // With an empty chart style the marker work is skipped, and the box covers only the two
        // points already added.
        if (!chartFormat.isEmpty()) {
            int shapeType = shape.orientation;

            // The line width scales both markers and is passed as the width for an end that has no
            // marker.
            float w = chartFormat.getLineWidth();

            float h = 0f;
            float v = 0f;

            // Start marker: styles 1 to 4 get at least the size of a 2pt line
            if (chartFormat.getStartArrowStyle() != 0) {
                // The marker size is scaled by the line width, raised to 2 for styles 1 to 4 when
                // the line is thinner. For example, a size of 3 by 5 with w = 1 gives h = 6 and v
                // = 10 for style 2. The same inputs with style 5 give h = 3 and v = 5, because
                // style 5 keeps the factor w.
                SizeF2 size = markerSize(chartFormat.getStartArrowStyle(), chartFormat.getStartArrowWidth(), chartFormat.getStartArrowLength(), chartFormat);
                if (w < 2.0f && ((chartFormat.getStartArrowStyle() == 4) ||
                        chartFormat.getStartArrowStyle() == 3 ||
                        chartFormat.getStartArrowStyle() == 1 ||
                        chartFormat.getStartArrowStyle() == 2)) {
                    h = size.getWidth() * 2;
                    v = size.getHeight() * 2;
                } else {
                    h = size.getWidth() * w;
                    v = size.getHeight() * w;
                }
            }

            double len = Math.sqrt(Math.pow(shape.getWidth(), 2) + Math.pow(shape.getHeight(), 2));

            double dx2 = 0.0;
            double dy2 = 0.0;

            // Point 1 starts at the start end of the line. Its X comes from start X for
            // orientations 1 and 2, otherwise from the right edge. Its Y comes from start Y for
            // orientations 1 and 4, otherwise from the bottom. dx2 and dy2 are zero here, so point
            // 1 is not moved inward.
            double tempPoint1X, tempPoint1Y;
            if (((shape.orientation == 1) || (shape.orientation == 2))) {
                tempPoint1X = shape.getStartX() + dx2;
            } else {
                tempPoint1X = shape.getBounds().getRight() - dx2;
            }

            if (((shape.orientation == 1) || (shape.orientation == 4))) {
                tempPoint1Y = shape.getStartY() + dy2;
            } else {
                tempPoint1Y = shape.getBounds().getBottom() - dy2;
            }

            double tempPoint2X, tempPoint2Y, tempPoint3X, tempPoint3Y;
            // Points 2 and 3 are opposite corners of the bounds, with point 2 at the start end
            // chosen by orientation. Any orientation outside 1 to 4 takes the same corners as
            // orientation 1.
            switch (shape.orientation) {
                case 1: {
                    tempPoint2X = shape.getBounds().getX();
                    tempPoint2Y = shape.getBounds().getY();
                    tempPoint3X = shape.getBounds().getRight();
                    tempPoint3Y = shape.getBounds().getBottom();
                    break;
                }
                case 2: {
                    tempPoint2X = shape.getBounds().getX();
                    tempPoint2Y = shape.getBounds().getBottom();
                    tempPoint3X = shape.getBounds().getRight();
                    tempPoint3Y = shape.getBounds().getY();
                    break;
                }
                case 3: {
                    tempPoint2X = shape.getBounds().getRight();
                    tempPoint2Y = shape.getBounds().getBottom();
                    tempPoint3X = shape.getBounds().getX();
                    tempPoint3Y = shape.getBounds().getY();
                    break;
                }
                case 4: {
                    tempPoint2X = shape.getBounds().getRight();
                    tempPoint2Y = shape.getBounds().getY();
                    tempPoint3X = shape.getBounds().getX();
                    tempPoint3Y = shape.getBounds().getBottom();
                    break;
                }
                default: {
                    tempPoint2X = shape.getBounds().getX();
                    tempPoint2Y = shape.getBounds().getY();
                    tempPoint3X = shape.getBounds().getRight();
                    tempPoint3Y = shape.getBounds().getBottom();
                    break;
                }
            }

            // Connector shapes lay the start marker out horizontally from the start point. Points
            // 1 and 2 both sit on the start point, and point 3 lies v to its right.
            if (isConnectorType(shape)) {
                tempPoint2X = shape.getStartX();
                tempPoint2Y = shape.getStartY();

                tempPoint1X = shape.getStartX();
                tempPoint1Y = shape.getStartY();

                tempPoint3X = shape.getStartX() + v;
                tempPoint3Y = shape.getStartY();
            }

            double finalTranslatedWidth = h;
            PointF2[] cc1;
            // Without a start marker, point 2 is passed as both positions with the line width and
            // a height of 0. Otherwise the base point 1 is passed with width h and height v.
            if (chartFormat.getStartArrowStyle() == 0) {
                cc1 = getConnectorPoints(tempPoint2X, tempPoint2Y, tempPoint2X, tempPoint2Y, w, tempPoint3X, tempPoint3Y, 0);
            } else {
                cc1 = getConnectorPoints(tempPoint2X, tempPoint2Y, tempPoint1X, tempPoint1Y, finalTranslatedWidth, tempPoint3X, tempPoint3Y, v);
            }
            ListUtil.addRange(points, cc1);

            // Styles 3 and 4 also add two points h/2 to either side of point 1 on the same row.
            // For example, point 1 at (10, 20) with h = 6 adds (7, 20) and (13, 20).
            if ((chartFormat.getStartArrowStyle() == 3) ||
                    (chartFormat.getStartArrowStyle() == 4)) {
                ListUtil.add(points, new PointF2((float) (tempPoint1X - (finalTranslatedWidth / 2)), (float) tempPoint1Y));
                ListUtil.add(points, new PointF2((float) (tempPoint1X + (finalTranslatedWidth / 2)), (float) tempPoint1Y));
            }

            // End marker
            h = 0f;
            // h and v are reset so that an end without a marker contributes no marker size. The
            // block below then applies the same scaling rule as the start marker, using the end
            // style, width and length.
            v = 0f;
            if (chartFormat.getEndArrowStyle() != 0) {
                SizeF2 size = markerSize(chartFormat.getEndArrowStyle(), chartFormat.getEndArrowWidth(), chartFormat.getEndArrowLength(), chartFormat);
                if (w < 2.0f && ((chartFormat.getEndArrowStyle() == 4) ||
                        chartFormat.getEndArrowStyle() == 3 ||
                        chartFormat.getEndArrowStyle() == 1 ||
                        chartFormat.getEndArrowStyle() == 2)) {
                    h = size.getWidth() * 2;
                    v = size.getHeight() * 2;
                } else {
                    h = size.getWidth() * w;
                    v = size.getHeight() * w;
                }
            }

            len = Math.sqrt(Math.pow(shape.getWidth(), 2) + Math.pow(shape.getHeight(), 2));

            dx2 = 0.0;
            dy2 = 0.0;

            // This mirrors the start block: point 1 now sits at the far end. Its X comes from
            // start X for orientations 3 and 4, otherwise from the right edge. Its Y comes from
            // start Y for orientations 3 and 2, otherwise from the bottom.
            if (((shape.orientation == 3) || (shape.orientation == 4))) {
                tempPoint1X = shape.getStartX() + dx2;
            } else {
                tempPoint1X = shape.getBounds().getRight() - dx2;
            }

            if (((shape.orientation == 3) || (shape.orientation == 2))) {
                tempPoint1Y = shape.getStartY() + dy2;
            } else {
                tempPoint1Y = shape.getBounds().getBottom() - dy2;
            }

            // For orientations 1 to 4, point 2 is the corner that was point 3 in the start block,
            // and point 3 is the old point 2, with start X or Y used where the start block used
            // the bounds' left or top. Any other orientation uses the start point as point 2 and
            // the bottom-right as point 3.
            switch (shape.orientation) {
                case 1: {
                    tempPoint2X = shape.getBounds().getRight();
                    tempPoint2Y = shape.getBounds().getBottom();
                    tempPoint3X = shape.getStartX();
                    tempPoint3Y = shape.getStartY();
                    break;
                }
                case 2: {
                    tempPoint2X = shape.getBounds().getRight();
                    tempPoint2Y = shape.getStartY();
                    tempPoint3X = shape.getStartX();
                    tempPoint3Y = shape.getBounds().getBottom();
                    break;
                }
                case 3: {
                    tempPoint2X = shape.getStartX();
                    tempPoint2Y = shape.getStartY();
                    tempPoint3X = shape.getBounds().getRight();
                    tempPoint3Y = shape.getBounds().getBottom();
                    break;
                }
                case 4: {
                    tempPoint2X = shape.getStartX();
                    tempPoint2Y = shape.getBounds().getBottom();
                    tempPoint3X = shape.getBounds().getRight();
                    tempPoint3Y = shape.getStartY();
                    break;
                }
                default: {
                    tempPoint2X = shape.getStartX();
                    tempPoint2Y = shape.getStartY();
                    tempPoint3X = shape.getBounds().getRight();
                    tempPoint3Y = shape.getBounds().getBottom();
                    break;
                }
            }

            // Connectors read the first adjustment value, or use 0 when there are no adjustments.
            // A value from 99800 to 100200 inclusive, such as 100000, puts the end marker upright
            // on the right edge, ending at the bottom-right corner. Any other value, including 0,
            // lays it along the bottom edge, ending at the same corner with point 1 at v to its
            // left.
            if (isConnectorType(shape)) {
                long adjustmentValue = 0;
                if (null != shape.getAdjustments()) {
                    adjustmentValue = AdjustValueConverter.toInt64(shape.getAdjustments().values.get(0));
                }

                if (99800 <= adjustmentValue && adjustmentValue <= 100200) {
                    tempPoint2X = shape.getBounds().getRight();
                    tempPoint2Y = shape.getStartY();
                    tempPoint1X = shape.getBounds().getRight();
                    tempPoint1Y = shape.getBounds().getBottom() - v;
                    tempPoint3X = shape.getBounds().getRight();
                    tempPoint3Y = shape.getBounds().getBottom();
                } else {
                    tempPoint2X = shape.getStartX();
                    tempPoint2Y = shape.getBounds().getBottom();
                    tempPoint1X = shape.getBounds().getRight() - v;
                    tempPoint1Y = shape.getBounds().getBottom();
                    tempPoint3X = shape.getBounds().getRight();
                    tempPoint3Y = shape.getBounds().getBottom();
                }
            }

            double finalTranslatedWidth1 = h;
            // For styles 3 and 4, the height passed on is zeroed, so their length shows only
            // through the two width points added further down.
            if ((chartFormat.getEndArrowStyle() == 3) ||
                    (chartFormat.getEndArrowStyle() == 4)) {
                v = 0;
            }

            // The marked form is computed first and then replaced by the unmarked form, built from
            // point 2 with the line width, when there is no end marker. Only the array that is
            // kept goes into the point list.
            PointF2[] cc2 = getConnectorPoints(tempPoint2X, tempPoint2Y, tempPoint1X, tempPoint1Y, finalTranslatedWidth1, tempPoint3X, tempPoint3Y, v);

            if (chartFormat.getEndArrowStyle() == 0) {
                cc2 = getConnectorPoints(tempPoint2X, tempPoint2Y, tempPoint2X, tempPoint2Y, w, tempPoint3X, tempPoint3Y, 0);
            }

            ListUtil.addRange(points, cc2);

            if ((chartFormat.getEndArrowStyle() == 3) ||
                    (chartFormat.getEndArrowStyle() == 4)) {
                ListUtil.add(points, new PointF2((float) (tempPoint1X - (finalTranslatedWidth1 / 2)), (float) tempPoint1Y));
                ListUtil.add(points, new PointF2((float) (tempPoint1X + (finalTranslatedWidth1 / 2)), (float) tempPoint1Y));
            }
        }

        PointF2[] pp = toPointArray(points);

        // Rotation applies only when the shape does not ignore rotation, has a non-zero angle and
        // is not a connector. In that case every collected point is turned about the center of the
        // bounds before the box is taken, so the result encloses the rotated points.
        if (!(shape.ignoreRotation || shape.getRotation() == 0) && !isConnectorType(shape)) {
            Matrix2 m = new Matrix2();

            PointF2 center = new PointF2((shape.getBounds().getX() + (shape.getBounds().getWidth() / 2.0F)), (shape.getBounds().getY() + (shape.getBounds().getHeight() / 2.0F)));

            m.rotateAt(shape.getRotation(), center);

            m.transformPoints(pp);
        }

        return getBoundingBox(pp);
    }

    /**
     * Builds the same kind of box as buildPath, but takes the ends from clipRect's corners rather
     * than the shape's start point and bounds. Marker sizes come from the two-argument markerSize,
     * with true for the start marker and false for the end, and are used without the line-width
     * factor. No rotation is applied.
     */
    static RectF buildClippedPath(ShapeStyle shape, RectF clipRect) {

        ChartStyle chartFormat = shape.getChartStyle();

        ArrayList<PointF2> points = new ArrayList<>();

        // Orientations 1 and 4 run from top-left to bottom-right; every other orientation runs
        // from bottom-left to top-right.
        if ((shape.orientation == 1) || (shape.orientation == 4)) {
            ListUtil.add(points, new PointF2(clipRect.getX(), clipRect.getY()));
            ListUtil.add(points, new PointF2(clipRect.getRight(), clipRect.getBottom()));
        } else {
            ListUtil.add(points, new PointF2(clipRect.getX(), clipRect.getBottom()));
            ListUtil.add(points, new PointF2(clipRect.getRight(), clipRect.getY()));
        }

        PointF2[] cc = new PointF2[2];

        if (!chartFormat.isEmpty()) {
            float w = chartFormat.getLineWidth();

            float h = 0f;
            float v = 0f;

            // Unlike buildPath, the size is used as returned, with no scaling by w and no raised
            // factor for thin lines.
            SizeF2 size = markerSize(chartFormat, true);

            h = size.getWidth();
            v = size.getHeight();

            double len = Math.sqrt(Math.pow(clipRect.getWidth(), 2) + Math.pow(clipRect.getHeight(), 2));

            double dx2 = 0.0;
            double dy2 = 0.0;

            // Start styles 2 and 5 move point 1 inward along the rectangle's diagonal by v: dx2 =
            // width·v/len and dy2 = height·v/len. For example, a 30 by 40 rectangle has len 50, so
            // v = 10 gives dx2 = 6 and dy2 = 8. For a zero-size rectangle, len is 0 and both
            // offsets become NaN.
            switch (chartFormat.getStartArrowStyle()) {
                case 2:
                case 5: {
                    dx2 = clipRect.getWidth() * v / len;
                    dy2 = clipRect.getHeight() * v / len;
                    break;
                }
            }

            // Point 1 starts at the start corner, chosen with the same orientation tests as
            // buildPath, and the offsets computed above move it toward the far corner.
            double tempPoint1X, tempPoint1Y;
            if (((shape.orientation == 1) || (shape.orientation == 2))) {
                tempPoint1X = clipRect.getX() + dx2;
            } else {
                tempPoint1X = clipRect.getRight() - dx2;
            }

            if (((shape.orientation == 1) || (shape.orientation == 4))) {
                tempPoint1Y = clipRect.getY() + dy2;
            } else {
                tempPoint1Y = clipRect.getBottom() - dy2;
            }

            double tempPoint2X, tempPoint2Y, tempPoint3X, tempPoint3Y;
            // Points 2 and 3 are chosen exactly as in buildPath's start block, with clipRect's
            // edges in place of the bounds.
            switch (shape.orientation) {
                case 1: {
                    tempPoint2X = clipRect.getX();
                    tempPoint2Y = clipRect.getY();
                    tempPoint3X = clipRect.getRight();
                    tempPoint3Y = clipRect.getBottom();
                    break;
                }
                case 2: {
                    tempPoint2X = clipRect.getX();
                    tempPoint2Y = clipRect.getBottom();
                    tempPoint3X = clipRect.getRight();
                    tempPoint3Y = clipRect.getY();
                    break;
                }
                case 3: {
                    tempPoint2X = clipRect.getRight();
                    tempPoint2Y = clipRect.getBottom();
                    tempPoint3X = clipRect.getX();
                    tempPoint3Y = clipRect.getY();
                    break;
                }
                case 4: {
                    tempPoint2X = clipRect.getRight();
                    tempPoint2Y = clipRect.getY();
                    tempPoint3X = clipRect.getX();
                    tempPoint3Y = clipRect.getBottom();
                    break;
                }
                default: {
                    tempPoint2X = clipRect.getX();
                    tempPoint2Y = clipRect.getY();
                    tempPoint3X = clipRect.getRight();
                    tempPoint3Y = clipRect.getBottom();
                    break;
                }
            }

            // Connectors lay the start marker along the top edge from the top-left corner. Point 1
            // lies v to the right of that corner, and point 3 is the top-right corner.
            if (isConnectorType(shape)) {
                tempPoint2X = clipRect.getX();
                tempPoint2Y = clipRect.getY();

                tempPoint1X = clipRect.getX() + v;
                tempPoint1Y = clipRect.getY();

                tempPoint3X = clipRect.getRight();
                tempPoint3Y = clipRect.getY();
            }

            PointF2[] cc1;
            if (chartFormat.getStartArrowStyle() == 0) {
                cc1 = getConnectorPoints(tempPoint2X, tempPoint2Y, tempPoint2X, tempPoint2Y, w, tempPoint3X, tempPoint3Y, 0);
            } else {
                cc1 = getConnectorPoints(tempPoint2X, tempPoint2Y, tempPoint1X, tempPoint1Y, h, tempPoint3X, tempPoint3Y, v);
            }
            ListUtil.addRange(points, cc1);

            // Styles 3 and 4 each add one point beyond the start corner, pushed outward along the
            // diagonal by v/2. For example, a 30 by 40 rectangle with v = 10 gives dx = 3 and dy =
            // 4, so orientation 1 adds (x − 3, y − 4).
            if (chartFormat.getStartArrowStyle() == 3) {
                double dx = (clipRect.getWidth() * (v / 2.0) / len);
                double dy = (clipRect.getHeight() * (v / 2.0) / len);

                double tP1X;
                if ((shape.orientation == 1) || (shape.orientation == 2)) {
                    tP1X = clipRect.getX() - dx;
                } else {
                    tP1X = clipRect.getRight() + dx;
                }

                double tP1Y;
                if ((shape.orientation == 1) || (shape.orientation == 4)) {
                    tP1Y = clipRect.getY() - dy;
                } else {
                    tP1Y = clipRect.getBottom() + dy;
                }

                ListUtil.add(points, new PointF2((float) tP1X, (float) tP1Y));
            } else if (chartFormat.getStartArrowStyle() == 4) {
                double dx = (clipRect.getWidth() * (v / 2.0) / len);
                double dy = (clipRect.getHeight() * (v / 2.0) / len);

                double tP1X;
                if ((shape.orientation == 1) || (shape.orientation == 2)) {
                    tP1X = clipRect.getX() - dx;
                } else {
                    tP1X = clipRect.getRight() + dx;
                }

                double tP1Y;
                if ((shape.orientation == 1) || (shape.orientation == 4)) {
                    tP1Y = clipRect.getY() - dy;
                } else {
                    tP1Y = clipRect.getBottom() + dy;
                }

                ListUtil.add(points, new PointF2((float) tP1X, (float) tP1Y));
            }

            // The end marker is sized with the same two-argument call, passing false, and its
            // width and height again replace h and v directly.
            size = markerSize(chartFormat, false);

            h = size.getWidth();
            v = size.getHeight();

            len = Math.sqrt(Math.pow(clipRect.getWidth(), 2) + Math.pow(clipRect.getHeight(), 2));

            dx2 = 0.0;
            dy2 = 0.0;

            // End styles 2 and 5 move point 1 inward by the same diagonal fraction as the start,
            // this time measured from the far corner.
            switch (chartFormat.getEndArrowStyle()) {
                case 2:
                case 5: {
                    dx2 = clipRect.getWidth() * v / len;
                    dy2 = clipRect.getHeight() * v / len;
                    break;
                }
            }

            // Point 1 starts at the far corner. Its X comes from the left edge for orientations 3
            // and 4, otherwise from the right. Its Y comes from the top for orientations 3 and 2,
            // otherwise from the bottom.
            double tempMarkerPoint1X, tempMarkerPoint1Y;
            if (((shape.orientation == 3) || (shape.orientation == 4))) {
                tempMarkerPoint1X = clipRect.getX() + dx2;
            } else {
                tempMarkerPoint1X = clipRect.getRight() - dx2;
            }

            if (((shape.orientation == 3) || (shape.orientation == 2))) {
                tempMarkerPoint1Y = clipRect.getY() + dy2;
            } else {
                tempMarkerPoint1Y = clipRect.getBottom() - dy2;
            }

            double tempMarkerPoint2X, tempMarkerPoint2Y, tempMarkerPoint3X, tempMarkerPoint3Y;
            // For orientations 1 to 4 the corners are the start block's corners swapped, so point
            // 2 lies at the far end. Any other orientation keeps top-left as point 2 and
            // bottom-right as point 3.
            switch (shape.orientation) {
                case 1: {
                    tempMarkerPoint2X = clipRect.getRight();
                    tempMarkerPoint2Y = clipRect.getBottom();
                    tempMarkerPoint3X = clipRect.getX();
                    tempMarkerPoint3Y = clipRect.getY();
                    break;
                }
                case 2: {
                    tempMarkerPoint2X = clipRect.getRight();
                    tempMarkerPoint2Y = clipRect.getY();
                    tempMarkerPoint3Y = clipRect.getBottom();
                    tempMarkerPoint3X = clipRect.getX();
                    break;
                }
                case 3: {
                    tempMarkerPoint2X = clipRect.getX();
                    tempMarkerPoint2Y = clipRect.getY();
                    tempMarkerPoint3X = clipRect.getRight();
                    tempMarkerPoint3Y = clipRect.getBottom();
                    break;
                }
                case 4: {
                    tempMarkerPoint2X = clipRect.getX();
                    tempMarkerPoint2Y = clipRect.getBottom();
                    tempMarkerPoint3X = clipRect.getRight();
                    tempMarkerPoint3Y = clipRect.getY();
                    break;
                }
                default: {
                    tempMarkerPoint2X = clipRect.getX();
                    tempMarkerPoint2Y = clipRect.getY();
                    tempMarkerPoint3X = clipRect.getRight();
                    tempMarkerPoint3Y = clipRect.getBottom();
                    break;
                }
            }

            // This applies the same adjustment rule as buildPath, against clipRect. A value from
            // 99800 to 100200 inclusive places the end marker down the right edge from the
            // top-right corner; any other value places it along the bottom edge from the
            // bottom-left corner.
            if (isConnectorType(shape)) {
                long adjustmentValue = 0;
                if (null != shape.getAdjustments()) {
                    adjustmentValue = AdjustValueConverter.toInt64(shape.getAdjustments().values.get(0));
                }

                if (99800 <= adjustmentValue && adjustmentValue <= 100200) {
                    tempMarkerPoint2X = clipRect.getRight();
                    tempMarkerPoint2Y = clipRect.getY();
                    tempMarkerPoint1X = clipRect.getRight();
                    tempMarkerPoint1Y = clipRect.getBottom() - v;
                    tempMarkerPoint3X = clipRect.getRight();
                    tempMarkerPoint3Y = clipRect.getBottom();
                } else {
                    tempMarkerPoint2X = clipRect.getX();
                    tempMarkerPoint2Y = clipRect.getBottom();
                    tempMarkerPoint1X = clipRect.getRight() - v;
                    tempMarkerPoint1Y = clipRect.getBottom();
                    tempMarkerPoint3X = clipRect.getRight();
                    tempMarkerPoint3Y = clipRect.getBottom();
                }
            }

            getConnectorPoints(tempMarkerPoint2X, tempMarkerPoint2Y, tempMarkerPoint1X, tempMarkerPoint1Y, h, tempMarkerPoint3X, tempMarkerPoint3Y, v);

            PointF2[] cc2;
            // Without an end marker, point 2 is passed as both positions with the line width and a
            // height of 0.
            if (chartFormat.getEndArrowStyle() == 0) {
                cc2 = getConnectorPoints(tempMarkerPoint2X, tempMarkerPoint2Y, tempMarkerPoint2X, tempMarkerPoint2Y, w, tempMarkerPoint3X, tempMarkerPoint3Y, 0);
            } else {
                cc2 = getConnectorPoints(tempMarkerPoint2X, tempMarkerPoint2Y, tempMarkerPoint1X, tempMarkerPoint1Y, h, tempMarkerPoint3X, tempMarkerPoint3Y, v);
            }

            ListUtil.addRange(points, cc2);

            // Style 3 adds one point beyond the far corner, pushed outward along the diagonal by
            // v/2.
            if (chartFormat.getEndArrowStyle() == 3) {
                double dx = (clipRect.getWidth() * (v / 2.0) / len);
                double dy = (clipRect.getHeight() * (v / 2.0) / len);

                double tP1X;
                if ((shape.orientation == 3) || (shape.orientation == 4)) {
                    tP1X = clipRect.getX() - dx;
                } else {
                    tP1X = clipRect.getRight() + dx;
                }

                double tP1Y;
                if ((shape.orientation == 3) || (shape.orientation == 2)) {
                    tP1Y = clipRect.getY() - dy;
                } else {
                    tP1Y = clipRect.getBottom() + dy;
                }

                ListUtil.add(points, new PointF2((float) tP1X, (float) tP1Y));
            } else if (chartFormat.getEndArrowStyle() == 4) {
                double dx = (clipRect.getWidth() * (v / 2.0) / len);
                double dy = (clipRect.getHeight() * (v / 2.0) / len);

                double tP1X;
                if ((shape.orientation == 3) || (shape.orientation == 4)) {
                    tP1X = clipRect.getX() - dx;
                } else {
                    tP1X = clipRect.getRight() + dx;
                }

                double tP1Y;
                if ((shape.orientation == 3) || (shape.orientation == 2)) {
                    tP1Y = clipRect.getY() - dy;
                } else {
                    tP1Y = clipRect.getBottom() + dy;
                }

                ListUtil.add(points, new PointF2((float) tP1X, (float) tP1Y));
                ListUtil.add(points, new PointF2((float) (tempMarkerPoint2X - v / 2), (float) tempMarkerPoint2Y));
                ListUtil.add(points, new PointF2((float) (tempMarkerPoint2X + v / 2), (float) tempMarkerPoint2Y));

                ListUtil.add(points, new PointF2((float) tempMarkerPoint2X, (float) (tempMarkerPoint2Y - h / 2)));
                ListUtil.add(points, new PointF2((float) tempMarkerPoint2X, (float) (tempMarkerPoint2Y + h / 2)));
            } else if (chartFormat.getEndArrowStyle() == 1) {
                double dx = (clipRect.getWidth() * (v / 2.0) / len);
                double dy = (clipRect.getHeight() * (v / 2.0) / len);

                double tP1X;
                if ((shape.orientation == 3) || (shape.orientation == 4)) {
                    tP1X = clipRect.getX() - dx;
                } else {
                    tP1X = clipRect.getRight() + dx;
                }

                double tP1Y;
                if ((shape.orientation == 3) || (shape.orientation == 2)) {
                    tP1Y = clipRect.getY() - dy;
                } else {
                    tP1Y = clipRect.getBottom() + dy;
                }

                ListUtil.add(points, new PointF2((float) tP1X, (float) tP1Y));
                ListUtil.add(points, new PointF2((float) (tempMarkerPoint2X - v / 2), (float) tempMarkerPoint2Y));
                ListUtil.add(points, new PointF2((float) (tempMarkerPoint2X + v / 2), (float) tempMarkerPoint2Y));

                ListUtil.add(points, new PointF2((float) tempMarkerPoint2X, (float) (tempMarkerPoint2Y - h / 2)));
                ListUtil.add(points, new PointF2((float) tempMarkerPoint2X, (float) (tempMarkerPoint2Y + h / 2)));
            }
        }

        PointF2[] pp = toPointArray(points);

        // The origin of the computed box is moved by 2 on each axis before it is returned. For
        // example, a box starting at (0, 0) comes back starting at (2, 2).
        RectF absClipBounds = getBoundingBox(pp);

        absClipBounds.setX(absClipBounds.getX() + 2);
        absClipBounds.setY(absClipBounds.getY() + 2);

        return absClipBounds;
    }

}
