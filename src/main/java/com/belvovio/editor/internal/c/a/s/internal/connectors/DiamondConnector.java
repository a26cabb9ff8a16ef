/*
 * Builds a rhombus cap centred on a line end. The cap has a tip ahead of the end, a base point
 * behind it and two side corners across it, all worked out from a unit direction and a
 * half-diagonal that depends on size. Subclasses call computeDiamondHandles first;
 * findDiamondSegment then pairs the base point with one side corner to give a back edge for
 * crossing searches.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.paths.StrokeItem;

import java.util.Iterator;

/**
 * A diamond (rhombus) arrowhead centred on the line end.
 */
public abstract class DiamondConnector extends CapBase {

    protected PointF2 tipPoint;
    protected PointF2 basePoint;
    protected PointF2 firstCorner;
    protected PointF2 secondCorner;
    protected CapBase.Intersection firstSegment;
    protected CapBase.Intersection secondSegment;

    protected DiamondConnector(float size, PathSink shape, PointF2 start, PointF2 tip, PointF2 startSide, PointF2 endSide) {
        super(size, shape, start, tip, startSide, endSide);
    }

    protected void computeDiamondHandles(PointF2 localPointA, PointF2 localPointB) {
        // Sizes up to 1 get a half-diagonal of size·sqrt(4.5), about 2.12·size, and larger sizes
        // get size itself; so size 1 gives l≈2.12, but size 1.01 gives 1.01.
        float k = (size <= 1.0f) ? (float) Math.sqrt(4.5) : 1.0f;
        float l = size * k;
        // ndx gets the unsigned y-difference and ndy the x-difference, and the coordinate
        // comparisons below restore the signs; equal points make ndr zero and the quotients NaN.
        float ndx = Math.abs(localPointA.getY() - localPointB.getY());
        float ndy = Math.abs(localPointA.getX() - localPointB.getX());
        float ndr = (float) Math.sqrt(ndy * ndy + ndx * ndx);

        ndx /= ndr;
        ndy /= ndr;

        // offsets of the half-diagonal along the line direction
        float dx = l * ndx;
        float dy = l * ndy;

        float localPointBX = localPointB.getX();
        float localPointBY = localPointB.getY();

        // centre, l behind B, becomes basePoint, and left, l beyond B, becomes tipPoint. Example:
        // A=(0,0), B=(0,10) and size 2 give l=2, centre (0,8) and left (0,12).
        float centreX = (localPointA.getX() < localPointB.getX()) ? (localPointBX - dy) : (localPointBX + dy);
        float centreY = (localPointA.getY() < localPointB.getY()) ? (localPointBY - dx) : (localPointBY + dx);

        float leftX = (localPointA.getX() < localPointB.getX()) ? (localPointBX + dy) : (localPointBX - dy);
        float leftY = (localPointA.getY() < localPointB.getY()) ? (localPointBY + dx) : (localPointBY - dx);

        PointF2 temp = new PointF2(localPointBX - centreX, localPointBY - centreY);
        // perpendicular to the line, scaled to the half-diagonal
        PointF2 normal;

        // A horizontal line takes (0,1), which avoids dividing by ty; otherwise (1, -tx/ty) is
        // perpendicular to temp.
        if (temp.getY() == 0.0f) {
            normal = new PointF2(-temp.getY() / temp.getX(), 1);
        } else {
            normal = new PointF2(1, -temp.getX() / temp.getY());
        }

        normal = scaleVector(normal, size * k);
        dx = Math.abs(normal.getX());
        dy = Math.abs(normal.getY());

        // The side corners are offset from B itself rather than from centre. In the example temp
        // is (0,2); if the normal (1,-0) scales to (2,0), firstCorner is (-2,10) and secondCorner
        // is (2,10).
        if (temp.getX() > 0) {
            if (temp.getY() > 0) {
                firstCorner = new PointF2(localPointBX - dx, localPointBY + dy);
                secondCorner = new PointF2(localPointBX + dx, localPointBY - dy);
            } else {
                firstCorner = new PointF2(localPointBX + dx, localPointBY + dy);
                secondCorner = new PointF2(localPointBX - dx, localPointBY - dy);
            }
        } else {
            if (temp.getY() > 0) {
                firstCorner = new PointF2(localPointBX - dx, localPointBY - dy);
                secondCorner = new PointF2(localPointBX + dx, localPointBY + dy);
            } else {
                firstCorner = new PointF2(localPointBX + dx, localPointBY - dy);
                secondCorner = new PointF2(localPointBX - dx, localPointBY + dy);
            }
        }

        tipPoint = new PointF2(leftX, leftY);
        basePoint = new PointF2(centreX, centreY);
    }

    /**
     * The edge from basePoint to the given corner is one of the rhombus's two back sides.
     */
    protected CapBase.Intersection findDiamondSegment(PointF2 adjacent, Iterator<StrokeItem> iter) {
        return findSegmentCrossing(basePoint, adjacent, iter);
    }
}
