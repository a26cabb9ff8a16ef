package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

/**
 * Thrown when no colour transform can be made for a profile.
 */
public class UnsupportedTransformException extends ColorTransformException {

    public UnsupportedTransformException() {
    }

    public UnsupportedTransformException(String message) {
        super(message);
    }
}
