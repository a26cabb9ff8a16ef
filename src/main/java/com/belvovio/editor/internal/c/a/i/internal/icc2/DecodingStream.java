package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;

/**
 * Thrown when a setting of a colour transform is changed once profiles have been added to it.
 */
public class DecodingStream extends ColorTransformException {

    public DecodingStream(String message) {
        super(message);
    }
}
