package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

/**
 * Thrown when a profile lacks a tag that the transform needs, or holds it with another tag type.
 */
public class MissingTagException extends ColorTransformException {

    public MissingTagException() {
    }
}
