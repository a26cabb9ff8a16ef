/*
 * Turns SVG shapes (circles, ellipses, plain and rounded rectangles, polygon point lists) and
 * single curve commands of a path into polyline and cubic Bezier path figures. Instance methods
 * parse attribute strings into lengths through the shared lengthParser. For rectangles and
 * polygons that carry a "transform" attribute, they pass the finished result to transformApplier.
 * Static helpers build segments from flat coordinate arrays. buildSegment keeps state between
 * calls in the points list of segments[0], and a later smooth command reads its implied control
 * point from there when that command is passed as previous. Rounded rectangle corners come from
 * the nested RoundedRectCurves, which scales fixed coefficient tables by the rectangle and radii
 * and chains four corner figures into one outline.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bezier.BezierMath;
import com.belvovio.editor.internal.imaging.internal.svg.SvgElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntFloatDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * This class converts polyline, polygon, rectangle, circle and ellipse to paths.
 */
class ShapeConverter {
    /**
     * Converts attribute strings to floats; every instance method that reads a coordinate or
     * radius goes through it, passing the attribute name and the owning element.
     */
    private final LengthParser lengthParser;
    /**
     * Runs only after a shape's geometry is complete, and only for rectangles and polygons whose
     * element has a "transform" attribute.
     */
    private final SvgTransformParser transformApplier;
    /**
     * The switch cases in circlePaths and ellipsePaths are positions in this list: 0 cx, 1 cy, 2
     * r, 3 rx, 4 ry; keys with no matching case are ignored.
     */
    private static final StringSwitchMap attributeKeys = new StringSwitchMap("cx",
            "cy", "r", "rx", "ry");

    ShapeConverter(LengthParser lengthParser, SvgTransformParser transformApplier) {
        this.lengthParser = lengthParser;
        this.transformApplier = transformApplier;
    }

    /**
     * Copies the dictionary's values, in index order from 0 to count - 1, into one flat coordinate
     * array, so entries are expected to alternate x and y; an empty dictionary gives an empty
     * polyline.
     */
    static PolyLineSegment toPoints(
            SvgElement path,
            IntFloatDictionary dictionary,
            boolean closed) {

        float[] points = new float[dictionary.getCount()];

        for (int index = 0; index < dictionary.getCount(); index++) {
            points[index] = dictionary.getValue(index);
        }

        return new PolyLineSegment(points);
    }

    /**
     * Returns points lying on the cubic curve whose start, two control points and end are
     * pointsArray[0..7], sampled at evenly spaced t from 0 to 1 inclusive; with a count of 5, t is
     * 0, 0.25, 0.5, 0.75 and 1, so the first and last results are the curve's end points. At least
     * eight values are required.
     */
    static PointF2[] buildBezierCurves(
            float[] pointsArray,
            int bezierControlPointsCount) {

        PointF2[] bezierControlPoints = new PointF2[bezierControlPointsCount];

        for (int index = 0; index < bezierControlPointsCount; index++) {
            bezierControlPoints[index] =
                    BezierMath.pointAt(new PointF2(pointsArray[0], pointsArray[1]), new PointF2(
                                    pointsArray[2], pointsArray[3]), new PointF2(pointsArray[4], pointsArray[5]),
                            new PointF2(pointsArray[6], pointsArray[7]),
                            (float) index / (bezierControlPointsCount - 1));
        }

        return bezierControlPoints;
    }

    /**
     * Reads p in the same eight-value layout used throughout this class: start x,y, control1 x,y,
     * control2 x,y, end x,y.
     */
    static BezierSegment2 pathFromCoords(float[] p) {
        BezierSegment2 pth = new BezierSegment2();
        pth.copyStartPointTo(new PointF2(p[0], p[1]));
        pth.copyControl1To(new PointF2(p[2], p[3]));
        pth.copyControl2To(new PointF2(p[4], p[5]));
        pth.copyEndPointTo(new PointF2(p[6], p[7]));
        return pth;
    }

