/*
 * Rhombus cap for the other end, built from corner4 and corner3 with its tip past corner3. prepare
 * swaps the side corners, searches the end-side item lists and trims the last figure's lists from
 * their ends. finish continues the appended outline to the first crossing with appendLineTo and
 * reaches the second with lineToReverse, without a moveTo.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

/**
 * A diamond (rhombus) arrowhead built on the corner4/corner3 anchor pair.
 */
public class DiamondStartConnector extends DiamondConnector {

    public DiamondStartConnector(float size, PathSink shape, PointF2 pointStart, PointF2 pointEnd, PointF2 endSide, PointF2 startSide) {
        super(size, shape, pointStart, pointEnd, endSide, startSide);
    }

    @Override
    public void prepare() {
        computeDiamondHandles(corner4, corner3);
        // This runs before the searches, so the forward items are paired with whatever firstCorner
        // holds after swapPoints, and draw uses the same order.
        swapPoints(firstCorner, secondCorner);
        firstSegment = findDiamondSegment(firstCorner, endSide.getForwardItems().iterator());
        secondSegment = findDiamondSegment(secondCorner, endSide.getBackwardItems().iterator());
        trimEnd(shape.getLastFigure().getForwardItems(), firstSegment.getCount());
        trimEnd(shape.getLastFigure().getBackwardItems(), secondSegment.getCount());
    }

    @Override
    public void draw() {
        // The outline here starts at firstCorner, the reverse of the order in the start-side
        // rhombus cap.
        shape.appendMoveTo(firstCorner.getX(), firstCorner.getY());
        shape.appendLineTo(tipPoint.getX(), tipPoint.getY());
        shape.appendLineTo(secondCorner.getX(), secondCorner.getY());
        shape.appendLineTo(basePoint.getX(), basePoint.getY());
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
