package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorerrors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

/**
 * Thrown when a pixel array's length does not match the channel count of its color space.
 */
public class ArgumentLengthException extends ArgumentException {
    public ArgumentLengthException() {
        super("The array length does not match the number of color channels.");
    }
}
