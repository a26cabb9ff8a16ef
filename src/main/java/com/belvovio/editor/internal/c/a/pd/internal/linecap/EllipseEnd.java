package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

/**
 * Implements algorithm for creating the circle stroke at the line end.
 */
public class EllipseEnd extends EllipseBase {

    /**
     * Calls the superclass constructor, see {@link EllipseBase#EllipseBase(float, PathSink, PointF2, PointF2, PointF2, PointF2)
     * EllipseBase(float, PathSink, PointF2, PointF2, PointF2, PointF2)}.
     */
    public EllipseEnd(float widthIn, PathSink pathIn, PointF2 pointAIn, PointF2 pointBIn,
                      PointF2 pointCIn, PointF2 pointDIn) {
        super(widthIn, pathIn, pointAIn, pointBIn, pointCIn, pointDIn);
    }

    /**
     * Computes the whole geometry: determines the circle, finds hits
     * to parts of the path which have already been drawn.
     */
    @Override
    public void computeGeometry() {
        // The circle is centred on pointC.
        computeCircle(pointD, pointC);

        // Handle intersections at the last curve
        startHit = findHit(endAnchor.getStartItems().iterator());
        endHit = findHit(endAnchor.getEndItems().iterator());

        // Hits are searched on the anchor from its start, but trimming removes from the end of the
        // live last segment.
        skipEnd(path.lastSegment().getStartItems(), startHit.getCount());
        skipEnd(path.lastSegment().getEndItems(), endHit.getCount());
    }

    /**
     * Modifies the end of the existing line using computed results.
     */
    @Override
    public void applyGeometry() {
        if (startHit.getPoint() != null) {
            // Without a hit, that side of the line is not extended to the circle.
            path.appendLine(startHit.getPoint().getX(), startHit.getPoint().getY());
        }
        if (endHit.getPoint() != null) {
            path.appendLeftLine(endHit.getPoint().getX(), endHit.getPoint().getY());
        }

    }

}
