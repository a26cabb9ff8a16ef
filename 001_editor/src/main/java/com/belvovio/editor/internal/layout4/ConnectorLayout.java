/*
 * Turns a connector between two packed points into a ConnectorLayout that holds shape geometry, an
 * EMU bounds transform and positioning info. create chooses the builder. Renderers not named
 * "conn" go through createWithGuide. Connectors are dispatched on their routing code to a
 * right-angle path, an arc path or circular-arrow preset, or a straight line or arrow preset. Each
 * builder computes the ShapeTransform3 first, because path points are then expressed relative to
 * its offset. Points travel as longs: getX reads the low 32 bits as a float, and PointFactory.getY
 * reads the other coordinate.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;

/**
 * Connector laid out as a shape geometry, its bounds and its positioning info.
 */
final class ConnectorLayout {
    /**
     * Either a hand-built path (a LayoutProperties item of segments) or a parsed preset whose
     * adjust values live in its settings map.
     */
    private ExportState shape;
    /**
     * Position, size and rotation in EMU; isEmpty tests only its width.
     */
    private ShapeTransform3 bounds;
    /**
     * A ShapePositioner for the path builders and a SubrangeHandler for the preset builders.
     */
    private SeekableIndex extraInfo;

    /**
     * Instances come only from the builders reached through create.
     */
    private ConnectorLayout(ExportState shape, ShapeTransform3 bounds, SeekableIndex extraInfo) {
        this.shape = shape;
        this.bounds = bounds;
        this.extraInfo = extraInfo;
    }

    /**
     * Creates the layout of a connector according to its routing.
     */
    public static ConnectorLayout create(LineAngleInfo xb, FrameMetrics xso, ConnectorProperties zlj,
                                         DrawingObject renderer) {
        // Shapes other than connectors keep their own geometry
        if (!"conn".equals(renderer.getName()))
            return createWithGuide(xb, xso, renderer);

        // Connector routing
        switch (zlj.getConnRout()) {
            // A right-angle route, which falls back to a straight line when no edge pair yields
            // one.
            case 0:
                return createFreeform(xb, xso);

            // Code 1 builds an arc with the bend flag false; code 2 below is the same with the
            // flag true.
            case 1:
                if (zlj.isDimensionNone())
                    return createCircle(xb, xso, false);

                return createArc(xb, xso, false, zlj);

            // Code 3 stays straight, either as a plain line or as an arrow or rectangle preset.
            case 3:
                if (zlj.isDimensionNone())
                    return createLine(xb, xso);

                return createArrow(xb, xso, zlj);

            case 2:
                if (zlj.isDimensionNone())
                    return createCircle(xb, xso, true);

                return createArc(xb, xso, true, zlj);
        }

        // Reached only for routing codes other than 0 to 3, since every case returns.
        throw new IllegalStateException("Unexpected connector routing.");
    }

    // X coordinate of a packed point
    private static float getX(long point) {
        // Reinterprets the low 32 bits of the packed long as float bits, so the X coordinate is
        // exact and is not a numeric cast.
        return Float.intBitsToFloat((int) point);
    }

