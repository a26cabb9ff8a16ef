package com.belvovio.editor.internal.c.a.i.internal.ef;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.drawing3.R;

/**
 * Utility class for handling matrix transformations.
 */
public final class a {

    /**
     * Every caller of a() gets this one instance, since the field is final.
     */
    public static final R a = new R();

    private a() {
    }

    /**
     * Gets the shared instance.
     *
     * @return the shared instance
     */
    public static R a() {
        return a;
    }

    /**
     * Returns true if the specified matrix is the identity matrix.
     *
     * @param m a matrix.
     * @return true if the specified matrix is the identity matrix
     */
    public static boolean a(Matrix m) {
        // Exact equality with no tolerance, so a matrix that is off only by rounding error counts
        // as not the identity.
        return m.getM11() == 1 &&
                m.getM12() == 0 &&
                m.getM21() == 0 &&
                m.getM22() == 1 &&
                m.getM31() == 0 &&
                m.getM32() == 0;
    }

    /**
     * Constructs a new matrix with the same parameters as the specified matrix.
     *
     * @param m a matrix.
     * @return a new matrix with the same values as the specified matrix
     */
    public static Matrix b(Matrix m) {
        // Copies the six elements into a new Matrix, so later changes to the copy leave m
        // untouched.
        return new Matrix(m.getM11(), m.getM12(), m.getM21(), m.getM22(), m.getM31(), m.getM32());
    }
}
