/*
 * Turns SVG shape elements and curve path commands into path geometry made of cubic Bezier
 * segments and polylines. Circles and ellipses are read from their attributes through the length
 * resolver and handed to the curve builder, which returns lists of eight-float cubics. Rectangles
 * come from the element's layout box, and rounded corners are assembled from four corner arcs by
 * the nested arc builder. Point lists are parsed from the points attribute and passed through the
 * transform parser when a transform attribute is present. The static segment builder reads values
 * stored by the previous command to reflect control points, so commands have to be handed in path
 * order.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.ported.rendering.engine.internal.curves.CurveBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ControlPoints;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.ported.rendering.engine.internal.primitives.FloatArrayList;
import com.belvovio.editor.internal.ported.rendering.engine.internal.primitives.IntList;
import com.belvovio.editor.internal.svg.element.ElementLayout;
import com.belvovio.editor.internal.svg.element.SvgNode;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Holds the length resolver, used for every attribute and point value, and the transform parser,
 * used only by convertPolygon; the curve helpers are static and need neither.
 */
class ShapeConverter {

    /**
     * Keyword order fixes the switch indices in convertCircle and convertEllipse: 0 cx, 1 cy, 2 r,
     * 3 rx, 4 ry; a key that no case matches is ignored.
     */
    private static final KeywordTable ellipseAttributes =
            new KeywordTable("cx", "cy", "r", "rx", "ry");

    private final LengthResolver lengthParser;
    private final TransformParser transformer;

    ShapeConverter(LengthResolver lengthParser, TransformParser transformer) {
        this.lengthParser = lengthParser;
        this.transformer = transformer;
    }

    /**
     * Copies the list's floats into an array in order and wraps them in one polyline segment.
     */
    static PolyLineSegment toPathPoints(SvgNode e, FloatList pointList, boolean isClosed) {
        float[] points = new float[pointList.size()];
        for (int i = 0; i < pointList.size(); i++) {
            points[i] = pointList.get(i);
        }
        return new PolyLineSegment(points);
    }

    /**
     * Samples count points along the single cubic held in beziers[0..7] at evenly spaced t from 0
     * to 1 inclusive, t = i / (count - 1); for count 3 that gives t 0, 0.5 and 1, so the start,
     * the point at t 0.5 and the end.
     */
    static PointF2[] interpolateBeziers(float[] beziers, int count) {
        PointF2[] points = new PointF2[count];
        for (int i = 0; i < count; i++) {
            points[i] = CurveBuilder.pointAt(
                    new PointF2(beziers[0], beziers[1]),
                    new PointF2(beziers[2], beziers[3]),
                    new PointF2(beziers[4], beziers[5]),
                    new PointF2(beziers[6], beziers[7]),
                    (float) i / (count - 1));
        }
        return points;
    }

    /**
     * Reads the first eight floats as start, first control, second control and end, each an x, y
     * pair.
     */
    static ControlPoints createCurve(float[] segments) {
        ControlPoints curve = new ControlPoints();
        curve.setStart(new PointF2(segments[0], segments[1]));
        curve.setFirstControl(new PointF2(segments[2], segments[3]));
        curve.setSecondControl(new PointF2(segments[4], segments[5]));
        curve.setEnd(new PointF2(segments[6], segments[7]));
        return curve;
    }

    /**
     * Mirrors control through node as node + (node - control); control (1, 2) and node (3, 3) give
     * (5, 4). The segment builder uses it to derive an implied first control point from the
     * previous curve.
     */
    private static PointF2 reflectPoint(PointF2 control, PointF2 node) {
        PointF2 reflection = new PointF2();
        reflection.setX(node.getX() + (node.getX() - control.getX()));
        reflection.setY(node.getY() + (node.getY() - control.getY()));
        return reflection;
    }

