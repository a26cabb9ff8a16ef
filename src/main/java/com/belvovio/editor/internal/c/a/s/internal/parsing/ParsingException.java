package com.belvovio.editor.internal.c.a.s.internal.parsing;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Base of the parser errors (CssParseException extends it), so one handler catches them all.
 */
public class ParsingException extends Exception {
    public ParsingException(String message) {
        super(message);
    }
}
