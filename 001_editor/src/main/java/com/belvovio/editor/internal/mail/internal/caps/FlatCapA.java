/*
 * Square cap that builds the four corners of a box around one line end and strokes three of its
 * sides. CapFactory makes it for type 1 with forward equal to isStart, so the start works from
 * pointA seen from pointB and the end from pointC seen from pointD. prepare must run before
 * drawOutline, and updateEndpoints does nothing.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class FlatCapA extends CapBase {

    private boolean forward;
    protected FloatPoint cornerA;
    protected FloatPoint cornerB;
    protected FloatPoint cornerC;
    protected FloatPoint cornerD;

    public FlatCapA(boolean forward, float width, LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        super(width, geometry, p1, p2, p3, p4);
        this.forward = forward;
    }

    @Override
    public void prepare() {
        if (forward) {
            computeCorners(pointB, pointA);
        } else {
            computeCorners(pointD, pointC);
            // drawOutline's second order reads the corners as they stand after these swapPoints
            // calls, so the two must change together.
            swapPoints(cornerA, cornerC);
            swapPoints(cornerB, cornerD);
        }
    }

    @Override
    public void updateEndpoints() {
    }

    @Override
    public void drawOutline() {
        // In both branches the only side left undrawn is the one between cornerA and cornerC.
        if (forward) {
            graphics.moveTo(cornerC.getX(), cornerC.getY());
            graphics.lineTo(cornerD.getX(), cornerD.getY());
            graphics.lineTo(cornerB.getX(), cornerB.getY());
            graphics.lineTo(cornerA.getX(), cornerA.getY());
        } else {
            graphics.moveTo(cornerA.getX(), cornerA.getY());
            graphics.lineTo(cornerB.getX(), cornerB.getY());
            graphics.lineTo(cornerD.getX(), cornerD.getY());
            graphics.lineTo(cornerC.getX(), cornerC.getY());
        }
    }

    /**
     * c sits halfWidth back from b toward a, and e sits halfWidth beyond b. A/B and C/D are c and
     * e pushed either way along N. a and b must differ, because zero length makes sin and cos NaN.
     * Example: a (0, 0), b (10, 0), width 4 gives c (8, 0), e (12, 0) and W (2, 0). With N scaled
     * to (0, 2), the corners are A (8, 2), B (12, 2), C (8, -2), D (12, -2).
     */
    protected void computeCorners(FloatPoint a, FloatPoint b) {
        float halfWidth = this.width / 2f;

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
        // N is perpendicular to W, since (1, -Wx/Wy) has a zero dot product with W. A horizontal W
        // takes the first form so that nothing is divided by Wy = 0.
        if (W.getY() == 0.0F) {
            N = new FloatPoint(-W.getY() / W.getX(), 1);
        } else {
            N = new FloatPoint(1, -W.getX() / W.getY());
        }
        N = scaleToLength(N, halfWidth);
        float fx = Math.abs(N.getX());
        float fy = Math.abs(N.getY());

        // fx and fy are absolute values, so these sign cases restore a perpendicular offset. In
        // every case A and B share one offset and C and D take the opposite one.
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
}
