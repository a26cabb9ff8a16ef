package com.belvovio.editor.internal.c.a.i.internal.color;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArithmeticException;

/**
 * Thrown when a matrix to invert has a zero determinant (ColorMath.invert4x4).
 */
public class SingularMatrixException extends ArithmeticException {

    public SingularMatrixException(String message) {
        super(message);
    }
}
