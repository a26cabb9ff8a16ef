/*
 * Turns parsed SVG shape elements (circle, ellipse, rect, point lists and curve commands of a
 * path) into the editor's rendering path objects. Lengths are read through the injected
 * SvgLengthParser. ArcGeometry supplies cubic curves as flat float arrays, which are wrapped into
 * CubicBezier and BezierSegment3 objects and added to a PathFigure, while rounded rectangle
 * corners come from the nested RoundedCornerBuilder tables. appendPathSegment writes the points it
 * builds back into the command it converts, so a later call can reflect a control point from it;
 * commands must therefore be fed in path order, each with its predecessor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics7;

import com.belvovio.editor.internal.c.a.pd.internal.svg.SvgElement;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.ArcGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment3;
import com.belvovio.editor.internal.foundation.rendering.CubicBezier;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Package-private converter; a single instance holds the parsers it was given and its own corner
 * builder, and keeps no per-element state between calls.
 */
class ShapeConverter {
    /**
     * Turns attribute text into float lengths for every shape and for each token of a point list.
     */
    private SvgLengthParser lengthParser;
    /**
     * Used only by convertPolyShape, and only when the element has a transform attribute.
     */
    private TransformParser attrResolver;
    private RoundedCornerBuilder cornerCurves;
    /**
     * The switches in convertCircle and convertEllipse match on the position of a name in this
     * list (cx 0, cy 1, r 2, rx 3, ry 4), so reordering the names changes which attribute each
     * case parses.
     */
    private static final KeywordTable ellipseAttributes = new KeywordTable("cx",
            "cy",
            "r",
            "rx",
            "ry");

    /**
     * Building a converter also builds a RoundedCornerBuilder, whose constructor refills that
     * class's static corner tables.
     */
    ShapeConverter(SvgLengthParser lengthParser, TransformParser attrResolver) {
        this.lengthParser = lengthParser;
        this.attrResolver = attrResolver;
        this.cornerCurves = new RoundedCornerBuilder();
    }

    /**
     * Reads values by integer key from 0 up to size minus one, so the map must hold contiguous
     * keys starting at 0; a gap makes get return null, and unboxing that null into the float array
     * throws NullPointerException.
     */
    BezierSegment2 mapToFloats(SvgElement element, Map<Integer, Float> data, boolean isClosed) {
        float[] segmentData = new float[data.size()];
        for (int i = 0; i < data.size(); i++) segmentData[i] = data.get(i);
        return new BezierSegment2(segmentData);
    }

    /**
     * Samples the cubic given as start, control 1, control 2 and end (eight values) at evenly
     * spaced t from 0 to 1. With smoothness 5 the t values are 0, 0.25, 0.5, 0.75 and 1, so the
     * first and last points are the curve's end points. A smoothness of 0 returns an empty array,
     * and a smoothness of 1 makes t equal 0f/0, which is NaN in float arithmetic.
     */
    static PointF2[] interpolateBeziers(float[] splineData, int smoothness) {
        PointF2[] points = new PointF2[smoothness];
        for (int i = 0; i < smoothness; i++) {
            points[i] = ArcGeometry.pointOnCubic(new PointF2(splineData[0], splineData[1]),
                    new PointF2(splineData[2], splineData[3]),
                    new PointF2(splineData[4], splineData[5]),
                    new PointF2(splineData[6], splineData[7]),
                    (float) i / (smoothness - 1));
        }
        return points;
    }

    /**
     * Builds a cubic from eight values read in the order start, control 1, control 2, end; the
     * array needs at least eight entries.
     */
    CubicBezier quadFromCoords(float[] coords) {
        CubicBezier cb = new CubicBezier();
        cb.copyStartPointTo(new PointF2(coords[0], coords[1]));
        cb.copyControlPoint1To(new PointF2(coords[2], coords[3]));
        cb.copyControlPoint2To(new PointF2(coords[4], coords[5]));
        cb.copyEndPointTo(new PointF2(coords[6], coords[7]));
        return cb;
    }

