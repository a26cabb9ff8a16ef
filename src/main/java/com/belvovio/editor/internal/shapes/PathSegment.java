/*
 * Holds an origin and the start and end points of a segment, with no setters. The constructor
 * keeps the given point references as they are. The no-argument constructor leaves the origin at 0
 * and both points null.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

final class PathSegment {
    private float originX;
    private float originY;
    private PointF2 startPoint;
    private PointF2 endPoint;

    public PathSegment() {
    }

    public PathSegment(float originX, float originY, PointF2 startPoint, PointF2 endPoint) {
        this.originX = originX;
        this.originY = originY;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public float getOriginX() {
        return this.originX;
    }

    public float getOriginY() {
        return this.originY;
    }

    public PointF2 getStartPoint() {
        return this.startPoint;
    }

    public PointF2 getEndPoint() {
        return this.endPoint;
    }
}