    /**
     * Builds segments for commands[0] only, starting from the current point (x, y). Each branch
     * also appends its points to commands[0].values, and a later call reads those through
     * previousCommand to reflect a control point; without that append the next reflected command
     * would read the wrong floats. For codes 11 to 16 previousCommand is dereferenced and must not
     * be null.
     */
    static BezierSegment2[] buildSegments(SvgNode element, PathCommand[] commands, PathCommand previousCommand, boolean curveOnly, float x, float y) {
        // Eight floats form one cubic: start, two controls, end. If the code matches no branch
        // these stay zero and one segment with every point at the origin is returned.
        float[] values = new float[8];

        // Codes that store eight floats per cubic, so their last four stored values are a second
        // control followed by an end point.
        IntList prevs = new IntList();
        prevs.addRange(new int[]{9, 10, 11, 12});

        // Codes accepted as a predecessor for reflection by codes 15 and 16.
        IntList shortHands = new IntList();
        shortHands.addRange(new int[]{13, 14, 15, 16});

        // Codes 9 and 10 take all three remaining points from six args; code 10 adds (x, y) to
        // each, code 9 uses them as given. From (2, 3) with args 1,0,1,1,0,1 under code 10, the
        // controls are (3, 3) and (3, 4) and the end is (2, 4).
        if (commands[0].code == 9 || commands[0].code == 10) {
            values[0] = x;
            values[1] = y;
            if (commands[0].code == 10) {
                values[2] = x + commands[0].args.get(0);
                values[3] = y + commands[0].args.get(1);
                values[4] = x + commands[0].args.get(2);
                values[5] = y + commands[0].args.get(3);
                values[6] = x + commands[0].args.get(4);
                values[7] = y + commands[0].args.get(5);
            } else {
                values[2] = commands[0].args.get(0);
                values[3] = commands[0].args.get(1);
                values[4] = commands[0].args.get(2);
                values[5] = commands[0].args.get(3);
                values[6] = commands[0].args.get(4);
                values[7] = commands[0].args.get(5);
            }

            for (float value : values) {
                commands[0].values.insert(commands[0].values.size(), value);
            }
        } else if (commands[0].code == 11 || commands[0].code == 12) {
            // The first control is the previous command's second control (stored values at size-4,
            // size-3) reflected through its end point (size-2, size-1); after any other
            // predecessor it coincides with the start point.
            if (prevs.contains(previousCommand.code)) {
                values[0] = x;
                values[1] = y;
                PointF2 reflectedP = reflectPoint(
                        new PointF2(previousCommand.values.get(previousCommand.values.size() - 4),
                                previousCommand.values.get(previousCommand.values.size() - 3)),
                        new PointF2(previousCommand.values.get(previousCommand.values.size() - 2),
                                previousCommand.values.get(previousCommand.values.size() - 1)));
                values[2] = reflectedP.getX();
                values[3] = reflectedP.getY();
            } else {
                values[0] = x;
                values[1] = y;
                values[2] = x;
                values[3] = y;
            }

            // Only four args here, the second control and the end, offset by (x, y) for code 12.
            if (commands[0].code == 12) {
                values[4] = x + commands[0].args.get(0);
                values[5] = y + commands[0].args.get(1);
                values[6] = x + commands[0].args.get(2);
                values[7] = y + commands[0].args.get(3);
            } else {
                values[4] = commands[0].args.get(0);
                values[5] = commands[0].args.get(1);
                values[6] = commands[0].args.get(2);
                values[7] = commands[0].args.get(3);
            }

            for (float value : values) {
                commands[0].values.insert(commands[0].values.size(), value);
            }
        } else if (commands[0].code == 13 || commands[0].code == 14) {
            // expandCurvePoints can return several eight-float cubics, so values may hold more
            // than one segment after this branch.
            float[] curvePoints = expandCurvePoints(commands[0], x, y);
            // Add to command values, so next time, it will be easier to append next shorthand curve values
            for (float value : curvePoints) {
                commands[0].values.insert(commands[0].values.size(), value);
            }

            values = curvePoints;
        } else if (commands[0].code == 15 || commands[0].code == 16) {
            // Six floats: start, the single quadratic control, end.
            float[] curvePoints = new float[6];
            // The control is reflected through the current point (x, y), using the previous
            // command's stored values at size-4 and size-3; after codes 13 and 14 those are the
            // last cubic's second control, after codes 15 and 16 they are the quadratic control,
            // since those codes store six quadratic floats.
            if (shortHands.contains(previousCommand.code)) {
                curvePoints[0] = x;
                curvePoints[1] = y;
                PointF2 reflectedP = new PointF2();
                reflectPoint(
                        new PointF2(previousCommand.values.get(previousCommand.values.size() - 4),
                                previousCommand.values.get(previousCommand.values.size() - 3)),
                        new PointF2(x, y)).copyTo(reflectedP);
                curvePoints[2] = reflectedP.getX();
                curvePoints[3] = reflectedP.getY();
            } else {
                curvePoints[0] = x;
                curvePoints[1] = y;
                curvePoints[2] = x;
                curvePoints[3] = y;
            }

            if (commands[0].code == 16) {
                curvePoints[4] = x + commands[0].args.get(0);
                curvePoints[5] = y + commands[0].args.get(1);
            } else {
                curvePoints[4] = commands[0].args.get(0);
                curvePoints[5] = commands[0].args.get(1);
            }

            // The converted cubic feeds the segments, but the six quadratic floats are what get
            // stored below, which is why the reflection above reads size-4 and size-3 as the
            // control.
            values = CurveBuilder.quadraticToCubic(curvePoints);

            // Add to command values, so next time, it will be easier to append next shorthand curve values
            for (float value : curvePoints) {
                commands[0].values.insert(commands[0].values.size(), value);
            }

        }
        // convert curve points to bezier segments
        int count = values.length / 8;
        // Each group of eight floats becomes one segment; a remainder shorter than eight is
        // dropped by the integer division above.
        List<BezierSegment2> segments = new List<BezierSegment2>();
        int index = 0;
        for (int j = 0; j < count; j++) {
            ControlPoints segment = new ControlPoints();
            // Java evaluates arguments left to right, so each pair reads x before y and index
            // advances by eight per segment.
            segment.setStart(new PointF2(values[index++], values[index++]));
            segment.setFirstControl(new PointF2(values[index++], values[index++]));
            segment.setSecondControl(new PointF2(values[index++], values[index++]));
            segment.setEnd(new PointF2(values[index++], values[index++]));
            segments.addItem(new BezierSegment2(segment.getPoints()));
        }
        return (BezierSegment2[]) segments.toArray(new BezierSegment2[0]);
    }


