package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * An element of the shape tree that carries its own transform and the path the transform applies
 * to (for a text fragment, the glyph transform and the decoration path). The renderers push the
 * matrix when they enter the element and pop it when they leave.
 */
public interface ITransformed {
    /**
     * The transform of the element; null for none.
     */
    Matrix2 getMatrix();

    /**
     * The path the element draws through its transform; null for none.
     */
    Path2 getTarget();
}
