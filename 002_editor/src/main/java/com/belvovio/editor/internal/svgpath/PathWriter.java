/*
 * Turns a PointPolygon's parallel command and point arrays into compact SVG path text, and can
 * also read four numbers from a string into LayoutBounds. simplify picks a rounding grid from the
 * figure's bounds and creates a fresh writer for each call. simplifyPath then splits the commands
 * into subpaths. Where tolerances are set, it trims open subpaths where they leave a circle around
 * their start and end points. writePath then turns each piece into text. writePath rounds every
 * point, keeps the shorter of the upper-case and lower-case form of each command and drops a
 * repeated command letter. Each subpath's text goes to the closed or the open builder depending on
 * how the subpath ended.
 */
package com.belvovio.editor.internal.svgpath;

import com.belvovio.editor.internal.c.a.s.internal.figures.PointPolygon;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LayoutBounds;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LinePoint;
import com.belvovio.editor.internal.c.a.s.internal.globalization.InvariantFormat;
import com.belvovio.editor.internal.c.a.s.internal.reflection.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.text.PathBuilder;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Writes figure paths as compact SVG path data.
 */
public class PathWriter {
    /**
     * Number format shared by all instances; formatNumber and formatCoordinate both pass it to
     * NumberFormatter, so every number in the output follows the same formatting rules.
     */
    private static final InvariantFormat numberFormat = InvariantFormat.instance();

    /**
     * Letter of the command writePath wrote last. It is '*' at the start of each writePath call
     * and 'z' after a close. A line, quadratic or cubic whose chosen letter equals it is written
     * without the letter, which SVG allows for repeated commands.
     */
    private char lastCommand;
    /**
     * Grid resolution: writePath rounds coordinates to multiples of 1/scale. simplify sets it once
     * before any writing, to 100 in fixed mode and otherwise to a power of ten chosen from the
     * figure size.
     */
    private int scale;

    /**
     * Scans four numbers in the order left, top, width, height. Before each number it skips
     * whitespace (any char with code 32 or below) and accepts an optional sign, which may be
     * followed by more whitespace, then a run of digits and dots. One comma after each number is
     * skipped. A field with no characters stays 0. The scan stops at any other character, such as
     * a letter or an 'e', so all later fields become 0. Example: ' 10,-5 30 , 40' gives left 10,
     * top -5, width 30, height 40.
     */
    public static LayoutBounds parseRectangle(final String svgPath)
    {
        // Reads four numbers separated by commas or whitespace.
        int p = 0;
        float left = 0;
        for(;p < svgPath.length() && svgPath.charAt(p) <= 32; p++);
        int oldP = p;
        if (p < svgPath.length() && (svgPath.charAt(p) == '-' || svgPath.charAt(p) == '+'))
        {
            p++;
            for(;p < svgPath.length() && svgPath.charAt(p) <= 32; p++);
        }
        for(;p < svgPath.length() && ((svgPath.charAt(p) >= '0' && svgPath.charAt(p) <= '9') || svgPath.charAt(p) == '.'); p++);
        // The parsed span starts at oldP and covers the sign, any whitespace after it and the
        // digits, p - oldP characters in all; an empty span leaves left at 0.
        if (oldP != p)
            left = DoubleParser.parse(StringUtils.substring(svgPath, oldP, p-oldP));
        for(;p < svgPath.length() && svgPath.charAt(p) <= 32; p++);
        // An empty field between two commas yields 0 and the scan goes on, because the next block
        // consumes the second comma: '10,,20' gives left 10, top 0, width 20, height 0.
        if (p < svgPath.length() && (svgPath.charAt(p) == ','))
            p++;

        // Top, then width and height below, use the same scan, each starting where the previous
        // one stopped.
        for(;p < svgPath.length() && svgPath.charAt(p) <= 32; p++);
        oldP = p;
        if (p < svgPath.length() && (svgPath.charAt(p) == '-' || svgPath.charAt(p) == '+'))
        {
            p++;
            for(;p < svgPath.length() && svgPath.charAt(p) <= 32; p++);
        }
        for(;p < svgPath.length() && ((svgPath.charAt(p) >= '0' && svgPath.charAt(p) <= '9') || svgPath.charAt(p) == '.'); p++);
        float top = 0;
        if (oldP != p)
            top = DoubleParser.parse(StringUtils.substring(svgPath, oldP, p-oldP));
        for(;p < svgPath.length() && svgPath.charAt(p) <= 32; p++);
        if (p < svgPath.length() && (svgPath.charAt(p) == ','))
            p++;

        for(;p < svgPath.length() && svgPath.charAt(p) <= 32; p++);
        oldP = p;
        if (p < svgPath.length() && (svgPath.charAt(p) == '-' || svgPath.charAt(p) == '+'))
        {
            p++;
            for(;p < svgPath.length() && svgPath.charAt(p) <= 32; p++);
        }
        for(;p < svgPath.length() && ((svgPath.charAt(p) >= '0' && svgPath.charAt(p) <= '9') || svgPath.charAt(p) == '.'); p++);
        float width = 0;
        if (oldP != p)
            width = DoubleParser.parse(StringUtils.substring(svgPath, oldP, p-oldP));

        for(;p < svgPath.length() && svgPath.charAt(p) <= 32; p++);
        if (p < svgPath.length() && (svgPath.charAt(p) == ','))
            p++;

        for(;p < svgPath.length() && svgPath.charAt(p) <= 32; p++);
        oldP = p;
        if (p < svgPath.length() && (svgPath.charAt(p) == '-' || svgPath.charAt(p) == '+'))
        {
            p++;
            for(;p < svgPath.length() && svgPath.charAt(p) <= 32; p++);
        }
        for(;p < svgPath.length() && ((svgPath.charAt(p) >= '0' && svgPath.charAt(p) <= '9') || svgPath.charAt(p) == '.'); p++);
        float height = 0;
        if (oldP != p)
            height = DoubleParser.parse(StringUtils.substring(svgPath, oldP, p-oldP));

        // Fields the string never reached are 0; characters after the fourth number are ignored.
        return new LayoutBounds(left, top, width, height);
    }