    //Returns array of 8-point bezier curves.
    private static float[] expandCurvePoints(PathCommand c, float x, float y) {
        // Each quadratic takes four args, control then end; args beyond a multiple of four are
        // ignored. With the pen at (0, 0) and relative args 1,1,2,0,1,1,2,0, the first quadratic
        // is (0,0)-(1,1)-(2,0) and the second (2,0)-(3,1)-(4,0).
        int count = c.args.size() / 4;
        // Code 14 offsets both points by the pen position; any other code takes them as absolute.
        boolean isRelative = (c.code == 14);
        float px = x;
        float py = y;
        FloatArrayList result = new FloatArrayList();
        int j = 0;
        for (int i = 0; i < count; i++) {
            float[] curvePoints = new float[6];
            curvePoints[0] = px;
            curvePoints[1] = py;
            if (isRelative) {
                curvePoints[2] = px + c.args.get(j++);
                curvePoints[3] = py + c.args.get(j++);
                curvePoints[4] = px + c.args.get(j++);
                curvePoints[5] = py + c.args.get(j++);
            } else {
                curvePoints[2] = c.args.get(j++);
                curvePoints[3] = c.args.get(j++);
                curvePoints[4] = c.args.get(j++);
                curvePoints[5] = c.args.get(j++);
            }

            float[] bezierPoints = CurveBuilder.quadraticToCubic(curvePoints);
            result.addRange(bezierPoints);
            // Moving the pen to each end chains the quadratics and makes the next relative args
            // count from there.
            px = curvePoints[4];
            py = curvePoints[5];
        }
        return result.toArray();
    }

