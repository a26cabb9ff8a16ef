/*
 * Turns parsed shape elements into path segments. Circles, ellipses, polylines and rectangles read
 * their geometry attributes through the length resolver, and encoded curve commands are expanded
 * into cubic Béziers. Curves are built from groups of eight floats (start, first control, second
 * control, end) and wrapped as CurveSegment objects in a PathSink, or in a PathNode for polylines.
 * Curve expansion keeps its running coordinates in each command table's lookup map, so a following
 * command can reflect control points taken from the preceding table. Rectangles and polylines get
 * the element's transform applied last, after their geometry is complete.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.drawing.paths.CubicBezier;
import com.belvovio.editor.internal.pdf.content.CurveSegment;
import com.belvovio.editor.internal.pdf.content.LineSegment;
import com.belvovio.editor.internal.shapes.drawing.paths.PathFigure;
import com.belvovio.editor.internal.pdf.content.PathNode;
import com.belvovio.editor.internal.pdf.content.PathSink;
import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;

import java.util.ArrayList;

class ShapeToPathConverter {
    /**
     * The switch cases in the circle and ellipse converters use the position of each name here: 0
     * cx, 1 cy, 2 r, 3 rx, 4 ry.
     */
    private static final StringIndexMap attributeIndex = new StringIndexMap("cx", "cy", "r", "rx", "ry");
    private TransformParser transformApplier;
    /**
     * Converts an attribute string to a float, given the attribute name and the owning element;
     * every coordinate in this class is read through it.
     */
    private CssLengthConverter lengthResolver;
    /**
     * Reused for all four corner builds of every rounded rectangle this converter produces.
     */
    private RoundedCornerBuilder scratch;

    ShapeToPathConverter(CssLengthConverter lengthResolver, TransformParser transformApplier) {
        this.lengthResolver = lengthResolver;
        this.transformApplier = transformApplier;
        scratch = new RoundedCornerBuilder();
    }

    // Mirrors the control point through the current point.
    private PointF2 reflectPoint(PointF2 control, PointF2 current) {
        // Example: control (2,3) reflected through current (5,5) gives (8,7), which continues the
        // tangent smoothly past the current point.
        PointF2 reflected = new PointF2();
        reflected.setX(current.getX() + (current.getX() - control.getX()));
        reflected.setY(current.getY() + (current.getY() - control.getY()));
        return reflected;
    }

    // Command codes 10, 12, 14 and 16 take their coordinates relative to the current point.
    ArrayList expandCommand(SvgElement element, IndexedTable[] commands, IndexedTable previous, boolean flag, float x, float y) {
        // Only commands[0] is read and written. Each cubic it produces is eight floats appended to
        // its lookup map under the next integer key, and values holds one such cubic: start, first
        // control, second control, end.
        float[] values = new float[8];
        // Codes 9 and 10 produce a single cubic from six entries (two control points and an end
        // point), starting at (x, y); for example, code 10 at (10,20) with entries 1, 2, … gives a
        // first control point of (11,22).
        if (commands[0].maxIndex == 9 || commands[0].maxIndex == 10) {
            values[0] = x;
            values[1] = y;
            if (commands[0].maxIndex == 10) {
                values[2] = x + commands[0].entries.get(0);
                values[3] = y + commands[0].entries.get(1);
                values[4] = x + commands[0].entries.get(2);
                values[5] = y + commands[0].entries.get(3);
                values[6] = x + commands[0].entries.get(4);
                values[7] = y + commands[0].entries.get(5);
            } else {
                values[2] = commands[0].entries.get(0);
                values[3] = commands[0].entries.get(1);
                values[4] = commands[0].entries.get(2);
                values[5] = commands[0].entries.get(3);
                values[6] = commands[0].entries.get(4);
                values[7] = commands[0].entries.get(5);
            }
            for (float value : values) {
                commands[0].lookup.put(commands[0].lookup.size(), value);
            }
        } else if (commands[0].maxIndex == 11 || commands[0].maxIndex == 12) {
            // Each cubic here consumes four entries (second control and end point), so a count
            // that is not a multiple of four yields null instead of a partial list.
            if (0 != commands[0].entries.size() % 4) {
                return null;
            }
            float lastX = x;
            float lastY = y;
            for (int i = 0; i < commands[0].entries.size(); i += 4) {
                ArrayHelper.clear(values, 0, values.length);
                values[0] = lastX;
                values[1] = lastY;
                // Only the first group looks at the previous table: when its code is 9 to 12, that
                // table's last second control point is reflected through its last end point;
                // otherwise the first control point collapses onto (x, y).
                if (0 == i) {
                    switch (previous.maxIndex) {
                        case 9:
                        case 10:
                        case 11:
                        case 12: {
                            PointF2 reflected = reflectPoint(new PointF2(previous.lookup.get(previous.lookup.size() - 4).floatValue(),
                                    previous.lookup.get(previous.lookup.size() - 3).floatValue()), new PointF2(previous.lookup.get(previous.lookup.size() - 2).floatValue(),
                                    previous.lookup.get(previous.lookup.size() - 1).floatValue()));
                            values[2] = reflected.getX();
                            values[3] = reflected.getY();
                            break;
                        }
                        default: {
                            values[0] = x;
                            values[1] = y;
                            values[2] = x;
                            values[3] = y;
                            break;
                        }
                    }
                } else {
                    // Later groups reflect the second control point of the cubic this loop just
                    // appended, read from the last four lookup values.
                    PointF2 reflected = reflectPoint(new PointF2(commands[0].lookup.get(commands[0].lookup.size() - 4).floatValue(),
                            commands[0].lookup.get(commands[0].lookup.size() - 3).floatValue()), new PointF2(commands[0].lookup.get(commands[0].lookup.size() - 2).floatValue(),
                            commands[0].lookup.get(commands[0].lookup.size() - 1).floatValue()));
                    values[2] = reflected.getX();
                    values[3] = reflected.getY();
                }
                // Relative offsets are added to lastX and lastY, the end of the preceding group,
                // not to the original (x, y).
                if (commands[0].maxIndex == 12) {
                    values[4] = lastX + commands[0].entries.get(0 + i);
                    values[5] = lastY + commands[0].entries.get(1 + i);
                    values[6] = lastX + commands[0].entries.get(2 + i);
                    values[7] = lastY + commands[0].entries.get(3 + i);
                } else {
                    values[4] = commands[0].entries.get(0 + i);
                    values[5] = commands[0].entries.get(1 + i);
                    values[6] = commands[0].entries.get(2 + i);
                    values[7] = commands[0].entries.get(3 + i);
                }
                for (float value : values) {
                    commands[0].lookup.put(commands[0].lookup.size(), value);
                }
                // Advance to the end point just stored, so the next group starts there; for
                // example, an end of (4,4) makes (4,4) the next start and the base for code 12
                // offsets.
                lastX = commands[0].lookup.get(commands[0].lookup.size() - 2);
                lastY = commands[0].lookup.get(commands[0].lookup.size() - 1);
            }
        } else if (commands[0].maxIndex == 13 || commands[0].maxIndex == 14) {
            // Codes 13 and 14 give a control point and an end point as four entries. The six-value
            // segment starting at (x, y) is handed to CurveGeometry.toCubicBezier, and the floats
            // it returns are appended to the lookup map.
            float[] segment = new float[6];
            segment[0] = x;
            segment[1] = y;
            if (commands[0].maxIndex == 14) {
                segment[2] = x + commands[0].entries.get(0);
                segment[3] = y + commands[0].entries.get(1);
                segment[4] = x + commands[0].entries.get(2);
                segment[5] = y + commands[0].entries.get(3);
            } else {
                segment[2] = commands[0].entries.get(0);
                segment[3] = commands[0].entries.get(1);
                segment[4] = commands[0].entries.get(2);
                segment[5] = commands[0].entries.get(3);
            }
            for (float value : CurveGeometry.toCubicBezier(segment)) {
                commands[0].lookup.put(commands[0].lookup.size(), value);
            }
        } else if (commands[0].maxIndex == 15 || commands[0].maxIndex == 16) {
            float[] segment = new float[6];
            // Codes 15 and 16 supply only an end point. The control point is the previous table's
            // lookup value at size-4 and size-3, reflected through (x, y), when the previous code
            // is 13 to 16; otherwise it is (x, y) itself.
            switch (previous.maxIndex) {
                case 13:
                case 14:
                case 15:
                case 16: {
                    segment[0] = x;
                    segment[1] = y;
                    PointF2 reflected = reflectPoint(new PointF2(previous.lookup.get(previous.lookup.size() - 4).floatValue(),
                            previous.lookup.get(previous.lookup.size() - 3).floatValue()), new PointF2(x, y));
                    segment[2] = reflected.getX();
                    segment[3] = reflected.getY();
                    break;
                }
                default: {
                    segment[0] = x;
                    segment[1] = y;
                    segment[2] = x;
                    segment[3] = y;
                    break;
                }
            }
            if (commands[0].maxIndex == 16) {
                segment[4] = x + commands[0].entries.get(0);
                segment[5] = y + commands[0].entries.get(1);
            } else {
                segment[4] = commands[0].entries.get(0);
                segment[5] = commands[0].entries.get(1);
            }
            for (float value : CurveGeometry.toCubicBezier(segment)) {
                commands[0].lookup.put(commands[0].lookup.size(), value);
            }
        }
        ArrayList list = new ArrayList();
        // Walks the whole lookup map from key 0 in steps of eight, so the map must hold only
        // complete cubics, including any stored before this call.
        for (int i = 0; i < commands[0].lookup.size(); i += 8) {
            CubicBezier cubic = new CubicBezier();
            cubic.setStartPoint(new PointF2(commands[0].lookup.get(0 + i).floatValue(), commands[0].lookup.get(1 + i).floatValue()));
            cubic.setFirstControlPoint(new PointF2(commands[0].lookup.get(2 + i).floatValue(), commands[0].lookup.get(3 + i).floatValue()));
            cubic.setSecondControlPoint(new PointF2(commands[0].lookup.get(4 + i).floatValue(), commands[0].lookup.get(5 + i).floatValue()));
            cubic.setEndPoint(new PointF2(commands[0].lookup.get(6 + i).floatValue(), commands[0].lookup.get(7 + i).floatValue()));
            ListUtil.add(list, new CurveSegment(cubic));
        }
        return list;
    }

    PathSink convertCircle(SvgElement element, boolean flag, SizeF2 size) {
        float cx = 0.0F;
        float cy = 0.0F;
        float r = 0.0F;
        // Attributes absent from the element leave their value at 0; for example, a circle without
        // r gets radius 0.
        for (Object o : element.getAttributes().keySet()) {
            switch (attributeIndex.indexOf(HexParser.asString(o))) {
                case 0:
                    cx = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("cx")), "cx", element);
                    break;
                case 1:
                    cy = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("cy")), "cy", element);
                    break;
                case 2:
                    r = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("r")), "r", element);
                    break;
            }
        }
        // Each entry returned by createOctagonalCurves is read as eight floats forming one cubic.
        ArrayList list = CurveGeometry.createOctagonalCurves(r, cx, cy);
        PathSink path = new PathSink();
        for (int i = 0; i < list.size(); i++) {
            float[] coords = (float[]) list.get(i);
            CubicBezier cubic = new CubicBezier();
            cubic.setStartPoint(new PointF2(coords[0], coords[1]));
            cubic.setFirstControlPoint(new PointF2(coords[2], coords[3]));
            cubic.setSecondControlPoint(new PointF2(coords[4], coords[5]));
            cubic.setEndPoint(new PointF2(coords[6], coords[7]));
            path.addSegment(new CurveSegment(cubic));
        }
        return path;
    }

    PathSink convertEllipse(SvgElement element, SizeF2 size) {
        element.prepareAttributes();
        float cx = 0.0F;
        float cy = 0.0F;
        float rx = 0.0F;
        float ry = 0.0F;
        for (Object o : element.getAttributes().keySet()) {
            switch (attributeIndex.indexOf(HexParser.asString(o))) {
                case 0:
                    cx = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("cx")), "cx", element);
                    break;
                case 1:
                    cy = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("cy")), "cy", element);
                    break;
                case 3:
                    rx = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("rx")), "rx", element);
                    break;
                case 4:
                    ry = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("ry")), "ry", element);
                    break;
            }
        }
        // The curves are generated from the bounding box; for example, cx 50, cy 40, rx 20, ry 10
        // gives origin (30,30) with size 40 by 20.
        ArrayList list = CurveGeometry.createEllipseCurves(cx - rx, cy - ry, (rx * 2.0F), (ry * 2.0F));
        PathSink path = new PathSink();
        for (int i = 0; i < list.size(); i++) {
            float[] coords = (float[]) list.get(i);
            CubicBezier cubic = new CubicBezier();
            cubic.setStartPoint(new PointF2(coords[0], coords[1]));
            cubic.setFirstControlPoint(new PointF2(coords[2], coords[3]));
            cubic.setSecondControlPoint(new PointF2(coords[4], coords[5]));
            cubic.setEndPoint(new PointF2(coords[6], coords[7]));
            path.addSegment(new CurveSegment(cubic));
        }
        return path;
    }

    PathNode convertPolyline(SvgElement element, SizeF2 size, boolean flag) {
        // flag is passed as closePath, so when it is true the first point is repeated at the end;
        // all coordinates form one LineSegment.
        float[] coords = parsePoints(size, element, flag, true);
        PathNode path = new PathNode();
        PathSink sink = new PathSink();
        sink.addSegment(new LineSegment(coords));
        path.addFigure((PathFigure) sink);
        // The transform is applied after the figure is added, so it acts on the finished path.
        if (element.getAttributes().containsKey("transform")) {
            transformApplier.applyTransform(element, path, size);
        }
        return path;
    }

    float[] parsePoints(SizeF2 size, SvgElement element, boolean closePath, boolean alternate) {
        // The points string is split using the separators ',' and ' ', and each non-blank part
        // becomes one coordinate.
        String[] parts = StringUtils.splitByAlternatives(AdjustValueConverter.toStringValue(element.getAttributes().get("points")), new String[]{",", " "});
        float[] coords = new float[parts.length];
        // Two extra slots hold a copy of the first point when the outline is closed.
        if (closePath) {
            coords = new float[parts.length + 2];
        }
        int count = 0;
        // pending alternates between 0 and 1 to track whether the next value is an x or a y
        // coordinate. Blank parts, such as the empty piece between a comma and a following space,
        // are skipped without advancing count.
        int pending = 0;
        for (String part : parts) {
            if (!StringHelper.isNullOrEmpty(part.trim())) {
                if (pending == 0) {
                    coords[count] = lengthResolver.computeLength(part.trim(), "", element);
                    pending = 1;
                } else {
                    if (alternate) {
                        coords[count] = lengthResolver.computeLength(part.trim(), "", element);
                    } else {
                        coords[count] = lengthResolver.computeLength(part.trim(), "", element);
                    }
                    pending = 0;
                }
                count++;
            }
        }
        if (closePath) {
            // Example: "1,2 3,4" split into four parts with closePath gives [1, 2, 3, 4, 1, 2].
            coords[count] = coords[0];
            coords[count + 1] = coords[1];
        }
        return coords;
    }

    PathSink convertRect(SvgElement element, SizeF2 size) {
        PathSink path = new PathSink();
        element.prepareAttributes();
        // A rect missing any of x, y, width or height returns an empty, unclosed path with no
        // transform applied.
        if (!element.getAttributes().containsKey("x") || !element.getAttributes().containsKey("y") || !element.getAttributes().containsKey("width") || !element.getAttributes().containsKey("height")) {
            return path;
        }
        float width = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("width")), "width", element);
        float height = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("height")), "height", element);
        float x = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("x")), "x", element);
        float y = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("y")), "y", element);
        // Either radius alone triggers rounded corners; the missing one stays 0 rather than
        // copying the other.
        if (element.getAttributes().containsKey("rx") || element.getAttributes().containsKey("ry")) {
            RectF rect = new RectF(x, y, width, height);
            float rx = 0.0F;
            float ry = 0.0F;
            if (element.getAttributes().containsKey("rx")) {
                rx = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("rx")), "rx", element);
            }
            if (element.getAttributes().containsKey("ry")) {
                ry = lengthResolver.computeLength(HexParser.asString(element.getAttributes().get("ry")), "ry", element);
            }
            // Corners are appended top-left, top-right, bottom-right, bottom-left so their
            // segments follow each other around the rectangle; the same (rx, ry) pair is passed as
            // both point arguments for every corner.
            PathSink topLeft = scratch.buildTopLeftCorner(rect, new PointF2(rx, ry), new PointF2(rx, ry));
            for (int i = 0; i < topLeft.getSegmentCount(); i++) {
                path.addSegment(topLeft.getSegment(i));
            }
            PathSink topRight = scratch.buildTopRightCorner(rect, new PointF2(rx, ry), new PointF2(rx, ry));
            for (int i = 0; i < topRight.getSegmentCount(); i++) {
                path.addSegment(topRight.getSegment(i));
            }
            PathSink bottomRight = scratch.buildBottomRightCorner(rect, new PointF2(rx, ry), new PointF2(rx, ry));
            for (int i = 0; i < bottomRight.getSegmentCount(); i++) {
                path.addSegment(bottomRight.getSegment(i));
            }
            PathSink bottomLeft = scratch.buildBottomLeftCorner(rect, new PointF2(rx, ry), new PointF2(rx, ry));
            for (int i = 0; i < bottomLeft.getSegmentCount(); i++) {
                path.addSegment(bottomLeft.getSegment(i));
            }
        } else {
            path.addRectangle(new RectF(x, y, width, height));
        }
        // Both branches close the path before the optional transform is applied.
        path.setClosed(true);
        if (element.getAttributes().containsKey("transform")) {
            transformApplier.applyTransform(element, path, size);
        }
        return path;
    }
}
