package com.belvovio.editor.internal.c.a.pd.internal.exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

/**
 * Thrown when a palette that the image's colour type needs is missing or not valid.
 */
public class PaletteException extends ArgumentException {
    public PaletteException(String message) {
        super(message);
    }
}