    /**
     * Missing cx, cy or r stay 0; each value is looked up by its literal key and resolved with
     * that key as the attribute name. Every eight-float array from the curve builder becomes one
     * segment of a single figure.
     */
    PathFigure convertCircle(SvgNode node, boolean isRoot, SizeF2 size) {
        float cx = 0;
        float cy = 0;
        float r = 0;

        Hashtable2 attributes = node.getAttributes();
        for (AttributeEntry pair : (Iterable<AttributeEntry>) attributes) {
            // Only indices 0 to 2 have cases, so rx, ry and other keys have no effect on a circle.
            switch (ellipseAttributes.indexOf(pair.getKey().toString())) {
                case 0:
                    cx = lengthParser.resolveLength(
                            attributes.lookup("cx").toString(),
                            "cx",
                            node);
                    break;
                case 1:
                    cy = lengthParser.resolveLength(
                            attributes.lookup("cy").toString(),
                            "cy",
                            node);
                    break;
                case 2:
                    r = lengthParser.resolveLength(
                            attributes.lookup("r").toString(),
                            "r",
                            node);
                    break;
            }
        }

        List<float[]> beziers = CurveBuilder.circleToBeziers(r, cx, cy);
        PathFigure result = new PathFigure();
        for (int i = 0, n = beziers.size(); i < n; i++) {
            float[] bezier = (float[]) beziers.get_Item(i);
            ControlPoints segment = new ControlPoints();
            segment.setStart(new PointF2(bezier[0], bezier[1]));
            segment.setFirstControl(new PointF2(bezier[2], bezier[3]));
            segment.setSecondControl(new PointF2(bezier[4], bezier[5]));
            segment.setEnd(new PointF2(bezier[6], bezier[7]));

            result.addCurve(new BezierSegment2(segment));
        }
        return result;
    }

    /**
     * Default styles are applied before the attributes are read; missing values stay 0.
     */
    PathFigure convertEllipse(SvgNode node, SizeF2 size) {
        node.applyDefaultStyles();
        float cx = 0;
        float cy = 0;
        float rx = 0;
        float ry = 0;

        Hashtable2 attributes = node.getAttributes();
        for (AttributeEntry pair : (Iterable<AttributeEntry>) attributes) {
            // Index 2 has no case, so an r attribute does not size an ellipse.
            switch (ellipseAttributes.indexOf(pair.getKey().toString())) {
                case 0:
                    cx = lengthParser.resolveLength(
                            attributes.lookup("cx").toString(),
                            "cx",
                            node);
                    break;
                case 1:
                    cy = lengthParser.resolveLength(
                            attributes.lookup("cy").toString(),
                            "cy",
                            node);
                    break;
                case 3:
                    rx = lengthParser.resolveLength(
                            attributes.lookup("rx").toString(),
                            "rx",
                            node);
                    break;
                case 4:
                    ry = lengthParser.resolveLength(
                            attributes.lookup("ry").toString(),
                            "ry",
                            node);
                    break;
            }
        }
        // The builder gets the bounding box rather than the centre: cx 10, cy 5, rx 4, ry 2 give
        // left 6, top 3, width 8, height 4.
        List<float[]> beziers = CurveBuilder.ellipseToBeziers(cx - rx, cy - ry, rx * 2, ry * 2);
        PathFigure result = new PathFigure();
        for (int i = 0, n = beziers.size(); i < n; i++) {
            float[] bezier = (float[]) beziers.get_Item(i);
            ControlPoints segment = new ControlPoints();
            segment.setStart(new PointF2(bezier[0], bezier[1]));
            segment.setFirstControl(new PointF2(bezier[2], bezier[3]));
            segment.setSecondControl(new PointF2(bezier[4], bezier[5]));
            segment.setEnd(new PointF2(bezier[6], bezier[7]));

            result.addCurve(new BezierSegment2(segment));
        }

        return result;
    }

