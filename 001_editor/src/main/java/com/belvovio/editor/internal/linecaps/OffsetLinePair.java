/*
 * Builds a square band centred on one end of a stroke, one stroke width long and one stroke width
 * across, as four corners: two outer and two inner. The flipped flag selects the end segment
 * (pointB to pointA, or pointD to pointC) and the order in which drawOutline visits the corners.
 * layoutEndpoints fills the corners, so it must run before drawOutline; drawCaps adds nothing. The
 * corners and computeCorners are protected, so subclasses can read or rebuild them.
 */
package com.belvovio.editor.internal.linecaps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.common.graphics.imaging.internal.outline.OutlinePath;

public class OffsetLinePair extends LineCap2 {

    private boolean flipped;

    /**
     * outerStartA and outerEndB lie on one side of the segment, and innerStartC and innerEndD on
     * the other; the Start points sit before the end point and the End points beyond it.
     */
    protected PointF2 outerStartA;
    protected PointF2 outerEndB;
    protected PointF2 innerStartC;
    protected PointF2 innerEndD;

    public OffsetLinePair(boolean flipped,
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
    public void layoutEndpoints(){
        if (flipped) {
            computeCorners(pointB, pointA);
        } else {
            computeCorners(pointD, pointC);

            // When not flipped, the outer and inner pairs are exchanged, which mirrors the band
            // across the segment.
            swapPoints(outerStartA, innerStartC);
            swapPoints(outerEndB, innerEndD);
        }
    }

    @Override
    public void drawCaps(){}

    @Override
    public void drawOutline(){
        // Both branches trace start, end, opposite end, opposite start, so the four corners form a
        // quadrilateral without crossing edges.
        if (flipped) {
            path.moveTo(innerStartC.getX(), innerStartC.getY());
            path.lineTo(innerEndD.getX(), innerEndD.getY());
            path.lineTo(outerEndB.getX(), outerEndB.getY());
            path.lineTo(outerStartA.getX(), outerStartA.getY());
        } else {
            path.moveTo(outerStartA.getX(), outerStartA.getY());
            path.lineTo(outerEndB.getX(), outerEndB.getY());
            path.lineTo(innerEndD.getX(), innerEndD.getY());
            path.lineTo(innerStartC.getX(), innerStartC.getY());
        }
    }

    /**
     * ptA lies half a width back from endPt toward nextPt and ptB half a width beyond it, so
     * point1 (endPt minus ptA) points outward with length half the width. Example: next (0,0), end
     * (10,0), width 4 gives diffY 2, ptA (8,0), ptB (12,0) and point1 (2,0).
     */
    protected void computeCorners(PointF2 nextPt, PointF2 endPt) {
        float halfWidth = width / 2f;

        float deltaX = Math.abs(nextPt.getY() - endPt.getY());
        float deltaY = Math.abs(nextPt.getX() - endPt.getX());
        float distance = (float)Math.sqrt(deltaY * deltaY + deltaX * deltaX);

        float cosAngle = deltaX / distance;
        float sinAngle = deltaY / distance;
        float diffX = halfWidth * cosAngle;
        float diffY = halfWidth * sinAngle;
        float endPtX = endPt.getX();
        float endPtY = endPt.getY();

        float ptAX = nextPt.getX() < endPt.getX() ? endPtX - diffY : endPtX + diffY;
        float ptAY = nextPt.getY() < endPt.getY() ? endPtY - diffX : endPtY + diffX;
        float ptBX = nextPt.getX() < endPt.getX() ? endPtX + diffY : endPtX - diffY;
        float ptBY = nextPt.getY() < endPt.getY() ? endPtY + diffX : endPtY - diffX;

        PointF2 point1 = new PointF2(endPtX - ptAX, endPtY - ptAY);
        // Perpendicular of the segment direction, scaled to half the width
        PointF2 point2;
        // A horizontal point1 yields the perpendicular (0,1); otherwise (1, -x/y) is used, which
        // is at right angles to point1.
        if (point1.getY() == 0) {
            point2 = new PointF2(-1 * point1.getY() / point1.getX() , 1);
        } else {
            point2 = new PointF2(1 , -1 * point1.getX() / point1.getY());
        }
        point2 = scaleTo(point2, halfWidth);

        float point2diffX = Math.abs(point2.getX());
        float point2diffY = Math.abs(point2.getY());

        // The signs of point1 decide which side gets the plus offsets. In the example, point1.y is
        // not positive and point2 is (0,2), so A (8,2), B (12,2), C (8,-2) and D (12,-2).
        if (point1.getX() > 0) {
            if (point1.getY() > 0) {
                outerStartA = new PointF2(ptAX - point2diffX, ptAY + point2diffY);
                outerEndB = new PointF2(ptBX - point2diffX, ptBY + point2diffY);
                innerStartC = new PointF2(ptAX + point2diffX, ptAY - point2diffY);
                innerEndD = new PointF2(ptBX + point2diffX, ptBY - point2diffY);
            }
            else {
                outerStartA = new PointF2(ptAX + point2diffX, ptAY + point2diffY);
                outerEndB = new PointF2(ptBX + point2diffX, ptBY + point2diffY);
                innerStartC = new PointF2(ptAX - point2diffX, ptAY - point2diffY);
                innerEndD = new PointF2(ptBX - point2diffX, ptBY - point2diffY);
            }
        }
        else {
            if (point1.getY() > 0) {
                outerStartA = new PointF2(ptAX - point2diffX, ptAY - point2diffY);
                outerEndB = new PointF2(ptBX - point2diffX, ptBY - point2diffY);
                innerStartC = new PointF2(ptAX + point2diffX, ptAY + point2diffY);
                innerEndD = new PointF2(ptBX + point2diffX, ptBY + point2diffY);
            }
            else {
                outerStartA = new PointF2(ptAX + point2diffX, ptAY - point2diffY);
                outerEndB = new PointF2(ptBX + point2diffX, ptBY - point2diffY);
                innerStartC = new PointF2(ptAX - point2diffX, ptAY + point2diffY);
                innerEndD = new PointF2(ptBX - point2diffX, ptBY + point2diffY);
            }
        }
    }
}