    /**
     * Mirrors a point through a centre, giving 2c - p on each axis; for example p (1, 2) about c
     * (3, 3) gives (5, 4).
     */
    private PointF2 reflectPoint(PointF2 pointToReflect, PointF2 centerPoint) {
        PointF2 rPoint = new PointF2();
        rPoint.setX(centerPoint.getX() + (centerPoint.getX() - pointToReflect.getX()));
        rPoint.setY(centerPoint.getY() + (centerPoint.getY() - pointToReflect.getY()));
        return rPoint;
    }

    /**
     * Converts the first command in pathData into one cubic segment that starts at (currX, currY).
     * Only pathData[0] is read. lastPathObject is consulted for the smooth variants (codes 11, 12,
     * 15 and 16) and must then be non-null. The points derived here are also appended to
     * pathData[0].points, keyed by the map's current size, which is the data a following smooth
     * command reflects from. Any other code leaves the eight values at zero, so the result is a
     * degenerate curve at the origin and nothing is appended.
     */
    BezierSegment3 appendPathSegment(SvgElement element, PathCommand[] pathData, PathCommand lastPathObject, boolean isRelative, float currX, float currY) {
        float[] cpCommandPoints = new float[8];
        float[] arcData = new float[6];
        // These two lists decide whether the previous command has a control point to reflect:
        // codes 9 to 12 for the cubic kinds and 13 to 16 for the quadratic kinds.
        List<Integer> cubicCommands = new LinkedList<Integer>();
        cubicCommands.addAll(Arrays.<Integer>asList(9, 10, 11, 12));
        List<Integer> quadraticCommands = new LinkedList<Integer>();
        quadraticCommands.addAll(Arrays.<Integer>asList(13, 14, 15, 16));

        switch (pathData[0].code) {
            case 9:
            case 10:
                cpCommandPoints[0] = currX;
                cpCommandPoints[1] = currY;
                // Code 10 treats its six parameters as offsets from the current point and code 9
                // as absolute values. For example, with current point (10, 20) and first parameter
                // pair (1, 2), code 10 gives control 1 at (11, 22) and code 9 gives (1, 2).
                if (pathData[0].code == 10) {
                    cpCommandPoints[2] = currX + pathData[0].params.get(0);
                    cpCommandPoints[3] = currY + pathData[0].params.get(1);
                    cpCommandPoints[4] = currX + pathData[0].params.get(2);
                    cpCommandPoints[5] = currY + pathData[0].params.get(3);
                    cpCommandPoints[6] = currX + pathData[0].params.get(4);
                    cpCommandPoints[7] = currY + pathData[0].params.get(5);
                } else {
                    cpCommandPoints[2] = pathData[0].params.get(0);
                    cpCommandPoints[3] = pathData[0].params.get(1);
                    cpCommandPoints[4] = pathData[0].params.get(2);
                    cpCommandPoints[5] = pathData[0].params.get(3);
                    cpCommandPoints[6] = pathData[0].params.get(4);
                    cpCommandPoints[7] = pathData[0].params.get(5);
                }
                // All eight values are appended, so the last four entries of the map are control 2
                // and the end point, which is exactly what a following smooth cubic reads.
                for (float pt : cpCommandPoints) {
                    pathData[0].points.put(pathData[0].points.size(), pt);
                }
                break;
            case 11:
            case 12:
                // After a cubic-kind command, the first control point is the previous command's
                // second control point (its entries at size-4 and size-3) mirrored through its end
                // point (size-2 and size-1). This needs at least four entries in
                // lastPathObject.points.
                if (cubicCommands.contains(lastPathObject.code)) {
                    cpCommandPoints[0] = currX;
                    cpCommandPoints[1] = currY;
                    PointF2 startControlPoint = reflectPoint(
                            new PointF2(lastPathObject.points.get(lastPathObject.points.size() - 4), lastPathObject.points.get(lastPathObject.points.size() - 3)),
                            new PointF2(lastPathObject.points.get(lastPathObject.points.size() - 2), lastPathObject.points.get(lastPathObject.points.size() - 1))
                    );
                    cpCommandPoints[2] = startControlPoint.getX();
                    cpCommandPoints[3] = startControlPoint.getY();
                } else {
                    cpCommandPoints[0] = currX;
                    cpCommandPoints[1] = currY;
                    cpCommandPoints[2] = currX;
                    cpCommandPoints[3] = currY;
                }
                // Code 12 offsets its four parameters (control 2 and end) from the current point,
                // and code 11 takes them as given.
                if (pathData[0].code == 12) {
                    cpCommandPoints[4] = currX + pathData[0].params.get(0);
                    cpCommandPoints[5] = currY + pathData[0].params.get(1);
                    cpCommandPoints[6] = currX + pathData[0].params.get(2);
                    cpCommandPoints[7] = currY + pathData[0].params.get(3);
                } else {
                    cpCommandPoints[4] = pathData[0].params.get(0);
                    cpCommandPoints[5] = pathData[0].params.get(1);
                    cpCommandPoints[6] = pathData[0].params.get(2);
                    cpCommandPoints[7] = pathData[0].params.get(3);
                }
                for (float pt : cpCommandPoints) {
                    pathData[0].points.put(pathData[0].points.size(), pt);
                }
                break;
            // Quadratic kinds fill arcData as start, control and end, and ArcGeometry converts
            // these six values into the eight-value cubic used below.
            case 13:
            case 14:
                arcData[0] = currX;
                arcData[1] = currY;
                // Code 14 offsets its control and end from the current point, and code 13 uses
                // them as given.
                if (pathData[0].code == 14) {
                    arcData[2] = currX + pathData[0].params.get(0);
                    arcData[3] = currY + pathData[0].params.get(1);
                    arcData[4] = currX + pathData[0].params.get(2);
                    arcData[5] = currY + pathData[0].params.get(3);
                } else {
                    arcData[2] = pathData[0].params.get(0);
                    arcData[3] = pathData[0].params.get(1);
                    arcData[4] = pathData[0].params.get(2);
                    arcData[5] = pathData[0].params.get(3);
                }
                cpCommandPoints = ArcGeometry.quadraticToCubic(arcData);
                // The six quadratic values are appended rather than the cubic ones, so the entries
                // at size-4 and size-3 are the quadratic control point that a later smooth
                // quadratic reflects.
                for (float pt : arcData) {
                    pathData[0].points.put(pathData[0].points.size(), pt);
                }
                break;
            case 15:
            case 16:
                // After a quadratic-kind command, the previous control point is mirrored through
                // the current point rather than through stored end values. For example, previous
                // control (4, 0) and current point (6, 2) give the new control (8, 4).
                if (quadraticCommands.contains(lastPathObject.code)) {
                    arcData[0] = currX;
                    arcData[1] = currY;
                    PointF2 startControlPoint = reflectPoint(
                            new PointF2(lastPathObject.points.get(lastPathObject.points.size() - 4), lastPathObject.points.get(lastPathObject.points.size() - 3)),
                            new PointF2(currX, currY)
                    );
                    arcData[2] = startControlPoint.getX();
                    arcData[3] = startControlPoint.getY();
                } else {
                    arcData[0] = currX;
                    arcData[1] = currY;
                    arcData[2] = currX;
                    arcData[3] = currY;
                }
                // Code 16 offsets the single end point from the current point, and code 15 uses it
                // as given.
                if (pathData[0].code == 16) {
                    arcData[4] = currX + pathData[0].params.get(0);
                    arcData[5] = currY + pathData[0].params.get(1);
                } else {
                    arcData[4] = pathData[0].params.get(0);
                    arcData[5] = pathData[0].params.get(1);
                }
                cpCommandPoints = ArcGeometry.quadraticToCubic(arcData);
                for (float pt : arcData) {
                    pathData[0].points.put(pathData[0].points.size(), pt);
                }
                break;
            default:
                break;
        }
        CubicBezier cb = new CubicBezier();
        cb.copyStartPointTo(new PointF2(cpCommandPoints[0], cpCommandPoints[1]));
        cb.copyControlPoint1To(new PointF2(cpCommandPoints[2], cpCommandPoints[3]));
        cb.copyControlPoint2To(new PointF2(cpCommandPoints[4], cpCommandPoints[5]));
        cb.copyEndPointTo(new PointF2(cpCommandPoints[6], cpCommandPoints[7]));
        // The returned segment wraps cb.copy(), not cb itself.
        return new BezierSegment3(cb.copy());
    }