    /**
     * Mirrors anchorPoint through point, giving 2 * point - anchor per axis; anchor (1,2) and
     * point (3,3) give (5,4). The smooth commands use it to derive their implied control point.
     */
    private static PointF2 reflectPoint(PointF2 anchorPoint, PointF2 point) {
        PointF2 reflectPoint = new PointF2();
        reflectPoint
                .setX(point.getX() + (point.getX() - anchorPoint.getX()));
        reflectPoint.setY(point.getY() + (point.getY() - anchorPoint.getY()));
        return reflectPoint;
    }

    /**
     * Converts one curve command (codes 9 to 16) starting at the current position into a cubic
     * segment. The computed points are appended to segments[0].points so that a following
     * smooth command can read them through previous. Any other code leaves all eight values 0 and
     * yields a segment at the origin.
     */
    static BezierSegment3 buildSegment(
            SvgElement element,
            PathCommand2[] segments,
            PathCommand2 previous,
            boolean clone,
            float currPosX,
            float currPosY) {

        float[] bezierPoints = new float[8];
        // These sets classify previous.type: a smooth cubic reflects only after a cubic command (9
        // to 12), a smooth quadratic only after a quadratic one (13 to 16).
        IntSet cubicCodes = new IntSet();
        cubicCodes.addAll(new int[] {9, 10, 11, 12});
        IntSet quadraticCodes = new IntSet();
        quadraticCodes.addAll(new int[] {13, 14, 15, 16});

        // Commands 11, 12, 15 and 16 read previous.type, so previous must be non-null whenever
        // one of them can occur. Relative forms add the current position to every argument,
        // control points included.
        if (segments[0].type == 9 || segments[0].type == 10) {
            // cubic curve with both control points given; 10 is the relative form
            bezierPoints[0] = currPosX;
            bezierPoints[1] = currPosY;

            if (segments[0].type == 10) {
                bezierPoints[2] = currPosX + segments[0].values.getValue(0);
                bezierPoints[3] = currPosY + segments[0].values.getValue(1);
                bezierPoints[4] = currPosX + segments[0].values.getValue(2);
                bezierPoints[5] = currPosY + segments[0].values.getValue(3);
                bezierPoints[6] = currPosX + segments[0].values.getValue(4);
                bezierPoints[7] = currPosY + segments[0].values.getValue(5);
            } else {
                bezierPoints[2] = segments[0].values.getValue(0);
                bezierPoints[3] = segments[0].values.getValue(1);
                bezierPoints[4] = segments[0].values.getValue(2);
                bezierPoints[5] = segments[0].values.getValue(3);
                bezierPoints[6] = segments[0].values.getValue(4);
                bezierPoints[7] = segments[0].values.getValue(5);
            }

            // Appending all eight values leaves control2 and the end point as the last four
            // entries, which is where the smooth cubic branch of a later call looks for them.
            for (float pointCoord : bezierPoints) {
                segments[0].points.add(
                        segments[0].points.getCount(),
                        pointCoord);
            }
        } else if (segments[0].type == 11
                || segments[0].type == 12) {
            // smooth cubic curve: the first control point mirrors the previous curve's last one
            if (cubicCodes.contains(previous.type)) {
                bezierPoints[0] = currPosX;
                bezierPoints[1] = currPosY;

                // Reflects the previous curve's second control point (entries count-4, count-3)
                // through its end point (count-2, count-1); control2 (8,6) with end (10,10) gives
                // control1 (12,14).
                PointF2 reflectPoint =
                        reflectPoint(
                                new PointF2(
                                        previous.points.getValue(
                                                previous.points.getCount() - 4),
                                        previous.points.getValue(
                                                previous.points.getCount() - 3)),
                                new PointF2(
                                        previous.points.getValue(
                                                previous.points.getCount() - 2),
                                        previous.points.getValue(
                                                previous.points.getCount() - 1)));
                bezierPoints[2] = reflectPoint.getX();
                bezierPoints[3] = reflectPoint.getY();
            } else {
                // Without a preceding cubic, the first control point coincides with the current
                // position.
                bezierPoints[0] = currPosX;
                bezierPoints[1] = currPosY;
                bezierPoints[2] = currPosX;
                bezierPoints[3] = currPosY;
            }

            // Smooth forms supply only control2 and the end point, so four arguments are read
            // instead of six.
            if (segments[0].type == 12) {
                bezierPoints[4] = currPosX + segments[0].values.getValue(0);
                bezierPoints[5] = currPosY + segments[0].values.getValue(1);
                bezierPoints[6] = currPosX + segments[0].values.getValue(2);
                bezierPoints[7] = currPosY + segments[0].values.getValue(3);
            } else {
                bezierPoints[4] = segments[0].values.getValue(0);
                bezierPoints[5] = segments[0].values.getValue(1);
                bezierPoints[6] = segments[0].values.getValue(2);
                bezierPoints[7] = segments[0].values.getValue(3);
            }

            // Stored in the same eight-value layout, so smooth cubics can follow each other.
            for (float pointCoord : bezierPoints) {
                segments[0].points.add(
                        segments[0].points.getCount(),
                        pointCoord);
            }
        } else if (segments[0].type == 13
                || segments[0].type == 14) {
            // quadratic curve, converted to a cubic one
            float[] arcCoords = new float[6];

            // arcCoords holds the quadratic's start, single control point and end, six values in
            // all.
            arcCoords[0] = currPosX;
            arcCoords[1] = currPosY;

            if (segments[0].type == 14) {
                arcCoords[2] = currPosX + segments[0].values.getValue(0);
                arcCoords[3] = currPosY + segments[0].values.getValue(1);
                arcCoords[4] = currPosX + segments[0].values.getValue(2);
                arcCoords[5] = currPosY + segments[0].values.getValue(3);
            } else {
                arcCoords[2] = segments[0].values.getValue(0);
                arcCoords[3] = segments[0].values.getValue(1);
                arcCoords[4] = segments[0].values.getValue(2);
                arcCoords[5] = segments[0].values.getValue(3);
            }

            // toCubic replaces bezierPoints; the segment built below reads eight values from its
            // result.
            bezierPoints = BezierMath.toCubic(arcCoords);

            // The six quadratic values, not the cubic ones, are stored, so the control point sits
            // at entries count-4 and count-3 for a following smooth quadratic.
            for (float pointCoord : arcCoords) {
                segments[0].points.add(
                        segments[0].points.getCount(),
                        pointCoord);
            }
        } else if (segments[0].type == 15
                || segments[0].type == 16) {
            // smooth quadratic curve: the control point mirrors the previous curve's one
            float[] arcCoords = new float[6];

            // Here the previous control point is reflected through the current position, not
            // through a stored end point; previous control (4,0) with current position (6,2) gives
            // (8,4).
            if (quadraticCodes.contains(previous.type)) {
                arcCoords[0] = currPosX;
                arcCoords[1] = currPosY;

                PointF2 pt = new PointF2();
                reflectPoint(
                        new PointF2(
                                previous.points.getValue(previous.points.getCount() - 4),
                                previous.points.getValue(previous.points.getCount() - 3)),
                        new PointF2(currPosX, currPosY))
                        .copyTo(pt);
                arcCoords[2] = pt.getX();
                arcCoords[3] = pt.getY();
            } else {
                // With the control point on the start, the quadratic traces a straight segment to
                // its end.
                arcCoords[0] = currPosX;
                arcCoords[1] = currPosY;
                arcCoords[2] = currPosX;
                arcCoords[3] = currPosY;
            }

            // Only the end point is given, so two arguments are read.
            if (segments[0].type == 16) {
                arcCoords[4] = currPosX + segments[0].values.getValue(0);
                arcCoords[5] = currPosY + segments[0].values.getValue(1);
            } else {
                arcCoords[4] = segments[0].values.getValue(0);
                arcCoords[5] = segments[0].values.getValue(1);
            }
            bezierPoints = BezierMath.toCubic(arcCoords);

            // Stored in the quadratic layout so smooth quadratics can chain.
            for (float pointCoord : arcCoords) {
                segments[0].points.add(
                        segments[0].points.getCount(),
                        pointCoord);
            }
        }

        // Whatever branch ran, the result is built from bezierPoints in start, control1, control2,
        // end order.
        BezierSegment2 pth = new BezierSegment2();
        pth.copyStartPointTo(new PointF2(bezierPoints[0], bezierPoints[1]));
        pth.copyControl1To(new PointF2(bezierPoints[2], bezierPoints[3]));
        pth.copyControl2To(new PointF2(bezierPoints[4], bezierPoints[5]));
        pth.copyEndPointTo(new PointF2(bezierPoints[6], bezierPoints[7]));

        return new BezierSegment3(pth);
    }

