package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

/**
 * Thrown when a colour transform setting is changed at a time it can no longer be, such as after
 * profiles were added.
 */
public class TransformStateException extends ColorTransformException {

    public TransformStateException() {
    }

    public TransformStateException(String message) {
        super(message);
    }
}