    /**
     * Draws a connector routed with right-angle segments.
     */
    private static ConnectorLayout createFreeform(LineAngleInfo xb, FrameMetrics xso) {
        // A null route means no start and end edge pair faced each other.
        final RoutePath x;
        if ((x = findRoute(xb)) == null)
            return createLine(xb, xso);

        // Local System [EMU]
        ShapeTransform3 w;
        (w = new ShapeTransform3()).setOffsetX(MapUtil.toEmu(Math.min(getX(x.getStart()), getX(x.getEnd()))));
        // The box spans only the route's start and end. Every intermediate point from routeBetween
        // reuses their coordinates or averages them, so it stays inside the box and toPoint never
        // yields negative offsets.
        w.setOffsetY(MapUtil.toEmu(Math.min(PointFactory.getY(x.getStart()), PointFactory.getY(x.getEnd()))));
        w.setWidth(MapUtil.toEmu(Math.max(getX(x.getStart()), getX(x.getEnd()))) - w.getOffsetX());
        w.setHeight(MapUtil.toEmu(Math.max(PointFactory.getY(x.getStart()), PointFactory.getY(x.getEnd()))) - w.getOffsetY());
        // Clamping both sides to a floor keeps a purely horizontal or vertical route from
        // producing a zero-width or zero-height box, so isEmpty cannot be true here.
        w.setWidth(Math.max(91440.0, w.getWidth()));
        w.setHeight(Math.max(91440.0, w.getHeight()));

        // Path presetGeometry
        ExportState whz;
        // Segments are appended in drawing order: a move to the start, a line to each intermediate
        // point, then a line to the end.
        LayoutProperties wf;
        (whz = new ExportState()).getItems().add(wf = new LayoutProperties());

        // Source
        wf.addItem(new MoveToSegment(toPoint(x.getStart(), w)));

        // Route
        for (long point : x.getPoints())
            wf.addItem(new LineTo2(toPoint(point, w)));

        // Terminator
        wf.addItem(new LineTo2(toPoint(x.getEnd(), w)));

        // Mid point
        long mid = PointFactory
                .pack((getX(xb.getStartPos()) + getX(xb.getEndPos())) / 2,
                        (PointFactory.getY(xb.getStartPos()) + PointFactory.getY(xb.getEndPos())) / 2);

        // Result
        return new ConnectorLayout(whz, w, new ShapePositioner(mid, new Angle()));
    }

    /**
     * Finds the first route between the connector ends over any pair of edges.
     */
    private static RoutePath findRoute(LineAngleInfo xb) {
        // Start edges are the outer loop and end edges the inner loop, so the first pair, in the
        // order the edges are listed, wins.
        for (int startEdge : xb.getStartEdges()) {
            for (int endEdge : xb.getEndEdges()) {
                // Determining route between two points
                RoutePath x;

                if ((x = routeBetween(xb.getStartPos(), xb.getEndPos(), startEdge, endEdge)) != null)
                    return x;
            }
        }

        // Also returned when either edge list is empty.
        return null;
    }

    /**
     * Converts both coordinates to EMU and subtracts the bounds offset, so segment coordinates are
     * local to the shape's top-left corner.
     */
    private static Size2D toPoint(long l, ShapeTransform3 w) {
        return new Size2D(MapUtil.toEmu(getX(l)) - w.getOffsetX(),
                MapUtil.toEmu(PointFactory.getY(l)) - w.getOffsetY());
    }

    /**
     * Computes route between two points.
     */
    private static RoutePath routeBetween(long l, long l1, int i, int i1) {
        // Both ends must lie on the far side of their own edge relative to the other end,
        // otherwise the pair is rejected.
        if (!isBeyond(l, i, l1) || !isBeyond(l1, i1, l))
            return null;

        // When the ends share an X or Y, the route is a single straight segment with an empty
        // points array.
        if (NumberUtil.nearlyEqual(getX(l), getX(l1))
                || NumberUtil.nearlyEqual(PointFactory.getY(l), PointFactory.getY(l1))) {
            return new RoutePath(l, l1);
        }

        // Adjacent edges give one corner. For example, start (0,0) on edge 1 and end (10,5) on
        // edge 2 leave horizontally, so the corner is (10,0) and the path runs
        // (0,0)→(10,0)→(10,5).
        if (!isOppositeSide(i, i1))
            return isHorizontalSide(i)
                    ? new RoutePath(l, l1, PointFactory.pack(getX(l1), PointFactory.getY(l)))
                    : new RoutePath(l, l1, PointFactory.pack(getX(l), PointFactory.getY(l1)));

        // Opposite edges give a Z shape bent at the midpoint. For example, start (0,0) on edge 1
        // and end (10,4) on edge 0 give corners (5,0) and (5,4).
        return isHorizontalSide(i)
                ? new RoutePath(l, l1,
                PointFactory.pack((getX(l) + getX(l1)) / 2, PointFactory.getY(l)),
                PointFactory.pack((getX(l) + getX(l1)) / 2, PointFactory.getY(l1)))
                : new RoutePath(l, l1,
                PointFactory.pack(getX(l), (PointFactory.getY(l) + PointFactory.getY(l1)) / 2),
                PointFactory.pack(getX(l1), (PointFactory.getY(l) + PointFactory.getY(l1)) / 2));
    }