    /**
     * Reads cx, cy and r; any that are absent stay 0, and rx and ry are ignored because their
     * positions have no case here. Each float[8] returned by circleCurves becomes one cubic
     * segment, added in the list's order.
     */
    PathFigure circlePaths(SvgElement rect, boolean stroke, SizeF2 parentSize) {
        float cx, cy, r;
        cx = 0f;
        cy = 0f;
        r = 0f;

        AttributeMap attributes = rect.getAttributes();

        for (AttributeEntry attribute : (Iterable<AttributeEntry>) attributes) {
            // The value is fetched again by key from the map and parsed once for each matching
            // entry.
            switch (attributeKeys.indexOf(attribute.getKey().toString())) {
                case 0:
                    cx = this.lengthParser.parseLength(
                            attributes.get(
                                    "cx").toString(),
                            "cx", rect);
                    break;
                case 1:
                    cy = this.lengthParser.parseLength(
                            attributes.get(
                                    "cy").toString(),
                            "cy", rect);
                    break;
                case 2:
                    r = this.lengthParser.parseLength(
                            attributes.get(
                                    "r").toString(),
                            "r", rect);
                    break;
            }
        }

        // Each list item is a float[8] in the start, control1, control2, end layout read in the
        // loop below.
        ObjectList cPoints = BezierMath.circleCurves(r, cx, cy);
        PathFigure cPath = new PathFigure();

        int cPointsCount = cPoints.size();
        float[] pt2;

        for (int index = 0; index < cPointsCount; index++) {
            pt2 = (float[]) cPoints.get_Item(index);
            BezierSegment2 b =
                    new BezierSegment2();
            b.copyStartPointTo(new PointF2(pt2[0], pt2[1]));
            b.copyControl1To(new PointF2(pt2[2], pt2[3]));
            b.copyControl2To(new PointF2(pt2[4], pt2[5]));
            b.copyEndPointTo(new PointF2(pt2[6], pt2[7]));
            cPath.addSegments(
                    new BezierSegment3(b));
        }

        return cPath;
    }