    /**
     * Zero tolerances make noCut true in simplifyPath, so every subpath is written unchanged apart
     * from rounding, with the scale chosen from the bounds.
     */
    public static void simplify(PointPolygon path, PathBuilder closedPath, PathBuilder openPath)
    {
        PathWriter.simplify(path, closedPath, openPath, 0.0f, 0.0f, 0.0f, false);
    }


    /**
     * Writes each subpath of path as SVG text, appending closed ones to closedPath and open ones
     * to openPath; either builder may be null to drop that kind. startTolerance and endTolerance
     * set how far open subpaths are cut back at their ends. tolerance sets the length of the short
     * lead-in and lead-out lines added after a cut, and fixedScale forces a grid of 1/100.
     */
    public static void simplify(PointPolygon path, PathBuilder closedPath, PathBuilder openPath, float startTolerance, float endTolerance, float tolerance, boolean fixedScale)
    {
        PathWriter writer = new PathWriter();
        // The bounds of the whole figure decide the grid, so all subpaths of one call share one
        // precision.
        LayoutBounds bounds = path.getFigure().getBounds();
        // Absolute values keep the size positive even for bounds with a negative width or height.
        float maxSize = MathUtils.max(MathUtils.abs(bounds.getWidth()), MathUtils.abs(bounds.getHeight()));
        if (fixedScale)
        {
            // Fixed mode ignores the bounds and always rounds to hundredths.
            writer.scale = 100;
        }
        else
        {
            int scale = 1;
            // Stops at the smallest power of ten for which 1000/scale is at most maxSize, so the
            // larger side spans at least 1000 grid steps. For maxSize 250 it stops at 10 (1000/10
            // = 100); for maxSize 5 it goes on to 1000; for any maxSize of 1000 or more scale
            // stays 1.
            for (; 1000.0 / scale > maxSize; scale *= 10);

            writer.scale = scale;
        }

        // scale must be set before this call because writePath rounds every coordinate through it.
        writer.simplifyPath(path, closedPath, openPath, startTolerance, endTolerance, tolerance);
    }

