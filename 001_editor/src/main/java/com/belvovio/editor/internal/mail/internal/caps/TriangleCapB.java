/*
 * Start-of-line triangle cap, chosen for type 17 when isStart is true, built on LineCapBase's 1.5
 * × width box around pointA as seen from pointB. prepare intersects the cornerA–cornerC edge with
 * the start segments of both outerB outlines and trims both start outlines at the hits.
 * updateEndpoints moves the two start points onto them, and drawOutline strokes C, D, B, A.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class TriangleCapB extends LineCapBase {

    public TriangleCapB(float width, LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        super(width, geometry, p1, p2, p3, p4);
    }

    @Override
    public void prepare() {
        computeCorners(pointB, pointA);
        startCap = edgeIntersection(outerB.getFirst().startSegments());
        endCap = edgeIntersection(outerB.getSecond().startSegments());
        trimStartOutline(graphics.getStartOutline().getFirst(), startCap.getLocation());
        trimStartOutline(graphics.getStartOutline().getSecond(), endCap.getLocation());
    }

    @Override
    public void updateEndpoints() {
        // This is valid only after prepare, and a null point skips that start-point update.
        if (startCap.getPoint() != null) {
            graphics.setStartFirstPoint(startCap.getPoint().getX(), startCap.getPoint().getY());
        }
        if (endCap.getPoint() != null) {
            graphics.setStartSecondPoint(endCap.getPoint().getX(), endCap.getPoint().getY());
        }
    }

    @Override
    public void drawOutline() {
        graphics.moveTo(cornerC.getX(), cornerC.getY());
        graphics.lineTo(cornerD.getX(), cornerD.getY());
        graphics.lineTo(cornerB.getX(), cornerB.getY());
        graphics.lineTo(cornerA.getX(), cornerA.getY());
    }
}
