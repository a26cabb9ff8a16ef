package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

/**
 * Arrow-head cap on the path's first segment. It cuts both edges of that segment where they meet
 * the cap, then prepends the cut points.
 */
public class ArrowHeadCap extends EllipseBase
{
    /**
     * Instantiates a new arrow head cap.
     * 
     * @param width the width
     * @param path the path
     * @param wingD the wingD
     * @param centerD the centerD
     * @param center2 the center2
     * @param vertex2 the vertex2
     */
    public ArrowHeadCap(float width, PathSink path, PointF2 wingD, PointF2 centerD, PointF2 center2, PointF2 vertex2) {
        super(width, path, wingD, centerD, center2, vertex2);
    }

    @Override
    public void computeGeometry() {
        computeCircle(pointB, pointA);
        startHit = findHit(startAnchor.getStartItems().iterator());
        endHit = findHit(startAnchor.getEndItems().iterator());
        skipStart(path.firstSegment().getStartItems(), startHit.getCount());
        skipStart(path.firstSegment().getEndItems(), endHit.getCount());
    }

    @Override
    public void applyGeometry() {
        // The left hit opens the subpath with a move and the right hit joins it with a line, so
        // this order matters. A null point means no hit was found, and that edge is left
        // unchanged.
        if (startHit.getPoint() != null)
            path.prependMove(startHit.getPoint().getX(), startHit.getPoint().getY());
        if (endHit.getPoint() != null)
            path.prependLine(endHit.getPoint().getX(), endHit.getPoint().getY());
    }
}
