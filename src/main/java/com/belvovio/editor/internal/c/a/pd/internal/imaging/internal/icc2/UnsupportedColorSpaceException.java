package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

/**
 * Thrown when a profile's input colour space does not match the output colour space of the
 * profile before it in the transform chain.
 */
public class UnsupportedColorSpaceException extends ColorTransformException {

    public UnsupportedColorSpaceException() {
    }

    public UnsupportedColorSpaceException(String message) {
        super(message);
    }
}
