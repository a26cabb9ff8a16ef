package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorerrors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception;

/**
 * Thrown when a profile in a transform chain does not start in the color space the previous
 * profile ended in.
 */
public class InvalidColorSpaceException extends Exception {
    public InvalidColorSpaceException() {
        super("The color space does not match the previous profile's output space.");
    }
}
