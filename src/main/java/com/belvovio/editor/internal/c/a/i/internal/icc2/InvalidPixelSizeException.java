package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

/**
 * Thrown when a source or destination pixel has another number of channels than the transform takes or gives.
 */
public class InvalidPixelSizeException extends ColorTransformException {

    public InvalidPixelSizeException() {
    }
}
