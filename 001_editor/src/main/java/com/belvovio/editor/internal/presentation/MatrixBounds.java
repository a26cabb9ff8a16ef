/*
 * Pairs a Color2 value with a RectangleTransform. The shorter constructors supply Color2.DEFAULT
 * and a zero-sized rectangle, and only the bounds can be read back.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;

final class MatrixBounds {
    private final Color2 matrix;
    private final RectangleTransform bounds;

    public MatrixBounds() {
        this(Color2.DEFAULT.copy());
    }

    public MatrixBounds(Color2 matrix) {
        this(matrix.copy(), new RectangleTransform(0.0, 0.0, 0.0, 0.0));
    }

    public MatrixBounds(Color2 matrix, RectangleTransform bounds) {
        // The matrix argument is applied onto a freshly created Color2 rather than stored, while
        // bounds keeps the passed reference.
        this.matrix = new Color2();
        matrix.applyTo(this.matrix);
        this.bounds = bounds;
    }

    public final RectangleTransform getBounds() {
        return bounds;
    }
}
