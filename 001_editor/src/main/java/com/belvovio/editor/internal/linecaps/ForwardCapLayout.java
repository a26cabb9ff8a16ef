/*
 * Builds the cap at the end of a stroke from the end segment pointD to pointC, then bends the
 * path's end line onto the points where right-side data is crossed. layoutEndpoints must run
 * before drawCaps and drawOutline, because it fills the four corners and both hit records that
 * those methods read. The path, the side lists and the corners live in DiamondCapBase and are
 * shared by all three methods.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.common.graphics.imaging.internal.outline.OutlinePath;

public class ForwardCapLayout extends DiamondCapBase {

    public ForwardCapLayout(float width,
                                OutlinePath lineCap,
                                PointF2 pointA,
                                PointF2 pointB,
                                PointF2 pointC,
                                PointF2 pointD)
    {
        super(width, lineCap, pointA, pointB, pointC, pointD);
    }

    @Override
    public void layoutEndpoints() {
        // Corners are taken from the end segment, running from pointD to pointC, and then
        // exchanged in pairs: corner1 with corner3 and corner2 with corner4.
        computeCorners(pointD, pointC);

        swapPoints(corner1, corner3);
        swapPoints(corner2, corner4);

        // Both searches walk their right-side lists backwards through descendingIterator.
        leftHit = findHitOnPath(rightSide.getFirst().descendingIterator());
        rightHit = findHitOnPath(rightSide.getLast().descendingIterator());

        // Exchange the end line of the path with the hit points
        swapPoints(path.getEndLine().getFirstPoint(), leftHit.getPoint());
        swapPoints(path.getEndLine().getSecondPoint(), rightHit.getPoint());
    }

    @Override
    public void drawCaps() {
        // A hit with no intersection adds no segment, so the path keeps its current point.
        if (leftHit.getIntersection() != null) {
            this.path.lineTo(leftHit.getIntersection().getX(), leftHit.getIntersection().getY());
        }
        if (rightHit.getIntersection() != null) {
            this.path.lineToCapEnd(rightHit.getIntersection().getX(), rightHit.getIntersection().getY());
        }
    }

    @Override
    public void drawOutline() {
        // The corners are traced in the order 1, 2, 4, 3, which follows the swaps made in
        // layoutEndpoints.
        path.moveTo(corner1.getX(), corner1.getY());
        path.lineTo(corner2.getX(), corner2.getY());
        path.lineTo(corner4.getX(), corner4.getY());
        path.lineTo(corner3.getX(), corner3.getY());
    }

}
