package com.belvovio.editor.internal.vendor.ported.imaging.internal.transform;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;

/**
 * A geometric transform (scale, shift, skew, rotation, position) that can be expressed as an
 * affine matrix.
 */
public abstract class Transform {

    /**
     * Returns a new matrix for this transform; callers may modify it.
     */
    public abstract Matrix toMatrix();
}