    /**
     * Each attribute key present is matched by its position in ellipseAttributes, and the value is
     * then fetched by name and parsed. A missing cx, cy or r stays 0, and rx or ry keys fall to
     * the default branch and are not read here.
     */
    PathFigure convertCircle(SvgElement element, boolean applyElementTransform, SizeF2 boundingBox) {
        float cx = 0;
        float cy = 0;
        float r = 0;
        for (Map.Entry attr : element.attributes.entrySet()) {
            switch (ellipseAttributes.indexOf(((String) attr.getKey()).toString())) {
                case 0:
                    cx = lengthParser.parseLength(element.attributes.get("cx").toString(), "cx", element);
                    break;
                case 1:
                    cy = lengthParser.parseLength(element.attributes.get("cy").toString(), "cy", element);
                    break;
                case 2:
                    r = lengthParser.parseLength(element.attributes.get("r").toString(), "r", element);
                    break;
                default:
                    break;
            }
        }
        // circleCurves receives the radius first and then the centre; each list entry is cast to a
        // float array of at least eight values.
        List data = ArcGeometry.circleCurves(r, cx, cy);
        PathFigure figure = new PathFigure();
        // Every array becomes one cubic segment, in list order, read as start, control 1, control
        // 2, end.
        for (int i = 0; i < data.size(); i++) {
            float[] points = (float[]) data.get(i);
            CubicBezier cb = new CubicBezier();
            cb.copyStartPointTo(new PointF2(points[0], points[1]));
            cb.copyControlPoint1To(new PointF2(points[2], points[3]));
            cb.copyControlPoint2To(new PointF2(points[4], points[5]));
            cb.copyEndPointTo(new PointF2(points[6], points[7]));
            figure.addSegment(new BezierSegment3(cb.copy()));
        }
        return figure;
    }

