package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

/**
 * Implements algorithm for creating the arrow stroke.
 */
public class ArrowHead extends ArrowBase {

    public ArrowHead(float widthIn, PathSink pathIn, PointF2 pointAIn, PointF2 pointBIn,
                     PointF2 pointCIn, PointF2 pointDIn) {
        super(widthIn, pathIn, pointAIn, pointBIn, pointCIn, pointDIn);
    }

    /**
     * Computes the whole geometry: determines the edges of the arrowhead, finds hits
     * to parts of the path which have already been drawn.
     */
    @Override
    public void computeGeometry() {
        // The head is placed around pointA, pointing away from pointB.
        computeWings(pointB, pointA);

        // Handle intersections at the first segment
        startHit = findHit(leftWing, startAnchor.getStartItems().iterator());
        endHit = findHit(rightWing, startAnchor.getEndItems().iterator());

        // Hits are found on the anchors but trimmed on the live first segment. A side with no hit
        // has every walked item removed.
        skipStart(path.firstSegment().getStartItems(), startHit.getCount());
        skipStart(path.firstSegment().getEndItems(), endHit.getCount());
    }

    /**
     * Modifies the starting part of the existing line using computed results.
     */
    @Override
    public void applyGeometry() {
        // Now move the starting point of the line if we found an intersection point in the first segment
        if (startHit.getPoint() != null) {
            // Valid only after computeGeometry. A null hit adds no new start point for that side.
            path.prependMove(startHit.getPoint().getX(), startHit.getPoint().getY());
        }
        if (endHit.getPoint() != null) {
            path.prependLine(endHit.getPoint().getX(), endHit.getPoint().getY());
        }
    }

    /**
     * Renders the arrowhead path.
     */
    @Override
    public void drawShape() {
        // Now add the cap subpath to the outlined path
        path.appendMove(rightWing.getX(), rightWing.getY());
        // The outline runs from the right wing to the tip, then the left wing, then the base,
        // which lies on the line inside the head.
        path.appendLine(tip.getX(), tip.getY());
        path.appendLine(leftWing.getX(), leftWing.getY());
        path.appendLine(base.getX(), base.getY());
    }

}
