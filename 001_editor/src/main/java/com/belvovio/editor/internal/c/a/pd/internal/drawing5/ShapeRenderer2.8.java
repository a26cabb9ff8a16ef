package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2d.CustomLineCap;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PathMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PathNormalizer;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.scaling.ScaleCalculator;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

class ShapeRenderer2 extends Canvas {

    private int alignment;
    Rectangle bounds;
    private ClipState clipState;
    private Integer defaultQuality = 3;
    private int defaultMode = 4;
    static int maxWidth = 999999;

    /**
     * One laid-out line. width runs from the x of the first segment to the right edge of the last.
     * lastSegment is the most recent tabbed segment, from which the next tab stop is measured.
     */
    class TextLine {
        List<TextSegment2> segments = new ArrayList<>();
        // Widths for every tab stop including trailing whitespace.
        // Every line must have an element as part of its width.
        List<Float> tabWidths = new ArrayList<>();

        TextSegment2 lastSegment = null;
        float width = 0;

        @Override
        public String toString() {
            String ret = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++) {
                ret += i + "-" + tabWidths.get(i) + " ";
            }
            return ret;
        }
    }

    /**
     * position is the index of text in the source string; x, y, segmentWidth and segmentHeight are
     * its laid-out box.
     */
    class TextSegment2 {
        float x = 0, y = 0, segmentWidth = 0, segmentHeight = 0;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), "
                    + "pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    /**
     * Smooths a single closed polyline by moving each vertex based on its two neighbours;
     * maxChange is the pen width. Paths with curves, markers, fewer than 3 points or
     * self-intersections, or with maxChange of at most 1, are returned as they are. Point types
     * are kept.
     */
    private static GeometryPath smoothPath(GeometryPath path, float maxChange) {
        if (maxChange <= 1 || path.getPointCount() < 3 || path.hasCurves() || path.hasMarkers()) {
            return path;
        }
        PointF2[] oldPoints;
        oldPoints = path.getPathPoints();
        byte[] oldtypes = path.getPathTypes();
        //check if the path has self-intesection and not smooth if it has
        if (hasSelfIntersection(oldPoints)) {
            return path;
        }
        PointF2[] points = new PointF2[oldPoints.length];
        byte[] types = new byte[oldtypes.length];
        int i;
        for (i = 0; i < points.length; i++) {
            // Neighbours wrap around: for 4 points, point 0 uses points 3 and 1, and point 3 uses
            // points 2 and 0.
            int from = (i > 0) ? (i - 1) : (points.length - 1);
            int to = (i < points.length - 1) ? (i + 1) : 0;
            points[i] = computeArrowTip(oldPoints[from], oldPoints[i], oldPoints[to], maxChange, true);
            types[i] = oldtypes[i];
        }
        // The perimeter includes the closing edge from the last point back to the first.
        float arengLen = PathMetrics.polylineLength(oldPoints, 0, oldPoints.length)
                + PathMetrics.distance(oldPoints[oldPoints.length - 1], oldPoints[0]);

        float newLen = PathMetrics.polylineLength(points, 0, points.length)
                + PathMetrics.distance(points[points.length - 1], points[0]);

        GeometryPath smoothed;
        // The first variant is kept only if it shortens the perimeter; otherwise every point is
        // recomputed with the flag set to false.
        if (newLen < arengLen) {
            smoothed = new GeometryPath(points, types);

        } else {
            for (i = 0; i < points.length; i++) {
                int from = (i > 0) ? (i - 1) : (points.length - 1);
                int to = (i < points.length - 1) ? (i + 1) : 0;
                points[i] = computeArrowTip(oldPoints[from], oldPoints[i], oldPoints[to], maxChange, false);
            }
            smoothed = new GeometryPath(points, types);
        }
        return smoothed;
    }

    /**
     * Sets a uniform scale only when it differs from 1 by more than 0.001. Returns the previous
     * state for the caller to restore.
     */
    private Matrix2 applyStrokeScale() {
        Matrix2 oldmatrix2 = getPathState();

        float finalScale = ScaleCalculator.computeScale(2, getStrokeWidth(), getDeviceHeight(), 1f);
        if (Math.abs(finalScale - 1) > 0.001) {
            setTransform10(new Matrix2(finalScale, 0, 0, finalScale, 0, 0), 1);
        }

        return oldmatrix2;
    }

    @Override
    public void drawPath(Pen2 pen2, GeometryPath path) {
        if (pen2 == null) {
            throw new ArgumentNullException2("Value of 'pen' cannot be null");
        }
        if (path == null) {
            throw new ArgumentNullException2("Value of 'path' cannot be null");
        }
        // Stroke width 3 takes shortcuts: a plain two-point line is drawn as a segment, and a
        // closed rectangle as a polyline of its outline. Everything else is normalized and
        // stroked.
        if (3 == getStrokeWidth() && isLineSegment(path) && pen2 != null && pen2.getWidth() > 0) {
            PointF2[] pointf = path.getPathPoints();
            drawSegment(pen2, pointf[0], pointf[1]);
        } else if (3 == getStrokeWidth() && isRectanglePath(path) && pen2 != null && pen2.getWidth() > 0) {
            setTransform10(getClip2(), 0);
            drawSmoothPolylinePoints(pen2, path.getOutlinePoints());
        } else {
            strokeClip(pen2, PathNormalizer.normalize(path));
        }
    }

    /**
     * Strokes a path under the clip transform. The previous transform is restored in the finally
     * block, including after the early return.
     */
    private void strokeClip(Pen2 pen2, GeometryPath path) {
        if (pen2 == null) {
            throw new ArgumentNullException2("Value of 'pen' cannot be null");
        }
        if (path == null) {
            throw new ArgumentNullException2("Value of 'path' cannot be null");
        }

        Matrix2 oldmatrix2 = getPathState();
        setTransform10(getClip2(), 0);

        try {
            if (path.getPathShape().getCount() < 2) {
                drawShapePair(pen2, path, path);
                return;
            }
            if (path.getPathShape().getCount() >= 3) {
                path = adjustSubpaths(path);
            }
            byte[] types = path.getPathTypes();
            // There is at most one start per point, so types.length is always enough.
            int[] starts = new int[types.length];
            int i, counter = 0, closecntr = 0;
            // type 0 starts a subpath, flag 0x80 closes one
            for (i = 0; i < types.length; i++) {
                if (types[i] == 0) {
                    starts[counter++] = i;
                }
                if ((types[i] & 0x80) != 0) {
                    closecntr++;
                }
            }

            // Smoothing applies only to a path with exactly one subpath that is closed, and only
            // for pen alignment 1.
            if (counter == 1 && closecntr == 1 && pen2.getAlignment() == 1) {
                path = smoothPath(path, pen2.getWidth());
            }

            // With no caps the whole path is drawn at once. With any cap, each subpath is drawn on
            // its own so caps go on every subpath's ends.
            CustomLineCap[] caps = pen2.getLineCaps();
            if ((caps[0] == null) && (caps[1] == null)) {
                drawShapePair(pen2, path, path);
            } else {
                // draw each subpath separately
                if (counter == 1) {
                    // trivial case containing a single subpath
                    fillClip(pen2, path);
                } else {
                    PointF2[] pointf2 = path.getPathPoints();
                    int j, len;
                    for (j = 0; j < counter; j++) {
                        // A subpath runs from its start to the next start, or to the end for the
                        // last one: types {0,1,1,0,1} give starts {0,3} and lengths 3 and 2.
                        len = ((j == counter - 1) ? types.length : starts[j + 1]) - starts[j];
                        byte[] bytes = new byte[len];
                        PointF2[] pointfs = new PointF2[len];
                        for (int k = 0; k < len; k++) {
                            // Points are copied so the subpath does not share them with the path.
                            pointfs[k] = pointf2[starts[j] + (int) k].copy();
                            bytes[k] = types[starts[j] + (int) k];
                        }
                        fillClip(pen2, new GeometryPath(pointfs, bytes));
                    }
                }
            }
        } finally {
            setTransform9(oldmatrix2);
            // validate states:
            Assert.check(oldmatrix2.getTransform().toString());
        }
    }

    /**
     * True only for a move followed by one line with no close flag.
     */
    private boolean isLineSegment(GeometryPath path) {
        byte[] types = path.getPathData().getTypes();
        // 1-st check: it is a non-closed figure with exactly two points
        return types.length == 2 && Arrays.equals(types, new byte[] { 0, 1 });
    }

    /**
     * Type -127 is the signed byte 0x81, a line (1) with the close flag 0x80. This accepts only a
     * closed four-point figure whose region is a rectangle.
     */
    private boolean isRectanglePath(GeometryPath path) {
        ClipRegion region = new ClipRegion(path);
        return region.getArea().isRectangular()
                && Arrays.equals(path.getPathData().getTypes(), new byte[] { 0, 1, 1, -127 });
    }

    /**
     * Caps apply only to an open figure with at least two points; closed or shorter figures are
     * drawn without them. The path is deep-cloned first so building cap ends does not alter the
     * caller's path.
     */
    private void fillClip(Pen2 pen2, GeometryPath path) {
        if (path == null) {
            throw new ArgumentNullException2("Value of 'path' cannot be null");
        }

        PathShape shape3 = path.getPathShape();
        CustomLineCap[] caps = ((!shape3.isClosed() && shape3.getCount() >= 2))
                ? (pen2.getLineCaps()) : (new CustomLineCap[] { null, null });

        GeometryPath copy = (GeometryPath) path.deepClone();
        GeometryPath[] reductions = new GeometryPath[] { copy, copy };
        // A cap is built when the pen has width or the cap has its own fill path. The end cap is
        // built from the second path left by the start cap.
        if (!(caps[0] == null) && (pen2.getWidth() > 0 || !(caps[0].getFillPath() == null))) {
            reductions = CustomLineCap.buildEndPaths(copy, pen2.getNonNegativeWidth(), caps[0], true);
        }

        if (!(caps[1] == null) && (pen2.getWidth() > 0 || !(caps[1].getFillPath() == null))) {
            reductions = CustomLineCap.buildEndPaths(reductions[1], pen2.getNonNegativeWidth(), caps[1], false);
        }

        drawShapePair(pen2, reductions[0], reductions[1]);
    }

    @Override
    public void drawPathOutline(Pen2 pen2, GeometryPath path) {
        if (path == null) {
            throw new ArgumentNullException2("Value of 'path' cannot be null");
        }

        for (int k = 0; k < path.getPointCount(); k++) {
            PathShape shape = path.getPathShape();
            shape.getContour();
        }

        strokeShape(pen2, path, null, true);

    }

    @Override
    public void drawArc(Pen2 pen2, Rectangle3 rectangle, float startAngle, float sweepAngle) {
        drawArc(pen2, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen2 pen2, Rectangle2 rectangle, float startAngle, float sweepAngle) {
        drawArc(pen2, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), startAngle, sweepAngle);
    }

    @Override
    public void drawArc(Pen2 pen2, float f, float f2, float f3, float f4, float f5, float f6) {
        GeometryPath path = new GeometryPath();
        path.addArc(f, f2, f3, f4, f5, f6);
        strokeClip(pen2, path);

    }

    @Override
    public void drawArc(Pen2 pen2, int i, int i2, int i3, int i4, int i5, int i6) {
        drawArc(pen2, (float) i, (float) i2, (float) i3, (float) i4, (float) i5, (float) i6);
    }

    @Override
    public void drawPolygon(Pen2 pen2, Point2[] pnts) {
        GeometryPath path = new GeometryPath();
        path.addPolygon(pnts);
        strokeClip(pen2, path);
    }

    @Override
    public void drawPolygon(Pen2 pen2, PointF2[] pnts) {
        GeometryPath path = new GeometryPath();
        path.addPolygon(pnts);
        strokeClip(pen2, path);
    }

    @Override
    public void drawRectangle(Pen2 pen2, Rectangle2 rectangle) {
        drawRectangle(pen2, rectangle.getLeft(), rectangle.getTop(), rectangle.getWidth(),
                rectangle.getHeight());
    }

    @Override
    public void drawRectangle(Pen2 pen2, Rectangle3 rectangle) {
        drawRectangle(pen2, rectangle.getLeft(), rectangle.getTop(),
                rectangle.getWidth(), rectangle.getHeight());
    }

    @Override
    public void drawRectangle(Pen2 pen2, float f, float f2, float f3, float f4) {
        // Zero or negative width or height draws nothing.
        if (f3 > 0 && f4 > 0) {
            drawShape(pen2, new Rectangle2D.Float(f, f2, f3, f4));
        }
    }

    @Override
    public void drawRectangle(Pen2 pen2, int i, int i2, int i3, int i4) {
        drawRectangle(pen2, (float) i, (float) i2, (float) i3,
                (float) i4);
    }

    @Override
    public void drawRectangles(Pen2 pen2, Rectangle2[] rectangles) {
        for (Rectangle2 rectangle : rectangles) {
            drawRectangle(pen2, rectangle.getLeft(), rectangle.getTop(),
                    rectangle.getWidth(), rectangle.getHeight());
        }
    }

    @Override
    public void drawRectangles(Pen2 pen2, Rectangle3[] rectangles) {
        for (Rectangle3 rectangle : rectangles) {
            drawRectangle(pen2, rectangle.getLeft(), rectangle.getTop(),
                    rectangle.getWidth(), rectangle.getHeight());
        }
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, Rectangle2 rectangle) {
        drawText(s, font2, basePaint, rectangle.getX(), rectangle.getY(),
                rectangle.getWidth(), rectangle.getHeight(), null);
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, PointF2 pointf) {
        // Infinite width and height give an unbounded layout rectangle.
        drawText(s, font2, basePaint, pointf.getX(), pointf.getY(), Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, PointF2 pointf,
            RenderOptions renderingOptions) {
        drawText(s, font2, basePaint, pointf.getX(), pointf.getY(), Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY, renderingOptions);
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, Rectangle2 rectangle,
            RenderOptions renderingOptions) {
        drawText(s, font2, basePaint, rectangle.getX(), rectangle.getY(),
                rectangle.getWidth(), rectangle.getHeight(), renderingOptions);
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, float f, float f2) {
        drawText(s, font2, basePaint, f, f2,
                Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }

    @Override
    public void drawString(String s, Font2 font2, BasePaint basePaint, float f, float f2,
            RenderOptions renderingOptions) {
        drawText(s, font2, basePaint, f, f2,
                Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, renderingOptions);
    }

    /**
     * Lays out the next piece of text after the last segment of the last line. Returns the tab
     * stop index for the following call, 0 after a line break, or -1 when the text is used up or
     * no further line fits the rectangle. textLines always ends with at least one line that holds
     * at least one segment.
     */
    private int layoutLine(String text, List<TextLine> textLines, int starting,
            Font2 font2, Rectangle2 rect, RenderOptions renderingOptions) {
        Rectangle2 layoutRect = rect.copy();
        if (textLines.isEmpty()) {
            textLines.add(new TextLine());
        }
        TextLine prevLine = textLines.get(textLines.size() - 1);
        TextSegment2 prevSegment = null;
        if (prevLine.segments.isEmpty()) {
            TextSegment2 newSegment = new TextSegment2();
            newSegment.x = layoutRect.getX();
            newSegment.y = layoutRect.getY();
            prevLine.segments.add(newSegment);
        }
        prevSegment = prevLine.segments.get(prevLine.segments.size() - 1);
        int newPos = prevSegment.position + prevSegment.text.length();
        // The previous segment's end is the next start position; on the first call an empty
        // segment at the rectangle origin makes this 0.
        if (newPos >= text.length()) {
            return -1;
        }
        // Works on a clone so that clearing bit 2 for measuring leaves the caller's options
        // unchanged.
        RenderOptions localOptions = (RenderOptions) renderingOptions.deepClone();
        localOptions.setFormatFlags(localOptions.getFormatFlags() & (~2));
        String curText = text.substring(newPos);
        // Named a width but holds the measured height of a single space; it serves as both the
        // segment height and the line advance.
        float whiteSpaceWidth = measureString(" ", font2, maxWidth, localOptions).getHeight();
        TextSegment2 segment = new TextSegment2();
        segment.position = newPos;
        segment.x = prevSegment.x;
        segment.y = prevSegment.y;
        segment.segmentHeight = whiteSpaceWidth;
        if (curText.startsWith(" ")) {
            segment.text = curText.substring(0, 1);
            segment.x += prevSegment.segmentWidth;
        } else if (curText.startsWith("\n")) {
            segment.position += 1;
            segment.x = layoutRect.getX();
            segment.y += whiteSpaceWidth;
            TextLine line = new TextLine();
            line.segments.add(segment);
            textLines.add(line);
            return 0;
        } else {
            int separator = curText.length();
            int spacePos = curText.indexOf(" ");
            if (spacePos > 0) {
                separator = spacePos;
            }
            int materialPos = curText.indexOf("\n");
            if (materialPos > 0 && materialPos < separator) {
                separator = materialPos;
            }
            // The search skips index 0 so a leading tab stays with its word; no tab gives -1 + 1 =
            // 0, which the check below rejects. For "\tab\tc" this yields 3 and the segment
            // "\tab".
            materialPos = curText.substring(1).indexOf("\t") + 1;
            if (materialPos > 0 && materialPos < separator) {
                separator = materialPos;
            }
            segment.text = curText.substring(0, separator);
            segment.x += prevSegment.segmentWidth;
        }
        int initalTabStop = starting;
        float[] dxFirstTab = new float[] { 0 };
        float[] tabStops = renderingOptions != null ? renderingOptions.getTabStops(dxFirstTab) : null;

        if (segment.text.startsWith("\t")) {
            if (tabStops != null && tabStops.length > 0) {
                segment.text = segment.text.substring(1);
                segment.position++;
                segment.segmentWidth = measureText(segment.text, font2, localOptions).getWidth();
                // Tab stops repeat cyclically and are measured from the x of the last tabbed
                // segment, or from the left edge when there is none. With two stops, index 2 wraps
                // to stop 0 and also gets the first-tab offset.
                float tabX = tabStops[starting % tabStops.length]
                        + (prevLine.lastSegment == null ? layoutRect.getX() : prevLine.lastSegment.x);
                if (starting % tabStops.length == 0) {
                    tabX += dxFirstTab[0];
                }
                // When the tab stop lies left of the segment and character wrap is off, the tab
                // adds no width.
                if (tabX > segment.x) {
                    prevLine.tabWidths.add(tabX - segment.x);
                    segment.x = tabX;
                } else if (renderingOptions.isCharacterWrap()) {
                    tabX = tabStops[starting % tabStops.length] + prevSegment.x;
                    if (starting % tabStops.length == 0) {
                        tabX += dxFirstTab[0];
                    }
                    prevLine.tabWidths.add(tabX - segment.x);
                    segment.x = tabX;
                } else {
                    prevLine.tabWidths.add(0.0f);
                }
                prevLine.lastSegment = segment;
                starting++;
                segment.tabbed = true;
            } else {
                segment.segmentWidth = measureText(segment.text, font2, localOptions).getWidth();
            }
        } else {
            segment.segmentWidth = measureText(segment.text, font2, localOptions).getWidth();
        }
        // Keeps the rule that every line has at least one tabWidths element; the last element
        // accumulates the width of text after the most recent tab.
        if (prevLine.tabWidths.isEmpty()) {
            prevLine.tabWidths.add(0.0f);
        }
        if (renderingOptions.isSingleLine()) {
            prevLine.segments.add(segment);
            if (segment.text.length() == 0) {
                return starting;
            }
            if (segment.x + segment.segmentWidth <= layoutRect.getWidth() + layoutRect.getX()
                    || renderingOptions.isNoClip()) {
                prevLine.width = segment.x + segment.segmentWidth - prevLine.segments.get(0).x;
                prevLine.tabWidths.set(prevLine.tabWidths.size() - 1,
                        prevLine.tabWidths.get(prevLine.tabWidths.size() - 1) + segment.segmentWidth);
            } else {
                // Room kept for a hyphen is 0.463 of the font size, e.g. 9.26 for a 20-point font,
                // or 0 when hyphens are suppressed.
                float hyphenWidth = renderingOptions.isHyphenSuppressed() ? 0.0f : font2.getSize() * 0.463f;
                float aux = measureText(segment.text.substring(0, 1), font2, localOptions).getWidth();
                if (renderingOptions.isCharacterWrap()
                        && segment.x + aux + hyphenWidth < layoutRect.getWidth() + layoutRect.getX()) {
                    int charPos;
                    float prevAux = aux;
                    // Grows the prefix until it plus the hyphen would reach the right edge. The
                    // kept text is charPos - 1 characters, with the width of the last prefix that
                    // fit: if 3 characters overflow, 2 are kept.
                    for (charPos = 2; charPos < segment.text.length(); charPos++) {
                        aux = measureText(segment.text.substring(0, charPos), font2, localOptions).getWidth();
                        if (segment.x + aux + hyphenWidth >= layoutRect.getWidth() + layoutRect.getX()) {
                            break;
                        } else {
                            prevAux = aux;
                        }
                    }
                    segment.segmentWidth = prevAux;
                    segment.text = segment.text.substring(0, charPos - 1);
                    prevLine.width = segment.x + segment.segmentWidth - prevLine.segments.get(0).x;
                    prevLine.tabWidths.set(prevLine.tabWidths.size() - 1,
                            prevLine.tabWidths.get(prevLine.tabWidths.size() - 1) + segment.segmentWidth);
                } else {
                    // The word cannot be broken here, so the tab gap recorded in this call is
                    // taken back and the starting tab index is returned unchanged.
                    if (starting > initalTabStop) {
                        prevLine.tabWidths.remove(prevLine.tabWidths.size() - 1);
                    }
                    segment.tabbed = false;
                    return initalTabStop;
                }
            }
            return starting;
        }
        if (segment.x + segment.segmentWidth <= layoutRect.getWidth() + layoutRect.getX()) {
            prevLine.segments.add(segment);
            prevLine.width = segment.x + segment.segmentWidth - prevLine.segments.get(0).x;
            prevLine.tabWidths.set(prevLine.tabWidths.size() - 1,
                    prevLine.tabWidths.get(prevLine.tabWidths.size() - 1) + segment.segmentWidth);
            return starting;
        }
        // Wraps only if another line of space height still fits below this segment; otherwise the
        // segment is emptied and -1 ends layout.
        if (segment.y + segment.segmentHeight + whiteSpaceWidth <= layoutRect.getHeight()
                + layoutRect.getY()) {
            TextLine line = new TextLine();
            // A tabbed segment that overflows pulls the preceding plain segment down with it onto
            // the new line. The tabbed segment itself is not added; the next call lays it out
            // again after the moved segment, with tab stops counted from 0.
            if (segment.tabbed && prevSegment != null && !prevSegment.tabbed
                    && prevLine.segments.size() > 1) {
                prevLine.segments.remove(prevSegment);
                prevLine.width -= prevSegment.segmentWidth;
                prevLine.tabWidths.set(prevLine.tabWidths.size() - 1,
                        prevLine.tabWidths.get(prevLine.tabWidths.size() - 1) - prevSegment.segmentWidth);
                starting = 0;
                prevSegment.x = initalTabStop < starting
                        ? layoutRect.getX() + tabStops[0]
                        : layoutRect.getX();
                prevSegment.y += whiteSpaceWidth;
                line.segments.add(prevSegment);
                line.width = prevSegment.x + prevSegment.segmentWidth - prevLine.segments.get(0).x;
                line.tabWidths.add(
                        prevSegment.segmentWidth + (initalTabStop < starting ? tabStops[0] : 0.0f));
            } else {
                segment.x = layoutRect.getX();
                segment.y += whiteSpaceWidth;
                line.segments.add(segment);
                line.width = segment.x + segment.segmentWidth - prevLine.segments.get(0).x;
                line.tabWidths.add(0 + segment.segmentWidth);
            }
            textLines.add(line);
            return starting;
        }
        segment.text = "";
        segment.x = 0;
        segment.y = 0;
        segment.segmentWidth = 0;
        segment.segmentHeight = 0;
        return -1;
    }
}