    PathFigure convertEllipse(SvgElement element, SizeF2 boundingBox) {
        element.isInherited();
        float cx = 0;
        float cy = 0;
        float rx = 0;
        float ry = 0;
        for (Map.Entry attr : element.attributes.entrySet()) {
            // Only positions 0, 1, 3 and 4 are parsed, so an r attribute on this element is not
            // read; a missing radius stays 0.
            switch (ellipseAttributes.indexOf(((String) attr.getKey()).toString())) {
                case 0:
                    cx = lengthParser.parseLength(element.attributes.get("cx").toString(), "cx", element);
                    break;
                case 1:
                    cy = lengthParser.parseLength(element.attributes.get("cy").toString(), "cy", element);
                    break;
                case 3:
                    rx = lengthParser.parseLength(element.attributes.get("rx").toString(), "rx", element);
                    break;
                case 4:
                    ry = lengthParser.parseLength(element.attributes.get("ry").toString(), "ry", element);
                    break;
                default:
                    break;
            }
        }
        // The ellipse is passed as its bounding box. For example, cx 50, cy 40, rx 20, ry 10 gives
        // left 30, top 30, width 40 and height 20.
        List data = ArcGeometry.ellipseCurves(cx - rx,
                cy - ry,
                2.0f * rx,
                2.0f * ry
        );
        PathFigure figure = new PathFigure();
        for (int i = 0; i < data.size(); i++) {
            float[] points = (float[]) data.get(i);
            CubicBezier cb = new CubicBezier();
            cb.copyStartPointTo(new PointF2(points[0], points[1]));
            cb.copyControlPoint1To(new PointF2(points[2], points[3]));
            cb.copyControlPoint2To(new PointF2(points[4], points[5]));
            cb.copyEndPointTo(new PointF2(points[6], points[7]));
            figure.addSegment(new BezierSegment3(cb.copy()));
        }
        return figure;
    }