    /**
     * Default styles are applied before the attributes are read. Only cx, cy, rx and ry are read
     * here, since "r" has no case, and absent values stay 0.
     */
    PathFigure ellipsePaths(SvgElement ellipse, SizeF2 parentSize) {
        ellipse.applyDefaultStyles();
        float cx, cy, rx, ry;
        cx = 0f;
        cy = 0f;
        rx = 0f;
        ry = 0f;

        AttributeMap attributes = ellipse.getAttributes();

        for (AttributeEntry attribute : (Iterable<AttributeEntry>) attributes) {
            switch (attributeKeys.indexOf(attribute.getKey().toString())) {
                case 0:
                    cx = this.lengthParser.parseLength(
                            attributes.get(
                                    "cx").toString(),
                            "cx", ellipse);
                    break;
                case 1:
                    cy = this.lengthParser.parseLength(
                            attributes.get(
                                    "cy").toString(),
                            "cy", ellipse);
                    break;
                case 3:
                    rx = this.lengthParser.parseLength(
                            attributes.get(
                                    "rx").toString(),
                            "rx", ellipse);
                    break;
                case 4:
                    ry = this.lengthParser.parseLength(
                            attributes.get(
                                    "ry").toString(),
                            "ry", ellipse);
                    break;
            }
        }

        // The curves are requested for the bounding box; cx 50, cy 40, rx 20, ry 10 give x 30, y
        // 30, width 40, height 20.
        ObjectList cPoints =
                BezierMath.ellipseCurves(cx - rx, cy - ry, rx * 2.0F,
                        ry * 2.0F);
        PathFigure cPath = new PathFigure();

        int cPointsCount = cPoints.size();
        float[] pt2;

        for (int index = 0; index < cPointsCount; index++) {
            pt2 = (float[]) cPoints.get_Item(index);
            BezierSegment2 b =
                    new BezierSegment2();
            b.copyStartPointTo(new PointF2(pt2[0], pt2[1]));
            b.copyControl1To(new PointF2(pt2[2], pt2[3]));
            b.copyControl2To(new PointF2(pt2[4], pt2[5]));
            b.copyEndPointTo(new PointF2(pt2[6], pt2[7]));
            cPath.addSegments(
                    new BezierSegment3(b));
        }

        return cPath;
    }