    /**
     * Geometry comes from the element's layout box; x, y, width and height are only tested for
     * presence, while rx and ry are resolved from the attributes.
     */
    PathFigure convertRect(SvgNode e, boolean isRoot) {
        PathFigure r = new PathFigure();
        e.applyDefaultStyles();

        Hashtable2 attrs = e.getAttributes();
        // Without all four of x, y, width and height the figure comes back empty and not closed.
        if (!(attrs.containsKey("x")
                && attrs.containsKey("y")
                && attrs.containsKey("width")
                && attrs.containsKey("height"))) {
            return r;
        }

        ElementLayout l = e.getLayout();
        float width = l.getWidth();
        float height = l.getHeight();
        float x = l.getX();
        float y = l.getY();
        RectangleF2 rect = new RectangleF2(x, y, width, height);

        // For the root element the box is mapped through the layout's transformBox before any
        // corners are built.
        if (isRoot) {
            rect = l.transformBox(rect);
        }

        // Rounded corners are built only when rx or ry is present; otherwise the plain rectangle
        // is added.
        if (attrs.containsKey("rx") || attrs.containsKey("ry")) {
            float rx = 0;
            float ry = 0;

            if (attrs.containsKey("rx")) {
                rx = lengthParser.resolveLength(
                        attrs.lookup("rx").toString(),
                        "rx",
                        e);
            }

            if (attrs.containsKey("ry")) {
                ry = lengthParser.resolveLength(
                        attrs.lookup("ry").toString(),
                        "ry",
                        e);
            }

            // Each radius is capped at half the matching side of the layout box.
            if (rx > width / 2) {
                rx = width / 2;
            }
            if (ry > height / 2) {
                ry = height / 2;
            }

            // A missing or non-positive radius takes the other: only ry 2 gives rx 2, ry 2; only
            // rx 3 gives ry 3; if both resolve to 0 both stay 0.
            if (rx <= 0) {
                rx = MathUtils.max(ry, 0);
            }
            if (ry <= 0) {
                ry = rx;
            }


            // Quadrants are appended in order starting at the left, top corner, following the top
            // edge, right side, bottom edge and left side; each adds its corner curve then the
            // straight edge to the next corner.
            PathFigure arc1 = ArcBuilder.arcQuadrant1(rect, rx, ry);
            int segmentCount = arc1.getSegmentCount();
            for (int i = 0; i < segmentCount; i++) {
                r.addCurve(arc1.getSegment(i));
            }

            PathFigure arc2 = ArcBuilder.arcQuadrant2(rect, rx, ry);
            segmentCount = arc2.getSegmentCount();
            for (int i = 0; i < segmentCount; i++) {
                r.addCurve(arc2.getSegment(i));
            }

            PathFigure arc3 = ArcBuilder.arcQuadrant3(rect, rx, ry);
            segmentCount = arc3.getSegmentCount();
            for (int i = 0; i < segmentCount; i++) {
                r.addCurve(arc3.getSegment(i));
            }

            PathFigure arc4 = ArcBuilder.arcQuadrant4(rect, rx, ry);
            segmentCount = arc4.getSegmentCount();
            for (int i = 0; i < segmentCount; i++) {
                r.addCurve(arc4.getSegment(i));
            }

        } else {
            r.addRect(rect);
        }
        // Both the rounded and the plain branch end with a closed figure.
        r.setClosed(true);
        return r;
    }

    /**
     * isClosed decides whether the first two numbers are repeated at the end; the result is one
     * figure holding one polyline segment.
     */
    Path2 convertPolygon(SvgNode node, SizeF2 size, boolean isClosed) {
        float[] pointList = parsePoints(size.copy(), node, isClosed, true);

        PathFigure f = new PathFigure();
        f.addSegment(new PolyLineSegment(pointList));

        Path2 r = new Path2();
        r.addFigure(f);

        // The transform parser receives r only when a transform attribute exists; r is returned
        // either way.
        if (node.getAttributes().containsKey("transform")) {
            transformer.applyTransform(node, r, size);
        }
        return r;
    }