    /**
     * Edge 0 requires a greater X than the other point, edge 1 a smaller X, edge 2 a greater Y and
     * edge 3 a smaller Y. Any other code throws.
     */
    private static boolean isBeyond(long l, int i, long l1) {
        switch (i) {
            case 0:
                if (getX(l) > getX(l1))
                    return true;
                return false;

            case 1:
                if (getX(l) < getX(l1))
                    return true;
                return false;

            case 2:
                if (PointFactory.getY(l) > PointFactory.getY(l1))
                    return true;
                return false;

            case 3:
                if (PointFactory.getY(l) < PointFactory.getY(l1))
                    return true;
                return false;
        }

        throw new IllegalStateException();
    }

    /**
     * Edges pair as 0 with 1 and 2 with 3; a code outside 0..3 throws.
     */
    private static boolean isOppositeSide(int i, int i1) {
        switch (i) {
            case 0:
                if (i1 == 1)
                    return true;
                return false;

            case 1:
                if (i1 == 0)
                    return true;
                return false;

            case 2:
                if (i1 == 3)
                    return true;
                return false;

            case 3:
                if (i1 == 2)
                    return true;
                return false;
        }

        throw new IllegalStateException();
    }

    /**
     * Edges 0 and 1 are the ones compared on X, so a route leaves them horizontally.
     */
    private static boolean isHorizontalSide(int i) {
        switch (i) {
            case 0:
                return true;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                return false;
        }

        throw new IllegalStateException();
    }

    //region 'Arc' related stuff

    /**
     * Route between two points with its intermediate points.
     */
    static final class RoutePath {
        private long start = 0L;
        private long end = 0L;
        /**
         * Holds the varargs array as passed, which is empty for a direct route, so the freeform
         * loop then adds no middle segments.
         */
        private long[] points;

        public RoutePath(long start, long end, long... points) {
            this.start = start;
            this.end = end;
            this.points = points;
        }

        public final long getStart() {
            return this.start;
        }

        public final long getEnd() {
            return this.end;
        }

        public final long[] getPoints() {
            return this.points;
        }
    }

