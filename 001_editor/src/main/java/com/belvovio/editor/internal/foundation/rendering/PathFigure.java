package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * One figure of a path: a start point and a run of segments (poly-line and Bezier segments),
 * closed back to the start point or left open.
 */
public class PathFigure extends ContainerNode {
    private PointF2 startPoint = new PointF2();
    private boolean closed;

    @Override
    public void accept(ApsVisitor visitor) {
        visitor.visitPathFigureStart(this);
        super.accept(visitor);
        visitor.visitPathFigureEnd(this);
    }

    public PointF2 getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(PointF2 value) {
        startPoint = value;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean value) {
        closed = value;
    }

    /**
     * Appends a segment; it becomes a child of this figure.
     */
    public void addSegment(ApsNode segment) {
        addChild(segment);
    }

    /**
     * Appends a straight line from one point to another, as a poly-line segment through both points.
     */
    public void addLine(PointF2 from, PointF2 to) {
        addSegment(new BezierSegment2(from, to));
    }

    public ApsNode getSegment(int index) {
        return getChild(index);
    }

    public int getSegmentCount() {
        return getChildCount();
    }
}
