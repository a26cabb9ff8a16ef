/*
 * Square cap centred on corner1 and facing away from corner2. prepare builds the square, searches
 * the start-side forward and backward items against its back edge, and trims the first figure's
 * lists by the counts it finds. draw appends the square, and finish joins the two crossing points;
 * both read fields that only prepare sets.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;

/**
 * A square arrowhead built on the corner2/corner1 anchor pair.
 */
public class ArcEndConnector extends ArcConnector {

    /**
     * The fifth argument, named endSide here, fills the base constructor's startSide parameter,
     * and the sixth fills endSide.
     */
    public ArcEndConnector(float size, PathSink shape, PointF2 pointStart, PointF2 pointEnd, PointF2 endSide, PointF2 startSide) {
        super(size, shape, pointStart, pointEnd, endSide, startSide);
    }

    @Override
    public void prepare() {
        computeArcHandles(corner2, corner1);
        firstSegment = findArcSegment(startSide.getForwardItems().iterator());
        secondSegment = findArcSegment(startSide.getBackwardItems().iterator());
        trimStart(shape.getFirstFigure().getForwardItems(), firstSegment.getCount());
        trimStart(shape.getFirstFigure().getBackwardItems(), secondSegment.getCount());
    }

    @Override
    public void draw() {
        // Traces C to D, D to B and B to A; no call here adds the A–C back edge.
        shape.appendMoveTo(cornerC.getX(), cornerC.getY());
        shape.appendLineTo(cornerD.getX(), cornerD.getY());
        shape.appendLineTo(cornerB.getX(), cornerB.getY());
        shape.appendLineTo(cornerA.getX(), cornerA.getY());
    }

    @Override
    public void finish() {
        // Each call runs only when its crossing has a point.
        if (firstSegment.getPoint() != null) {
            shape.moveTo(firstSegment.getPoint().getX(), firstSegment.getPoint().getY());
        }
        if (secondSegment.getPoint() != null) {
            shape.lineTo(secondSegment.getPoint().getX(), secondSegment.getPoint().getY());
        }
    }
}