    /**
     * Draws a circular arrow or a block arc along the connector arc.
     */
    private static ConnectorLayout createArc(LineAngleInfo xb, FrameMetrics xso, boolean z,
                                             ConnectorProperties zlj) {
        // The line width doubles as a signed radius hint whose sign, together with z, sets the
        // direction.
        ArcGeometry y5k = computeArc(xb, xso.getLineWidth(), z);

        // Circular arrows presets
        if (!zlj.isBeginStyleNone() && !zlj.isEndStyleNone())
            return createBlockArc(y5k, xso.getBottom());

        // Side of the square bounds: the arc radius plus the frame radius plus 0.3 of the bottom
        // thickness.
        float f = y5k.getRadius() + ((xso.getRadius() + (0.3f * xso.getBottom())));
        // Twice the arcsine of spacing over radius is the central angle of a chord twice the
        // spacing long. This angle trims or extends the arrow ends.
        double d = Math.asin(1 * xso.getSpacing() / y5k.getRadius()) * (2);

        // Local System [EMU]
        ShapeTransform3 w;
        (w = new ShapeTransform3()).setOffsetX(MapUtil.toEmu(getX(y5k.getCenter()) - (f / 2 * 1)));
        w.setOffsetY(MapUtil.toEmu(PointFactory.getY(y5k.getCenter()) - (f / 2 * 1)));
        w.setWidth(MapUtil.toEmu(f));
        w.setHeight(MapUtil.toEmu(f));

        // Preset
        String s;
        double d0;
        double d1;

        // Double arrows
        if (zlj.isBeginStyleNone() && zlj.isEndStyleNone()) {
            s = "leftRightCircularArrow";

            double f1, f2;

            // Counter-clockwise arcs swap start and end, so the first angle always comes first in
            // clockwise order.
            if (y5k.isClockwise()) {
                f1 = y5k.getStartAngle();
                f2 = y5k.getEndAngle();
            } else {
                f1 = y5k.getEndAngle();
                f2 = y5k.getStartAngle();
            }

            // With z set, the two ends move outward by the chord angle; otherwise they move
            // inward.
            if (z) {
                d0 = f1 - d;
                d1 = f2 + d;
            } else {
                d0 = f1 + d;
                d1 = f2 - d;
            }
        } else if (zlj.isBeginStyleNone()) {
            if (y5k.isClockwise()) {
                s = "leftCircularArrow";
                d0 = y5k.getEndAngle();
                d1 = y5k.getStartAngle() + d;
            } else {
                s = "circularArrow";
                d0 = y5k.getEndAngle();
                d1 = y5k.getStartAngle() - d;
            }
        } else {
            if (y5k.isClockwise()) {
                s = "circularArrow";
                d0 = y5k.getStartAngle();
                d1 = y5k.getEndAngle() - d;
            } else {
                s = "leftCircularArrow";
                d0 = y5k.getStartAngle();
                d1 = y5k.getEndAngle() + d;
            }
        }

        // Only the two end angles are converted here; the chord angle d reaches adj2 unconverted.
        d0 = NumberUtil.toDegrees(d0);
        d1 = NumberUtil.toDegrees(d1);

        // Layout adjustments
        ExportState whz = PercentParser.parsePreset(s);
        // adj1 and adj5 are length ratios of the square side scaled by FractionUnits, while adj2
        // to adj4 are angles passed through MapUtil.toAngleUnits.
        setAdjustAngle(whz, "adj1", xso.getBottom() / f * 0.6f);
        setAdjustScaled(whz, "adj2", d);
        setAdjustScaled(whz, "adj3", d1);
        setAdjustScaled(whz, "adj4", d0);
        setAdjustAngle(whz, "adj5", (xso.getRadius() - (0.3f * xso.getBottom())) / f);

        return new ConnectorLayout(whz, w, new SubrangeHandler(whz, w));
    }

    private static ConnectorLayout createBlockArc(ArcGeometry y5k, float f) {
        // The square side is the arc radius plus 0.3 of the thickness f.
        float f1 = y5k.getRadius() + (f * 0.3f);

        // Local System [EMU]
        ShapeTransform3 w;
        (w = new ShapeTransform3()).setOffsetX(MapUtil.toEmu(getX(y5k.getCenter()) - (f1 / 2 * 1)));
        w.setOffsetY(MapUtil.toEmu(PointFactory.getY(y5k.getCenter()) - (f1 / 2 * 1)));
        w.setWidth(MapUtil.toEmu(f1));
        w.setHeight(MapUtil.toEmu(f1));

        // Preset
        var whz = PercentParser.parsePreset("blockArc");
        // The two angles are stored in clockwise order, swapped for counter-clockwise arcs as in
        // createArc.
        setAdjustScaled(whz, "adj1",
                (y5k.isClockwise()) ? y5k.getStartAngle() : y5k.getEndAngle());
        setAdjustScaled(whz, "adj2",
                (y5k.isClockwise()) ? y5k.getEndAngle() : y5k.getStartAngle());
        // The thickness ratio to the square side, reduced by 0.6.
        setAdjustAngle(whz, "adj3", f / f1 * 0.6f);

        // Result
        return new ConnectorLayout(whz, w, new SubrangeHandler(whz, w));
    }

    private static void setAdjust(ExportState whz, String s, double v) {
        // Writes into the preset's settings map, so a repeated key replaces the earlier value.
        whz.getSettings().put(s, v);
    }

    private static void setAdjustScaled(ExportState whz, String s, double v) {
        setAdjust(whz, s, MapUtil.toAngleUnits(v));
    }

    private static void setAdjustAngle(ExportState whz, String s, double v) {
        setAdjust(whz, s, FractionUnits.scaleLength(v));
    }

