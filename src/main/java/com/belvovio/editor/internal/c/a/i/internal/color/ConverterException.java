package com.belvovio.editor.internal.c.a.i.internal.color;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Thrown when an ICC profile or one of its tags cannot be used for color conversion (wrong tag
 * signature, invalid rendering intent or tag count); converters catch it and fall back.
 */
public class ConverterException extends Exception {

    public ConverterException() {
    }

    public ConverterException(String message) {
        super(message);
    }
}
