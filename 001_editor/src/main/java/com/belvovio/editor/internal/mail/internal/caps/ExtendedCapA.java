/*
 * End-of-line extended cap, chosen by CapFactory for type 20 when isStart is false. prepare builds
 * corners around pointC as seen from pointD, then looks up hits with the end segments of both
 * outerA outlines. It trims both end outlines at those hits and keeps the results for
 * updateEndpoints. drawOutline strokes cornerB, cornerA, cornerC.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class ExtendedCapA extends ExtendedCapBase {

    public ExtendedCapA(float width, LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        super(width, geometry, p1, p2, p3, p4);
    }

    @Override
    public void prepare() {
        computeCorners(pointD, pointC);
        swapPoints(cornerB, cornerC);
        startAux = edgeIntersection(outerA.getFirst().endSegments());
        startCap = edgeIntersection(outerA.getSecond().endSegments());
        trimEndOutline(graphics.getEndOutline().getFirst(), startAux.getLocation());
        trimEndOutline(graphics.getEndOutline().getSecond(), startCap.getLocation());
    }

    @Override
    public void updateEndpoints() {
        // prepare must run first, because startAux and startCap are only set there. A null point
        // skips that update.
        if (startAux.getPoint() != null) {
            graphics.lineTo(startAux.getPoint().getX(), startAux.getPoint().getY());
        }
        if (startCap.getPoint() != null) {
            graphics.setEndSecondPoint(startCap.getPoint().getX(), startCap.getPoint().getY());
        }
    }

    @Override
    public void drawOutline() {
        graphics.moveTo(cornerB.getX(), cornerB.getY());
        graphics.lineTo(cornerA.getX(), cornerA.getY());
        graphics.lineTo(cornerC.getX(), cornerC.getY());
    }
}
