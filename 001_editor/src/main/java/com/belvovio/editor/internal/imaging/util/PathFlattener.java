/*
 * Turns the figures of a graphics path into compact path-command text, with coordinates rounded to
 * a scale chosen from the path's size, and separately parses four numbers from text into a
 * rectangle. Both flattenPath overloads create a fresh instance, set its rounding scale and call
 * flattenSegments. flattenSegments cuts the point and type arrays into figures, trims the two ends
 * of open figures when pen start or end widths are given, and passes each figure or its rebuilt
 * copy to toPathString. toPathString emits move, line, quadratic and cubic commands, keeping the
 * shorter of the uppercase and lowercase forms, and records the last letter in an instance field
 * so a repeated letter can be left out. Closed figures go to one text builder and open figures to
 * the other.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Instances are created only inside flattenPath and hold per-call formatting state, so one
 * instance serves one path at a time and is not shared between calls.
 */
public class PathFlattener
{
    /**
     * Format provider passed to every number-to-text conversion, so each coordinate is written
     * with the same number format whatever the caller's settings are.
     */
    private static final BindingContext numberFormat = BindingContext.getDefault();
    /**
     * Scale factor for roundToPrecision, set once by flattenPath before any output is written: 100
     * in precise mode, otherwise a power of ten that depends on the path's size.
     */
    private int precision;
    /**
     * Letter of the command most recently written by toPathString; it is reset to '*' at the start
     * of each figure, and it lets a following command of the same kind leave out its letter.
     */
    private char lastCommand;

    /**
     * Reads up to four numbers (x, y, width, height) from the text in that order; each number may
     * have a sign followed by digits and dots, and numbers are separated by whitespace and an
     * optional comma. A field that is missing stays 0, so an empty string gives a rectangle with
     * all four values zero, and "10, 20 30,40" gives x 10, y 20, width 30, height 40.
     */
    public static RectangleF2 parseRectangle(String s)
    {
        float x = 0;
        float y = 0;
        float width = 0;
        float height = 0;
        int i = 0;
        // Any character with code at or below the space character counts as whitespace here, which
        // covers tabs, line breaks and other control characters.
        while (i < s.length() && s.charAt(i) <= ' ')
            i++;
        // The number's text starts at this index, so a sign found next becomes part of the text
        // that is parsed.
        int offset = i;
        // A leading '+' or '-' is taken, and whitespace after it is skipped before the digits are
        // scanned.
        if (i < s.length() && (s.charAt(i) == '-' || s.charAt(i) == '+'))
        {
            i++;
            while (i < s.length() && s.charAt(i) <= ' ')
                i++;
        }
        // Only digits and '.' are accepted, so an exponent or any other letter stops the scan; the
        // fields after that point then stay 0, because none of the later scans can get past that
        // character.
        while (i < s.length() && (s.charAt(i) >= '0' && s.charAt(i) <= '9' || s.charAt(i) == '.'))
            i++;
        // Parsing runs only when at least one character was taken, which is how a missing field
        // keeps its default of 0.
        if (offset != i)
            x = SingleUtils.parse(StringHelper.substring(s, offset, i - offset));
        while (i < s.length() && s.charAt(i) <= ' ')
            i++;
        // The comma is optional, so numbers separated only by spaces parse the same way as numbers
        // separated by commas.
        if (i < s.length() && s.charAt(i) == ',')
            i++;
        while (i < s.length() && s.charAt(i) <= ' ')
            i++;
        // The same scan as for x now reads y, beginning after the separator has been skipped.
        offset = i;
        if (i < s.length() && (s.charAt(i) == '-' || s.charAt(i) == '+'))
        {
            i++;
            while (i < s.length() && s.charAt(i) <= ' ')
                i++;
        }
        while (i < s.length() && (s.charAt(i) >= '0' && s.charAt(i) <= '9' || s.charAt(i) == '.'))
            i++;
        if (offset != i)
            y = SingleUtils.parse(StringHelper.substring(s, offset, i - offset));
        while (i < s.length() && s.charAt(i) <= ' ')
            i++;
        if (i < s.length() && s.charAt(i) == ',')
            i++;
        while (i < s.length() && s.charAt(i) <= ' ')
            i++;
        // Third number, taken as width, read with the same sign, digit and separator rules.
        offset = i;
        if (i < s.length() && (s.charAt(i) == '-' || s.charAt(i) == '+'))
        {
            i++;
            while (i < s.length() && s.charAt(i) <= ' ')
                i++;
        }
        while (i < s.length() && (s.charAt(i) >= '0' && s.charAt(i) <= '9' || s.charAt(i) == '.'))
            i++;
        if (offset != i)
            width = SingleUtils.parse(StringHelper.substring(s, offset, i - offset));
        while (i < s.length() && s.charAt(i) <= ' ')
            i++;
        if (i < s.length() && s.charAt(i) == ',')
            i++;
        while (i < s.length() && s.charAt(i) <= ' ')
            i++;
        // Fourth number, taken as height; text after it is ignored.
        offset = i;
        if (i < s.length() && (s.charAt(i) == '-' || s.charAt(i) == '+'))
        {
            i++;
            while (i < s.length() && s.charAt(i) <= ' ')
                i++;
        }
        while (i < s.length() && (s.charAt(i) >= '0' && s.charAt(i) <= '9' || s.charAt(i) == '.'))
            i++;
        if (offset != i)
        {
            height = SingleUtils.parse(StringHelper.substring(s, offset, i - offset));
        }
        // Anything after the fourth number is not checked, so trailing text does not cause an
        // error.
        return new RectangleF2(x, y, width, height);
    }

    /**
     * Convenience overload with no start or end widths, no pen width and non-precise rounding;
     * with both widths at zero, every figure is written without trimming.
     */
    public static void flattenPath(GraphicsPath2 path, TextBuilder2 closedPath, TextBuilder2 openPath)
    {
        flattenPath(path, closedPath, openPath, 0, 0, 0, false);
    }

