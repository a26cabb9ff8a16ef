package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

/**
 * Implements algorithm for creating the line stroke.
 */
public class LineEnd extends AngledCapBase {

    /**
     * Calls the superclass constructor, see {@link AngledCapBase#AngledCapBase(float, PathSink, PointF2, PointF2,
     * PointF2, PointF2) AngledCapBase(float, PathSink, PointF2, PointF2, PointF2, PointF2)}.
     */
    public LineEnd(float widthIn, PathSink pathIn, PointF2 pointAIn, PointF2 pointBIn,
                   PointF2 pointCIn, PointF2 pointDIn) {
        super(widthIn, pathIn, pointAIn, pointBIn, pointCIn, pointDIn);
    }

    /**
     * Computes the whole geometry: determines the edges of the triangle, finds hits
     * to parts of the path which have already been drawn.
     */
    @Override
    public void computeGeometry() {
        // As in ArrowHead, the cap sits around pointA, with pointB giving the direction.
        computeEdges(pointB, pointA);

        // Handle intersections at the first segment
        leftCap = nextCap(startAnchor.getStartItems().iterator());
        rightCap = nextCap(startAnchor.getEndItems().iterator());

        // Counts from the anchor searches trim the live first segment. A cap without a point
        // removes every item its search walked.
        skipStart(path.firstSegment().getStartItems(), leftCap.getCount());
        skipStart(path.firstSegment().getEndItems(), rightCap.getCount());
    }

    /**
     * Modifies the start part of the existing line using computed results.
     */
    @Override
    public void applyGeometry() {
        // Now move the starting point of the line if we found an intersection point in the first segment
        if (leftCap.getPoint() != null) {
            path.prependMove(leftCap.getPoint().getX(), leftCap.getPoint().getY());
        }
        if (rightCap.getPoint() != null) {
            path.prependLine(rightCap.getPoint().getX(), rightCap.getPoint().getY());
        }
    }

    /**
     * Renders the triangular path.
     */
    @Override
    public void drawShape() {
        // Now add the cap subpath to the outlined path
        path.appendMove(leftPoint.getX(), leftPoint.getY());
        // The three points form a triangle: the left edge, the right edge, then startPoint.
        path.appendLine(rightPoint.getX(), rightPoint.getY());
        path.appendLine(startPoint.getX(), startPoint.getY());
    }

}
