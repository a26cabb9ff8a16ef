package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * An element whose points can be moved through a matrix in place (PathFigure.applyTransform
 * hands the matrix to each of its segments).
 */
public interface IMatrixTransformable {
    /**
     * Transforms the points of the element by the matrix.
     */
    void applyTransform(Matrix2 matrix);
}
