package com.belvovio.editor.internal.support.internal;

/**
 * A segment of a path (Path2): a polyline (Geometry) or a cubic curve (CurveCommand), with its
 * packed start and end points.
 */
public interface PathCommand {

    /** An independent copy of this segment. */
    PathCommand copy();

    /** Hands this segment to the visitor's hook for its kind; false stops the walk. */
    boolean accept(INodeVisitor visitor) throws Exception;

    /** Moves every point of this segment through m. */
    void transform(Matrix3 m);

    long getStartValue();

    long getEndValue();
}
