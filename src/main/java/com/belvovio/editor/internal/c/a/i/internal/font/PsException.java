package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Thrown when a PostScript program of a font (a Type 1 or CFF charstring stack) holds an object
 * of a kind the interpreter cannot use.
 */
public class PsException extends Exception {
    public PsException(String message) {
        super(message);
    }
}
