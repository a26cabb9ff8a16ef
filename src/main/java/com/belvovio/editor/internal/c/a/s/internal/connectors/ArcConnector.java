/*
 * Computes the four corners of a square cap centred on a line end and hands its back edge to
 * crossing searches. computeArcHandles turns the two points into a unit direction, takes one point
 * a half-side behind the second point and one a half-side ahead of it, and offsets each sideways
 * in both directions. findArcSegment reads cornerA and cornerC, so computeArcHandles must run
 * before it.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.paths.StrokeItem;

import java.util.Iterator;

/**
 * A square arrowhead centred on the line end.
 */
public abstract class ArcConnector extends CapBase {
    /**
     * cornerA and cornerB lie on one side of the line and cornerC and cornerD on the other; all
     * four stay null until computeArcHandles runs.
     */
    protected PointF2 cornerA;
    protected PointF2 cornerB;
    protected PointF2 cornerC;
    protected PointF2 cornerD;

    /**
     * Crossing results that subclasses set in prepare and read back in finish.
     */
    protected CapBase.Intersection firstSegment;
    protected CapBase.Intersection secondSegment;

    protected ArcConnector(float size, PathSink shape, PointF2 start, PointF2 tip, PointF2 startSide, PointF2 endSide) {
        super(size, shape, start, tip, startSide, endSide);
    }

    protected void computeArcHandles(PointF2 localPointA, PointF2 localPointB) {
        // Half the side of the square; size 4 gives l = 3 and a side of 6.
        float l = 1.5f * size / 2;
        // ndx holds the y-difference and ndy the x-difference, both unsigned; equal points make
        // ndr zero and both quotients NaN.
        float ndx = Math.abs(localPointA.getY() - localPointB.getY());
        float ndy = Math.abs(localPointA.getX() - localPointB.getX());
        float ndr = (float) Math.sqrt(ndy * ndy + ndx * ndx);
        ndx /= ndr;
        ndy /= ndr;
        // offsets of the half-side along the line direction
        float dx = l * ndx;
        float dy = l * ndy;
        float localPointBX = localPointB.getX();
        float localPointBY = localPointB.getY();
        // centre is l behind B toward A, and right is l beyond B. Example: A=(0,0), B=(10,0) and
        // size 4 give centre (7,0), right (13,0) and temp (3,0).
        float centreX = (localPointA.getX() < localPointB.getX()) ? (localPointBX - dy) : (localPointBX + dy);
        float centreY = (localPointA.getY() < localPointB.getY()) ? (localPointBY - dx) : (localPointBY + dx);
        float rightX = (localPointA.getX() < localPointB.getX()) ? (localPointBX + dy) : (localPointBX - dy);
        float rightY = (localPointA.getY() < localPointB.getY()) ? (localPointBY + dx) : (localPointBY - dx);
        PointF2 temp = new PointF2(localPointBX - centreX, localPointBY - centreY);
        // perpendicular to the line, scaled to the half-side
        PointF2 normal;

        // A horizontal line takes the normal (0,1), which avoids dividing by a zero ty; otherwise
        // (1, -tx/ty) is perpendicular to temp.
        if (temp.getY() == 0.0f) {
            normal = new PointF2(-temp.getY() / temp.getX(), 1);
        } else {
            normal = new PointF2(1, -temp.getX() / temp.getY());
        }

        normal = scaleVector(normal, l);
        dx = Math.abs(normal.getX());
        dy = Math.abs(normal.getY());

        float firstX;
        float firstY;
        float secondX;
        float secondY;

        // Each branch picks signs so that the A/B pair and the C/D pair fall on opposite sides of
        // the line. In the example, a scaled normal of (0,3) gives cornerA (7,3), cornerB (13,3),
        // cornerC (7,-3) and cornerD (13,-3).
        if (temp.getX() > 0) {
            if (temp.getY() > 0) {
                firstX = centreX - dx;
                firstY = centreY + dy;
                secondX = rightX - dx;
                secondY = rightY + dy;
                cornerC = new PointF2(centreX + dx, centreY - dy);
                cornerD = new PointF2(rightX + dx, rightY - dy);
            } else {
                firstX = centreX + dx;
                firstY = centreY + dy;
                secondX = rightX + dx;
                secondY = rightY + dy;
                cornerC = new PointF2(centreX - dx, centreY - dy);
                cornerD = new PointF2(rightX - dx, rightY - dy);
            }
        } else {
            if (temp.getY() > 0) {
                firstX = centreX - dx;
                firstY = centreY - dy;
                secondX = rightX - dx;
                secondY = rightY - dy;
                cornerC = new PointF2(centreX + dx, centreY + dy);
                cornerD = new PointF2(rightX + dx, rightY + dy);
            } else {
                firstX = centreX + dx;
                firstY = centreY - dy;
                secondX = rightX + dx;
                secondY = rightY - dy;
                cornerC = new PointF2(centreX - dx, centreY + dy);
                cornerD = new PointF2(rightX - dx, rightY + dy);
            }
        }

        cornerA = new PointF2(firstX, firstY);
        cornerB = new PointF2(secondX, secondY);
    }

    /**
     * The searched edge is the back side of the square, from cornerA to cornerC through centre.
     */
    protected Intersection findArcSegment(Iterator<StrokeItem> iter) {
        return findSegmentCrossing(cornerA, cornerC, iter);
    }
}