    /**
     * Builds a one-figure PathObject whose single segment holds the flat x,y list from
     * parsePoints, with the closed flag taken from isClosedPath. The transform is applied to the
     * finished PathObject, and only when the element carries a transform attribute.
     */
    PathObject convertPolyShape(SvgElement element, SizeF2 boundingBox, boolean isClosedPath) {
        float[] ptsArray = parsePoints(boundingBox.copy(), element, isClosedPath, true);
        PathObject pathObject = new PathObject();
        PathFigure figure = new PathFigure();
        figure.addSegment(new BezierSegment2(ptsArray));
        figure.setClosed(isClosedPath);
        pathObject.addChild((ApsNode) figure);
        if (element.attributes.containsKey("transform")) {
            attrResolver.applyTransform(element, pathObject, boundingBox.copy());
        }
        return pathObject;
    }

    /**
     * Splits the normalized points attribute on commas and spaces and parses each token as a
     * length with an empty attribute name. When isClosedPath is set, two extra slots are reserved
     * and filled with the first x and y, so the figure returns to its start. For example, "0,0
     * 10,0 10,10" closed gives eight values ending in 0, 0. An odd number of tokens yields an
     * array of odd length.
     */
    float[] parsePoints(SizeF2 boundingBox, SvgElement element, boolean isClosedPath, boolean handleTransform) {
        float[] rect = new float[0];
        String[] points = StringUtil.split(SvgTextRenderer.normalizeWhitespace(
                        Convert2.toString(element.attributes.get("points")), false),
                new String[]{",", " "},
                1
        );
        float[] result;
        if (isClosedPath) {
            // The two extra slots are for the repeated first point.
            result = new float[points.length + 2];
        } else {
            result = new float[points.length];
        }
        int i = 0;
        boolean inX = false;
        for (String pt : points) {
            result[i] = lengthParser.parseLength(
                    pt.trim(),
                    StringUtil.EMPTY,
                    element
            );
            inX = inX == false;
            i++;
        }
        // At this point i equals points.length, so these writes land in the two slots reserved
        // above.
        if (isClosedPath) {
            result[i] = result[0];
            result[i + 1] = result[1];
        }
        return result;
    }