    /**
     * Builds one figure holding a single polyline, closed back to its first point when closed is
     * true, and wraps it in a shape. The transform, if present, is applied to the whole shape with
     * the caller's parentSize.
     */
    PathShape convertPolygon(SvgElement polygon, SizeF2 parentSize, boolean closed) {
        float[] points = this.parsePoints(parentSize.copy(), polygon, closed, true);
        PathShape pth =
                new PathShape();
        PathFigure p =
                new PathFigure();
        p.addSegments(new PolyLineSegment(points));
        pth.addChild(p);
        if (polygon.getAttributes().containsKey("transform")) {
            this.transformApplier.applyTransform(polygon, pth, parentSize);
        }

        return pth;
    }

    /**
     * Returns the coordinates of the "points" attribute as a flat array in attribute order. "0,0
     * 10,0 10,10" splits into six tokens; with closed set, the result is 0,0,10,0,10,10,0,0.
     */
    float[] parsePoints(SizeF2 parentSize, SvgElement polyGines, boolean closed, boolean polyGon) {

        String pts = NumberConverter2.toStringValue(polyGines.getAttributes().get("points"));
        // 1 drops empty entries
        String[] points = StringUtils.split(pts,
                new String[] { ",", " " },
                1);

        float[] pts2;

        // Two extra slots hold the repeated first x,y pair that closes the figure.
        if (closed) {
            pts2 = new float[points.length + 2];
        } else {
            pts2 = new float[points.length];
        }

        int index = 0;
        boolean isX = true;

        // Each token is parsed on its own with an empty attribute name, and values are stored in
        // sequence, so x and y alternate exactly as they did in the attribute.
        for (String pnt : points) {
            if (!StringUtils.isNullOrEmpty(pnt.trim())) {
                float converted = this.lengthParser.parseLength(StringUtils.trim(pnt), StringUtils.EMPTY, polyGines);
                pts2[index] = converted;
                isX = !isX;
                index++;
            }
        }

        // Copies the first coordinate pair to the two slots after the last parsed value.
        if (closed) {
            pts2[index] = pts2[0];
            pts2[index + 1] = pts2[1];
        }

        return pts2;
    }

