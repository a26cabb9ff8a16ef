/*
 * Turns an SVG-style path data string into Path2 figures and appends them to the ColumnCollection
 * given at construction. parse reads the string one command letter at a time, trims and checks
 * each argument list, then calls a drawing method. That method converts relative coordinates to
 * absolute ones and adds Geometry polylines or CurveCommand curves to the current figure. The
 * current point, subpath start and last cubic and quadratic control points are packed longs shared
 * between calls, so each command depends on the ones before it. Arcs are reduced to center form
 * and flattened into short line segments at one-degree steps. A figure is passed to flushFigure
 * when a close ends it, when a move starts while the figure is non-empty, and at the end of parse.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefDouble;
import com.belvovio.editor.internal.support.internal.ArrayUtil2;
import com.belvovio.editor.internal.support.internal.BoundsFactory;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.CurveCommand;
import com.belvovio.editor.internal.support.internal.Geometry;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class PathBuilder2 {

    /**
     * Packed point: x is read back from the low 32 bits with Float.intBitsToFloat((int) p), and y
     * is read with PointFactory.getY.
     */
    private long currentPoint = 0;
    /**
     * Set by each move after conversion to absolute coordinates; a close command sets currentPoint
     * back to this value.
     */
    private long subpathStart = 0;
    /**
     * Control point of the last quadratic segment, which a following smooth quadratic command
     * reflects; resetControlPoints sets it to 0L.
     */
    private long lastQuadControl = 0;
    /**
     * Second control point of the last cubic segment, which a following smooth cubic command
     * reflects; resetControlPoints sets it to 0L.
     */
    private long lastCubicControl = 0;
    /**
     * The figure being built; it is null after a close until the next command creates a fresh one.
     */
    private Path2 currentFigure;
    private ColumnCollection figures;

    // One path command letter followed by its optional argument text
    private static RegexPattern commandPattern = new RegexPattern("(M|m|Z|z|L|l|H|h|V|v|C|c|S|s|Q|q|T|t|A|a)([^MmZzLlHhVvCcSsQqTtAa]+)?");

    /**
     * The position and control-point fields are not reset by parse, so a second call to parse
     * continues from where the first one stopped.
     */
    PathBuilder2(ColumnCollection figures)
    {
        this.figures = figures;
    }

    /**
     * Returns at once for text with no content. Arguments for 'a' go through parseArcArguments and
     * all others through parseNumberList. Each command's control points are reset, its argument
     * list is trimmed and validated, and then it is dispatched. Any figure still open at the end
     * is flushed.
     */
    final void parse(String d, SvgRenderContext context) throws Exception {

        if (!StringUtils.hasText(d))
        {
            return;
        }

        boolean isPrevMove = false;

        for (RegexMatch command : (Iterable<RegexMatch>) commandPattern.findAll(d))
        {
            // Group 1 always matches exactly one letter, so charAt(0) is the command.
            char cmd = command.getGroups().getGroup(1).getValue().charAt(0);
            // An upper-case command takes absolute coordinates
            boolean isAbsolute = StringUtils.toLowerCase(cmd) != cmd;

            // Created lazily, so the first command and any command after a close have a figure to
            // draw into.
            if (currentFigure == null)
            {
                currentFigure = new Path2();
            }

            float[] args = StringUtils.toLowerCase(cmd) == 'a'
                    ? StyleResolver2.parseArcArguments(command.getGroups().getGroup(2).getValue())
                    : StyleResolver2.parseNumberList(command.getGroups().getGroup(2).getValue(), true);

            // Runs before validation, so a command that is later rejected for its argument count
            // still clears the stored control points.
            resetControlPoints(StringUtils.toLowerCase(cmd));

            // A null list skips trimming and is then rejected by hasValidArgCount.
            if (args != null)
            {
                args = adjustArguments(StringUtils.toLowerCase(cmd), args);
            }

            if (!hasValidArgCount(StringUtils.toLowerCase(cmd), args))
            {
                // The continue also skips the isPrevMove update at the end of the loop, so a
                // rejected command leaves the previous value in place.
                context.warn(16777216, StringFormatter.format("Path command '{0}' has incorrect number of parameters and has been ignored.", cmd));
                continue;
            }

            switch (StringUtils.toLowerCase(cmd))
            {
                case 'm':
                    moveTo(isAbsolute, args, isPrevMove);
                    break;
                case 'z':
                    // The pen goes back to the subpath start; the figure is marked closed, flushed
                    // and dropped, so the next command starts a fresh Path2.
                    currentPoint = subpathStart;
                    currentFigure.setClosed(true);
                    flushFigure(currentFigure);
                    currentFigure = null;
                    break;
                case 'l':
                    lineTo(args, isAbsolute);
                    break;
                case 'h':
                    // pairWithOrigin widens h and v values into x,y pairs, which are then drawn as
                    // ordinary lines.
                    lineTo(pairWithOrigin(args, isAbsolute, false), isAbsolute);
                    break;
                case 'v':
                    lineTo(pairWithOrigin(args, isAbsolute, true), isAbsolute);
                    break;
                case 's':
                    smoothCubicTo(args, isAbsolute);
                    break;
                case 't':
                    smoothQuadTo(args, isAbsolute);
                    break;
                case 'c':
                    cubicTo(args, isAbsolute);
                    break;
                case 'q':
                    quadTo(args, isAbsolute);
                    break;
                case 'a':
                    arcTo(args, isAbsolute);
                    break;
                default:
                    context.warn(16777216, StringFormatter.format("Path command '{0}' is unsupported and has been ignored.", cmd));
                    break;
            }

            // Tells the next moveTo whether it follows another move; clearPendingFigure needs this
            // to decide whether to drop a lone point.
            isPrevMove = StringUtils.toLowerCase(cmd) == 'm';
        }

        // flushFigure ignores null, which is the case after a trailing close.
        flushFigure(currentFigure);
    }

    /**
     * Drops surplus trailing numbers so the list holds whole argument groups, e.g. 9 numbers for
     * 'q' become 8. For m, fewer than two values give null, and for h or v an empty list gives
     * null. Lists too short for one group come back unchanged and are rejected afterwards by
     * hasValidArgCount.
     */
    private static float[] adjustArguments(char cmd, float[] args)
    {
        switch (cmd)
        {
            case 'm':
                return args.length >= 2 ? args : null; // make sure we have at least the first pair of coordinates
            case 'a':
                return truncateToMultiple(args, 7);
            case 's':
            case 'q':
                return truncateToMultiple(args, 4);
            case 'c':
                return truncateToMultiple(args, 6);
            case 't':
            case 'l':
                return truncateToMultiple(args, 2);
            case 'v':
            case 'h':
                return args.length > 0 ? args : null; // we expect at least one coordinate
            default:
                return args;
        }
    }

    /**
     * Keeps the longest prefix whose length is a multiple of k: with k = 6, 14 values become 12.
     * An empty list or one shorter than k, such as 4 values for k = 6, is returned as is, so the
     * caller must still check the count.
     */
    private static float[] truncateToMultiple(float[] args, int k)
    {
        if (args.length > 0 && args.length % k == 0)
        {
            return args;
        }
        else if (args.length > k)
        {
            float[] tmp = new float[(args.length / k) * k];
            System.arraycopy(args, 0, tmp, 0, tmp.length);
            return tmp;
        }
        else
        {
            return args;
        }
    }

    /**
     * Check that the number of coordinates is valid for the given command.
     *
     * @param cmd The current command.
     * @param args Parsed arguments.
     * @return True if the number of coordinates is valid.
     */
    private static boolean hasValidArgCount(char cmd, float[] args)
    {
        // Null, which adjustArguments returns for a too-short m, h or v list, is always invalid.
        if (args == null)
        {
            return false;
        }

        switch (cmd)
        {
            case 'm':
                return args.length >= 2; // we need at least one pair
            case 'a':
                return args.length > 0 && args.length % 7 == 0;
            case 's':
            case 'q':
                return args.length > 0 && args.length % 4 == 0;
            case 'c':
                return args.length > 0 && args.length % 6 == 0;
            case 't':
            case 'l':
                return args.length > 0 && args.length % 2 == 0;
            case 'v':
            case 'h':
                return args.length > 0;
            default:
                return true;
        }
    }

    /**
     * Starts a new subpath at the first pair, which is relative to the current point for m, and
     * records it as the subpath start. Any further pairs are drawn as lines from there: m 1 1 2 2
     * from (0,0) moves to (1,1) and draws a line to (3,3).
     */
    private void moveTo(boolean isAbsolute, float[] args, boolean isPrevMove) throws Exception {

        // Runs before startFigure, which flushes the current figure whenever its count is
        // non-zero.
        clearPendingFigure(isPrevMove);

        startFigure(new float[]{args[0], args[1]}, isAbsolute);
        // Captured after the conversion to absolute coordinates, so a later close returns to the
        // absolute start point.
        this.subpathStart = this.currentPoint;

        // Treat a next pair of coordinates (if any) as implicit 'lineTo' command
        int remainder = args.length - 2;
        if (remainder > 0) {
            float[] implicit = new float[remainder];
            ArrayUtil2.copyRange(args, 2, implicit, 0, remainder);
            lineTo(implicit, isAbsolute);
        }
    }

    /**
     * Acts only when the previous command was a move. If the figure's first segment is a Geometry
     * holding at most one point, all segments are cleared before the new move begins.
     */
    private void clearPendingFigure(boolean isPrevMove)
    {
        if (isPrevMove && this.currentFigure.getCount() > 0)
        {
            Geometry g = MapUtil.cast(this.currentFigure.getSegments().get(0), Geometry.class);

            // A null result from the cast leaves the segments untouched.
            if (g != null && g.getPoints().getCount() <= 1)
            {
                this.currentFigure.getSegments().clear();
            }
        }
    }

    /**
     * Smooth commands reflect only the control point of a preceding command of their own kind. Any
     * other command, including m, l, a and z, clears both stored control points.
     */
    private void resetControlPoints(char cmd)
    {
        // A cubic command ends a chain of quadratic ones and vice versa
        switch (cmd)
        {
            case 'c':
            case 's':
                this.lastQuadControl = 0L;
                break;
            case 't':
            case 'q':
                this.lastCubicControl = 0L;
                break;
            default:
                this.lastCubicControl = 0L;
                this.lastQuadControl = 0L;
                break;
        }
    }

    /**
     * Flushes a non-empty current figure, opens a fresh Path2 and moves the pen; in the relative
     * case the pair is offset from the old current point.
     */
    private void startFigure(float[] point, boolean isAbsolute) throws Exception {

        if (this.currentFigure.getCount() > 0)
        {
            flushFigure(this.currentFigure);
        }

        this.currentFigure = new Path2();

        if (!isAbsolute)
        {
            point = toAbsolute(point, this.currentPoint, 2);
        }

        this.currentPoint = PointFactory.pack(point[0], point[1]);
    }

    /**
     * Adds one Geometry polyline for all the pairs. The current point is added first when the
     * figure is empty or its last end differs from it, so the polyline starts at the pen. The pen
     * then moves to the last pair.
     */
    private void lineTo(float[] points, boolean isAbsolute)
    {
        if (!isAbsolute)
        {
            points = toAbsolute(points, this.currentPoint, 2);
        }

        Geometry g = new Geometry();
        if (this.currentFigure.getCount() == 0 || !MapUtil.endsAt(this.currentFigure.getEndValue(), this.currentPoint))
        {
            g.getPoints().add(this.currentPoint);
        }
        addPolyPoints(g, points);
        ListUtil.add(this.currentFigure.getSegments(), g);
        this.currentPoint = PointFactory.pack(points[points.length - 2], points[points.length - 1]);
    }

    private static void addPolyPoints(Geometry g, float[] points)
    {
        // The integer division ignores an odd trailing value.
        int parametersCount = points.length / 2;

        for (int j = 0; j < parametersCount; ++j)
        {
            g.getPoints().add(PointFactory.pack(
                    points[j << 1],
                    points[(j << 1) + 1]));
        }
    }

    /**
     * Each group of four holds the second control point and the end point. The first control point
     * is the previous cubic's second control point reflected about the current point, recomputed
     * for each group because addCubicSegment updates both values.
     */
    private void smoothCubicTo(float[] parameters, boolean isAbsolute)
    {
        if (!isAbsolute)
        {
            // pointSize 4 makes both pairs in a group relative to the same base, which is the end
            // point of the previous group.
            parameters = toAbsolute(parameters, this.currentPoint, 4);
        }

        for (int i = 0; i < parameters.length; i += 4)
        {
            long controlPoint1 = reflectControlPoint(this.lastCubicControl, this.currentPoint);
            long controlPoint2 = PointFactory.pack(parameters[i], parameters[i + 1]);
            long endPoint = PointFactory.pack(parameters[i + 2], parameters[i + 3]);
            addCubicSegment(this.currentPoint, controlPoint1, controlPoint2, endPoint);
        }
    }

    /**
     * Groups of six values (two controls and an end), all relative to the point where the group
     * starts. For example, c 1 0 2 0 3 0 from (5,5) gives controls (6,5) and (7,5) and end (8,5).
     */
    private void cubicTo(float[] parameters, boolean isAbsolute)
    {
        if (!isAbsolute)
        {
            parameters = toAbsolute(parameters, this.currentPoint, 6);
        }

        for (int i = 0; i < parameters.length; i += 6)
        {
            long controlPoint1 = PointFactory.pack(parameters[i], parameters[i + 1]);
            long controlPoint2 = PointFactory.pack(parameters[i + 2], parameters[i + 3]);
            long endPoint = PointFactory.pack(parameters[i + 4], parameters[i + 5]);
            addCubicSegment(this.currentPoint, controlPoint1, controlPoint2, endPoint);
        }
    }

    /**
     * Records the second control point so that a following s command can reflect it.
     */
    private void addCubicSegment(long startPoint, long controlPoint1, long controlPoint2, long endPoint)
    {
        ListUtil.add(this.currentFigure.getSegments(), new CurveCommand(startPoint, controlPoint1, controlPoint2, endPoint));
        this.currentPoint = endPoint;
        this.lastCubicControl = controlPoint2;
    }

    /**
     * Each pair is an end point. The control is the previous quadratic control reflected about the
     * current point, and addQuadSegment stores that reflected control, so a run of t pairs keeps
     * reflecting.
     */
    private void smoothQuadTo(float[] parameters, boolean isAbsolute)
    {
        if (!isAbsolute)
        {
            // pointSize 2 makes each end point relative to the previous end point.
            parameters = toAbsolute(parameters, this.currentPoint, 2);
        }

        for (int i = 0; i < parameters.length; i += 2)
        {
            long controlPoint = reflectControlPoint(this.lastQuadControl, this.currentPoint);
            long endPoint = PointFactory.pack(parameters[i], parameters[i + 1]);
            addQuadSegment(this.currentPoint, controlPoint, endPoint);
        }
    }

    /**
     * Groups of four values, a control then an end, both relative to the point where the group
     * starts.
     */
    private void quadTo(float[] parameters, boolean isAbsolute)
    {
        if (!isAbsolute)
        {
            parameters = toAbsolute(parameters, this.currentPoint, 4);
        }

        for (int i = 0; i < parameters.length; i += 4)
        {
            long controlPoint = PointFactory.pack(parameters[i], parameters[i + 1]);
            long endPoint = PointFactory.pack(parameters[i + 2], parameters[i + 3]);
            addQuadSegment(this.currentPoint, controlPoint, endPoint);
        }
    }

    private void addQuadSegment(long startPoint, long controlPoint, long endPoint)
    {
        ListUtil.add(this.currentFigure.getSegments(), new CurveCommand(startPoint, controlPoint, endPoint));
        this.currentPoint = endPoint;
        this.lastQuadControl = controlPoint;
    }

    /**
     * Returns 2·previous − control: control (8,6) reflected about (10,10) gives (12,14). When
     * PointFactory.isUnset reports the stored control as unset, the current point itself becomes
     * the control.
     */
    private static long reflectControlPoint(long controlPoint, long previousPoint)
    {
        if (PointFactory.isUnset(controlPoint))
        {
            return previousPoint;
        }

        float x = Float.intBitsToFloat((int) previousPoint) * 2.0F - Float.intBitsToFloat((int) controlPoint);
        float y = PointFactory.getY(previousPoint) * 2.0F - PointFactory.getY(controlPoint);

        return PointFactory.pack(x, y);
    }

    /**
     * Each group of seven values is rx, ry, rotation in degrees, large-arc flag, sweep flag, x and
     * y; a flag counts as set only when it is close to 1. The radii and target go through
     * ConvertUtil.pixelToPoint. The arc is converted to center form, flattened and drawn as one
     * absolute polyline, which moves the current point to the arc's last point.
     */
    private void arcTo(float[] parameters, boolean isAbsolute)
    {
        for (int i = 0; i < parameters.length; i += 7)
        {
            double x0 = Float.intBitsToFloat((int) this.currentPoint);
            double y0 = PointFactory.getY(this.currentPoint);
            double rx = ConvertUtil.pixelToPoint(parameters[i]);
            double ry = ConvertUtil.pixelToPoint(parameters[i + 1]);
            double phi = parameters[i + 2];
            boolean largeArc = NumberUtil.areClose(parameters[i + 3], 1.0f);
            boolean sweepArc = NumberUtil.areClose(parameters[i + 4], 1.0f);
            double dx = ConvertUtil.pixelToPoint(parameters[i + 5]);
            double dy = ConvertUtil.pixelToPoint(parameters[i + 6]);
            // A relative target is offset from the current point, which the previous group's
            // lineTo has already advanced.
            double x = isAbsolute ? dx : Float.intBitsToFloat((int) this.currentPoint) + dx;
            double y = isAbsolute ? dy : PointFactory.getY(this.currentPoint) + dy;

            // A non-finite radius stops this group and all remaining groups of the command.
            if (NumberUtil.isNonFinite(rx) || NumberUtil.isNonFinite(ry))
            {
                return;
            }

            RefDouble cx = new RefDouble(0.0);
            RefDouble cy = new RefDouble(0.0);
            RefDouble startAngle = new RefDouble(0.0);
            RefDouble sweepAngle = new RefDouble(0.0);
            RefDouble f = new RefDouble(0.0);
            RefDouble g = new RefDouble(0.0);

            // f and g receive the radii after any enlargement.
            PathBuilder2.computeArcCenter(x0, x, y0, y, rx, ry, phi, largeArc, sweepArc, cx, cy, startAngle, sweepAngle, f, g);
            double rx2 = f.get();
            double ry2 = g.get();

            double cxd = cx.get();
            double cyd = cy.get();

            FloatList pointData = PathBuilder2.flattenArc(phi, sweepArc, startAngle.get(), sweepAngle.get(), rx2, ry2, cxd, cyd);

            lineTo(pointData.toArray(), true);
        }
    }

    /**
     * Converts endpoint form to center form. Half the chord is rotated by -phi into the ellipse
     * frame (x1p, y1p), radii too small to span it are scaled by sqrt(radiiCheck), and the center
     * is then computed. The angles come from the vectors from the center to each end. Example:
     * (0,0) to (10,0), rx = ry = 1, phi 0 gives x1p = -5, radiiCheck 25, radii 5, sq 0, center
     * (5,0), start 180, and sweep 180, or -180 when sweepArc is false.
     */
    private static void computeArcCenter(double x1, double x2, double y1, double y2, double rx, double ry, double phi, boolean largeArc, boolean sweepArc, RefDouble cx, RefDouble cy, RefDouble startAngle, RefDouble sweepAngle, RefDouble rx2, RefDouble ry2)
    {
        double phiRad = NumberUtil.toRadians(phi);
        double sinPhi = Math.sin(phiRad);
        double cosPhi = Math.cos(phiRad);

        double x1p = cosPhi * ((x1 - x2) / 2.0) + sinPhi * ((y1 - y2) / 2.0);
        double y1p = -sinPhi * ((x1 - x2) / 2.0) + cosPhi * ((y1 - y2) / 2.0);

        rx2.set(Math.abs(rx));
        ry2.set(Math.abs(ry));
        double rxSquare = rx2.get() * rx2.get();
        double rySquare = ry2.get() * ry2.get();
        double x1pSquare = x1p * x1p;
        double y1pSquare = y1p * y1p;

        double radiiCheck = x1pSquare / rxSquare + y1pSquare / rySquare;

        if (radiiCheck > 1)
        {
            rx2.set(rx2.get() * Math.sqrt(radiiCheck));
            ry2.set(ry2.get() * Math.sqrt(radiiCheck));
            rxSquare = rx2.get() * rx2.get();
            rySquare = ry2.get() * ry2.get();
        }

        // Equal flags take the negative root, and unequal flags take the positive one.
        double sign = largeArc == sweepArc ? -1 : 1;
        double sq = (rxSquare * rySquare - rxSquare * y1pSquare - rySquare * x1pSquare) / (rxSquare * y1pSquare + rySquare * x1pSquare);
        // Negative, NaN or infinite values of sq become 0, which puts the center at the chord
        // midpoint. This covers rounding after the radii were enlarged, and the 0/0 that arises
        // when both ends coincide.
        double coef = sign * Math.sqrt((sq < 0 || Double.isNaN(sq) || Double.isInfinite(sq)) ? 0 : sq);
        double cxp = coef * (rx2.get() * y1p / ry2.get());
        double cyp = coef * (-ry2.get() * x1p / rx2.get());

        cx.set((x1 + x2) / 2.0 + (cosPhi * cxp - sinPhi * cyp));
        cy.set((y1 + y2) / 2.0 + (sinPhi * cxp + cosPhi * cyp));

        double ux = (x1p - cxp) / rx2.get();
        double uy = (y1p - cyp) / ry2.get();
        double vx = (-x1p - cxp) / rx2.get();
        double vy = (-y1p - cyp) / ry2.get();

        double sq2 = Math.sqrt(ux * ux + uy * uy);
        double signSa = uy < 0.0 ? -1.0 : 1.0;
        startAngle.set(sq2 > 0.0 ? signSa * Math.acos(ux / sq2) : 0.0);
        startAngle.set(NumberUtil.toDegrees(startAngle.get()));

        sq2 = Math.sqrt((ux * ux + uy * uy) * (vx * vx + vy * vy));
        double signDa = ux * vy - uy * vx < 0.0 ? -1.0 : 1.0;
        sweepAngle.set(sq2 > 0.0 ? signDa * Math.acos((ux * vx + uy * vy) / sq2) : 0.0);
        sweepAngle.set(NumberUtil.toDegrees(sweepAngle.get()));

        // Forces the sign of the sweep to match the sweep flag: negative when the flag is clear,
        // positive when it is set.
        if (!sweepArc && sweepAngle.get() > 0)
        {
            sweepAngle.set(sweepAngle.get() - 360);
        }
        else if (sweepArc && sweepAngle.get() < 0)
        {
            sweepAngle.set(sweepAngle.get() + 360);
        }

        // Java's % keeps the sign of the dividend, so -200 stays -200 while 380 becomes 20.
        sweepAngle.set(sweepAngle.get() % 360);
        startAngle.set(startAngle.get() % 360);
    }

    /**
     * Samples the ellipse every 1 degree from the lower angle to the higher one, then adds the
     * exact end angle. For a negative sweep the loop climbs from start+sweep and inserts each
     * point at the front, so the list still runs from the start angle onward: start 180 with sweep
     * -180 yields 180, 179, ..., 0.
     */
    private static FloatList flattenArc(double phi, boolean sweepArc, double startAngle, double sweepAngle, double rx2, double ry2, double cx, double cy)
    {
        // Using cos and sin of -phi in appendArcPoint's formula works out to rotating each point
        // by +phi into page space.
        double inverseRotationCos = Math.cos(NumberUtil.toRadians(-phi));
        double inverseRotationSin = Math.sin(NumberUtil.toRadians(-phi));
        double stepAngle = 1f;
        FloatList pointData = new FloatList();

        double startAngleInc, endAngle;

        if (sweepArc)
        {
            startAngleInc = startAngle;
            endAngle = startAngle + sweepAngle;
        }
        else
        {
            startAngleInc = startAngle + sweepAngle;
            endAngle = startAngle;
        }

        // Stops before endAngle; the final point is added separately so the arc lands exactly on
        // it even when the sweep is fractional.
        for (double a = startAngleInc; a < endAngle; a += stepAngle)
        {
            PathBuilder2.appendArcPoint(sweepArc, rx2, ry2, cx, cy, a, inverseRotationCos, inverseRotationSin, pointData);
        }

        PathBuilder2.appendArcPoint(sweepArc, rx2, ry2, cx, cy, endAngle, inverseRotationCos, inverseRotationSin, pointData);

        return pointData;
    }

    /**
     * Computes the ellipse point at the given angle, rotates it and offsets it by the center. In
     * the front-insert case y goes in at index 0 first and then x, so the pair stays in x,y order.
     */
    private static void appendArcPoint(boolean sweepArc, double rx2, double ry2, double cx, double cy, double angle, double inverseRotationCos, double inverseRotationSin, FloatList pointData)
    {
        double angleRad = NumberUtil.toRadians(angle);
        double x1Inc = rx2 * Math.cos(angleRad);
        double y1Inc = ry2 * Math.sin(angleRad);

        double xInc = (inverseRotationCos * x1Inc + inverseRotationSin * y1Inc) + cx;
        double yInc = (-inverseRotationSin * x1Inc + inverseRotationCos * y1Inc) + cy;

        if (sweepArc)
        {
            pointData.add((float) xInc);
            pointData.add((float) yInc);
        }
        else
        {
            pointData.insert(0, (float) yInc);
            pointData.insert(0, (float) xInc);
        }
    }

    /**
     * Adds each x and y to a base point that is reset to the last computed pair every pointSize
     * values. All pairs in a group therefore share one base, and the next group starts from the
     * previous group's last pair. With pointSize 2, the values 10,0,5,5 from (1,1) give (11,1) and
     * then (16,6).
     */
    private static float[] toAbsolute(float[] values, long startingPoint, int pointSize)
    {
        float[] newValues = new float[values.length];

        float xPointer = Float.intBitsToFloat((int) startingPoint);
        float yPointer = PointFactory.getY(startingPoint);

        for (int i = 0; i < newValues.length; ++i)
        {
            if (i % pointSize == 0)
            {
                startingPoint = PointFactory.pack(xPointer, yPointer);
            }

            if ((i % 2) == 0)
            {
                // Each 0, 2, 4 ... position is an x value
                newValues[i] = xPointer = Float.intBitsToFloat((int) startingPoint) + values[i];
            }
            else
            {
                // Each 1, 3, 5 ... position is an y value
                newValues[i] = yPointer = PointFactory.getY(startingPoint) + values[i];
            }
        }

        return newValues;
    }

    /**
     * Doubles each h or v value into an x,y pair. The fixed coordinate comes from the current
     * point for absolute commands and is 0 for relative ones, which toAbsolute later offsets.
     * Absolute H 5 7 from (1,2) gives 5,2,7,2, and relative h 3 gives 3,0.
     */
    private float[] pairWithOrigin(float[] values, boolean absolute, boolean valuesAreVertical)
    {
        float[] newValues = new float[2 * values.length];

        for (int i = 0; i < newValues.length; ++i)
        {
            float origin = 0;

            if (valuesAreVertical)
            {
                if (absolute)
                {
                    origin = Float.intBitsToFloat((int) this.currentPoint);
                }

                // For a vertical line, x comes from the origin and y is the provided value
                newValues[i] = (i % 2 == 0) ? origin : values[i / 2];
            }
            else
            {
                if (absolute)
                {
                    origin = PointFactory.getY(this.currentPoint);
                }

                // For a horizontal line, x is the provided value and y comes from the origin
                newValues[i] = (i % 2 == 0) ? values[i / 2] : origin;
            }
        }

        return newValues;
    }

    /**
     * Ignores null. The first figure is always added; each later one is added only when
     * UnitConverter.isValid, applied to the emptiness of its BoundsFactory bounds, returns false.
     */
    private void flushFigure(Path2 figure) throws Exception {
        if (figure == null) {
            return;
        }

        if (figures.getCount() == 0) {
            ListUtil.add(figures.getItems(), figure);
            return;
        }

        RectF bounds = BoundsFactory.forPath(figure);
        if (!UnitConverter.isValid(bounds.isEmpty())) {
            ListUtil.add(figures.getItems(), figure);
        }
    }
}
