package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * The pen of a charstring run: its current point (untransformed), the matrix that appended
 * segments go through, and the segments appended so far (MoveSegment, LineSegment, AffineMatrix
 * curves, CloseSegment).
 */
class PenState {
    private DoublePoint current;
    private Matrix2 matrix;
    private GenericList<Object> segments;

    /**
     * Each instance gets its own matrix (identity) and segment list. The current point starts as
     * DoublePoint.UNSET rather than null, until hsbw or sbw sets it.
     */
    public PenState() {
        this.current = DoublePoint.UNSET;
        this.matrix = new Matrix2();
        this.segments = new GenericList<Object>();
    }

    public DoublePoint get() {
        return current;
    }

    public void set(DoublePoint value) {
        current = value;
    }

    public Matrix2 getMatrix() {
        return matrix;
    }

    public GenericList<Object> getSegments() {
        return segments;
    }
}