    /**
     * Builds a closed rectangle outline, with rounded corners when rx or ry is present, and
     * applies any transform last.
     */
    PathFigure rectPaths(SvgElement rect, SizeF2 parentSize) {
        PathFigure rectShape =
                new PathFigure();
        rect.applyDefaultStyles();
        AttributeMap attributes = rect.getAttributes();

        // All four attributes are required; otherwise an empty figure is returned without being
        // closed or transformed.
        if (!attributes.containsKey("x") || !attributes.containsKey("y")
                || !attributes.containsKey("width") || !attributes.containsKey("height")) {
            return rectShape;
        }

        float rectWidth =
                this.lengthParser.parseLength(attributes.get("width").toString(),
                        "width", rect);
        float rectHeight =
                this.lengthParser.parseLength(attributes.get("height").toString(),
                        "height", rect);
        float x1 = this.lengthParser.parseLength(attributes.get("x").toString(), "x",
                rect);
        float y1 = this.lengthParser.parseLength(attributes.get("y").toString(), "y",
                rect);

        // Either radius alone is enough to switch to the rounded outline.
        if (attributes.containsKey("rx") || attributes.containsKey("ry")) {
            RectangleF2 rct =
                    new RectangleF2(x1, y1, rectWidth, rectHeight);
            float rx = 0;
            float ry = 0;

            if (attributes.containsKey("rx")) {
                rx = this.lengthParser.parseLength(
                        attributes.get(
                                "rx").toString(),
                        "rx", rect);
            }

            if (attributes.containsKey("ry")) {
                ry = this.lengthParser.parseLength(
                        attributes.get(
                                "ry").toString(),
                        "ry", rect);
            }

            // Each radius is capped at half the matching side; width 100 with rx 80 gives rx 50.
            if (rx > rectWidth / 2.0F) {
                rx = rectWidth / 2.0F;
            }

            if (ry > rectHeight / 2.0F) {
                ry = rectHeight / 2.0F;
            }

            // A missing or non-positive radius takes the other one's value, so rx 10 alone gives
            // ry 10; if both are 0, the corners collapse to the rectangle's corner points.
            if (rx <= 0F) {
                rx = ExtendedMath.max(ry, 0F);
            }

            if (ry <= 0F) {
                ry = rx;
            }

            // Corners are added top-left, top-right, bottom-right, bottom-left, because each
            // corner starts where the previous corner's closing line ended, giving one continuous
            // outline.
            PathFigure tlc =
                    RoundedRectCurves.topLeftCurves(rct, rx, ry);

            for (int index = 0; index < tlc.getChildCount(); index++) {
                rectShape.addSegments(tlc.getChild(index));
            }

            PathFigure trc =
                    RoundedRectCurves.topRightCurves(rct, rx, ry);

            for (int index = 0; index < trc.getChildCount(); index++) {
                rectShape.addSegments(trc.getChild(index));
            }

            PathFigure brc =
                    RoundedRectCurves.bottomRightCurves(rct, rx, ry);

            for (int index = 0; index < brc.getChildCount(); index++) {
                rectShape.addSegments(brc.getChild(index));
            }

            PathFigure blc =
                    RoundedRectCurves.bottomLeftCurves(rct, rx, ry);

            for (int index = 0; index < blc.getChildCount(); index++) {
                rectShape.addSegments(blc.getChild(index));
            }
        } else {
            // Without radii the rectangle is added as a single sharp-cornered shape.
            rectShape.addRectangle(
                    new RectangleF2(x1, y1, rectWidth, rectHeight));
        }

        // Closing supplies the left edge, because bottomLeft ends at the top-left corner's start
        // point rather than joining it.
        rectShape.setClosed(true);

        // The transform runs after the geometry and closing are complete, so it applies to the
        // finished outline.
        if (attributes.containsKey("transform")) {
            this.transformApplier.applyTransform(rect, rectShape, parentSize);
        }

        return rectShape;
    }