    /**
     * Builds a figure only when all four of x, y, width and height are present. Otherwise the
     * figure is returned with no segments and without being marked closed.
     */
    PathFigure convertRect(SvgElement element, SizeF2 boundingBox) {
        PathFigure figure = new PathFigure();
        float width = 0;
        float height = 0;
        float x = 0;
        float y = 0;
        element.isInherited();
        if (element.attributes.containsKey("x")
                && element.attributes.containsKey("y")
                && element.attributes.containsKey("width")
                && element.attributes.containsKey("height")) {
            boundingBox.getWidth();
            boundingBox.getHeight();

            if (element.attributes.containsKey("bounding-box-width")) {
                float boundingBoxWidth = lengthParser.parseLength(element.attributes.get("bounding-box-width").toString(), StringUtil.EMPTY, element);
            }
            if (element.attributes.containsKey("bounding-box-height")) {
                float boundingBoxHeight = lengthParser.parseLength(element.attributes.get("bounding-box-height").toString(), StringUtil.EMPTY, element);
            }
            width = lengthParser.parseLength(element.attributes.get("width").toString(), "width", element);
            height = lengthParser.parseLength(element.attributes.get("height").toString(), "height", element);
            x = lengthParser.parseLength(element.attributes.get("x").toString(), "x", element);
            y = lengthParser.parseLength(element.attributes.get("y").toString(), "y", element);
            // If either radius is present, the outline is built from the four corner figures in
            // the order top-left, top-right, bottom-right, bottom-left. A radius that is not given
            // stays 0 and is not copied from the other one.
            if (element.attributes.containsKey("rx") || element.attributes.containsKey("ry")) {
                Rectangle2 roundedRect = new Rectangle2(x, y, width, height);
                float rx = 0;
                float ry = 0;
                if (element.attributes.containsKey("rx")) {
                    rx = lengthParser.parseLength(element.attributes.get("rx").toString(), "rx", element);
                }
                if (element.attributes.containsKey("ry")) {
                    ry = lengthParser.parseLength(element.attributes.get("ry").toString(), "ry", element);
                }
                // build corners of rounded rectangle
                PathFigure arc;
                // The same (rx, ry) point is passed as both radius arguments, so every row of the
                // corner tables scales by the same radii.
                arc = cornerCurves.topLeftArc(roundedRect.copy(),
                        new PointF2(rx, ry),
                        new PointF2(rx, ry)
                );
                // Corner segments are appended in order, so the combined figure follows each
                // corner's own segment sequence.
                for (int i = 0; i < arc.getSegmentCount(); i++) figure.addSegment(arc.getSegment(i));
                arc = cornerCurves.topRightArc(roundedRect.copy(),
                        new PointF2(rx, ry),
                        new PointF2(rx, ry)
                );
                for (int i = 0; i < arc.getSegmentCount(); i++) figure.addSegment(arc.getSegment(i));
                arc = cornerCurves.bottomRightArc(roundedRect.copy(),
                        new PointF2(rx, ry),
                        new PointF2(rx, ry)
                );
                for (int i = 0; i < arc.getSegmentCount(); i++) figure.addSegment(arc.getSegment(i));
                arc = cornerCurves.bottomLeftArc(roundedRect.copy(),
                        new PointF2(rx, ry),
                        new PointF2(rx, ry)
                );
                for (int i = 0; i < arc.getSegmentCount(); i++) figure.addSegment(arc.getSegment(i));
            } else {
                // Without radii, the rectangle goes through PathFigure.addRectangle instead of the
                // corner tables.
                figure.addRectangle(new Rectangle2(x, y, width, height));
            }
            figure.setClosed(true);
            return figure;
        }
        // attributes not specified
        return figure;
    }

    /**
     * Builds the curves of the rounded corners of a rectangle.
     * Each control row holds groups of four factors: x of width, x of radius, y of height, y of radius.
     */
    static class RoundedCornerBuilder {
        /**
         * These codes label each table row in segmentKinds; buildArc switches on them to choose
         * between move, line and curve handling.
         */
        private static final int MOVE = 0;
        private static final int LINE = 1;
        private static final int CURVE = 3;
        /**
         * Evaluates to about 0.2239 (0.5 minus two thirds of 0.41421). In curve rows it is
         * multiplied by the clamped radius, so with radius 10 a control point sits about 2.24 from
         * the corner edge.
         */
        private static double KAPPA = (0.5 - (2.0 / 3.0) * (MathUtil.sqrt(2.0) - 1));
        /**
         * Row i of each corner table is handled as segmentKinds[i], so every table needs exactly
         * four rows: four values for a move or line row and twelve (three points) for a curve row.
         */
        private int[] segmentKinds;
        /**
         * These tables are static but are assigned in the constructor, so every instance shares
         * them and each new builder replaces them with the same values.
         */
        private static double[][] topLeftCurves;
        private static double[][] topRightCurves;
        private static double[][] bottomRightCurves;
        private static double[][] bottomLeftCurves;

