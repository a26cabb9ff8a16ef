/*
 * Converts the library's Matrix to a java.awt AffineTransform in two steps, through z8.m1 and then
 * z18.m3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.extensions;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p437.z18;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p61.z8;

import java.awt.geom.AffineTransform;

/**
 * Extension methods for the {@link Matrix} class.
 */
public final class MatrixExtensions {

    private MatrixExtensions() { }

    /**
     * The argument is handed straight to z8.m1, with no null check of its own.
     */
    public static AffineTransform toGdiMatrix(Matrix mtrx) {
        return z18.m3(z8.m1(mtrx));
    }
}