    /**
     * Describes each corner as three table rows that buildCurves scales by the rectangle and
     * radii.
     */
    private static final class RoundedRectCurves {
        private static final int moveCommand = 0;
        private static final int lineCommand = 1;
        private static final int curveCommand = 3;
        // distance of the Bezier control points from the corner, relative to the radius
        private static final double controlFactor =
                1.0D - 1.3333333333333333D * (ExtendedMath.sqrt(2.0D) - 1.0D);

        /**
         * Row i of every table is read as commandOrder[i]: row 0 is a move to one point, row 1 is
         * a cubic through three points, and row 2 is a line to one point.
         */
        private static final int[] commandOrder =
                new int[] { moveCommand, curveCommand, lineCommand };

        private static final double[][] topLeftMatrices =
                new double[3][];

        static {
            // With f = controlFactor (about 0.4477), these rows give a move to (x, y+ry), a curve
            // through (x, y+f*ry) and (x+f*rx, y) to (x+rx, y), then a line to (x+w-rx, y).
            topLeftMatrices[0] = new double[] {
                    0.0D,
                    0.0D,
                    0.0D,
                    1.0D };

            topLeftMatrices[1] = new double[] {
                    0.0D,
                    0.0D,
                    0.0D,
                    controlFactor,
                    0.0D,
                    controlFactor,
                    0.0D,
                    0.0D,
                    0.0D,
                    1.0D,
                    0.0D,
                    0.0D };

            topLeftMatrices[2] = new double[] {
                    1.0D,
                    -1.0D,
                    0.0D,
                    0.0D };
        }

        private static final double[][] topRightMatrices =
                new double[3][];

        static {
            // These rows give a move to (x+w-rx, y), a curve through (x+w-f*rx, y) and (x+w,
            // y+f*ry) to (x+w, y+ry), then a line to (x+w, y+h-ry).
            topRightMatrices[0] = new double[] {
                    1.0D,
                    -1.0D,
                    0.0D,
                    0.0D };

            topRightMatrices[1] = new double[] {
                    1.0D,
                    -controlFactor,
                    0.0D,
                    0.0D,
                    1.0D,
                    0.0D,
                    0.0D,
                    controlFactor,
                    1.0D,
                    0.0D,
                    0.0D,
                    1.0D };

            topRightMatrices[2] = new double[] {
                    1.0D,
                    0.0D,
                    1.0D,
                    -1.0D };
        }

        private static final double[][] bottomRightMatrices =
                new double[3][];

        static {
            // These rows give a move to (x+w, y+h-ry), a curve through (x+w, y+h-f*ry) and
            // (x+w-f*rx, y+h) to (x+w-rx, y+h), then a line to (x+rx, y+h).
            bottomRightMatrices[0] = new double[] {
                    1.0D,
                    0.0D,
                    1.0D,
                    -1.0D };

            bottomRightMatrices[1] = new double[] {
                    1.0D,
                    0.0D,
                    1.0D,
                    -controlFactor,
                    1.0D,
                    -controlFactor,
                    1.0D,
                    0.0D,
                    1.0D,
                    -1.0D,
                    1.0D,
                    0.0D };

            bottomRightMatrices[2] = new double[] {
                    0.0D,
                    1.0D,
                    1.0D,
                    0.0D };
        }

        private static final double[][] bottomLeftMatrices =
                new double[3][];

        static {
            // These rows give a move to (x+rx, y+h), a curve through (x+f*rx, y+h) and (x,
            // y+h-f*ry) to (x, y+h-ry), then a line to (x, y+ry), which is the top-left corner's
            // start point.
            bottomLeftMatrices[0] = new double[] {
                    0.0D,
                    1.0D,
                    1.0D,
                    0.0D };

            bottomLeftMatrices[1] = new double[] {
                    0.0D,
                    controlFactor,
                    1.0D,
                    0.0D,
                    0.0D,
                    0.0D,
                    1.0D,
                    -controlFactor,
                    0.0D,
                    0.0D,
                    1.0D,
                    -1.0D };

            bottomLeftMatrices[2] = new double[] {
                    0.0D,
                    0.0D,
                    0.0D,
                    1.0D };
        }

