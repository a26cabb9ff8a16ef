package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

/**
 * Thrown when colour profile data cannot be read or a colour transform cannot be built from it:
 * a tag with the wrong type signature, an unsupported curve or lookup table, or a range with no
 * points. Unchecked, as the other ICC errors.
 */
public class ColorTransformException extends RuntimeException {

    public ColorTransformException() {
    }

    public ColorTransformException(String message) {
        super(message);
    }
}
