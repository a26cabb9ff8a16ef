/*
 * End-of-line triangle cap, chosen for type 17 when isStart is false, built on LineCapBase's 1.5 ×
 * width box around pointC as seen from pointD. prepare reorders the corners, intersects the
 * cornerA–cornerC edge with the end segments of both outerA outlines, and trims both end outlines
 * there. updateEndpoints draws to the first hit and moves the end's second point to the other.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class TriangleCapA extends LineCapBase {

    public TriangleCapA(float width, LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        super(width, geometry, p1, p2, p3, p4);
    }

    @Override
    public void prepare() {
        computeCorners(pointD, pointC);
        swapPoints(cornerA, cornerC);
        swapPoints(cornerB, cornerD);
        startCap = edgeIntersection(outerA.getFirst().endSegments());
        endCap = edgeIntersection(outerA.getSecond().endSegments());
        trimEndOutline(graphics.getEndOutline().getFirst(), startCap.getLocation());
        trimEndOutline(graphics.getEndOutline().getSecond(), endCap.getLocation());
    }

    @Override
    public void updateEndpoints() {
        if (startCap.getPoint() != null) {
            graphics.lineTo(startCap.getPoint().getX(), startCap.getPoint().getY());
        }
        if (endCap.getPoint() != null) {
            graphics.setEndSecondPoint(endCap.getPoint().getX(), endCap.getPoint().getY());
        }
    }

    @Override
    public void drawOutline() {
        // This draws three sides and leaves the side from cornerC back to cornerA open.
        graphics.moveTo(cornerA.getX(), cornerA.getY());
        graphics.lineTo(cornerB.getX(), cornerB.getY());
        graphics.lineTo(cornerD.getX(), cornerD.getY());
        graphics.lineTo(cornerC.getX(), cornerC.getY());
    }
}