    /**
     * Walks the command array one subpath at a time. Slot k of commands belongs to points[k]; a
     * quadratic occupies two slots and a cubic three. The low five bits of a command byte give the
     * kind (0 move, 1 line, 2 quadratic, 3 cubic), and bit 0x80 marks the slot that closes a
     * subpath. Closed subpaths, one-command subpaths and, when trimming is off, every subpath are
     * written directly. Other open subpaths are cut back at both ends first.
     */
    private void simplifyPath(PointPolygon path, PathBuilder closedPath, PathBuilder openPath, float startTolerance, float endTolerance, float tolerance)
    {
        // No commands means nothing is appended to either builder.
        if (path.getCommandCount() == 0)
            return;

        byte[] commands = path.getCommands();
        LinePoint[] points = path.getPoints();
        int i = 0;
        // Trimming is off when the absolute values of the two tolerances add up to less than 0.01,
        // for example 0.004 and 0.005.
        boolean noCut = (MathUtils.abs(startTolerance) + MathUtils.abs(endTolerance)) < 0.01;
        float maxPointLengthStartSquared = 0.0f;
        float maxPointLengthEndSquared = 0.0f;
        // Length of the lead-in and lead-out lines: half the tolerance below 16 and a quarter from
        // 16 up, so 8 gives 4 and 20 gives 5.
        float alternativeTolerance = tolerance < 16.0f ? (tolerance / 2.0f) : (tolerance / 4.0f);
        // The cut radius around the start point is startTolerance plus that stub length, stored
        // squared for comparison with distanceSquared. For example, startTolerance 3 and tolerance
        // 8 give a radius of 7, stored as 49. A tolerance of zero or less leaves the radius at 0.
        if (startTolerance > 0.0f)
        {
            float t = startTolerance + alternativeTolerance;
            maxPointLengthStartSquared = t * t;
        }

        // Same for the circle around the end point, using endTolerance.
        if (endTolerance > 0.0f)
        {
            float t = endTolerance + alternativeTolerance;
            maxPointLengthEndSquared = t * t;
        }

        int cmdCount = path.getCommandCount();
        // Each pass collects one subpath into the slot range [start, i) and appends its text.
        while (i < commands.length)
        {
            // Set when the subpath ends on a slot with the close flag, or when it is followed by a
            // move byte that is exactly 0.
            boolean closed = false;
            int start = i;
            // Advances i segment by segment until a later move starts the next subpath, a close
            // flag is seen or cmdCount is reached.
            while (i < cmdCount && !closed)
            {
                // A move is a boundary only after the subpath's own first command, which is
                // normally its opening move. A following move byte of exactly 0, with no flag
                // bits, marks the current subpath as closed.
                if (((commands[i] & 0xFF) & 0x1F) == 0 && i > start)
                {
                    if ((commands[i] & 0xFF) == 0)
                        closed = true;

                    break;
                }

                // Steps over every slot of the segment so that i lands on the first slot of the
                // next segment.
                switch ((commands[i] & 0xFF) & 0x1F)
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
                // The close flag is read from the segment's last slot, commands[i - 1].
                if (((commands[i - 1] & 0xFF) & 0x80) != 0)
                    closed = true;
            }

            // Clamps i so that a curve whose slots run past cmdCount cannot stretch the subpath
            // beyond it.
            if (i > cmdCount)
                i = cmdCount;

            PathBuilder curPathBuilder;
            // A subpath of a single command has no segment to cut, so it is written directly like
            // a closed one.
            if (closed || noCut || (i - start) == 1)
            {
                curPathBuilder = writePath(commands, points, start, i);
            }
            else
            {
                // curveStart is the first slot of the first drawn segment and curveEnd the
                // subpath's final point. extendCurveEnd walks backwards from curveEnd. t and endT
                // stay -1 until a crossing with the start or end circle is found.
                int curveStart = start + 1;
                int curveEnd = i - 1;
                int extendCurveEnd = curveEnd;
                boolean curvePointFound = false;
                double t = -1.0;
                double endT = -1.0;
                // The circles are centred on the subpath's original first and last points.
                double startPointX = points[start].getX();
                double startPointY = points[start].getY();
                double endPointX = points[curveEnd].getX();
                double endPointY = points[curveEnd].getY();
                // A start tolerance this small skips the start search, so t stays -1 and the start
                // is not cut.
                if (startTolerance < 0.0001)
                    curvePointFound = true;

                // Find where the path leaves the circle around its start point.
                while (curveStart < i && !curvePointFound)
                {
                    // Each case first checks whether any point of the segment, control points
                    // included, lies outside the start circle. If none does, the segment lies
                    // wholly inside the circle, because a Bezier curve stays inside the hull of
                    // its points and the circle is convex, so it is skipped.
                    switch ((commands[curveStart] & 0xFF) & 0x1F)
                    {
                        case 2:
                        {
                            if (distanceSquared(points[start].toPoint(), points[curveStart].toPoint()) > maxPointLengthStartSquared ||
                                    distanceSquared(points[start].toPoint(), points[curveStart + 1].toPoint()) > maxPointLengthStartSquared)
                            {
                                // Coordinates are shifted so that the start point is the origin.
                                // x0,y0 is the segment's first point, which sits in the slot
                                // before curveStart.
                                double x0 = points[curveStart - 1].getX() - startPointX;
                                double y0 = points[curveStart - 1].getY() - startPointY;
                                double x1 = points[curveStart].getX() - startPointX;
                                double y1 = points[curveStart].getY() - startPointY;
                                double x2 = points[curveStart + 1].getX() - startPointX;
                                double y2 = points[curveStart + 1].getY() - startPointY;
                                // Power-basis form of the quadratic: P(t) = a*t^2 + b*t + P0.
                                double ax = x0 - 2.0 * x1 + x2;
                                double bx = 2.0 * (x1 - x0);
                                double ay = y0 - 2.0 * y1 + y2;
                                double by = 2.0 * (y1 - y0);
                                // The coefficients, listed from the constant term up, give
                                // |P(t)|^2 - r^2. This is a quartic whose roots in 0..1 are the
                                // parameters where the curve meets the start circle.
                                double[] roots = PolynomialSolver.solve(new double[] {
                                        x0 * x0 + y0 * y0 - maxPointLengthStartSquared,
                                        2.0 * (x0 * bx + y0 * by),
                                        bx * bx + 2.0 * (x0 * ax + y0 * ay) + by * by,
                                        2.0 * (ax * bx + ay * by),
                                        ax * ax + ay * ay },
                                        0.0, 1.0);
                                // The first returned root becomes t. With no root the segment does
                                // not reach the circle in 0..1, so the search moves on.
                                if (roots.length > 0)
                                {
                                    t = roots[0];
                                    curvePointFound = true;
                                    break;
                                }
                            }

                            // No crossing: skip both slots of this quadratic.
                            curveStart += 2;
                            break;
                        }
                        case 3:
                        {
                            // Same test for a cubic, checking all three of its slots.
                            if (distanceSquared(points[start].toPoint(), points[curveStart].toPoint()) > maxPointLengthStartSquared ||
                                    distanceSquared(points[start].toPoint(), points[curveStart + 1].toPoint()) > maxPointLengthStartSquared ||
                                    distanceSquared(points[start].toPoint(), points[curveStart + 2].toPoint()) > maxPointLengthStartSquared)
                            {
                                double x0 = points[curveStart - 1].getX() - startPointX;
                                double y0 = points[curveStart - 1].getY() - startPointY;
                                double x1 = points[curveStart].getX() - startPointX;
                                double y1 = points[curveStart].getY() - startPointY;
                                double x2 = points[curveStart + 1].getX() - startPointX;
                                double y2 = points[curveStart + 1].getY() - startPointY;
                                double x3 = points[curveStart + 2].getX() - startPointX;
                                double y3 = points[curveStart + 2].getY() - startPointY;
                                // Power-basis cubic P(t) = a*t^3 + b*t^2 + c*t + P0; its squared
                                // length minus r^2 is a polynomial of degree six.
                                double ax = x3 - 3.0 * x2 + 3.0 * x1 - x0;
                                double bx = 3.0 * (x2 - 2.0 * x1 + x0);
                                double cx = 3.0 * (x1 - x0);
                                double ay = y3 - 3.0 * y2 + 3.0 * y1 - y0;
                                double by = 3.0 * (y2 - 2.0 * y1 + y0);
                                double cy = 3.0 * (y1 - y0);
                                // Seven coefficients, constant term first, searched for roots in
                                // 0..1 as in the quadratic case.
                                double[] roots = PolynomialSolver.solve(new double[] {
                                        x0 * x0 + y0 * y0 - maxPointLengthStartSquared,
                                        2.0 * (x0 * cx + y0 * cy),
                                        cx * cx + 2.0 * (x0 * bx + y0 * by) + cy * cy,
                                        2.0 * (ax * x0 + cx * bx + ay * y0 + cy * by),
                                        bx * bx + 2.0 * (ax * cx + ay * cy) + by * by,
                                        2.0 * (ax * bx + ay * by),
                                        ax * ax + ay * ay },
                                        0.0, 1.0);
                                if (roots.length > 0)
                                {
                                    t = roots[0];
                                    curvePointFound = true;
                                    break;
                                }
                            }

                            // No crossing: skip the three slots of this cubic.
                            curveStart += 3;
                            break;
                        }
                        default:
                        {
                            // A line only needs its end point tested. Its first point is the
                            // previous segment's end, which was inside the circle or the search
                            // would have stopped earlier.
                            if (distanceSquared(points[start].toPoint(), points[curveStart].toPoint()) > maxPointLengthStartSquared)
                            {
                                double x0 = points[curveStart - 1].getX() - startPointX;
                                double y0 = points[curveStart - 1].getY() - startPointY;
                                double dx = points[curveStart].getX() - startPointX - x0;
                                double dy = points[curveStart].getY() - startPointY - y0;
                                // Solves a*t^2 + b*t + (|P0|^2 - r^2) = 0 with the quadratic
                                // formula, with the line written as P0 + t*d.
                                double b = 2.0 * (x0 * dx + y0 * dy);
                                double a = dx * dx + dy * dy;
                                double root = MathUtils.sqrt(b * b - 4.0 * a * (x0 * x0 + y0 * y0 - maxPointLengthStartSquared));
                                // The smaller root is tried first, and the larger one is used when
                                // the smaller falls outside 0..1. Example: start (0,0), a line to
                                // (10,0) and r = 4 give a = 100, b = 0 and root = 80. So t = -0.4
                                // is rejected and t = 0.4, the point (4,0), is kept.
                                t = (-b - root) / 2.0 / a;
                                if (!(t >= 0.0 && t <= 1.0))
                                    t = (-b + root) / 2.0 / a;

                                curvePointFound = true;
                                break;
                            }

                            // No crossing: move to the next slot.
                            curveStart++;
                            break;
                        }
                    }
                }

                // The same flag is reused for the end search.
                curvePointFound = false;
                if (endTolerance < 0.0001)
                    curvePointFound = true;

                // Find where the path leaves the circle around its end point, walking backwards.
                while (start < extendCurveEnd && !curvePointFound)
                {
                    // Walks segments backwards from the last point. The kind is read from the
                    // segment's last slot, so every slot of a curve has to carry its kind code.
                    switch ((commands[extendCurveEnd] & 0xFF) & 0x1F)
                    {
                        case 2:
                        {
                            // Tests the segment's first and control points, which sit in the slots
                            // before extendCurveEnd, against the end circle.
                            if (distanceSquared(points[curveEnd].toPoint(), points[extendCurveEnd - 1].toPoint()) > maxPointLengthEndSquared ||
                                    distanceSquared(points[curveEnd].toPoint(), points[extendCurveEnd - 2].toPoint()) > maxPointLengthEndSquared)
                            {
                                // The segment is taken in reverse, from its last point back to its
                                // first, and shifted so that the path's end is the origin; endT is
                                // therefore counted from the segment's end.
                                double x0 = points[extendCurveEnd].getX() - endPointX;
                                double y0 = points[extendCurveEnd].getY() - endPointY;
                                double x1 = points[extendCurveEnd - 1].getX() - endPointX;
                                double y1 = points[extendCurveEnd - 1].getY() - endPointY;
                                double x2 = points[extendCurveEnd - 2].getX() - endPointX;
                                double y2 = points[extendCurveEnd - 2].getY() - endPointY;
                                double ax = x0 - 2.0 * x1 + x2;
                                double bx = 2.0 * (x1 - x0);
                                double ay = y0 - 2.0 * y1 + y2;
                                double by = 2.0 * (y1 - y0);
                                // The same quartic as in the start search, built for the end
                                // circle.
                                double[] roots = PolynomialSolver.solve(new double[] {
                                        x0 * x0 + y0 * y0 - maxPointLengthEndSquared,
                                        2.0 * (x0 * bx + y0 * by),
                                        bx * bx + 2.0 * (x0 * ax + y0 * ay) + by * by,
                                        2.0 * (ax * bx + ay * by),
                                        ax * ax + ay * ay },
                                        0.0, 1.0);
                                if (roots.length > 0)
                                {
                                    endT = roots[0];
                                    curvePointFound = true;
                                    break;
                                }
                            }

                            // No crossing: step back over both slots of the quadratic.
                            extendCurveEnd -= 2;
                            break;
                        }
                        case 3:
                        {
                            // Cubic version, checking the three slots before extendCurveEnd.
                            if (distanceSquared(points[curveEnd].toPoint(), points[extendCurveEnd - 1].toPoint()) > maxPointLengthEndSquared ||
                                    distanceSquared(points[curveEnd].toPoint(), points[extendCurveEnd - 2].toPoint()) > maxPointLengthEndSquared ||
                                    distanceSquared(points[curveEnd].toPoint(), points[extendCurveEnd - 3].toPoint()) > maxPointLengthEndSquared)
                            {
                                double x0 = points[extendCurveEnd].getX() - endPointX;
                                double y0 = points[extendCurveEnd].getY() - endPointY;
                                double x1 = points[extendCurveEnd - 1].getX() - endPointX;
                                double y1 = points[extendCurveEnd - 1].getY() - endPointY;
                                double x2 = points[extendCurveEnd - 2].getX() - endPointX;
                                double y2 = points[extendCurveEnd - 2].getY() - endPointY;
                                double x3 = points[extendCurveEnd - 3].getX() - endPointX;
                                double y3 = points[extendCurveEnd - 3].getY() - endPointY;
                                double ax = x3 - 3.0 * x2 + 3.0 * x1 - x0;
                                double bx = 3.0 * (x2 - 2.0 * x1 + x0);
                                double cx = 3.0 * (x1 - x0);
                                double ay = y3 - 3.0 * y2 + 3.0 * y1 - y0;
                                double by = 3.0 * (y2 - 2.0 * y1 + y0);
                                double cy = 3.0 * (y1 - y0);
                                double[] roots = PolynomialSolver.solve(new double[] {
                                        x0 * x0 + y0 * y0 - maxPointLengthEndSquared,
                                        2.0 * (x0 * cx + y0 * cy),
                                        cx * cx + 2.0 * (x0 * bx + y0 * by) + cy * cy,
                                        2.0 * (ax * x0 + cx * bx + ay * y0 + cy * by),
                                        bx * bx + 2.0 * (ax * cx + ay * cy) + by * by,
                                        2.0 * (ax * bx + ay * by),
                                        ax * ax + ay * ay },
                                        0.0, 1.0);
                                if (roots.length > 0)
                                {
                                    endT = roots[0];
                                    curvePointFound = true;
                                    break;
                                }
                            }

                            // No crossing: step back over the three slots of the cubic.
                            extendCurveEnd -= 3;
                            break;
                        }
                        default:
                        {
                            // For a line only its first point, in the slot before, needs testing;
                            // its end is already known to be inside.
                            if (distanceSquared(points[curveEnd].toPoint(), points[extendCurveEnd - 1].toPoint()) > maxPointLengthEndSquared)
                            {
                                double x0 = points[extendCurveEnd].getX() - endPointX;
                                double y0 = points[extendCurveEnd].getY() - endPointY;
                                double dx = points[extendCurveEnd - 1].getX() - endPointX - x0;
                                double dy = points[extendCurveEnd - 1].getY() - endPointY - y0;
                                double b = 2.0 * (x0 * dx + y0 * dy);
                                double a = dx * dx + dy * dy;
                                double root = MathUtils.sqrt(b * b - 4.0 * a * (x0 * x0 + y0 * y0 - maxPointLengthEndSquared));
                                // Same root choice as in the start case, with the parameter
                                // counted from the line's end.
                                endT = (-b - root) / 2.0 / a;
                                if (!(endT >= 0.0 && endT <= 1.0))
                                    endT = (-b + root) / 2.0 / a;

                                curvePointFound = true;
                                break;
                            }

                            // No crossing: step back one slot.
                            extendCurveEnd--;
                            break;
                        }
                    }
                }

                // When the end search stopped at or after the slot where the start search stopped,
                // some curve remains between the two cuts and is copied. Otherwise the cuts
                // overlap and a short polyline replaces the subpath.
                if (extendCurveEnd >= curveStart)
                {
                    // The copy runs from slot curveStart - 1 to extendCurveEnd, which is
                    // extendCurveEnd - curveStart + 2 slots, plus one slot for each stub. Example:
                    // lines in slots 1 and 2 after the move in slot 0, with curveStart 1,
                    // extendCurveEnd 2 and both tolerances positive, give 3 + 2 = 5 slots.
                    int length = extendCurveEnd - curveStart + 2;
                    if (startTolerance > 0.0f)
                        length++;

                    if (endTolerance > 0.0f)
                        length++;

                    byte[] curveCommands = new byte[length];
                    LinePoint[] curvePoints = (LinePoint[]) ArrayFactory.toJavaArray(ArrayFactory.createInstance(TypeResolver.getType(LinePoint.class), length));
                    int j;
                    // When the start was cut, slot 0 is kept free for the lead-in point.
                    if (t >= 0.0)
                        j = 1;
                    else
                        j = 0;

                    // Copies the first point of the cut segment and every slot up to
                    // extendCurveEnd, so the first and last segments are still whole at this
                    // point.
                    for (int k = curveStart - 1; k <= extendCurveEnd; k++, j++)
                    {
                        curveCommands[j] = commands[k];
                        points[k].copyTo(curvePoints[j]);
                    }

                    // Slot 0 is always a move, whether it will hold the lead-in point or the
                    // copied first point.
                    curveCommands[0] = 0;
                    if (t >= 0.0)
                    {
                        // Split the first segment at t and keep its remaining part.
                        switch (curveCommands[2] & 0x03)
                        {
                            case 2:
                            {
                                // Splits the quadratic at t by de Casteljau's method and keeps the
                                // part from t to 1. Slot 1 becomes the curve point at t and slot 2
                                // the new control point, while slot 3, the end, stays as it was.
                                double t2 = t * t;
                                double it = 1.0 - t;
                                double it2 = it * it;
                                double tit = t * it;
                                LinePoint p1 = new LinePoint((float)(it2 * curvePoints[1].getX() + 2.0 * tit * curvePoints[2].getX() + t2 * curvePoints[3].getX()),
                                        (float)(it2 * curvePoints[1].getY() + 2.0 * tit * curvePoints[2].getY() + t2 * curvePoints[3].getY()));
                                LinePoint p2 = new LinePoint((float)(it * curvePoints[2].getX() + t * curvePoints[3].getX()), (float)(it * curvePoints[2].getY() + t * curvePoints[3].getY()));
                                p1.copyTo(curvePoints[1]);
                                p2.copyTo(curvePoints[2]);
                                break;
                            }
                            case 3:
                            {
                                // Cubic split at t, keeping the tail: slot 1 gets the curve point
                                // at t, slots 2 and 3 the tail's control points, and slot 4 stays
                                // unchanged.
                                double it = 1.0 - t;
                                double t2 = t * t;
                                double t3 = t2 * t;
                                double tit = t * it;
                                double it2 = it * it;
                                double t2it = t2 * it;
                                double tit2 = t * it2;
                                double it3 = it2 * it;
                                LinePoint p1 = new LinePoint((float)(it3 * curvePoints[1].getX() + 3.0 * tit2 * curvePoints[2].getX() + 3.0 * t2it * curvePoints[3].getX() + t3 * curvePoints[4].getX()),
                                        (float)(it3 * curvePoints[1].getY() + 3.0 * tit2 * curvePoints[2].getY() + 3.0 * t2it * curvePoints[3].getY() + t3 * curvePoints[4].getY()));
                                LinePoint p2 = new LinePoint((float)(it2 * curvePoints[2].getX() + 2.0 * tit * curvePoints[3].getX() + t2 * curvePoints[4].getX()),
                                        (float)(it2 * curvePoints[2].getY() + 2.0 * tit * curvePoints[3].getY() + t2 * curvePoints[4].getY()));
                                LinePoint p3 = new LinePoint((float)(it * curvePoints[3].getX() + t * curvePoints[4].getX()),
                                        (float)(it * curvePoints[3].getY() + t * curvePoints[4].getY()));
                                p1.copyTo(curvePoints[1]);
                                p2.copyTo(curvePoints[2]);
                                p3.copyTo(curvePoints[3]);
                                break;
                            }
                            default:
                                // A line is shortened by moving its first point to the point at t;
                                // t = 0.4 on (0,0)-(10,0) gives (4,0).
                                curvePoints[1] = new LinePoint((float)((1.0 - t) * curvePoints[1].getX() + t * curvePoints[2].getX()),
                                        (float)((1.0 - t) * curvePoints[1].getY() + t * curvePoints[2].getY()));
                                break;
                        }

                        // Lead-in point: from the cut point, step alternativeTolerance back toward
                        // the original start. With startTolerance 3 and tolerance 8 (radius 7) on
                        // that line, the cut is at (7,0) and the lead-in starts at (3,0). The
                        // trimmed path therefore begins startTolerance from its original start.
                        double a = points[start].getX() - curvePoints[1].getX();
                        double b = points[start].getY() - curvePoints[1].getY();
                        double c = MathUtils.sqrt(a * a + b * b);
                        curvePoints[0] = new LinePoint((float)(curvePoints[1].getX() + a / c * alternativeTolerance),
                                (float)(curvePoints[1].getY() + b / c * alternativeTolerance));
                        // Slot 1 becomes a line from the lead-in point to the cut point, whatever
                        // it held before.
                        curveCommands[1] = 1;
                    }

                    // endT is non-negative only when the end search found a crossing.
                    if (endT >= 0.0)
                    {
                        // When the end cut lies in the segment already cut at t, endT is rescaled
                        // into the tail's shorter parameter range, plus a small margin. For t =
                        // 0.2 and endT = 0.4 this gives 0.4 / 0.8 + 0.001 = 0.501.
                        if (((extendCurveEnd - curveStart) < (commands[extendCurveEnd] & 0x03)) && t >= 0.0)
                            endT = (endT / (1.0 - t)) + 0.001;

                        // Index of the copied final point; the slot after it holds the lead-out
                        // point.
                        int last = curveCommands.length - 2;
                        // Split the last segment at endT, counted from its end.
                        switch (curveCommands[last] & 0x1F)
                        {
                            case 2:
                            {
                                double t2 = endT * endT;
                                double it = 1.0 - endT;
                                double it2 = it * it;
                                double tit = endT * it;
                                // Reverse split at endT counted from the end. Slot last becomes
                                // the curve point there and last - 1 the new control point,
                                // keeping the part toward the start.
                                LinePoint p1 = new LinePoint((float)(it2 * curvePoints[last].getX() + 2.0 * tit * curvePoints[last - 1].getX() + t2 * curvePoints[last - 2].getX()),
                                        (float)(it2 * curvePoints[last].getY() + 2.0 * tit * curvePoints[last - 1].getY() + t2 * curvePoints[last - 2].getY()));
                                LinePoint p2 = new LinePoint((float)(it * curvePoints[last - 1].getX() + endT * curvePoints[last - 2].getX()),
                                        (float)(it * curvePoints[last - 1].getY() + endT * curvePoints[last - 2].getY()));
                                p1.copyTo(curvePoints[last]);
                                p2.copyTo(curvePoints[last - 1]);
                                break;
                            }
                            case 3:
                            {
                                double it = 1.0 - endT;
                                double t2 = endT * endT;
                                double t3 = t2 * endT;
                                double tit = endT * it;
                                double it2 = it * it;
                                double t2it = t2 * it;
                                double tit2 = endT * it2;
                                double it3 = it2 * it;
                                // Cubic counterpart: rewrites the last three slots and leaves last
                                // - 3, the segment's first point, as it was.
                                LinePoint p1 = new LinePoint((float)(it3 * curvePoints[last].getX() + 3.0 * tit2 * curvePoints[last - 1].getX() + 3.0 * t2it * curvePoints[last - 2].getX() + t3 * curvePoints[last - 3].getX()),
                                        (float)(it3 * curvePoints[last].getY() + 3.0 * tit2 * curvePoints[last - 1].getY() + 3.0 * t2it * curvePoints[last - 2].getY() + t3 * curvePoints[last - 3].getY()));
                                LinePoint p2 = new LinePoint((float)(it2 * curvePoints[last - 1].getX() + 2.0 * tit * curvePoints[last - 2].getX() + t2 * curvePoints[last - 3].getX()),
                                        (float)(it2 * curvePoints[last - 1].getY() + 2.0 * tit * curvePoints[last - 2].getY() + t2 * curvePoints[last - 3].getY()));
                                LinePoint p3 = new LinePoint((float)(it * curvePoints[last - 2].getX() + endT * curvePoints[last - 3].getX()),
                                        (float)(it * curvePoints[last - 2].getY() + endT * curvePoints[last - 3].getY()));
                                p1.copyTo(curvePoints[last]);
                                p2.copyTo(curvePoints[last - 1]);
                                p3.copyTo(curvePoints[last - 2]);
                                break;
                            }
                            default:
                                // A line's end point is pulled back to the point endT along it,
                                // counted from the end.
                                curvePoints[last] = new LinePoint((float)((1.0 - endT) * curvePoints[last].getX() + endT * curvePoints[last - 1].getX()),
                                        (float)((1.0 - endT) * curvePoints[last].getY() + endT * curvePoints[last - 1].getY()));
                                break;
                        }

                        // Lead-out point: alternativeTolerance past the cut, toward the original
                        // end point, mirroring the lead-in.
                        double a = points[curveEnd].getX() - curvePoints[last].getX();
                        double b = points[curveEnd].getY() - curvePoints[last].getY();
                        double c = MathUtils.sqrt(a * a + b * b);
                        curvePoints[last + 1] = new LinePoint((float)(curvePoints[last].getX() + a / c * alternativeTolerance),
                                (float)(curvePoints[last].getY() + b / c * alternativeTolerance));
                        // The lead-out is joined to the cut point by a line.
                        curveCommands[last + 1] = 1;
                    }

                    // The trimmed copy is written in full, from its first slot to its last.
                    curPathBuilder = writePath(curveCommands, curvePoints, 0, curveCommands.length);
                }
                else
                {
                    // Fallback when the cuts overlap: a move and three lines through four computed
                    // points, namely the lead-in, the start cut, the end cut and the lead-out.
                    byte[] newCommands = new byte[] { 0, 1, 1, 1 };
                    LinePoint[] newPoints = (LinePoint[]) ArrayFactory.toJavaArray(ArrayFactory.createInstance(TypeResolver.getType(LinePoint.class), 4));
                    // When a crossing was found, the start cut is the point at t on the segment
                    // whose first point sits at curveStart - 1.
                    if (t >= 0.0)
                    {
                        switch (commands[curveEnd] & 0x03)
                        {
                            case 2:
                            {
                                double it = 1.0 - t;
                                double t2 = t * t;
                                double it2 = it * it;
                                double tit = t * it;
                                newPoints[1] = new LinePoint((float)(it2 * points[curveStart - 1].getX() + 2.0 * tit * points[curveStart].getX() + t2 * points[curveStart + 1].getX()),
                                        (float)(it2 * points[curveStart - 1].getY() + 2.0 * tit * points[curveStart].getY() + t2 * points[curveStart + 1].getY()));
                                break;
                            }
                            case 3:
                            {
                                double it = 1.0 - t;
                                double t2 = t * t;
                                double it2 = it * it;
                                double t3 = t2 * t;
                                double it3 = it2 * it;
                                newPoints[1] = new LinePoint((float)(it3 * points[curveStart - 1].getX() + 3.0 * t * it2 * points[curveStart].getX() + 3.0 * t2 * it * points[curveStart + 1].getX() + t3 * points[curveStart + 2].getX()),
                                        (float)(it3 * points[curveStart - 1].getY() + 3.0 * t * it2 * points[curveStart].getY() + 3.0 * t2 * it * points[curveStart + 1].getY() + t3 * points[curveStart + 2].getY()));
                                break;
                            }
                            default:
                                newPoints[1] = new LinePoint((float)((1.0 - t) * points[curveStart - 1].getX() + t * points[curveStart].getX()),
                                        (float)((1.0 - t) * points[curveStart - 1].getY() + t * points[curveStart].getY()));
                                break;
                        }
                    }
                    else
                    {
                        // Without a crossing, the start cut lies on the straight line from start
                        // to end, at the start radius from the start point.
                        double a = points[curveEnd].getX() - points[start].getX();
                        double b = points[curveEnd].getY() - points[start].getY();
                        double c = MathUtils.sqrt(a * a + b * b);
                        double d = MathUtils.sqrt(maxPointLengthStartSquared);
                        newPoints[1] = new LinePoint((float)(points[start].getX() + a / c * d),
                                (float)(points[start].getY() + b / c * d));
                    }

                    // The end cut is evaluated on the reversed segment ending at extendCurveEnd,
                    // using endT.
                    if (endT >= 0.0)
                    {
                        switch (commands[curveEnd] & 0x03)
                        {
                            case 2:
                            {
                                double it = 1.0 - endT;
                                double t2 = endT * endT;
                                double it2 = it * it;
                                double tit = endT * it;
                                newPoints[2] = new LinePoint((float)(it2 * points[extendCurveEnd].getX() + 2.0 * tit * points[extendCurveEnd - 1].getX() + t2 * points[extendCurveEnd - 2].getX()),
                                        (float)(it2 * points[extendCurveEnd].getY() + 2.0 * tit * points[extendCurveEnd - 1].getY() + t2 * points[extendCurveEnd - 2].getY()));
                                break;
                            }
                            case 3:
                            {
                                double it = 1.0 - endT;
                                double t2 = endT * endT;
                                double it2 = it * it;
                                double t3 = t2 * endT;
                                double it3 = it2 * it;
                                newPoints[2] = new LinePoint((float)(it3 * points[extendCurveEnd].getX() + 3.0 * endT * it2 * points[extendCurveEnd - 1].getX() + 3.0 * t2 * it * points[extendCurveEnd - 2].getX() + t3 * points[extendCurveEnd - 3].getX()),
                                        (float)(it3 * points[extendCurveEnd].getY() + 3.0 * endT * it2 * points[extendCurveEnd - 1].getY() + 3.0 * t2 * it * points[extendCurveEnd - 2].getY() + t3 * points[extendCurveEnd - 3].getY()));
                                break;
                            }
                            default:
                                newPoints[2] = new LinePoint((float)((1.0 - endT) * points[extendCurveEnd].getX() + endT * points[extendCurveEnd - 1].getX()),
                                        (float)((1.0 - endT) * points[extendCurveEnd].getY() + endT * points[extendCurveEnd - 1].getY()));
                                break;
                        }
                    }
                    else
                    {
                        // Without a crossing, the end cut lies on the straight line from the end
                        // back toward the start, at the end radius.
                        double a = points[start].getX() - points[curveEnd].getX();
                        double b = points[start].getY() - points[curveEnd].getY();
                        double c = MathUtils.sqrt(a * a + b * b);
                        double d = MathUtils.sqrt(maxPointLengthEndSquared);
                        newPoints[2] = new LinePoint((float)(points[curveEnd].getX() + a / c * d),
                                (float)(points[curveEnd].getY() + b / c * d));
                    }

                    // Lead-in point, alternativeTolerance back from the start cut toward the start
                    // point, as in the copied case.
                    double a = points[start].getX() - newPoints[1].getX();
                    double b = points[start].getY() - newPoints[1].getY();
                    double c = MathUtils.sqrt(a * a + b * b);
                    newPoints[0] = new LinePoint((float)(newPoints[1].getX() + a / c * alternativeTolerance),
                            (float)(newPoints[1].getY() + b / c * alternativeTolerance));

                    // Lead-out point, alternativeTolerance on from the end cut toward the end
                    // point.
                    double endA = points[curveEnd].getX() - newPoints[2].getX();
                    double endB = points[curveEnd].getY() - newPoints[2].getY();
                    double endC = MathUtils.sqrt(endA * endA + endB * endB);
                    newPoints[3] = new LinePoint((float)(newPoints[2].getX() + endA / endC * alternativeTolerance),
                            (float)(newPoints[2].getY() + endB / endC * alternativeTolerance));

                    curPathBuilder = writePath(newCommands, newPoints, 0, newCommands.length);
                }
            }

            // The subpath's text goes to the builder for its kind; a null builder simply drops it.
            if (closed)
            {
                if (closedPath != null)
                    closedPath.append((Object) curPathBuilder);
            }
            else
            {
                if (openPath != null)
                    openPath.append((Object) curPathBuilder);
            }
        }
    }

