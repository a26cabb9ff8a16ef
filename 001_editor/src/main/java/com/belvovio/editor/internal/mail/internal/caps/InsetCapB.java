/*
 * Start-of-line inset cap, chosen for type 18 when isStart is true. prepare builds corners around
 * pointA as seen from pointB, intersects them with the start segments of both outerB outlines, and
 * trims both start outlines at the hits. updateEndpoints moves the start's first and second points
 * onto those hits.
 */
package com.belvovio.editor.internal.mail.internal.caps;

import com.belvovio.editor.internal.mail.internal.geometry.LineGeometry;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;

public class InsetCapB extends SingleCapBase {

    public InsetCapB(float width, LineGeometry geometry, FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4) {
        super(width, geometry, p1, p2, p3, p4);
    }

    @Override
    public void prepare() {
        computeCorners(pointB, pointA);
        insetStart = edgeIntersection(outerB.getFirst().startSegments());
        insetEnd = edgeIntersection(outerB.getSecond().startSegments());
        trimStartOutline(graphics.getStartOutline().getFirst(), insetStart.getLocation());
        trimStartOutline(graphics.getStartOutline().getSecond(), insetEnd.getLocation());
    }

    @Override
    public void updateEndpoints() {
        // This needs prepare first, and a null point leaves that start point as it was.
        if (insetStart.getPoint() != null) {
            graphics.setStartFirstPoint(insetStart.getPoint().getX(), insetStart.getPoint().getY());
        }
        if (insetEnd.getPoint() != null) {
            graphics.setStartSecondPoint(insetEnd.getPoint().getX(), insetEnd.getPoint().getY());
        }
    }
}
