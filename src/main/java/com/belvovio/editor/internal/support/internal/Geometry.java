package com.belvovio.editor.internal.support.internal;

/**
 * A polyline segment of a path: its packed points in order, and whether it closes back to its
 * first point.
 */
public class Geometry {

    private final PointList2 points;
    private final boolean closed;

    /** An empty open polyline. */
    public Geometry() {
        this(new PointList2(), false);
    }

    /** An open polyline over points (not copied). */
    public Geometry(PointList2 points) {
        this(points, false);
    }

    public Geometry(PointList2 points, boolean closed) {
        this.points = points;
        this.closed = closed;
    }

    /** The straight line from start to end. */
    public Geometry(long start, long end) {
        this(new PointList2(2), false);
        points.add(start);
        points.add(end);
    }

    public PointList2 getPoints() {
        return points;
    }

    public PointList2 getValues() {
        return points;
    }

    public boolean isClosed() {
        return closed;
    }
}
