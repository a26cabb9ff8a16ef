/*
 * Turns a list of scaled TrueType contour points into closed path figures. buildPath walks the
 * points once, emitting straight segments for on-curve points and quadratic curves for off-curve
 * ones, and inserts an implied on-curve midpoint between two off-curve points in a row. The field
 * current holds the first point of the contour being drawn, so when a contour ends swapCurrent
 * hands it back to close the shape and makes the next point the new start. Every y value is
 * negated, which flips the vertical axis.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.BezierSegment3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;

/**
 * Shapes a glyph path data. Allows building the path from the scaled TrueType
 * offsets data before filling it.
 */
public class GlyphPathBuilder {
    private static final int unitsPerEm = 1024;
    private final ScaledSegmentList points;
    private short minX;
    private short minY;
    private short maxX;
    private short maxY;
    private ContourPoint current;

    public final short getMinX() {
        return minX;
    }

    public final void setMinX(short value) {
        minX = value;
    }

    public final short getMinY() {
        return minY;
    }

    public final void setMinY(short value) {
        minY = value;
    }

    public final short getMaxX() {
        return maxX;
    }

    public final void setMaxX(short value) {
        maxX = value;
    }

    public final short getMaxY() {
        return maxY;
    }

    public final void setMaxY(short value) {
        maxY = value;
    }

    /**
     * Initializes a new instance of the GlyphPathBuilder class.
     *
     * @param emSize Size of the em - a baseline value used to scale offsets to.
     */
    public GlyphPathBuilder(int emSize) {
        // The list's scale factor is 1024 divided by the em size, so an em size of 2048 gives 0.5.
        points = new ScaledSegmentList(1024f / emSize);
    }

    /**
     * Gets scaled segment points.
     *
     * @return The scaled segment points.
     */
    public ScaledSegmentList getPoints() {
        return points;
    }

    /**
     * Builds the path using loaded offsets data.
     *
     * @return Path containing the contour data.
     */
    public PathShape buildPath() {
        PathShape path = new PathShape();

        PathFigure currentFigure = new PathFigure();
        current = points.getSegment(0);
        current.setVisited(true);

        ContourPoint last = current;
        currentFigure.addSegments(new PolyLineSegment(new float[]{current.getXEnd(),
                -current.getYEnd()}));

        // The loop runs one step past the last index so the final contour closes back to its
        // start; at that step, and whenever the previous point ended its contour, p is the saved
        // contour start rather than the point at i.
        for (int i = 1; i <= points.getCount(); i++) {
            ContourPoint p = i < points.getCount() && !last.isEndOfContour() ?
                    points.getSegment(i) : swapCurrent(points.getSegment(i));

            if (!p.isOnCurve() && !p.isVisited()) {
                // The next point is fetched the same way, so a control point that ends a contour
                // curves back to the contour start.
                ContourPoint p2 = i + 1 < points.getCount() && !p.isEndOfContour() ?
                        points.getSegment(i + 1) : swapCurrent(points.getSegment(i + 1));
                if (p2.isOnCurve()) {
                    currentFigure.addSegments(new BezierSegment3(new PointF2(last.getXEnd(),
                            -last.getYEnd()), new PointF2(p.getXEnd(), -p.getYEnd()),
                            new PointF2(p2.getXEnd(), -p2.getYEnd())));
                    last = p;
                    p = p2;
                    i++;
                } else {
                    // For p at (100, 0) and p2 at (140, 60) the offsets are (20, 30) and the
                    // implied point is (120, 30), which then becomes p so the next step draws on
                    // from it.
                    int midx = IntMath.round((p2.getXEnd() - p.getXEnd()) / 2f);
                    int midy = IntMath.round((p2.getYEnd() - p.getYEnd()) / 2f);
                    ContourPoint midPoint = new ContourPoint(midx, midy, p.getXEnd() + midx,
                            p.getYEnd() + midy, true, false);

                    currentFigure.addSegments(new BezierSegment3(new PointF2(last.getXEnd(),
                            -last.getYEnd()), new PointF2(p.getXEnd(), -p.getYEnd()),
                            new PointF2(midPoint.getXEnd(), -midPoint.getYEnd())));
                    last = p;
                    p = midPoint;
                }
            } else {
                currentFigure.addSegments(new PolyLineSegment(new float[]{p.getXEnd(), -p.getYEnd()}));
            }

            // When the point before p ended a contour, the figure is closed and p is reset to the
            // point at i, which swapCurrent has just made the new contour start.
            if (last.isEndOfContour()) {
                currentFigure = closeContour(currentFigure, path);
                if (i < points.getCount()) {
                    p = points.getSegment(i);
                }
            }
            last = p;
        }
        if (current != null)
            currentFigure.addSegments(new PolyLineSegment(new float[]{current.getXEnd(),
                    -current.getYEnd()}));
        closeContour(currentFigure, path);

        return path;
    }

    private static PathFigure closeContour(PathFigure currentFigure, PathShape path) {
        currentFigure.setClosed(true);
        path.addChild(currentFigure);

        return new PathFigure();
    }

    /**
     * Returns the saved contour start and, unless newPoint is null, saves newPoint as the next
     * start and marks it visited, so buildPath later draws a straight line to it rather than
     * treating it as a control point.
     */
    private ContourPoint swapCurrent(ContourPoint newPoint) {
        ContourPoint old = current;
        if (newPoint != null) {
            current = newPoint;
            current.setVisited(true);
        }
        return old;
    }
}