    /**
     * Splits the points attribute on commas and spaces, so "0,0 10,0" and "0 0 10 0" yield the
     * same numbers, and resolves each token as a length with an empty attribute name.
     */
    float[] parsePoints(SizeF2 size, SvgNode node, boolean isClosed, boolean includeInitialPoint) {
        String[] pointStrings =
                StringHelper.split(HexParser.asString(
                        node.getAttributes().lookup("points")),
                        new String[]{",", " "},
                        1);

        float[] points;
        // A closed list reserves two extra slots for repeating the first two numbers.
        if (isClosed) {
            points = new float[pointStrings.length + 2];
        } else {
            points = new float[pointStrings.length];
        }

        boolean isYAxis = false;
        int i = 0;
        for (String pointString : pointStrings) {
            // Blank tokens are skipped without advancing i, so i counts parsed numbers only and
            // any unused slots at the end stay 0.
            if (!StringHelper.isNullOrEmpty(pointString.trim())) {
                points[i] = lengthParser.resolveLength(
                        StringHelper.trim(pointString),
                        StringHelper.EMPTY,
                        node);
                isYAxis = !isYAxis;
                i++;
            }
        }

        // Writes the first two numbers right after the last parsed one: "0,0 10,0 10,10" gives
        // 0,0,10,0,10,10,0,0.
        if (isClosed) {
            points[i] = points[0];
            points[i + 1] = points[1];
        }

        return points;
    }

    /**
     * Builds one rounded corner plus its following straight edge from a three-row template: row 0
     * sets the start point, row 1 is a cubic with two controls and an end, row 2 is a line;
     * SEGMENT_TYPES gives each row's kind by position.
     */
    private static final class ArcBuilder {
        private static final int MOVE_TYPE = 0;
        private static final int LINE_TYPE = 1;
        private static final int CURVE_TYPE = 3;

        /**
         * Fraction of the radius between the corner and each control point along its edge; 4/3 (√2
         * − 1) ≈ 0.5523 is the usual cubic factor for a quarter circle measured from the tangent
         * point, so 1 minus it ≈ 0.4477 measures from the corner instead.
         */
        private static final double KAPPA = 1 - (4 / 3d * (MathUtils.sqrt(2.0) - 1));

        private static final int[] SEGMENT_TYPES =
                new int[]{MOVE_TYPE, CURVE_TYPE, LINE_TYPE};

        // Each group of four values: x factor of width, x factor of rx, y factor of height, y factor of ry
        private static final double[][] ARC_TEMPLATE_Q1 = new double[3][];

        static {
            // With left L, top T, width W, height H: start (L, T + ry), controls (L, T + KAPPA ry)
            // and (L + KAPPA rx, T), end (L + rx, T), then a line along the top to (L + W − rx,
            // T).
            ARC_TEMPLATE_Q1[0] = new double[]{
                    0.0, 0.0,
                    0.0, 1.0
            };
            ARC_TEMPLATE_Q1[1] = new double[]{
                    0.0, 0.0,
                    0.0, KAPPA,

                    0.0, KAPPA,
                    0.0, 0.0,

                    0.0, 1.0,
                    0.0, 0.0
            };
            ARC_TEMPLATE_Q1[2] = new double[]{
                    1.0, -1.0,
                    0.0, 0.0
            };
        }

        private static final double[][] ARC_TEMPLATE_Q2;

        static {
            ARC_TEMPLATE_Q2 = new double[3][];
            // Starts where the first quadrant's line ends, curves round the corner at (L + W, T)
            // to (L + W, T + ry), then runs down to (L + W, T + H − ry).
            ARC_TEMPLATE_Q2[0] = new double[]{
                    1.0, -1.0,
                    0.0, 0.0
            };
            ARC_TEMPLATE_Q2[1] = new double[]{
                    1.0, -KAPPA,
                    0.0, 0.0,

                    1.0, 0.0,
                    0.0, KAPPA,

                    1.0, 0.0,
                    0.0, 1.0
            };
            ARC_TEMPLATE_Q2[2] = new double[]{
                    1.0, 0.0,
                    1.0, -1.0
            };
        }

        private static final double[][] ARC_TEMPLATE_Q3;

        static {
            ARC_TEMPLATE_Q3 = new double[3][];
            // Curves from (L + W, T + H − ry) to (L + W − rx, T + H), then runs along the bottom
            // to (L + rx, T + H).
            ARC_TEMPLATE_Q3[0] = new double[]{
                    1.0, 0.0,
                    1.0, -1.0
            };
            ARC_TEMPLATE_Q3[1] = new double[]{
                    1.0, 0.0,
                    1.0, -KAPPA,

                    1.0, -KAPPA,
                    1.0, 0.0,

                    1.0, -1.0,
                    1.0, 0.0
            };
            ARC_TEMPLATE_Q3[2] = new double[]{
                    0.0, 1.0,
                    1.0, 0.0
            };
        }

