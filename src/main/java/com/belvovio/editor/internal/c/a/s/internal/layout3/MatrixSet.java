package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * The count is set separately from the matrices and is never checked against matrices.length. Keep
 * the two in step when replacing the array.
 */
public final class MatrixSet extends Node2 {
    /// <summary> Number of matrices.</summary>
    private int count;

    /// <summary> The matrices.</summary>
    private PointF2[] matrices;

    /// <summary> Gets the number of matrices.</summary>
    public final int getCount() {
        return count;
    }

    /// <summary> Posts the number of matrices.</summary>
    public final void setCount(int value) {
        count = value;
    }

    /// <summary> Gets the matrices.</summary>
    public final PointF2[] getMatrices() {
        return matrices;
    }

    /// <summary> Posts the matrices.</summary>
    public final void setMatrices(PointF2[] value) {
        matrices = value;
    }
}
