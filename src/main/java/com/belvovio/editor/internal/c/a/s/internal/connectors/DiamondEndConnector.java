/*
 * Rhombus cap with its tip past corner1, away from corner2. prepare builds it, searches the
 * start-side forward items against the base–firstCorner edge and the backward items against the
 * base–secondCorner edge, then trims the first figure's lists by the counts it finds. draw and
 * finish read prepare's results, so prepare must run first.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

/**
 * A diamond (rhombus) arrowhead built on the corner2/corner1 anchor pair.
 */
public class DiamondEndConnector extends DiamondConnector {

    /**
     * As in the square cap, the parameter named endSide is passed into the base constructor's
     * startSide slot.
     */
    public DiamondEndConnector(float size, PathSink shape, PointF2 pointStart, PointF2 pointEnd, PointF2 endSide, PointF2 startSide) {
        super(size, shape, pointStart, pointEnd, endSide, startSide);
    }

    @Override
    public void prepare() {
        computeDiamondHandles(corner2, corner1);
        firstSegment = findDiamondSegment(firstCorner, startSide.getForwardItems().iterator());
        secondSegment = findDiamondSegment(secondCorner, startSide.getBackwardItems().iterator());
        trimStart(shape.getFirstFigure().getForwardItems(), firstSegment.getCount());
        trimStart(shape.getFirstFigure().getBackwardItems(), secondSegment.getCount());
    }

    @Override
    public void draw() {
        // Appends secondCorner, tip, firstCorner and base in that order; no call here returns from
        // base to secondCorner.
        shape.appendMoveTo(secondCorner.getX(), secondCorner.getY());
        shape.appendLineTo(tipPoint.getX(), tipPoint.getY());
        shape.appendLineTo(firstCorner.getX(), firstCorner.getY());
        shape.appendLineTo(basePoint.getX(), basePoint.getY());
    }

    @Override
    public void finish() {
        // A null crossing point skips its call.
        if (firstSegment.getPoint() != null) {
            shape.moveTo(firstSegment.getPoint().getX(), firstSegment.getPoint().getY());
        }

        if (secondSegment.getPoint() != null) {
            shape.lineTo(secondSegment.getPoint().getX(), secondSegment.getPoint().getY());
        }
    }
}