    /**
     * Turns slots [start, end) into SVG path text in a new builder. Each call restarts the current
     * point at (0,0) and resets lastCommand, so the first command always writes its letter. For
     * each segment it rounds the points to the grid and builds an upper-case and a lower-case
     * candidate. It keeps the shorter candidate, or the upper-case one on a tie. After any segment
     * whose last slot has the close flag it appends 'z'.
     */
    private PathBuilder writePath(byte[] commands, LinePoint[] points, int start, int end)
    {
        PathBuilder path = new PathBuilder();

        // Last written end point, used by the relative move and updated after every segment.
        double lastX = 0;
        double lastY = 0;
        int i = start;
        // '*' matches no command letter, so the first segment always writes its letter.
        lastCommand = '*';
        while (i < end)
        {
            // The kind comes from the low five bits of the segment's first slot; flag bits such as
            // 0x80 are ignored here.
            switch ((commands[i] & 0xFF) & 0x1F)
            {
                case 0:
                {
                    // Rounded before formatting so that both candidate strings carry grid values.
                    double x = round(points[i].getX());
                    double y = round(points[i].getY());
                    i++;
                    // The letter already separates the first number, so formatNumber adds no space
                    // there, while formatCoordinate puts a space before a non-negative y. A y of
                    // -3 follows x directly as '-3'.
                    String absPointString = StringUtils.format("M{0}{1}", new Object[]{ formatNumber(x), formatCoordinate(y) });
                    // The relative move uses the offset from the last written end point.
                    String relPointString = StringUtils.format("m{0}{1}", new Object[]{ formatNumber(x - lastX), formatCoordinate(y - lastY) });
                    lastX = x;
                    lastY = y;
                    // On equal length the absolute form wins.
                    if (absPointString.length() <= relPointString.length())
                    {
                        path.append(absPointString);
                        lastCommand = 'M';
                    }
                    else
                    {
                        path.append(relPointString);
                        lastCommand = 'm';
                    }

                    break;
                }
                case 1:
                {
                    double x = round(points[i].getX());
                    double y = round(points[i].getY());
                    i++;
                    // When the previous command used the same letter, the letter is left out and
                    // each number gets its own separator through formatCoordinate.
                    String absPointString = lastCommand == 'L'
                            ? StringUtils.concat(new String[] { formatCoordinate(x), formatCoordinate(y) })
                            : StringUtils.format("L{0}{1}", new Object[]{ formatNumber(x), formatCoordinate(y) });
                    String relPointString = lastCommand == 'l'
                            ? StringUtils.concat(new String[] { formatCoordinate(x), formatCoordinate(y) })
                            : StringUtils.format("l{0}{1}", new Object[]{ formatNumber(x), formatCoordinate(y) });
                    // Updating the current point after every line keeps a later relative move
                    // correct.
                    lastX = x;
                    lastY = y;
                    if (absPointString.length() <= relPointString.length())
                    {
                        path.append(absPointString);
                        lastCommand = 'L';
                    }
                    else
                    {
                        path.append(relPointString);
                        lastCommand = 'l';
                    }

                    break;
                }
                case 2:
                {
                    // A quadratic reads its control point and its end point from two consecutive
                    // slots.
                    double x = round(points[i].getX());
                    double y = round(points[i].getY());
                    i++;
                    double x1 = round(points[i].getX());
                    double y1 = round(points[i].getY());
                    i++;
                    String absPointString = lastCommand == 'Q'
                            ? StringUtils.format("{0}{1}{2}{3}", new Object[]{ formatCoordinate(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1) })
                            : StringUtils.format("Q{0}{1}{2}{3}", new Object[]{ formatNumber(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1) });
                    String relPointString = lastCommand == 'q'
                            ? StringUtils.format("{0}{1}{2}{3}", new Object[]{ formatCoordinate(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1) })
                            : StringUtils.format("q{0}{1}{2}{3}", new Object[]{ formatNumber(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1) });
                    // The end point, not the control point, becomes the current point.
                    lastX = x1;
                    lastY = y1;
                    if (absPointString.length() <= relPointString.length())
                    {
                        path.append(absPointString);
                        lastCommand = 'Q';
                    }
                    else
                    {
                        path.append(relPointString);
                        lastCommand = 'q';
                    }

                    break;
                }
                case 3:
                {
                    // A cubic reads two control points and its end point from three consecutive
                    // slots.
                    double x = round(points[i].getX());
                    double y = round(points[i].getY());
                    i++;
                    double x1 = round(points[i].getX());
                    double y1 = round(points[i].getY());
                    i++;
                    double x2 = round(points[i].getX());
                    double y2 = round(points[i].getY());
                    i++;
                    String absPointString = lastCommand == 'C'
                            ? StringUtils.format("{0}{1}{2}{3}{4}{5}", new Object[]{ formatCoordinate(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1), formatCoordinate(x2), formatCoordinate(y2) })
                            : StringUtils.format("C{0}{1}{2}{3}{4}{5}", new Object[]{ formatNumber(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1), formatCoordinate(x2), formatCoordinate(y2) });
                    String relPointString = lastCommand == 'c'
                            ? StringUtils.format("{0}{1}{2}{3}{4}{5}", new Object[]{ formatCoordinate(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1), formatCoordinate(x2), formatCoordinate(y2) })
                            : StringUtils.format("c{0}{1}{2}{3}{4}{5}", new Object[]{ formatNumber(x), formatCoordinate(y), formatCoordinate(x1), formatCoordinate(y1), formatCoordinate(x2), formatCoordinate(y2) });
                    // The cubic's end point becomes the current point.
                    lastX = x2;
                    lastY = y2;
                    if (absPointString.length() <= relPointString.length())
                    {
                        path.append(absPointString);
                        lastCommand = 'C';
                    }
                    else
                    {
                        path.append(relPointString);
                        lastCommand = 'c';
                    }

                    break;
                }
            }

            // The close flag on the segment's last slot appends 'z'. Setting lastCommand to 'z'
            // makes the next command write its letter again.
            if (((commands[i - 1] & 0xFF) & 0x80) != 0)
            {
                path.append("z");
                lastCommand = 'z';
            }
        }

        return path;
    }

    /**
     * Snaps a value to the 1/scale grid by scaling it, rounding and scaling back; with scale 1,
     * 2.96 becomes 3.
     */
    private double round(double t)
    {
        return MathUtils.round(t * scale) / scale;
    }

    /**
     * Used for the number right after a command letter, where no separator is needed.
     */
    private String formatNumber(double t)
    {
        return NumberFormatter.format(t, numberFormat);
    }

    /**
     * Used for every number that may follow another number in the output.
     */
    private String formatCoordinate(double t)
    {
        // A leading minus sign already separates the number, so no space is needed.
        if (t < 0.0)
            return NumberFormatter.format(t, numberFormat);

        // Non-negative values, zero included, get a leading space as the separator.
        return StringUtils.concat(new String[] {
            " ",
           NumberFormatter.format(t, numberFormat)
        });
    }

    /**
     * Squared distance in float, compared against squared radii so that no square root is needed.
     */
    private static float distanceSquared(LinePoint p1, LinePoint p2)
    {
        float distX = p1.getX() - p2.getX();
        float distY = p1.getY() - p2.getY();
        return distX * distX + distY * distY;
    }

}
