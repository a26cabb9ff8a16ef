package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

/**
 * Four-point cap at the path's last segment, drawn as leftWing, tip, rightWing, base. Both edges
 * are cut where they meet the wings.
 */
public class SquareCap extends ArrowBase
{
    /**
     * Instantiates a new square cap.
     * 
     * @param width the width
     * @param path the path
     * @param edge1 the edge1
     * @param edge2 the edge2
     * @param center1 the center1
     * @param center2 the center2
     */
    public SquareCap(float width, PathSink path, PointF2 edge1, PointF2 edge2, PointF2 center1, PointF2 center2) {
        super(width, path, edge1, edge2, center1, center2);
    }

    @Override
    public void computeGeometry() {
        computeWings(pointD, pointC);
        // findHit receives the wings as arguments, so this swap must come before the searches. The
        // edges are walked backward from the path end.
        swapPoints(leftWing, rightWing);

        startHit = findHit(leftWing, endAnchor.getStartItems().descendingIterator());
        endHit = findHit(rightWing, endAnchor.getEndItems().descendingIterator());

        skipEnd(path.lastSegment().getStartItems(), startHit.getCount());
        skipEnd(path.lastSegment().getEndItems(), endHit.getCount());
    }
    
    @Override
    public void applyGeometry() {
        // A null point means no hit, and that edge is not extended. The right hit is added as a
        // reverse line.
        if (startHit.getPoint() != null)
            path.appendLine(startHit.getPoint().getX(), startHit.getPoint().getY());
        if (endHit.getPoint() != null)
            path.appendLeftLine(endHit.getPoint().getX(), endHit.getPoint().getY());
    }
    
    @Override
    public void drawShape() {
        path.appendMove(leftWing.getX(), leftWing.getY());
        path.appendLine(tip.getX(), tip.getY());
        path.appendLine(rightWing.getX(), rightWing.getY());
        path.appendLine(base.getX(), base.getY());    
    }    
}
