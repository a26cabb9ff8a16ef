/*
 * Pointed cap that places two base corners beside the line end and a tip halfWidth beyond it, then
 * strokes base corner, tip, base corner. CapFactory makes it for type 3 with reversed equal to
 * isStart, so the start uses pointA seen from pointB and the end uses pointC seen from pointD.
 * prepare must run before drawOutline, and updateEndpoints does nothing.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class FlatCapB extends CapBase {

    private boolean reversed;
    private FloatPoint cornerB;
    private FloatPoint cornerC;
    private FloatPoint cornerD;

    protected FlatCapB(boolean reversed, float width, LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3,
                       FloatPoint p4) {
        super(width, geometry, p1, p2, p3, p4);
        this.reversed = reversed;
    }

    @Override
    public void prepare() {
        if (reversed) {
            computeCorners(pointB, pointA);
        } else {
            computeCorners(pointD, pointC);
            swapPoints(cornerC, cornerD);
        }
    }

    @Override
    public void updateEndpoints() {
    }

    @Override
    public void drawOutline() {
        // Both orders draw only the two slanted sides, and the base between cornerC and cornerD
        // stays open.
        if (reversed) {
            graphics.moveTo(cornerD.getX(), cornerD.getY());
            graphics.lineTo(cornerB.getX(), cornerB.getY());
            graphics.lineTo(cornerC.getX(), cornerC.getY());
        } else {
            graphics.moveTo(cornerC.getX(), cornerC.getY());
            graphics.lineTo(cornerB.getX(), cornerB.getY());
            graphics.lineTo(cornerD.getX(), cornerD.getY());
        }
    }

    /**
     * c is b moved halfWidth away from a, and (xb, yb) steps back by the same amount, so it equals
     * b up to rounding. Example: a (0, 0), b (10, 0), width 4 gives c (12, 0) and W (2, 0). With N
     * scaled to (0, 2), this yields C (10, 2), D (10, -2) and tip B (12, 0). Coincident a and b
     * give NaN.
     */
    private void computeCorners(FloatPoint a, FloatPoint b) {
        float halfWidth = this.width / 2f;

        float dy = Math.abs(a.getY() - b.getY());
        float dx = Math.abs(a.getX() - b.getX());
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        float sin = dy / length;
        float cos = dx / length;

        float yFix = halfWidth * sin;
        float xFix = halfWidth * cos;

        float xc = (a.getX() < b.getX()) ? b.getX() + xFix : b.getX() - xFix;
        float yc = (a.getY() < b.getY()) ? b.getY() + yFix : b.getY() - yFix;
        float xb = (a.getX() < b.getX()) ? xc - xFix : xc + xFix;
        float yb = (a.getY() < b.getY()) ? yc - yFix : yc + yFix;

        FloatPoint W = new FloatPoint(xc - xb, yc - yb);
        FloatPoint N;
        if (W.getY() == 0.0F) {
            N = new FloatPoint(-W.getY() / W.getX(), 1);
        } else {
            N = new FloatPoint(1, -W.getX() / W.getY());
        }
        N = scaleToLength(N, this.width / 2f);
        float fx = Math.abs(N.getX());
        float fy = Math.abs(N.getY());

        // In every sign case cornerC and cornerD are mirror images of each other about (xb, yb),
        // offset perpendicular to W.
        if (W.getX() > 0) {
            if (W.getY() > 0) {
                cornerC = new FloatPoint(xb - fx, yb + fy);
                cornerD = new FloatPoint(xb + fx, yb - fy);
            } else {
                cornerC = new FloatPoint(xb + fx, yb + fy);
                cornerD = new FloatPoint(xb - fx, yb - fy);
            }
        } else {
            if (W.getY() > 0) {
                cornerC = new FloatPoint(xb - fx, yb - fy);
                cornerD = new FloatPoint(xb + fx, yb + fy);
            } else {
                cornerC = new FloatPoint(xb + fx, yb - fy);
                cornerD = new FloatPoint(xb - fx, yb + fy);
            }
        }
        cornerB = new FloatPoint(xc, yc);
    }
}