        RoundedCornerBuilder() {
            segmentKinds = new int[]{MOVE, CURVE, LINE, CURVE};
            topLeftCurves = new double[4][];
            // With rectangle (0, 0, 100, 50) and radius (10, 10), this row gives the start point
            // (0 + 0*100 + 0*10, 0 + 0*50 + 0.5*10) = (0, 5).
            topLeftCurves[0] = new double[]{ // move
                    0,
                    0,
                    0,
                    0.5
            };
            // In the same example, this row gives controls (0, 2.24) and (2.24, 0) and ends at (5,
            // 0).
            topLeftCurves[1] = new double[]{ // curve
                    0,
                    0,
                    0,
                    KAPPA,
                    0,
                    KAPPA,
                    0,
                    0,
                    0,
                    0.5,
                    0,
                    0
            };
            // Continues the example with a line to (100 - 0.5*10, 0) = (95, 0).
            topLeftCurves[2] = new double[]{ // line
                    1,
                    -0.5,
                    0,
                    0
            };
            // Ends the example at (100, 5) through controls (97.76, 0) and (100, 2.24).
            topLeftCurves[3] = new double[]{ // curve
                    1,
                    -KAPPA,
                    0,
                    0,
                    1,
                    0,
                    0,
                    KAPPA,
                    1,
                    0,
                    0,
                    0.5
            };

            topRightCurves = new double[4][];
            // This table starts where the top-left table's line row ends, at the right edge less
            // half the radius.
            topRightCurves[0] = new double[]{ // move
                    1,
                    -0.5,
                    0,
                    0
            };
            topRightCurves[1] = new double[]{ // curve
                    1,
                    -KAPPA,
                    0,
                    0,
                    1,
                    0,
                    0,
                    KAPPA,
                    1,
                    0,
                    0,
                    0.5
            };
            topRightCurves[2] = new double[]{ // line
                    1,
                    0,
                    1,
                    -0.5
            };
            topRightCurves[3] = new double[]{ // curve
                    1,
                    0,
                    1,
                    -KAPPA,
                    1,
                    -KAPPA,
                    1,
                    0,
                    1,
                    -0.5,
                    1,
                    0
            };

            bottomRightCurves = new double[4][];
            // This table starts at the right edge, half a radius above the bottom.
            bottomRightCurves[0] = new double[] { // move
                    1,
                    0,
                    1,
                    -0.5
            };
            bottomRightCurves[1] = new double[] { // curve
                    1,
                    0,
                    1,
                    -KAPPA,
                    1,
                    -KAPPA,
                    1,
                    0,
                    1,
                    -0.5,
                    1,
                    0
            };
            bottomRightCurves[2] = new double[] { // line
                    0,
                    0.5,
                    1,
                    0
            };
            bottomRightCurves[3] = new double[] { // curve
                    0,
                    KAPPA,
                    1,
                    0,
                    0,
                    0,
                    1,
                    -KAPPA,
                    0,
                    0,
                    1,
                    -0.5
            };

            bottomLeftCurves = new double[4][];
            // This table starts at the left edge on the bottom line, plus half a radius in x.
            bottomLeftCurves[0] = new double[] { // move
                    0,
                    0.5,
                    1,
                    0
            };
            bottomLeftCurves[1] = new double[] { // curve
                    0,
                    KAPPA,
                    1,
                    0,
                    0,
                    0,
                    1,
                    -KAPPA,
                    0,
                    0,
                    1,
                    -0.5
            };
            bottomLeftCurves[2] = new double[] { // line
                    0,
                    0,
                    0,
                    0.5
            };
            bottomLeftCurves[3] = new double[] { // curve
                    0,
                    0,
                    0,
                    KAPPA,
                    0,
                    KAPPA,
                    0,
                    0,
                    0,
                    0.5,
                    0,
                    0
            };
        }

