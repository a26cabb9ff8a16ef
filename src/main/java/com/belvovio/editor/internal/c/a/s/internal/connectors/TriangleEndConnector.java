/*
 * Triangle cap with its tip on corner3, pointing away from corner4. prepare builds it, swaps the
 * base corners, finds where the end-side forward and backward items meet the base edge, and trims
 * the last figure's lists from their ends. draw appends the two slanted sides and finish links on
 * to the crossing points; both need prepare to run first.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

/**
 * A triangle arrowhead built on the corner4/corner3 anchor pair.
 */
public class TriangleEndConnector extends TriangleConnector {
    public TriangleEndConnector(float size, PathSink shape, PointF2 pointStart,
                                PointF2 pointEnd, PointF2 endSide, PointF2 startSide) {
        super(size, shape, pointStart, pointEnd, endSide, startSide);
    }

    @Override
    public void prepare() {
        computeTriangleHandles(corner4, corner3);
        swapPoints(firstCorner, secondCorner);
        firstSegment = findTriangleSegment(endSide.getForwardItems().iterator());
        // Both searches use the same base edge; only the item list differs, and each count trims
        // its own list.
        secondSegment = findTriangleSegment(endSide.getBackwardItems().iterator());
        trimEnd(shape.getLastFigure().getForwardItems(), firstSegment.getCount());
        trimEnd(shape.getLastFigure().getBackwardItems(), secondSegment.getCount());
    }

    @Override
    public void draw() {
        // Only the two slanted sides are appended; the base edge between the corners is not.
        shape.appendMoveTo(firstCorner.getX(), firstCorner.getY());
        shape.appendLineTo(anchorPoint.getX(), anchorPoint.getY());
        shape.appendLineTo(secondCorner.getX(), secondCorner.getY());
    }

    @Override
    public void finish() {
        if (firstSegment.getPoint() != null) {
            shape.appendLineTo(firstSegment.getPoint().getX(), firstSegment.getPoint().getY());
        }
        if (secondSegment.getPoint() != null) {
            shape.lineToReverse(secondSegment.getPoint().getX(), secondSegment.getPoint().getY());
        }
    }
}
