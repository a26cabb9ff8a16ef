/*
 * End-of-line offset cap, chosen for type 19 when isStart is false. prepare builds corners around
 * pointC as seen from pointD and searches the end segments of both outerA outlines from cornerC
 * and from cornerD. It then trims both end outlines at the hits. updateEndpoints draws a line to
 * the first hit and moves the end's second point to the other, and drawOutline strokes C, A, D, B
 * as one open path.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class OffsetCapA extends JoinCapBase {

    public OffsetCapA(float width, LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        super(width, geometry, p1, p2, p3, p4);
    }

    @Override
    public void prepare() {
        computeCorners(pointD, pointC);
        swapPoints(cornerC, cornerD);
        startCap = findIntersectionFrom(cornerC, outerA.getFirst().endSegments());
        endCap = findIntersectionFrom(cornerD, outerA.getSecond().endSegments());
        trimEndOutline(graphics.getEndOutline().getFirst(), startCap.getLocation());
        trimEndOutline(graphics.getEndOutline().getSecond(), endCap.getLocation());
    }

    @Override
    public void updateEndpoints() {
        // startCap and endCap exist only once prepare has run.
        if (startCap.getPoint() != null) {
            graphics.lineTo(startCap.getPoint().getX(), startCap.getPoint().getY());
        }
        if (endCap.getPoint() != null) {
            graphics.setEndSecondPoint(endCap.getPoint().getX(), endCap.getPoint().getY());
        }
    }

    @Override
    public void drawOutline() {
        graphics.moveTo(cornerC.getX(), cornerC.getY());
        graphics.lineTo(cornerA.getX(), cornerA.getY());
        graphics.lineTo(cornerD.getX(), cornerD.getY());
        graphics.lineTo(cornerB.getX(), cornerB.getY());
    }
}
