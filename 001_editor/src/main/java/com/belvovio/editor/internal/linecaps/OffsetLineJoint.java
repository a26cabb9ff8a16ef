/*
 * Builds a three-point pointed joint at one end of a stroke: two side points lie on either side of
 * the end point, and a center point lies beyond the end along the segment. The flipped flag picks
 * the segment (pointB to pointA, or pointD to pointC) and the order in which the outline visits
 * the side points. layoutEndpoints fills innerStartC, innerEndD and center, so it must run before
 * drawOutline; drawCaps adds nothing.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.common.graphics.imaging.internal.outline.OutlinePath;

public class OffsetLineJoint extends LineCap2 {

    /**
     * Set once in the constructor and read by both layoutEndpoints and drawOutline, so the segment
     * choice and the drawing order always agree.
     */
    private boolean flipped;
    private PointF2 innerStartC;
    private PointF2 innerEndD;
    private PointF2 center;

    protected OffsetLineJoint(boolean flipped,
                                   float width,
                                   OutlinePath lineCap,
                                   PointF2 pointA,
                                   PointF2 pointB,
                                   PointF2 pointC,
                                   PointF2 pointD) {
        super(width, lineCap, pointA, pointB, pointC, pointD);
        this.flipped = flipped;
    }

    @Override
    public void layoutEndpoints() {
        if (flipped) {
            computeCorners(pointB, pointA);
        } else {
            // When not flipped, the side points are exchanged after layout, so the outline below
            // runs from the opposite side.
            computeCorners(pointD, pointC);

            swapPoints(innerStartC, innerEndD);
        }
    }

    @Override
    public void drawCaps() {}

    @Override
    public void drawOutline(){
        // Each branch draws one open polyline, side point to center to side point, and never
        // closes it.
        if (flipped) {
            path.moveTo(innerEndD.getX(), innerEndD.getY());
            path.lineTo(center.getX(), center.getY());
            path.lineTo(innerStartC.getX(), innerStartC.getY());
        } else {
            path.moveTo(innerStartC.getX(), innerStartC.getY());
            path.lineTo(center.getX(), center.getY());
            path.lineTo(innerEndD.getX(), innerEndD.getY());
        }
    }

    /**
     * pointA is endPt pushed half the width further along the line from nextPt to endPt; pointB
     * comes back to endPt. Example: next (0,0), end (10,0), width 4 gives diffY 2 and diffX 0, so
     * pointA (12,0), pointB (10,0) and point1 (2,0).
     */
    private void computeCorners(PointF2 nextPt, PointF2 endPt) {
        float halfWidth = width / 2f;

        float deltaX = Math.abs(nextPt.getY() - endPt.getY());
        float deltaY = Math.abs(nextPt.getX() - endPt.getX());
        float distance = (float)Math.sqrt(deltaY * deltaY + deltaX * deltaX);

        float cosAngle = deltaX / distance;
        float sinAngle = deltaY / distance;
        float diffX = halfWidth * cosAngle;
        float diffY = halfWidth * sinAngle;

        float pointAX = nextPt.getX() < endPt.getX() ? endPt.getX() + diffY : endPt.getX() - diffY;
        float pointAY = nextPt.getY() < endPt.getY() ? endPt.getY() + diffX : endPt.getY() - diffX;
        float pointBX = nextPt.getX() < endPt.getX() ? pointAX - diffY : pointAX + diffY;
        float pointBY = nextPt.getY() < endPt.getY() ? pointAY - diffX : pointAY + diffX;

        PointF2 point1 = new PointF2(pointAX - pointBX, pointAY - pointBY);
        // Perpendicular of the segment direction, scaled to half the width
        PointF2 point2;

        // A horizontal point1 yields the perpendicular (0,1); any other point1 yields (1, -x/y),
        // which is at right angles to point1.
        if (point1.getY() == 0) {
            point2 = new PointF2(-point1.getY() / point1.getX(), 1);
        } else {
            point2 = new PointF2(1, -point1.getX() / point1.getY());
        }

        point2 = scaleTo(point2, width / 2f);
        // Absolute values are taken, and the signs of point1 then decide which side point gets
        // which offset. In the example, point2 (0,2) with point1.y not positive gives innerStartC
        // (10,2) and innerEndD (10,-2).
        float point2X = Math.abs(point2.getX());
        float point2Y = Math.abs(point2.getY());

        if (point1.getX() > 0) {
            if (point1.getY() > 0) {
                innerStartC = new PointF2(pointBX - point2X, pointBY + point2Y);
                innerEndD = new PointF2(pointBX + point2X, pointBY - point2Y);
            } else {
                innerStartC = new PointF2(pointBX + point2X, pointBY + point2Y);
                innerEndD = new PointF2(pointBX - point2X, pointBY - point2Y);
            }
        } else {
            if (point1.getY() > 0) {
                innerStartC = new PointF2(pointBX - point2X, pointBY - point2Y);
                innerEndD = new PointF2(pointBX + point2X, pointBY + point2Y);
            } else {
                innerStartC = new PointF2(pointBX + point2X, pointBY - point2Y);
                innerEndD = new PointF2(pointBX - point2X, pointBY + point2Y);
            }
        }

        // The tip of the joint, one half width beyond the end point.
        center = new PointF2(pointAX, pointAY);
    }
}