    /**
     * Chooses the rounding scale from the larger side of the path bounds and then writes every
     * figure. The pen widths set how far the ends of open figures are cut back; with precise set,
     * the scale is fixed at 100 whatever the path's size.
     */
    public static void flattenPath(GraphicsPath2 path, TextBuilder2 closedPath, TextBuilder2 openPath,
                            float penStartWidth, float penEndWidth, float penWidth, boolean precise)
    {
        PathFlattener flattener = new PathFlattener();
        // A copy of the bounds is taken so that reading the width and height cannot change the
        // rectangle the path returns.
        RectangleF2 bounds = path.getBounds().copyRect();
        // The absolute values keep a bounds rectangle with negative width or height from producing
        // a negative size.
        float size = MathHelper.max(MathHelper.abs(bounds.getWidth()), MathHelper.abs(bounds.getHeight()));
        if (precise)
        {
            flattener.precision = 100;
        }
        else
        {
            // The scale grows by factors of ten until 1000 divided by it is no more than size. For
            // size 5 the loop goes 1, 10, 100, then 1000, since 1000/1000 = 1 is not above 5; for
            // size 2000 it stays at 1. Smaller paths therefore keep more digits.
            int i = 1;
            while (1000.0 / i > size)
                i *= 10;
            flattener.precision = i;
        }
        // flattenSegments reads precision through toPathString, so precision has to be set before
        // this call.
        flattener.flattenSegments(path, closedPath, openPath, penStartWidth, penEndWidth, penWidth);
    }

