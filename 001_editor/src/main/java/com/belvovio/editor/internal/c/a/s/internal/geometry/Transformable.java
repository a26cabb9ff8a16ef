package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.drawing6.Matrix2;

/**
 * Transformable element.
 */
public interface Transformable {
    /**
     * Transforms the element.
     */
    void transform(Matrix2 matrix);
}