        /**
         * The four corner methods differ only in which table they pass to buildCurves.
         */
        static PathFigure topLeftCurves(RectangleF2 rect,
                                            float xRadius, float yRadius) {
            return buildCurves(topLeftMatrices, rect.copy(), xRadius,
                    yRadius);
        }

        static PathFigure topRightCurves(RectangleF2 rect,
                                             float xRadius, float yRadius) {
            return buildCurves(topRightMatrices, rect.copy(), xRadius,
                    yRadius);
        }

        static PathFigure bottomRightCurves(
                RectangleF2 rect,
                float xRadius,
                float yRadius) {
            return buildCurves(
                    bottomRightMatrices,
                    rect.copy(),
                    xRadius,
                    yRadius);
        }

        public static PathFigure bottomLeftCurves(
                RectangleF2 rect,
                float xRadius,
                float yRadius) {
            return buildCurves(
                    bottomLeftMatrices,
                    rect.copy(),
                    xRadius,
                    yRadius);
        }

        /**
         * For rect (0,0,100,50) with both radii 10, the top-left table yields a move to (0,10), a
         * curve with controls (0,4.48) and (4.48,0) ending at (10,0), and a line to (90,0).
         */
        private static PathFigure buildCurves(double[][] source, RectangleF2 rect,
                                                  float xRadius, float yRadius) {
            // Row 0 is always a move, so this starting value is replaced before any segment uses
            // it.
            PointF2 lastPoint = PointF2.getEmpty().copy();

            PathFigure curves = new PathFigure();

            // The buffer is reused for every row: a four-value row fills two slots, and a
            // twelve-value row fills all six.
            float[] scaled = new float[6];

            for (int i = 0; i < source.length; i++) {
                int scaledCount = 0;
                double[] matrix = source[i];

                // each group of four: width and x radius factors, then height and y radius factors
                for (int j = 0; j < matrix.length; j += 4) {
                    scaled[scaledCount++] =
                            (float) (rect.getX() +
                                    matrix[j] * rect.getWidth() + matrix[j + 1] * xRadius);
                    scaled[scaledCount++] =
                            (float) (rect.getY() +
                                    matrix[j + 2] * rect.getHeight() + matrix[j + 3] * yRadius);
                }

                switch (commandOrder[i]) {
                    case moveCommand: {
                        lastPoint = new PointF2(
                                scaled[0],
                                scaled[1]);
                    }
                    break;
                    case lineCommand: {
                        PointF2 endPoint = new PointF2(
                                scaled[0],
                                scaled[1]);
                        // Zero-length lines are skipped; with width 20 and rx 10, the top line
                        // would run from (10,0) to (10,0).
                        if (endPoint.getX() != lastPoint.getX()
                                || endPoint.getY() != lastPoint.getY()) {
                            curves.addLine(lastPoint, endPoint);
                            endPoint.copyTo(lastPoint);
                        }
                    }
                    break;
                    case curveCommand: {
                        // The curve starts at lastPoint, takes its controls from scaled[0..3] and
                        // ends at scaled[4..5]; lastPoint then moves to that end so the following
                        // line starts there.
                        PointF2 endPoint = new PointF2(
                                scaled[4],
                                scaled[5]);
                        BezierSegment3 segment = new BezierSegment3(
                                lastPoint,
                                new PointF2(
                                        scaled[0],
                                        scaled[1]),
                                new PointF2(
                                        scaled[2],
                                        scaled[3]),
                                endPoint);
                        endPoint.copyTo(lastPoint);
                        curves.addSegments(segment);
                    }
                    break;
                }
            }

            return curves;
        }
    }
}
