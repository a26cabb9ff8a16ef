/*
 * Builds the cap at the start of a stroke, mirroring the end-cap layout. It takes its corners from
 * the segment pointB to pointA, searches the left-side lists forwards for hit points, and draws
 * with the path's inverse line operations. layoutEndpoints fills the hit records that drawCaps
 * reads, so it must run first; the corners and the path come from DiamondCapBase.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.common.graphics.imaging.internal.outline.OutlinePath;

public class ReverseCapLayout extends DiamondCapBase {

    public ReverseCapLayout(float width,
                                   OutlinePath lineCap,
                                   PointF2 pointA,
                                   PointF2 pointB,
                                   PointF2 pointC,
                                   PointF2 pointD){
        super(width, lineCap, pointA, pointB, pointC, pointD);
    }

    @Override
    public void layoutEndpoints() {
        computeCorners(pointB, pointA);

        // Left-side lists are walked forwards with iterator(), the opposite of the backward walk
        // used for the end cap.
        leftHit = findHitOnPath(leftSide.getFirst().iterator());
        rightHit = findHitOnPath(leftSide.getLast().iterator());

        // Lay out the start line of the path against the hit points
        computeCorners(path.getStartLine().getFirstPoint(), leftHit.getPoint());
        computeCorners(path.getStartLine().getSecondPoint(), rightHit.getPoint());
    }

    @Override
    public void drawCaps() {
        // Hits without an intersection are skipped, as in the end cap, but here the segments go
        // through lineToInverse and lineToInverseEnd.
        if (leftHit.getIntersection() != null) {
            path.lineToInverse(leftHit.getIntersection().getX(), leftHit.getIntersection().getY());
        }
        if (rightHit.getIntersection() != null) {
            path.lineToInverseEnd(rightHit.getIntersection().getX(), rightHit.getIntersection().getY());
        }
    }

    @Override
    public void drawOutline() {
        // Traces the corners 3, 4, 2, 1, the reverse of the end cap's order 1, 2, 4, 3.
        path.moveTo(corner3.getX(), corner3.getY());
        path.lineTo(corner4.getX(), corner4.getY());
        path.lineTo(corner2.getX(), corner2.getY());
        path.lineTo(corner1.getX(), corner1.getY());
    }
}
