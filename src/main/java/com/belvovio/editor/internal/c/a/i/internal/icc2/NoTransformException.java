package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

/**
 * Thrown when no colour transform can be built from a profile for the requested direction and intent.
 */
public class NoTransformException extends ColorTransformException {

    public NoTransformException() {
    }
}
