package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * Transformable element.
 */
public interface Transformable {
    /**
     * Transforms the element.
     */
    void transform(Matrix2 matrix);
}