        /**
         * The first radius argument scales rows 0 and 1 of the table, and the second scales rows 2
         * and 3.
         */
        PathFigure topLeftArc(Rectangle2 rectangle, PointF2 leftRadius, PointF2 topRadius) {
            return buildArc(topLeftCurves, rectangle.copy(), leftRadius.copy(), topRadius.copy());
        }

        PathFigure topRightArc(Rectangle2 rectangle, PointF2 topRadius, PointF2 rightRadius) {
            return buildArc(topRightCurves, rectangle.copy(), topRadius.copy(), rightRadius.copy());
        }

        PathFigure bottomRightArc(Rectangle2 rectangle, PointF2 rightRadius, PointF2 bottomRadius) {
            return buildArc(bottomRightCurves, rectangle.copy(), rightRadius.copy(), bottomRadius.copy());
        }

        PathFigure bottomLeftArc(Rectangle2 rectangle, PointF2 bottomRadius, PointF2 leftRadius) {
            return buildArc(bottomLeftCurves, rectangle.copy(), bottomRadius.copy(), leftRadius.copy());
        }

        /**
         * Walks the table's rows in order, turning each group of four factors into a point x +
         * fx*width + rx*xr and y + fy*height + ry*yr. It then moves, draws a line, or appends a
         * cubic according to segmentKinds, with each line or curve ending where the next one
         * begins. Each coordinate is rounded through TypeHelper.round before use.
         */
        private PathFigure buildArc(double[][] curves, Rectangle2 rectangle, PointF2 xradius, PointF2 yradius) {
            PointF2 start = PointF2.EMPTY.copy();
            PathFigure pathShape = new PathFigure();
            int numOfCurves = 0;
            // The break fires when seg reaches the row count, so only rows 0 to length-1 are ever
            // read.
            for (int seg = 0; seg <= curves.length; seg++) {
                // Six floats hold up to three points: a move or line row fills the first two, and
                // a curve row fills all six as control 1, control 2, end.
                float[] pts = new float[6];
                if (seg == curves.length) {
                    break;
                }
                int index = 0;
                double[] ctrls = curves[seg];
                // Radii are capped at the rectangle's size; for example, a radius of 120 on a
                // width of 100 is used as 100. Rows 0 and 1 take xradius and later rows take
                // yradius.
                float xr = MathUtil.min(rectangle.getWidth(), seg <= 1 ? xradius.getX() : yradius.getX());
                float yr = MathUtil.min(rectangle.getHeight(), seg <= 1 ? xradius.getY() : yradius.getY());
                for (int i = 0; i < ctrls.length; i += 4) {
                    pts[index++] = TypeHelper.round(rectangle.getX() + (ctrls[i + 0]) * rectangle.getWidth() + (ctrls[i + 1]) * xr, 14);
                    pts[index++] = TypeHelper.round(rectangle.getY() + (ctrls[i + 2]) * rectangle.getHeight() + (ctrls[i + 3]) * yr, 14);
                }
                switch (segmentKinds[seg]) {
                    case MOVE:
                        // A move emits nothing; it only sets the point the next line or curve
                        // starts from.
                        start = new PointF2(pts[0], pts[1]);
                        break;
                    case LINE:
                        PointF2 point = new PointF2(pts[0], pts[1]);
                        // The line runs from the current start to the new point, and that point
                        // then becomes the start.
                        pathShape.addLine(start.copy(), point.copy());
                        point.copyTo(start);
                        break;
                    case CURVE: {
                        // The end point becomes the new start, so the next row continues from
                        // where this curve ends.
                        PointF2 end = new PointF2(pts[4], pts[5]);
                        BezierSegment3 cubic = new BezierSegment3(start.copy(),
                                new PointF2(pts[0], pts[1]),
                                new PointF2(pts[2], pts[3]),
                                end.copy());
                        end.copyTo(start);
                        pathShape.addSegment(cubic);
                        numOfCurves++;
                        break;
                    }
                    default:
                        break;
                }
            }
            return pathShape;
        }
    }
}
