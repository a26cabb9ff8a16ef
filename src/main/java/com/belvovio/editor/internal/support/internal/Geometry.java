package com.belvovio.editor.internal.support.internal;

/**
 * A polyline segment of a path: its packed points in order, and whether it closes back to its
 * first point.
 */
public class Geometry implements PathCommand {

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

    /** A polyline over a copy of the packed points. */
    public Geometry(long[] points, boolean closed) {
        this(new PointList2(points), closed);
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

    @Override
    public PathCommand copy() {
        PointList2 copy = new PointList2(points.getCount());
        copy.addAll(points);
        return new Geometry(copy, closed);
    }

    @Override
    public boolean accept(INodeVisitor visitor) throws Exception {
        return visitor.visit(this);
    }

    @Override
    public void transform(Matrix3 m) {
        for (int i = 0; i < points.getCount(); i++) {
            points.set(i, m.transformPoint(points.get(i)));
        }
    }

    /** The first point, or 0 for an empty polyline. */
    @Override
    public long getStartValue() {
        return points.getCount() == 0 ? 0 : points.get(0);
    }

    /** The last point, or 0 for an empty polyline. */
    @Override
    public long getEndValue() {
        return points.getCount() == 0 ? 0 : points.get(points.getCount() - 1);
    }
}