    /**
     * Walks the path one figure at a time, finds where each figure ends, and writes it either as
     * it is or with both ends cut back. The cut is placed where the figure leaves a circle of
     * radius start width plus offset around its first point, or enters a circle of radius end
     * width plus offset around its last point, and a short straight stub of length offset is then
     * added at each cut end.
     */
    private void flattenSegments(GraphicsPath2 path, TextBuilder2 closedPath, TextBuilder2 openPath,
                                 float penStartWidth, float penEndWidth, float penWidth)
    {
        // An empty path writes nothing to either builder.
        if (path.getPointCount() == 0)
            return;
        byte[] types = path.getTypes();
        PointF2[] points = path.getPoints();
        int i = 0;
        // When both cap widths together are under 0.01, no trimming is done, and every figure goes
        // straight to toPathString.
        boolean simple = MathHelper.abs(penStartWidth) + MathHelper.abs(penEndWidth) < 0.01;
        float startWidthSqr = 0;
        float endWidthSqr = 0;
        // Length of the straight stub added at a cut end: half the pen width for widths under 16
        // and a quarter above that. Widths 10 and 20 both give 5.
        float offset = (penWidth < 16) ? penWidth / 2 : penWidth / 4;
        // The squared radius of the start circle, stored squared so it can be compared with
        // squaredDistance without a square root; it stays 0 when penStartWidth is not positive.
        if (penStartWidth > 0)
            startWidthSqr = (penStartWidth + offset) * (penStartWidth + offset);
        if (penEndWidth > 0)
            endWidthSqr = (penEndWidth + offset) * (penEndWidth + offset);
        int count = path.getPointCount();

        // Each pass of this loop takes one figure, from index start up to but not including i.
        while (i < types.length)
        {
            boolean closed = false;
            int start = i;
            // The low five bits of a type select the command. Types 2 and 3 consume two and three
            // points, and any other value consumes one point.
            while (i < count && !closed)
            {
                // The first point of a figure is always taken, even though its command bits are 0.
                // Any later point with command bits 0 starts a new figure and ends this one.
                if ((types[i] & 0xff & 0x1f) != 0 || i <= start)
                {
                    switch (types[i] & 0xff & 0x1f)
                    {
                        case 2:
                            i += 2;
                            break;
                        case 3:
                            i += 3;
                            break;
                        default:
                            i++;
                            break;
                    }
                    // Bit 0x80 on the last point consumed marks the end of a closed figure, which
                    // stops the scan at that point.
                    if ((types[i - 1] & 0xff & 0x80) != 0)
                        closed = true;
                    continue;
                }
                // reached the start point of the next figure
                if ((types[i] & 0xff) == 0)
                    closed = true;
                break;
            }

            // Jumps of two or three points can run past the point count when the arrays end in the
            // middle of a curve, so i is clamped back to count.
            if (i > count)
                i = count;
            TextBuilder2 segment;
            // Closed figures, runs with no cap widths, and figures made of a single point are
            // written as they are, so only open figures of two or more points are trimmed.
            if (closed || simple || i - start == 1)
                segment = toPathString(types, points, start, i);
            else
            {
                // startSegment moves forward and endSegmentStart moves backward through the
                // figure's points. Each stops at the segment that crosses its cap circle.
                int startSegment = start + 1;
                int endSegment = i - 1;
                int endSegmentStart = endSegment;
                // A value of -1 means no cut parameter has been found. Later steps test for >= 0
                // to decide whether to split a curve.
                double widthOffsetStart = -1;
                double widthOffsetEnd = -1;
                // The first and last points of the figure are the centres of the two cap circles,
                // and coordinates are taken relative to them so that a squared distance becomes
                // x(t)^2 + y(t)^2.
                double startX = points[start].getX();
                double startY = points[start].getY();
                double endX = points[endSegment].getX();
                double endY = points[endSegment].getY();
                // find the curve parameter where the path leaves the start cap
                boolean m = (penStartWidth < 0.0001);
                // The forward search stops when a crossing is found or the figure's points run
                // out.
                while (startSegment < i && !m)
                {
                    switch (types[startSegment] & 0xff & 0x1f)
                    {
                        case 3:
                            // A cubic is examined only if one of its three new points lies outside
                            // the start circle. Otherwise the whole curve is inside the circle and
                            // is stepped over.
                            if (squaredDistance(points[start].copy(), points[startSegment].copy()) > startWidthSqr ||
                                squaredDistance(points[start].copy(), points[(startSegment + 1)].copy()) > startWidthSqr ||
                                squaredDistance(points[start].copy(), points[(startSegment + 2)].copy()) > startWidthSqr)
                            {
                                // The cubic's start point is the previous segment's end point, at
                                // startSegment - 1, followed by its two control points and its end
                                // point.
                                double ax = points[(startSegment - 1)].getX() - startX;
                                double ay = points[(startSegment - 1)].getY() - startY;
                                double bx = points[startSegment].getX() - startX;
                                double by = points[startSegment].getY() - startY;
                                double cx = points[(startSegment + 1)].getX() - startX;
                                double cy = points[(startSegment + 1)].getY() - startY;
                                double dx = points[(startSegment + 2)].getX() - startX;
                                double dy = points[(startSegment + 2)].getY() - startY;
                                // Power-basis coefficients of the cubic Bezier: coef0 to coef3
                                // give x(t) = coef0 t^3 + coef1 t^2 + coef2 t + coef3, and coef4
                                // to coef7 give y(t) in the same way.
                                double coef0 = dx - 3 * cx + 3 * bx - ax;
                                double coef1 = 3 * (cx - 2 * bx + ax);
                                double coef2 = 3 * (bx - ax);
                                double coef3 = ax;
                                double coef4 = dy - 3 * cy + 3 * by - ay;
                                double coef5 = 3 * (cy - 2 * by + ay);
                                double coef6 = 3 * (by - ay);
                                double coef7 = ay;
                                double width = startWidthSqr;
                                // The array holds the coefficients of x(t)^2 + y(t)^2 - r^2 in
                                // rising powers, from the constant term up to t^6. Its roots
                                // between 0 and 1 are the curve parameters where the cubic is at
                                // distance r from the start point.
                                double[] roots = PolynomialMath.findRoots(new double[]{
                                    coef3 * coef3 + coef7 * coef7 - width,
                                    2 * (coef3 * coef2 + coef7 * coef6),
                                    coef2 * coef2 + 2 * (coef3 * coef1 + coef7 * coef5) + coef6 * coef6,
                                    2 * (coef3 * coef0 + coef2 * coef1 + coef7 * coef4 + coef6 * coef5),
                                    coef1 * coef1 + 2 * (coef0 * coef2 + coef4 * coef6) + coef5 * coef5,
                                    2 * (coef0 * coef1 + coef4 * coef5),
                                    coef0 * coef0 + coef4 * coef4,
                                }, 0, 1);
                                // The first root returned is taken as the cut parameter. If no
                                // root is returned, the search goes on with the next segment.
                                if (roots.length > 0)
                                {
                                    widthOffsetStart = roots[0];
                                    m = true;
                                }
                                else
                                    startSegment += 3;
                            }
                            else
                                startSegment += 3;
                            break;
                        case 2:
                            // A quadratic curve is treated like the cubic case, using its control
                            // point and end point.
                            if (squaredDistance(points[start].copy(), points[startSegment].copy()) > startWidthSqr ||
                                squaredDistance(points[start].copy(), points[(startSegment + 1)].copy()) > startWidthSqr)
                            {
                                double ax = points[(startSegment - 1)].getX() - startX;
                                double ay = points[(startSegment - 1)].getY() - startY;
                                double bx = points[startSegment].getX() - startX;
                                double by = points[startSegment].getY() - startY;
                                double cx = points[(startSegment + 1)].getX() - startX;
                                double cy = points[(startSegment + 1)].getY() - startY;
                                // Power form of the quadratic Bezier: x(t) = coef0 t^2 + coef1 t +
                                // coef2, and y(t) uses coef3 to coef5.
                                double coef0 = cx - 2 * bx + ax;
                                double coef1 = 2 * (bx - ax);
                                double coef2 = ax;
                                double coef3 = cy - 2 * by + ay;
                                double coef4 = 2 * (by - ay);
                                double coef5 = ay;
                                double width = startWidthSqr;
                                // The same distance equation for the quadratic is of degree four,
                                // with its coefficients again listed from the constant term
                                // upward.
                                double[] roots = PolynomialMath.findRoots(new double[]{
                                    coef2 * coef2 + coef5 * coef5 - width,
                                    2 * (coef2 * coef1 + coef5 * coef4),
                                    coef1 * coef1 + 2 * (coef2 * coef0 + coef5 * coef3) + coef4 * coef4,
                                    2 * (coef0 * coef1 + coef3 * coef4),
                                    coef0 * coef0 + coef3 * coef3,
                                }, 0, 1);
                                if (roots.length > 0)
                                {
                                    widthOffsetStart = roots[0];
                                    m = true;
                                }
                                else
                                    startSegment += 2;
                            }
                            else
                                startSegment += 2;
                            break;
                        default:
                            // A line segment is used once its end point lies outside the start
                            // circle.
                            if (squaredDistance(points[start].copy(), points[startSegment].copy()) > startWidthSqr)
                            {
                                double offset1x = points[(startSegment - 1)].getX() - startX;
                                double offset1y = points[(startSegment - 1)].getY() - startY;
                                double dx = points[startSegment].getX() - startX - offset1x;
                                double dy = points[startSegment].getY() - startY - offset1y;
                                // These are the coefficients of a quadratic in t, coef1 t^2 +
                                // coef0 t + c, where c is the squared length of the segment's
                                // start offset minus the squared radius.
                                double coef0 = 2 * (dx + dy);
                                double coef1 = dx * dx + dy * dy;
                                // Discriminant of that quadratic. It is solved with the usual
                                // formula, not with findRoots.
                                double coef2r = coef0 * coef0 - 4 * coef1 * (offset1x * offset1x + offset1y * offset1y - startWidthSqr);
                                double sqrtVal = MathHelper.sqrt(coef2r);
                                // The root with the minus sign is used when it lies in [0, 1].
                                // Otherwise the root with the plus sign is used.
                                double x1 = (-coef0 - sqrtVal) / 2 / coef1;
                                if (x1 >= 0 && x1 <= 1)
                                    widthOffsetStart = x1;
                                else
                                    widthOffsetStart = (-coef0 + sqrtVal) / 2 / coef1;
                                m = true;
                            }
                            else
                                startSegment++;
                            break;
                    }
                }

                // find the curve parameter where the path enters the end cap
                boolean n = (penEndWidth < 0.0001);
                // The end search moves backward but never goes past the figure's first point.
                while (start < endSegmentStart && !n)
                {
                    switch (types[endSegmentStart] & 0xff & 0x1f)
                    {
                        case 3:
                            // For a cubic ending at endSegmentStart, its two control points and
                            // its start point lie at the three indices before it, and these are
                            // tested against the end circle.
                            if (squaredDistance(points[endSegment].copy(), points[(endSegmentStart - 1)].copy()) > endWidthSqr ||
                                squaredDistance(points[endSegment].copy(), points[(endSegmentStart - 2)].copy()) > endWidthSqr ||
                                squaredDistance(points[endSegment].copy(), points[(endSegmentStart - 3)].copy()) > endWidthSqr)
                            {
                                // The curve is reversed here: a is the cubic's end point and d is
                                // its start point. A parameter found from this is measured from
                                // the figure's end, so 0 means the last point.
                                double ax = points[endSegmentStart].getX() - endX;
                                double ay = points[endSegmentStart].getY() - endY;
                                double bx = points[(endSegmentStart - 1)].getX() - endX;
                                double by = points[(endSegmentStart - 1)].getY() - endY;
                                double cx = points[(endSegmentStart - 2)].getX() - endX;
                                double cy = points[(endSegmentStart - 2)].getY() - endY;
                                double dx = points[(endSegmentStart - 3)].getX() - endX;
                                double dy = points[(endSegmentStart - 3)].getY() - endY;
                                double coef0 = dx - 3 * cx + 3 * bx - ax;
                                double coef1 = 3 * (cx - 2 * bx + ax);
                                double coef2 = 3 * (bx - ax);
                                double coef3 = ax;
                                double coef4 = dy - 3 * cy + 3 * by - ay;
                                double coef5 = 3 * (cy - 2 * by + ay);
                                double coef6 = 3 * (by - ay);
                                double coef7 = ay;
                                double width = endWidthSqr;
                                // This is the same degree-six distance polynomial as at the start,
                                // now for the reversed cubic and the end circle.
                                double[] roots = PolynomialMath.findRoots(new double[]{
                                    coef3 * coef3 + coef7 * coef7 - width,
                                    2 * (coef3 * coef2 + coef7 * coef6),
                                    coef2 * coef2 + 2 * (coef3 * coef1 + coef7 * coef5) + coef6 * coef6,
                                    2 * (coef3 * coef0 + coef2 * coef1 + coef7 * coef4 + coef6 * coef5),
                                    coef1 * coef1 + 2 * (coef0 * coef2 + coef4 * coef6) + coef5 * coef5,
                                    2 * (coef0 * coef1 + coef4 * coef5),
                                    coef0 * coef0 + coef4 * coef4,
                                }, 0, 1);
                                if (roots.length > 0)
                                {
                                    widthOffsetEnd = roots[0];
                                    n = true;
                                }
                                else
                                    endSegmentStart -= 3;
                            }
                            else
                                endSegmentStart -= 3;
                            break;
                        case 2:
                            // For the reversed quadratic, the end point, control point and start
                            // point are taken from endSegmentStart going backward.
                            if (squaredDistance(points[endSegment].copy(), points[(endSegmentStart - 1)].copy()) > endWidthSqr ||
                                squaredDistance(points[endSegment].copy(), points[(endSegmentStart - 2)].copy()) > endWidthSqr)
                            {
                                double ax = points[endSegmentStart].getX() - endX;
                                double ay = points[endSegmentStart].getY() - endY;
                                double bx = points[(endSegmentStart - 1)].getX() - endX;
                                double by = points[(endSegmentStart - 1)].getY() - endY;
                                double cx = points[(endSegmentStart - 2)].getX() - endX;
                                double cy = points[(endSegmentStart - 2)].getY() - endY;
                                double coef0 = cx - 2 * bx + ax;
                                double coef1 = 2 * (bx - ax);
                                double coef2 = ax;
                                double coef3 = cy - 2 * by + ay;
                                double coef4 = 2 * (by - ay);
                                double coef5 = ay;
                                double width = endWidthSqr;
                                double[] roots = PolynomialMath.findRoots(new double[]{
                                    coef2 * coef2 + coef5 * coef5 - width,
                                    2 * (coef2 * coef1 + coef5 * coef4),
                                    coef1 * coef1 + 2 * (coef2 * coef0 + coef5 * coef3) + coef4 * coef4,
                                    2 * (coef0 * coef1 + coef3 * coef4),
                                    coef0 * coef0 + coef3 * coef3,
                                }, 0, 1);
                                if (roots.length > 0)
                                {
                                    widthOffsetEnd = roots[0];
                                    n = true;
                                }
                                else
                                    endSegmentStart -= 2;
                            }
                            else
                                endSegmentStart -= 2;
                            break;
                        default:
                            // A line is used once its start point, the point before
                            // endSegmentStart, lies outside the end circle.
                            if (squaredDistance(points[endSegment].copy(), points[(endSegmentStart - 1)].copy()) > endWidthSqr)
                            {
                                // Offsets are taken from the figure's end point, so the parameter
                                // runs from the segment's end toward its start.
                                double offset1x = points[endSegmentStart].getX() - endX;
                                double offset1y = points[endSegmentStart].getY() - endY;
                                double dx = points[(endSegmentStart - 1)].getX() - endX - offset1x;
                                double dy = points[(endSegmentStart - 1)].getY() - endY - offset1y;
                                double coef0 = 2 * (dx + dy);
                                double coef1 = dx * dx + dy * dy;
                                double coef2r = coef0 * coef0 - 4 * coef1 * (offset1x * offset1x + offset1y * offset1y - endWidthSqr);
                                double sqrtVal = MathHelper.sqrt(coef2r);
                                double x1 = (-coef0 - sqrtVal) / 2 / coef1;
                                if (x1 >= 0 && x1 <= 1)
                                    widthOffsetEnd = x1;
                                else
                                    widthOffsetEnd = (-coef0 + sqrtVal) / 2 / coef1;
                                n = true;
                            }
                            else
                                endSegmentStart--;
                            break;
                    }
                }

                // The two searches have not crossed, so the figure is copied from the segment
                // before the start cut up to the end cut, and the two curves at the cuts are
                // split.
                if (endSegmentStart >= startSegment)
                {
                    // Enough points to copy from startSegment - 1 to endSegmentStart, plus one
                    // slot for each cap stub.
                    int newlen = endSegmentStart - startSegment + 2;
                    if (penStartWidth > 0)
                        newlen++;
                    if (penEndWidth > 0)
                        newlen++;
                    // The new point array is made through the platform array helper and then
                    // filled by copyTo, so each slot must already hold a point object.
                    PointF2[] newpoints = (PointF2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), newlen));
                    byte[] newTypes = new byte[newlen];
                    // When a start cut exists, slot 0 is kept free for the start stub, and the
                    // copied points begin at slot 1.
                    int l = (widthOffsetStart < 0) ? 0 : 1;
                    // Types and points are copied as a block. Points before startSegment - 1,
                    // which are inside the start circle, are left out.
                    for (int k = startSegment - 1; k <= endSegmentStart; k++)
                    {
                        newTypes[l] = types[k];
                        points[k].copyTo(newpoints[l]);

                        l++;
                    }
                    // Slot 0 is always made a move command, so the rebuilt figure begins with a
                    // move.
                    newTypes[0] = 0;
                    if (widthOffsetStart >= 0)
                    {
                        // split the first curve at the start cap
                        switch (newTypes[2] & 0xff & 0x03)
                        {
                            // The De Casteljau split of the first cubic keeps the part from the
                            // cut parameter t to 1. Point 1 becomes the curve point at t, and
                            // points 2 and 3 become the new control points, while point 4 keeps
                            // the end.
                            case 3:
                                // This is the cubic Bezier of points 1 to 4 evaluated at t, the
                                // point where the curve leaves the start circle.
                                double splitX = (1 - widthOffsetStart) * (1 - widthOffsetStart) * (1 - widthOffsetStart) * newpoints[1].getX() +
                                                3 * widthOffsetStart * (1 - widthOffsetStart) * (1 - widthOffsetStart) * newpoints[2].getX() +
                                                3 * widthOffsetStart * widthOffsetStart * (1 - widthOffsetStart) * newpoints[3].getX() +
                                                widthOffsetStart * widthOffsetStart * widthOffsetStart * newpoints[4].getX();

                                double splitY = (1 - widthOffsetStart) * (1 - widthOffsetStart) * (1 - widthOffsetStart) * newpoints[1].getY() +
                                                3 * widthOffsetStart * (1 - widthOffsetStart) * (1 - widthOffsetStart) * newpoints[2].getY() +
                                                3 * widthOffsetStart * widthOffsetStart * (1 - widthOffsetStart) * newpoints[3].getY() +
                                                widthOffsetStart * widthOffsetStart * widthOffsetStart * newpoints[4].getY();

                                // This is the quadratic blend of points 2 to 4 at t, the first
                                // control point of the remaining piece.
                                double midX = (1 - widthOffsetStart) * (1 - widthOffsetStart) * newpoints[2].getX() +
                                              2 * widthOffsetStart * (1 - widthOffsetStart) * newpoints[3].getX() +
                                              widthOffsetStart * widthOffsetStart * newpoints[4].getX();

                                double midY = (1 - widthOffsetStart) * (1 - widthOffsetStart) * newpoints[2].getY() +
                                              2 * widthOffsetStart * (1 - widthOffsetStart) * newpoints[3].getY() +
                                              widthOffsetStart * widthOffsetStart * newpoints[4].getY();

                                // This is the linear blend of points 3 and 4 at t, the second
                                // control point of the remaining piece.
                                double nearX = (1 - widthOffsetStart) * newpoints[3].getX() + widthOffsetStart * newpoints[4].getX();

                                double nearY = (1 - widthOffsetStart) * newpoints[3].getY() + widthOffsetStart * newpoints[4].getY();

                                // The three values are written into the existing point objects in
                                // place. They are read before any of them is overwritten, which is
                                // why they are all computed first.
                                new PointF2((float)splitX, (float)splitY).copyTo(newpoints[1]);
                                new PointF2((float)midX, (float)midY).copyTo(newpoints[2]);
                                new PointF2((float)nearX, (float)nearY).copyTo(newpoints[3]);
                                break;
                            case 2:
                                // For a quadratic, point 1 becomes the curve point at t and point
                                // 2 becomes the blend of the control point and the end point at t,
                                // while point 3 keeps the end.
                                double curveX = (1 - widthOffsetStart) * (1 - widthOffsetStart) * newpoints[1].getX() +
                                                2 * widthOffsetStart * (1 - widthOffsetStart) * newpoints[2].getX() +
                                                widthOffsetStart * widthOffsetStart * newpoints[3].getX();

                                double curveY = (1 - widthOffsetStart) * (1 - widthOffsetStart) * newpoints[1].getY() +
                                                2 * widthOffsetStart * (1 - widthOffsetStart) * newpoints[2].getY() +
                                                widthOffsetStart * widthOffsetStart * newpoints[3].getY();

                                double controlX = (1 - widthOffsetStart) * newpoints[2].getX() + widthOffsetStart * newpoints[3].getX();

                                double controlY = (1 - widthOffsetStart) * newpoints[2].getY() + widthOffsetStart * newpoints[3].getY();

                                new PointF2((float)curveX, (float)curveY).copyTo(newpoints[1]);
                                new PointF2((float)controlX, (float)controlY).copyTo(newpoints[2]);
                                break;
                            default:
                                // For a line, the start point moves to the point at t along the
                                // line, which shortens the line at its start.
                                newpoints[1] = new PointF2((float)((1 - widthOffsetStart) * newpoints[1].getX() + widthOffsetStart * newpoints[2].getX()),
                                                           (float)((1 - widthOffsetStart) * newpoints[1].getY() + widthOffsetStart * newpoints[2].getY())
                                );
                                break;
                        }

                        // The direction runs from the cut point back toward the figure's original
                        // first point.
                        double a = points[start].getX() - newpoints[1].getX();
                        double cc = points[start].getY() - newpoints[1].getY();
                        double len = MathHelper.sqrt(a * a + cc * cc);
                        // The stub point is placed a distance offset from the cut, toward the
                        // original start. With offset 5, a cut at (10, 0) and a start at (0, 0),
                        // it lands at (5, 0).
                        newpoints[0] = new PointF2((float)(newpoints[1].getX() + a / len * offset), (float)(newpoints[1].getY() + cc / len * offset));
                        // The old first segment point becomes a line target, so the output moves
                        // to the stub point and draws a straight line to the cut.
                        newTypes[1] = 1;
                    }
                    if (widthOffsetEnd >= 0)
                    {
                        // When the last curve is the same one already split at the start, the end
                        // parameter is rescaled to the piece that is left. For a start cut at 0.2
                        // and an end value of 0.4 it becomes 0.4 / 0.8 + 0.001 = 0.501.
                        if (endSegmentStart - startSegment < (types[endSegmentStart] & 0xff & 0x03) && widthOffsetStart >= 0)
                            widthOffsetEnd = widthOffsetEnd / (1 - widthOffsetStart) + 0.001;

                        // split the last curve at the end cap
                        int last = newTypes.length - 2;
                        // last is the final copied point; the slot after it is kept for the end
                        // stub.
                        switch (newTypes[last] & 0xff & 0x1f)
                        {
                            case 3:
                                // The curve is evaluated with its points reversed (last, last-1,
                                // last-2, last-3) at the end parameter, which gives the point
                                // where the figure enters the end circle.
                                double x4 = (1 - widthOffsetEnd) * (1 - widthOffsetEnd) * (1 - widthOffsetEnd) * newpoints[last].getX() +
                                           3 * widthOffsetEnd * (1 - widthOffsetEnd) * (1 - widthOffsetEnd) * newpoints[last - 1].getX() +
                                           3 * widthOffsetEnd * widthOffsetEnd * (1 - widthOffsetEnd) * newpoints[last - 2].getX() +
                                           widthOffsetEnd * widthOffsetEnd * widthOffsetEnd * newpoints[last - 3].getX();

                                double y4 = (1 - widthOffsetEnd) * (1 - widthOffsetEnd) * (1 - widthOffsetEnd) * newpoints[last].getY() +
                                           3 * widthOffsetEnd * (1 - widthOffsetEnd) * (1 - widthOffsetEnd) * newpoints[last - 1].getY() +
                                           3 * widthOffsetEnd * widthOffsetEnd * (1 - widthOffsetEnd) * newpoints[last - 2].getY() +
                                           widthOffsetEnd * widthOffsetEnd * widthOffsetEnd * newpoints[last - 3].getY();

                                // This is the quadratic blend of the three points nearest the
                                // curve's start, which becomes the new second control point of the
                                // kept piece.
                                double x3 = (1 - widthOffsetEnd) * (1 - widthOffsetEnd) * newpoints[last - 1].getX() +
                                           2 * widthOffsetEnd * (1 - widthOffsetEnd) * newpoints[last - 2].getX() +
                                           widthOffsetEnd * widthOffsetEnd * newpoints[last - 3].getX();

                                double y3 = (1 - widthOffsetEnd) * (1 - widthOffsetEnd) * newpoints[last - 1].getY() +
                                           2 * widthOffsetEnd * (1 - widthOffsetEnd) * newpoints[last - 2].getY() +
                                           widthOffsetEnd * widthOffsetEnd * newpoints[last - 3].getY();

                                // This is the linear blend of the first two points, which becomes
                                // the new first control point of the kept piece.
                                double x2 = (1 - widthOffsetEnd) * newpoints[last - 2].getX() + widthOffsetEnd * newpoints[last - 3].getX();

                                double y2 = (1 - widthOffsetEnd) * newpoints[last - 2].getY() + widthOffsetEnd * newpoints[last - 3].getY();

                                // The kept piece runs from the curve's start up to the cut, so its
                                // end point and both control points are replaced.
                                new PointF2((float)x4, (float)y4).copyTo(newpoints[last]);
                                new PointF2((float)x3, (float)y3).copyTo(newpoints[last - 1]);
                                new PointF2((float)x2, (float)y2).copyTo(newpoints[last - 2]);
                                break;
                            case 2:
                                // For a quadratic, the end point moves to the cut, and the control
                                // point is pulled toward the start by the same parameter.
                                double curveX = (1 - widthOffsetEnd) * (1 - widthOffsetEnd) * newpoints[last].getX() +
                                                2 * widthOffsetEnd * (1 - widthOffsetEnd) * newpoints[last - 1].getX() +
                                                widthOffsetEnd * widthOffsetEnd * newpoints[last - 2].getX();

                                double curveY = (1 - widthOffsetEnd) * (1 - widthOffsetEnd) * newpoints[last].getY() +
                                                2 * widthOffsetEnd * (1 - widthOffsetEnd) * newpoints[last - 1].getY() +
                                                widthOffsetEnd * widthOffsetEnd * newpoints[last - 2].getY();

                                double controlX = (1 - widthOffsetEnd) * newpoints[last - 1].getX() + widthOffsetEnd * newpoints[last - 2].getX();

                                double controlY = (1 - widthOffsetEnd) * newpoints[last - 1].getY() + widthOffsetEnd * newpoints[last - 2].getY();

                                new PointF2((float)curveX, (float)curveY).copyTo(newpoints[last]);
                                new PointF2((float)controlX, (float)controlY).copyTo(newpoints[last - 1]);
                                break;
                            default:
                                // For a line, the end point moves back along the line to the cut.
                                newpoints[last] = new PointF2((float)((1 - widthOffsetEnd) * newpoints[last].getX() +
                                                                      widthOffsetEnd * newpoints[last - 1].getX()),
                                                              (float)((1 - widthOffsetEnd) * newpoints[last].getY() +
                                                                      widthOffsetEnd * newpoints[last - 1].getY())
                                );
                                break;
                        }

                        // The direction runs from the cut toward the figure's original last point.
                        double a = points[endSegment].getX() - newpoints[last].getX();
                        double cc = points[endSegment].getY() - newpoints[last].getY();
                        double len = MathHelper.sqrt(a * a + cc * cc);
                        // The end stub lies a distance offset beyond the cut, toward the original
                        // end, and fills the slot kept after last.
                        newpoints[last + 1] = new PointF2((float)(newpoints[last].getX() + a / len * offset), (float)(newpoints[last].getY() + cc / len * offset));
                        // The stub is drawn as a straight line from the cut.
                        newTypes[last + 1] = 1;
                    }
                    // The whole rebuilt array is written as one figure, starting from its move at
                    // slot 0.
                    segment = toPathString(newTypes, newpoints, 0, newTypes.length);
                }
                else
                {
                    // both caps overlap: emit a single polyline of four points
                    byte[] newTypes = new byte[]{0, 1, 1, 1};
                    // This is a fixed four-point polyline: start stub, start cut, end cut, end
                    // stub.
                    PointF2[] newpoints = (PointF2[]) ArrayHelper2.toArray(ArrayHelper2.createArray(TypeHelper.getTypeInfo(PointF2.class), 4));
                    // With a start cut, point 1 is the start curve evaluated at that parameter,
                    // using the Bernstein weights t0 to t3.
                    if (widthOffsetStart >= 0)
                    {
                        switch (types[endSegment] & 0xff & 0x03)
                        {
                            case 3:
                                // These are the cubic Bernstein weights for (1-t)^3, 3t(1-t)^2,
                                // 3t^2(1-t) and t^3 at the start cut.
                                double t2 = 3 * (widthOffsetStart * widthOffsetStart) * (1 - widthOffsetStart);
                                double t1 = 3 * widthOffsetStart * ((1 - widthOffsetStart) * (1 - widthOffsetStart));
                                double t0 = (1 - widthOffsetStart) * (1 - widthOffsetStart) * (1 - widthOffsetStart);
                                double t3 = widthOffsetStart * widthOffsetStart * widthOffsetStart;
                                newpoints[1] = new PointF2((float)(t0 * points[(startSegment - 1)].getX() +
                                                                   t1 * points[startSegment].getX() +
                                                                   t2 * points[(startSegment + 1)].getX() +
                                                                   t3 * points[(startSegment + 2)].getX()),
                                                           (float)(t0 * points[(startSegment - 1)].getY() +
                                                                   t1 * points[startSegment].getY() +
                                                                   t2 * points[(startSegment + 1)].getY() +
                                                                   t3 * points[(startSegment + 2)].getY())
                                );
                                break;
                            case 2:
                                // The quadratic weights (1-t)^2, 2t(1-t) and t^2 reuse the cubic's
                                // variables.
                                t1 = 2 * widthOffsetStart * (1 - widthOffsetStart);
                                t0 = (1 - widthOffsetStart) * (1 - widthOffsetStart);
                                t2 = widthOffsetStart * widthOffsetStart;
                                newpoints[1] = new PointF2((float)(t0 * points[(startSegment - 1)].getX() +
                                                                   t1 * points[startSegment].getX() +
                                                                   t2 * points[(startSegment + 1)].getX()),
                                                           (float)(t0 * points[(startSegment - 1)].getY() +
                                                                   t1 * points[startSegment].getY() +
                                                                   t2 * points[(startSegment + 1)].getY())
                                );
                                break;
                            default:
                                // For a line the point is (1-t) times the segment start plus t
                                // times the segment end.
                                t0 = widthOffsetStart;
                                t2 = 1 - widthOffsetStart;
                                newpoints[1] = new PointF2((float)(t2 * points[(startSegment - 1)].getX() +
                                                                   t0 * points[startSegment].getX()),
                                                           (float)(t2 * points[(startSegment - 1)].getY() +
                                                                   t0 * points[startSegment].getY())
                                );
                                break;
                        }
                    }
                    else
                    {
                        // With no start cut, point 1 is placed on the straight line from the first
                        // point toward the last, at a distance of the start radius, the square
                        // root of startWidthSqr.
                        double a = points[endSegment].getX() - points[start].getX();
                        double cc = points[endSegment].getY() - points[start].getY();
                        double len = MathHelper.sqrt(a * a + cc * cc);
                        double squaredWidthDiff1 = MathHelper.sqrt(startWidthSqr);
                        newpoints[1] = new PointF2((float)(points[start].getX() + a / len * squaredWidthDiff1),
                                                   (float)(points[start].getY() + cc / len * squaredWidthDiff1)
                        );
                    }
                    // With an end cut, point 2 is the reversed end curve evaluated at its
                    // parameter, which mirrors the start case.
                    if (widthOffsetEnd >= 0)
                    {
                        switch (types[endSegment] & 0xff & 0x03)
                        {
                            case 3:
                                // These are the cubic weights for the reversed curve, applied from
                                // endSegmentStart backward.
                                double t1 = 3 * (widthOffsetEnd * widthOffsetEnd) * (1 - widthOffsetEnd);
                                double t0 = 3 * widthOffsetEnd * ((1 - widthOffsetEnd) * (1 - widthOffsetEnd));
                                double t2 = (1 - widthOffsetEnd) * (1 - widthOffsetEnd) * (1 - widthOffsetEnd);
                                double t3 = widthOffsetEnd * widthOffsetEnd * widthOffsetEnd;
                                newpoints[2] = new PointF2((float)(t2 * points[endSegmentStart].getX() +
                                                                   t0 * points[(endSegmentStart - 1)].getX() +
                                                                   t1 * points[(endSegmentStart - 2)].getX() +
                                                                   t3 * points[(endSegmentStart - 3)].getX()),
                                                           (float)(t2 * points[endSegmentStart].getY() +
                                                                   t0 * points[(endSegmentStart - 1)].getY() +
                                                                   t1 * points[(endSegmentStart - 2)].getY() +
                                                                   t3 * points[(endSegmentStart - 3)].getY())
                                );
                                break;
                            case 2:
                                // These are the quadratic weights for the reversed curve.
                                t0 = 2 * widthOffsetEnd * (1 - widthOffsetEnd);
                                t2 = (1 - widthOffsetEnd) * (1 - widthOffsetEnd);
                                t1 = widthOffsetEnd * widthOffsetEnd;
                                newpoints[2] = new PointF2((float)(t2 * points[endSegmentStart].getX() + t0 * points[(endSegmentStart - 1)].getX() + t1 * points[(endSegmentStart - 2)].getX()), (float)(t2 * points[endSegmentStart].getY() + t0 * points[(endSegmentStart - 1)].getY() + t1 * points[(endSegmentStart - 2)].getY()));
                                break;
                            default:
                                // For a line, the point is the blend of the end point and the
                                // point before it at the end parameter.
                                t3 = 1 - widthOffsetEnd;
                                t0 = widthOffsetEnd;
                                newpoints[2] = new PointF2((float)(t3 * points[endSegmentStart].getX() + t0 * points[(endSegmentStart - 1)].getX()), (float)(t3 * points[endSegmentStart].getY() + t0 * points[(endSegmentStart - 1)].getY()));
                                break;
                        }
                    }
                    else
                    {
                        // With no end cut, point 2 is placed on the line from the last point
                        // toward the first, at the end radius.
                        double a = points[start].getX() - points[endSegment].getX();
                        double cc = points[start].getY() - points[endSegment].getY();
                        double len = MathHelper.sqrt(a * a + cc * cc);
                        // The square root of endWidthSqr is the end width plus offset.
                        double squaredWidthDiff2 = MathHelper.sqrt(endWidthSqr);
                        newpoints[2] = new PointF2((float)(points[endSegment].getX() + a / len * squaredWidthDiff2), (float)(points[endSegment].getY() + cc / len * squaredWidthDiff2));
                    }
                    // The start stub is placed at a distance offset from point 1, toward the
                    // figure's first point, as in the trimmed case.
                    double a = points[start].getX() - newpoints[1].getX();
                    double cc = points[start].getY() - newpoints[1].getY();
                    double len = MathHelper.sqrt(a * a + cc * cc);
                    newpoints[0] = new PointF2((float)(newpoints[1].getX() + a / len * offset),
                                               (float)(newpoints[1].getY() + cc / len * offset)
                    );
                    // The end stub is placed at a distance offset from point 2, toward the
                    // figure's last point.
                    a = points[endSegment].getX() - newpoints[2].getX();
                    cc = points[endSegment].getY() - newpoints[2].getY();
                    len = MathHelper.sqrt(a * a + cc * cc);
                    newpoints[3] = new PointF2((float)(newpoints[2].getX() + a / len * offset),
                                               (float)(newpoints[2].getY() + cc / len * offset)
                    );
                    // The polyline is written as a move followed by three lines.
                    segment = toPathString(newTypes, newpoints, 0, newTypes.length);
                }
            }
            // Closed figures go to closedPath and all other figures go to openPath. A null builder
            // simply drops its figures.
            if (closed)
            {
                if (closedPath != null)
                    closedPath.append((Object) segment);
            }
            else if (openPath != null)
                openPath.append((Object) segment);
        }
    }

    // Writes the points as path commands, choosing the shorter of the upper- and lower-case command forms.
    private TextBuilder2 toPathString(byte[] types, PointF2[] points, int startIndex, int endIndex)
    {
        // Builds the text for one figure from types and points in [startIndex, endIndex), reading
        // its point counts from the command bits in the same way as flattenSegments.
        TextBuilder2 result = new TextBuilder2();
        int i = startIndex;
        // lastX and lastY hold the previous point after rounding. The move command uses them for
        // its relative form.
        double lastX = 0, lastY = 0;
        // The reset means the first command of each figure always writes its letter.
        lastCommand = '*';

        while (i < endIndex)
        {
            // The command is chosen from the low five bits; the close bit is handled after the
            // switch.
            switch (types[i] & 0xff & 0x1f)
            {
                case 0:
                    // Coordinates are rounded before they are formatted and before they are stored
                    // as the previous point, so the relative differences come from rounded values.
                    double x = roundToPrecision(points[i].getX());
                    double y = roundToPrecision(points[i].getY());
                    i++;
                    // A move has an absolute candidate and a relative candidate; the relative one
                    // uses the offset from the previous point.
                    String Mstr = StringHelper.format("M{0}{1}", new Object[]{formatNumber(x), formatCoordinate(y)});
                    String mstr = StringHelper.format("m{0}{1}", new Object[]{formatNumber(x - lastX), formatCoordinate(y - lastY)});
                    lastX = x;
                    lastY = y;
                    // The shorter text is kept. When both are the same length, the uppercase form
                    // is kept.
                    if (Mstr.length() <= mstr.length())
                    {
                        result.append(Mstr);
                        lastCommand = 'M';
                    }
                    else
                    {
                        result.append(mstr);
                        lastCommand = 'm';
                    }
                    break;
                // A line repeats no letter when the previous command was a line of the same case.
                case 1:
                    x = roundToPrecision(points[i].getX());
                    y = roundToPrecision(points[i].getY());
                    i++;

                    // Without the letter, the first number needs a separator too, so
                    // formatCoordinate is used for x. With x 30 and y -5, this gives a space, the
                    // x text, and then the y text with its minus sign.
                    Mstr = lastCommand == 'L' ? StringHelper.concat(new String[]{formatCoordinate(x), formatCoordinate(y)}) :
                                                StringHelper.format("L{0}{1}", new Object[]{formatNumber(x), formatCoordinate(y)});

                    mstr = lastCommand == 'l' ? StringHelper.concat(new String[]{formatCoordinate(x), formatCoordinate(y)}) :
                                                StringHelper.format("l{0}{1}", new Object[]{formatNumber(x), formatCoordinate(y)});
                    lastX = x;
                    lastY = y;
                    // The case of the letter kept decides which letter a following line can leave
                    // out.
                    if (Mstr.length() <= mstr.length())
                    {
                        result.append(Mstr);
                        lastCommand = 'L';
                    }
                    else
                    {
                        result.append(mstr);
                        lastCommand = 'l';
                    }
                    break;
                // A quadratic command reads two points: a control point and an end point.
                case 2:
                    x = roundToPrecision(points[i].getX());
                    y = roundToPrecision(points[i].getY());
                    i++;
                    double x1 = roundToPrecision(points[i].getX());
                    double y1 = roundToPrecision(points[i].getY());
                    i++;

                    // Q and q candidates are built the same way as for lines, and the letter is
                    // left out when it would repeat.
                    Mstr = lastCommand == 'Q' ?
                                StringHelper.format("{0}{1}{2}{3}", new Object[]{formatCoordinate(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1)}) :
                                StringHelper.format("Q{0}{1}{2}{3}", new Object[]{formatNumber(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1)});

                    mstr = lastCommand == 'q' ?
                                StringHelper.format("{0}{1}{2}{3}", new Object[]{formatCoordinate(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1)}) :
                                StringHelper.format("q{0}{1}{2}{3}", new Object[]{formatNumber(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1)});
                    // The end point becomes the previous point. The control point does not.
                    lastX = x1;
                    lastY = y1;
                    if (Mstr.length() <= mstr.length())
                    {
                        result.append(Mstr);
                        lastCommand = 'Q';
                    }
                    else
                    {
                        result.append(mstr);
                        lastCommand = 'q';
                    }
                    i += 2;
                    break;
                // A cubic command reads three points: two control points and an end point.
                case 3:
                    x = roundToPrecision(points[i].getX());
                    y = roundToPrecision(points[i].getY());
                    i++;
                    x1 = roundToPrecision(points[i].getX());
                    y1 = roundToPrecision(points[i].getY());
                    i++;
                    double x2 = roundToPrecision(points[i].getX());
                    double y2 = roundToPrecision(points[i].getY());
                    i++;

                    // The uppercase and lowercase candidates are built the same way as for lines,
                    // with six numbers.
                    Mstr = lastCommand == 'C' ?
                               StringHelper.format("{0}{1}{2}{3}{4}{5}", new Object[]{formatCoordinate(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1), formatCoordinate(x2), formatCoordinate(y2)}) :
                               StringHelper.format("C{0}{1}{2}{3}{4}{5}", new Object[]{formatNumber(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1), formatCoordinate(x2), formatCoordinate(y2)});

                    mstr = lastCommand == 'c' ?
                               StringHelper.format("{0}{1}{2}{3}{4}{5}", new Object[]{formatCoordinate(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1), formatCoordinate(x2), formatCoordinate(y2)}) :
                               StringHelper.format("c{0}{1}{2}{3}{4}{5}", new Object[]{formatNumber(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1), formatCoordinate(x2), formatCoordinate(y2)});
                    // The cubic's end point is kept as the previous point for the next relative
                    // move.
                    lastX = x2;
                    lastY = y2;
                    if (Mstr.length() <= mstr.length())
                    {
                        result.append(Mstr);
                        lastCommand = 'C';
                    }
                    else
                    {
                        result.append(mstr);
                        lastCommand = 'c';
                    }
                    break;
                default:
                    break;
            }
            // Bit 0x80 on the last point read closes the subpath with "z". Setting lastCommand to
            // 'z' means the next command writes its letter again.
            if ((types[i - 1] & 0xff & 0x80) != 0)
            {
                result.append("z");
                lastCommand = 'z';
            }
        }
        // The text of a single figure is returned, with no separator added before or after it.
        return result;
    }

    /**
     * The value is multiplied by the scale set in flattenPath, rounded with MathHelper, and
     * divided back by the same scale.
     */
    private double roundToPrecision(double value)
    {
        return MathHelper.round(value * precision) / precision;
    }

    /**
     * Formats a number with no separator; it is used for the first number right after a command
     * letter.
     */
    private String formatNumber(double value)
    {
        return DoubleUtils.toStringWithProvider(value, numberFormat);
    }

    // Non-negative values get a leading space as separator; a minus sign separates by itself.
    private String formatCoordinate(double value)
    {
        // The separator is left out for negative values because the minus sign already splits them
        // from the number before.
        return (value < 0) ? DoubleUtils.toStringWithProvider(value, numberFormat) : StringHelper.concat(new String[]{" ", DoubleUtils.toStringWithProvider(value, numberFormat)});
    }

    /**
     * Squared distance in float, which lets callers compare it with a squared radius without
     * taking a square root.
     */
    private static float squaredDistance(PointF2 p1, PointF2 p2)
    {
        float dx = p1.getX() - p2.getX();
        float dy = p1.getY() - p2.getY();
        return dx * dx + dy * dy;
    }
}