    /**
     * Draws the connector as a circular arc path.
     */
    private static ConnectorLayout createCircle(LineAngleInfo xb, FrameMetrics xso, boolean z) {
        ArcGeometry y5k = computeArc(xb, xso.getLineWidth(), z);

        // Local System [EMU]
        ShapeTransform3 w;
        (w = new ShapeTransform3()).setOffsetX(MapUtil.toEmu(getX(y5k.getCenter()) - (y5k.getRadius() / 2 * 1)));
        w.setOffsetY(MapUtil.toEmu(PointFactory.getY(y5k.getCenter()) - (y5k.getRadius() / 2 * 1)));
        w.setWidth(MapUtil.toEmu(y5k.getRadius()));
        w.setHeight(MapUtil.toEmu(y5k.getRadius()));

        // Path presetGeometry
        ExportState whz;
        LayoutProperties wf;
        (whz = new ExportState()).getItems().add(wf = new LayoutProperties());

        double b1, b2;
        {
            // The tail is expressed relative to the box origin, like every other path point.
            b1 = MapUtil.toEmu(getX(xb.getStartPos())) - w.getOffsetX();
            b2 = MapUtil.toEmu(PointFactory.getY(xb.getStartPos())) - w.getOffsetY();
        }

        // Start at tail
        wf.addItem(new MoveToSegment(new Size2D(b1, b2)));

        // Arc command
        ArcToGeometry s;
        (s = new ArcToGeometry())
                .setWidthRadius(new NumericText(MapUtil.toEmu(y5k.getRadius() / 2.0)));
        // Equal width and height radii make the arc circular.
        s.setHeightRadius(new NumericText(MapUtil.toEmu(y5k.getRadius() / 2.0)));

        // Begin arc at the start angle
        s.setStartAngle(new NumericString(MapUtil.toAngleUnits(y5k.getStartAngle())));

        // Counter-clockwise arcs sweep by a negative angle
        double f = y5k.getSweepAngle();
        // Subtracting a full turn makes the sweep run the other way. For example, a sweep of 1.0
        // becomes about −5.28.
        if (!y5k.isClockwise())
            f -= 6.283185307179586;

        // End arc at the end point
        s.setSweepAngle(new NumericString(MapUtil.toAngleUnits(f)));

        wf.addItem(s);

        // The positioner sits at the arc center, angled halfway between the start and end angles.
        return new ConnectorLayout(whz, w,
                new ShapePositioner(y5k.getCenter(), Angle.fromRounded((y5k.getStartAngle() + y5k.getEndAngle()) / 2)));
    }

    /**
     * Chooses the arc through both connector ends for the given radius and bend direction.
     */
    private static ArcGeometry computeArc(LineAngleInfo xb, float f, boolean z) {
        // z flips which sign of f means clockwise, and f = 0 gives counter-clockwise either way.
        boolean clockwise = !z ? f > 0.0F : f < 0.0F;
        // The radius is at least the connector length. For example, length 30 with f = −10 gives
        // 30, and f = 50 gives 50, which keeps the square root in ArcGeometry non-negative.
        float radius = xb.getDistance() < Math.abs(f) ? Math.abs(f) : xb.getDistance();
        ArcGeometry first = new ArcGeometry(xb, radius, true, clockwise);
        ArcGeometry second = new ArcGeometry(xb, radius, false, clockwise);

        // The two candidates have their centers on opposite sides of the chord. With clockwise
        // true and z false, the first XOR is false, so the first candidate is taken exactly when
        // its sweep is below π.
        if (clockwise ^ !z ^ first.getSweepAngle() < Math.PI)
            return first;

        return second;
    }

    /**
     * Arc between the connector ends: center, radius and end angles.
     */
    static final class ArcGeometry {
        private long center = 0L;
        private float radius;
        private double startAngle;
        private double endAngle;
        private boolean clockwise;

