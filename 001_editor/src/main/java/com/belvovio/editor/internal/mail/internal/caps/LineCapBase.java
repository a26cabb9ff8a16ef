/*
 * Shared geometry for the triangle caps. computeCorners lays out four corners around a line end,
 * and edgeIntersection searches outline segments against the edge from cornerA to cornerC.
 * Subclasses store both search results in startCap and endCap during prepare and read them in
 * updateEndpoints, so prepare must come first.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.CapSegment;
import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

import java.util.Iterator;

/**
 * Base class for caps that place four corner points around the end of a line.
 */
public abstract class LineCapBase extends CapBase {

    protected FloatPoint cornerA;
    protected FloatPoint cornerB;
    protected FloatPoint cornerC;
    protected FloatPoint cornerD;

    /**
     * These are set in prepare, and when getPoint is null the subclasses skip that endpoint
     * update.
     */
    protected CapBase.CapPoint startCap;
    protected CapBase.CapPoint endCap;

    protected LineCapBase(float width, LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        super(width, geometry, p1, p2, p3, p4);
    }

    protected void computeCorners(FloatPoint a, FloatPoint b) {
        // This matches FlatCapA.computeCorners except that halfWidth is 0.75 × width, so the box
        // is 1.5 × width long. Example: a (0, 0), b (0, 10), width 4 gives halfWidth 3, c (0, 7),
        // e (0, 13) and W (0, 3). With N scaled to (3, 0), the corners are A (-3, 7), B (-3, 13),
        // C (3, 7), D (3, 13). a and b must differ.
        float halfWidth = 1.5f * this.width / 2f;

        float dy = Math.abs(a.getY() - b.getY());
        float dx = Math.abs(a.getX() - b.getX());
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        float sin = dy / length;
        float cos = dx / length;

        float yFix = halfWidth * sin;
        float xFix = halfWidth * cos;

        float xa = b.getX();
        float ya = b.getY();
        float xc = (a.getX() < b.getX()) ? xa - xFix : xa + xFix;
        float yc = (a.getY() < b.getY()) ? ya - yFix : ya + yFix;
        float xe = (a.getX() < b.getX()) ? xa + xFix : xa - xFix;
        float ye = (a.getY() < b.getY()) ? ya + yFix : ya - yFix;
        FloatPoint W = new FloatPoint(xa - xc, ya - yc);
        FloatPoint N;
        if (W.getY() == 0.0F) {
            N = new FloatPoint(-W.getY() / W.getX(), 1);
        } else {
            N = new FloatPoint(1, -W.getX() / W.getY());
        }
        N = scaleToLength(N, halfWidth);
        float fx = Math.abs(N.getX());
        float fy = Math.abs(N.getY());

        if (W.getX() > 0) {
            if (W.getY() > 0) {
                cornerA = new FloatPoint(xc - fx, yc + fy);
                cornerB = new FloatPoint(xe - fx, ye + fy);
                cornerC = new FloatPoint(xc + fx, yc - fy);
                cornerD = new FloatPoint(xe + fx, ye - fy);
            } else {
                cornerA = new FloatPoint(xc + fx, yc + fy);
                cornerB = new FloatPoint(xe + fx, ye + fy);
                cornerC = new FloatPoint(xc - fx, yc - fy);
                cornerD = new FloatPoint(xe - fx, ye - fy);
            }
        } else {
            if (W.getY() > 0) {
                cornerA = new FloatPoint(xc - fx, yc - fy);
                cornerB = new FloatPoint(xe - fx, ye - fy);
                cornerC = new FloatPoint(xc + fx, yc + fy);
                cornerD = new FloatPoint(xe + fx, ye + fy);
            } else {
                cornerA = new FloatPoint(xc + fx, yc - fy);
                cornerB = new FloatPoint(xe + fx, ye - fy);
                cornerC = new FloatPoint(xc - fx, yc + fy);
                cornerD = new FloatPoint(xe - fx, ye + fy);
            }
        }
    }

    /**
     * As computeCorners leaves them, cornerA and cornerC share the cross-line through c, which
     * lies 3 units before b in the example above.
     */
    protected CapBase.CapPoint edgeIntersection(Iterator<CapSegment> segments) {
        return findIntersection(cornerA, cornerC, segments);
    }
}
