package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * A node that carries its own transform (canvases, paths, glyph runs); null means identity.
 */
public interface Element3 {
    Matrix2 getMatrix();
}