        /**
         * z chooses on which side of the chord, perpendicular to the connector, the center is
         * placed.
         */
        public ArcGeometry(LineAngleInfo xb, float f, boolean z, boolean clockwise) {
            this.radius = f;
            this.clockwise = clockwise;

            // Midpoint of the chord between the two ends.
            long l2 = PointFactory
                    .pack((getX(xb.getStartPos()) + getX(xb.getEndPos())) / 2,
                            (PointFactory.getY(xb.getStartPos()) + PointFactory.getY(xb.getEndPos())) / 2);

            // Determine true center of circumscribing circle
            double f1 = Math.sqrt((f * f) - (xb.getDistance() * xb.getDistance())) / 2d;
            // The connector angle turned by +π/2 when z is set and −π/2 otherwise gives a
            // direction perpendicular to the chord.
            double f2 = xb.getAngle() + (1.5707963267948966 * (z ? 1.0 : -1.0));
            double f3 = f1 * Math.cos(f2);
            double f4 = f1 * Math.sin(f2);
            // For example, radius 50 and length 30 give an offset of sqrt(2500 − 900) / 2 = 20
            // from the midpoint along that direction.
            this.center = PointFactory.pack(getX(l2) + (float) f3, PointFactory.getY(l2) + (float) f4);

            // Compute angle at the start point
            this.startAngle = NumberUtil.toDegrees(Math.atan2((PointFactory.getY(xb.getStartPos()) - PointFactory.getY(this.center)),
                    (getX(xb.getStartPos()) - getX(this.center))));

            // Compute angle at the end point
            this.endAngle = NumberUtil.toDegrees(Math.atan2((PointFactory.getY(xb.getEndPos()) - PointFactory.getY(this.center)),
                    (getX(xb.getEndPos()) - getX(this.center))));
        }

        public final long getCenter() {
            return this.center;
        }

        public final float getRadius() {
            return this.radius;
        }

        public final double getStartAngle() {
            return this.startAngle;
        }

        public final double getEndAngle() {
            return this.endAngle;
        }

        public final double getSweepAngle() {
            // A plain difference of end and start angle without wrapping, so it can be negative;
            // computeArc compares it against π.
            return NumberUtil.toDegrees((this.endAngle) - (this.startAngle));
        }

        public final boolean isClockwise() {
            return this.clockwise;
        }
    }

    //endregion

    /**
     * Warps DrawingObject accordingly to given geometry.
     */
    private static ConnectorLayout createWithGuide(LineAngleInfo xb, FrameMetrics xso, DrawingObject renderer) {
        ShapeTransform3 w, w1;
        // The connector rectangle is computed first, and then ShapeBuilder3 fits the renderer's
        // fill to those bounds.
        w1 = ShapeBuilder3.computeBounds(
                (w = computeBounds(xb, xso)).getBounds(), renderer.getFill());

        // Restore angles
        w1.setRotation(new Angle(w1.getRotation().getValue() + w.getRotation().getValue()));

        // The geometry comes from the renderer's own style rather than from the connector.
        ExportState whz = ShapeBuilder3.resolveStyle(renderer);
        return new ConnectorLayout(whz, w1, new SubrangeHandler(whz, w1));
    }

    /**
     * Draws the connector as a straight line through the middle of its bounds.
     */
    private static ConnectorLayout createLine(LineAngleInfo xb, FrameMetrics xso) {
        // The bottom thickness becomes the height, and the rotation of the bounds makes the
        // horizontal line follow the connector.
        ShapeTransform3 w = computeBounds(xb, xso);

        // Path presetGeometry
        ExportState whz = new ExportState();
        LayoutProperties wf = new LayoutProperties();
        whz.getItems().add(wf);

        // The line crosses the full width at half height, which is the rectangle's long axis.
        wf.addItem(new MoveToSegment(new Size2D(0.0, w.getHeight() / 2.0)));
        wf.addItem(new LineTo2(new Size2D(w.getWidth(), w.getHeight() / 2.0)));

        // Center of the bounds, EMU back to millimetres
        float centerX = (float) (w.getOffsetX() + w.getWidth() / 2.0) / 36000.0F;
        float centerY = (float) (w.getOffsetY() + w.getHeight() / 2.0) / 36000.0F;

        // The positioner receives the center of the bounds and the connector angle rounded by
        // Angle.fromRounded.
        return new ConnectorLayout(whz, w,
                new ShapePositioner(PointFactory.pack(centerX, centerY), Angle.fromRounded(xb.getAngle())));
    }