        private static final double[][] ARC_TEMPLATE_Q4;

        static {
            ARC_TEMPLATE_Q4 = new double[3][];
            // Curves from (L + rx, T + H) to (L, T + H − ry), then runs up to (L, T + ry), the
            // first quadrant's start, so the four figures join into one loop.
            ARC_TEMPLATE_Q4[0] = new double[]{
                    0.0, 1.0,
                    1.0, 0.0
            };
            ARC_TEMPLATE_Q4[1] = new double[]{
                    0.0, KAPPA,
                    1.0, 0.0,

                    0.0, 0.0,
                    1.0, -KAPPA,

                    0.0, 0.0,
                    1.0, -1.0
            };
            ARC_TEMPLATE_Q4[2] = new double[]{
                    0.0, 0.0,
                    0.0, 1.0
            };
        }

        /**
         * Each quadrant method hands buildArc its own copy of the rectangle.
         */
        static PathFigure arcQuadrant1(RectangleF2 bounds, float rx, float ry) {
            return buildArc(ARC_TEMPLATE_Q1, bounds.copy(), rx, ry);
        }

        static PathFigure arcQuadrant2(RectangleF2 bounds, float rx, float ry) {
            return buildArc(ARC_TEMPLATE_Q2, bounds.copy(), rx, ry);
        }

        static PathFigure arcQuadrant3(RectangleF2 bounds, float rx, float ry) {
            return buildArc(ARC_TEMPLATE_Q3, bounds.copy(), rx, ry);
        }

        public static PathFigure arcQuadrant4(RectangleF2 bounds, float rx, float ry) {
            return buildArc(ARC_TEMPLATE_Q4, bounds.copy(), rx, ry);
        }

        /**
         * Each row fills P from its groups of four, two floats per point; P is shared across rows
         * and only the slots a row writes hold that row's values.
         */
        private static PathFigure buildArc(double[][] arc, RectangleF2 bounds, float rx, float ry) {
            // Replaced by the move row before any line or curve reads it.
            PointF2 curentPoint = PointF2.EMPTY.copy();
            PathFigure figure = new PathFigure();

            float[] P = new float[6];
            for (int i = 0; i < arc.length; i++) {
                int j = 0;
                double[] A = arc[i];
                for (int k = 0; k < A.length; k += 4) {
                    P[j++] = (float) (bounds.getLeft() + (A[k] * bounds.getWidth()) + (A[k + 1] * rx));
                    P[j++] = (float) (bounds.getTop() + (A[k + 2] * bounds.getHeight()) + (A[k + 3] * ry));
                }

                // The move row adds no segment; it only fixes the point the curve starts from.
                switch (SEGMENT_TYPES[i]) {
                    case MOVE_TYPE:
                        curentPoint = new PointF2(P[0], P[1]);
                        break;

                    case LINE_TYPE:
                        PointF2 nextPoint = new PointF2(P[0], P[1]);
                        // A zero-length edge is skipped: with W 10 and rx 5 the line target L + W
                        // − rx equals the curve end L + rx, so no line is added.
                        if (nextPoint.getX() != curentPoint.getX()
                                || nextPoint.getY() != curentPoint.getY()) {
                            figure.addLine(curentPoint, nextPoint);
                            nextPoint.copyTo(curentPoint);
                        }
                        break;

                    case CURVE_TYPE:
                        nextPoint = new PointF2(P[4], P[5]);
                        BezierSegment2 curve = new BezierSegment2(
                                curentPoint,
                                new PointF2(P[0], P[1]),
                                new PointF2(P[2], P[3]),
                                nextPoint);
                        // The curve's end becomes the start for the line row that follows.
                        nextPoint.copyTo(curentPoint);
                        figure.addCurve(curve);
                        break;
                }
            }
            return figure;
        }
    }
}
