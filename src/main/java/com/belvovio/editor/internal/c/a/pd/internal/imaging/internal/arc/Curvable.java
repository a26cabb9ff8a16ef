package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * A segment of a path figure whose points can be moved by a matrix.
 */
public interface Curvable {
    /**
     * Transforms the segment's points in place.
     */
    void applyTransform(Matrix2 matrix);
}
