package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.IGenericCloneable;

/**
 * A piece of a stroked outline that a line layout walks along: its length, a copy, the piece
 * shifted sideways by a line width, the point at a parameter and the sideways offset there.
 */
abstract class CurveSegmentBase implements IGenericCloneable {

    public abstract double getLength();

    public abstract CurveSegmentBase copy();

    /**
     * The same piece moved perpendicular to itself by lineWidth.
     */
    public abstract CurveSegmentBase split(double lineWidth);

    /**
     * The point at parameter u, 0 at the start and 1 at the end.
     */
    public abstract PointD2 pointAt(double u);

    /**
     * The offset perpendicular to the piece at parameter u, of length lineWidth, to one side or the other.
     */
    public abstract Vector2 getOffset(double u, double lineWidth, boolean firstHalf);
}
