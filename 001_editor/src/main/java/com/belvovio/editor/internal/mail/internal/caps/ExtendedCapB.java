/*
 * Start-of-line extended cap, chosen for type 20 when isStart is true. prepare builds corners
 * around pointA as seen from pointB, intersects them with the start segments of both outerB
 * outlines, and trims both start outlines at the hits. updateEndpoints moves both start points
 * onto the hits, and drawOutline strokes cornerB, cornerC, cornerA.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class ExtendedCapB extends ExtendedCapBase {

    public ExtendedCapB(float width, LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        super(width, geometry, p1, p2, p3, p4);
    }

    @Override
    public void prepare() {
        computeCorners(pointB, pointA);
        startAux = edgeIntersection(outerB.getFirst().startSegments());
        startCap = edgeIntersection(outerB.getSecond().startSegments());
        trimStartOutline(graphics.getStartOutline().getFirst(), startAux.getLocation());
        trimStartOutline(graphics.getStartOutline().getSecond(), startCap.getLocation());
    }

    @Override
    public void updateEndpoints() {
        // This needs prepare first, and a null point leaves that start point untouched.
        if (startAux.getPoint() != null) {
            graphics.setStartFirstPoint(startAux.getPoint().getX(), startAux.getPoint().getY());
        }
        if (startCap.getPoint() != null) {
            graphics.setStartSecondPoint(startCap.getPoint().getX(), startCap.getPoint().getY());
        }
    }

    @Override
    public void drawOutline() {
        graphics.moveTo(cornerB.getX(), cornerB.getY());
        graphics.lineTo(cornerC.getX(), cornerC.getY());
        graphics.lineTo(cornerA.getX(), cornerA.getY());
    }
}
