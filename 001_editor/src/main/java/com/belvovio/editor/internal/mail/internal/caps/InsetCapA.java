/*
 * End-of-line inset cap, chosen for type 18 when isStart is false. prepare builds corners around
 * pointC as seen from pointD, intersects them with the start segments of both outerA outlines, and
 * trims both end outlines at the hits. updateEndpoints draws a line to the first hit and moves the
 * end's second point onto the other.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class InsetCapA extends SingleCapBase {

    public InsetCapA(float width, LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        super(width, geometry, p1, p2, p3, p4);
    }

    @Override
    public void prepare() {
        computeCorners(pointD, pointC);
        insetStart = edgeIntersection(outerA.getFirst().startSegments());
        insetEnd = edgeIntersection(outerA.getSecond().startSegments());
        trimEndOutline(graphics.getEndOutline().getFirst(), insetStart.getLocation());
        trimEndOutline(graphics.getEndOutline().getSecond(), insetEnd.getLocation());
    }

    @Override
    public void updateEndpoints() {
        // This runs only after prepare has set insetStart and insetEnd, and a null point skips
        // that step.
        if (insetStart.getPoint() != null) {
            graphics.lineTo(insetStart.getPoint().getX(), insetStart.getPoint().getY());
        }
        if (insetEnd.getPoint() != null) {
            graphics.setEndSecondPoint(insetEnd.getPoint().getX(), insetEnd.getPoint().getY());
        }
    }
}