    /**
     * Draws an arrow preset, or a rectangle when there are no arrows.
     */
    private static ConnectorLayout createArrow(LineAngleInfo xb, FrameMetrics xso, ConnectorProperties zlj) {
        // The rectangle case, where both begin and end styles are set, uses 0.6 of the bottom
        // thickness as its height.
        float inset = xso.getBottom();

        if (!zlj.isBeginStyleNone() && !zlj.isEndStyleNone())
            inset = xso.getBottom() * 0.6f;

        var w = computeBoundsWithInset(xb, xso, inset);
        // Preset
        ExportState whz;

        // Double arrows
        if (zlj.isBeginStyleNone() && zlj.isEndStyleNone())
            whz = PercentParser.parsePreset("leftRightArrow");
        else if (zlj.isBeginStyleNone())
            whz = PercentParser.parsePreset("leftArrow");
        else if (zlj.isEndStyleNone())
            whz = PercentParser.parsePreset("rightArrow");
        else
            whz = PercentParser.parsePreset("rect");

        // Both adjusts are written only for the arrow presets, and the values are stored unscaled,
        // unlike the arc builders.
        if (zlj.isBeginStyleNone() || zlj.isEndStyleNone()) {
            setAdjust(whz, "adj1", 60000);
            setAdjust(whz, "adj2", 50000);
        }

        return new ConnectorLayout(whz, w, new SubrangeHandler(whz, w));
    }

    private static ShapeTransform3 computeBounds(LineAngleInfo xb, FrameMetrics xso) {
        // The bottom thickness serves as the rectangle height.
        return computeBoundsWithInset(xb, xso, xso.getBottom());
    }

    private static ShapeTransform3 computeBoundsWithInset(LineAngleInfo xb, FrameMetrics xso, float inset) {
        return computeRect(xb, xso.getDistance(), xso.getTop(), xso.getRight(), inset);
    }

    private static ShapeTransform3 computeRect(LineAngleInfo xb, float f, float f1, float f2, float f3) {
        // Connector length beyond f is split evenly onto both margins. For example, length 100
        // with f = 80 and margins 5 and 5 gives margins of 15, points at 15 and 85, and a width of
        // 70.
        float f4 = xb.getDistance() - f;
        float f5 = f1 + (f4 / 2);
        float f6 = f2 + (f4 / 2);

        // Points
        long p1 = MapUtil.pointAlong(xb.getStartPos(), xb.getEndPos(), f5);
        long p2 = MapUtil.pointAlong(xb.getStartPos(), xb.getEndPos(), xb.getDistance() - f6);

        // Distance
        float f7 = xb.getDistance() - f5 - f6;

        // Local System [EMU]
        ShapeTransform3 w;
        (w = new ShapeTransform3()).setOffsetX(MapUtil.toEmu((getX(p1) + getX(p2)) / 2 - (f7 / 2 * 1)));
        w.setOffsetY(MapUtil.toEmu((PointFactory.getY(p1) + PointFactory.getY(p2)) / 2 - (f3 / 2 * 1)));
        w.setWidth(MapUtil.toEmu(f7));
        w.setHeight(MapUtil.toEmu(f3));
        // The connector angle is converted to angle units and normalized before being stored as
        // the shape rotation.
        w.setRotation(Angle.normalized(MapUtil.toAngleUnits(xb.getAngle())));
        return w;
    }

    public final ExportState getShape() {
        return this.shape;
    }

    public final boolean isEmpty() {
        // Width near zero counts as empty; height is ignored.
        return NumberUtil.isNearZero(this.bounds.getWidth());
    }

    public final ShapeTransform3 getBounds() {
        return this.bounds;
    }

    public final SeekableIndex getExtraInfo() {
        return this.extraInfo;
    }
}
