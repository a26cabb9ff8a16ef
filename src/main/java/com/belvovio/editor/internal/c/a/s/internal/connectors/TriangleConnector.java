/*
 * Builds a triangle cap whose tip is the second given point and whose base lies behind it, across
 * the line, then offers that base as the edge for crossing searches. computeTriangleHandles must
 * run before findTriangleSegment, which reads both base corners.
 */
package com.belvovio.editor.internal.c.a.s.internal.connectors;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.paths.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.paths.StrokeItem;

import java.util.Iterator;

/**
 * An equilateral triangle arrowhead with its tip on the line end.
 */
public abstract class TriangleConnector extends CapBase {
    protected PointF2 anchorPoint;
    protected PointF2 firstCorner;
    protected PointF2 secondCorner;

    protected CapBase.Intersection firstSegment;
    protected CapBase.Intersection secondSegment;

    protected TriangleConnector(float size, PathSink shape, PointF2 start, PointF2 tip, PointF2 startSide, PointF2 endSide) {
        super(size, shape, start, tip, startSide, endSide);
    }

    protected void computeTriangleHandles(PointF2 localPointA, PointF2 localPointB) {
        // Side length is twice size; half of it, size, is the length later passed to scaleVector
        // for the base corners.
        float l = 2.0f * size;
        // height of the triangle with side l
        float g = (float) Math.sqrt(3) * l / 2;
        float ndx = Math.abs(localPointA.getY() - localPointB.getY());
        float ndy = Math.abs(localPointA.getX() - localPointB.getX());
        float ndr = (float) Math.sqrt(ndy * ndy + ndx * ndx);
        ndx /= ndr;
        ndy /= ndr;
        float dx = g * ndx;
        float dy = g * ndy;
        float localPointBX = localPointB.getX();
        float localPointBY = localPointB.getY();
        // centre is the base midpoint, g behind B toward A. Example: A=(0,0), B=(10,0) and size 2
        // give l=4, g≈3.464 and centre (6.536,0).
        float centreX = (localPointA.getX() < localPointB.getX()) ? (localPointBX - dy) : (localPointBX + dy);
        float centreY = (localPointA.getY() < localPointB.getY()) ? (localPointBY - dx) : (localPointBY + dx);

        PointF2 temp = new PointF2(localPointBX - centreX, localPointBY - centreY);
        // perpendicular to the line, scaled to half the base
        PointF2 normal;

        // A horizontal line takes (0,1), which avoids dividing by a zero ty; otherwise (1, -tx/ty)
        // is perpendicular to temp.
        if (temp.getY() == 0.0f) {
            normal = new PointF2(-temp.getY() / temp.getX(), 1);
        } else {
            normal = new PointF2(1, -temp.getX() / temp.getY());
        }

        normal = scaleVector(normal, size);
        dx = Math.abs(normal.getX());
        dy = Math.abs(normal.getY());

        // The corners sit on opposite sides of centre. With temp (3.464,0) and a scaled normal of
        // (0,2), firstCorner is (6.536,2) and secondCorner is (6.536,-2).
        if (temp.getX() > 0) {
            if (temp.getY() > 0) {
                firstCorner = new PointF2(centreX - dx, centreY + dy);
                this.secondCorner = new PointF2(centreX + dx, centreY - dy);
            } else {
                firstCorner = new PointF2(centreX + dx, centreY + dy);
                this.secondCorner = new PointF2(centreX - dx, centreY - dy);
            }
        } else {
            if (temp.getY() > 0) {
                firstCorner = new PointF2(centreX - dx, centreY - dy);
                this.secondCorner = new PointF2(centreX + dx, centreY + dy);
            } else {
                firstCorner = new PointF2(centreX + dx, centreY - dy);
                this.secondCorner = new PointF2(centreX - dx, centreY + dy);
            }
        }

        // The tip is B itself, so the cap ends exactly at the given point.
        anchorPoint = new PointF2(localPointBX, localPointBY);
    }

    protected CapBase.Intersection findTriangleSegment(Iterator<StrokeItem> iter) {
        return findSegmentCrossing(firstCorner, secondCorner, iter);
    }
}
