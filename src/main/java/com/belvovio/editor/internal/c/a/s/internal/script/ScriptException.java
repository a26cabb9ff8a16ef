package com.belvovio.editor.internal.c.a.s.internal.script;

/**
 * Raised by a script binding when a script calls a host member wrongly (unknown function, wrong
 * argument count, a read-only property set).
 */
public class ScriptException extends RuntimeException {
    public ScriptException(String message) {
        super(message);
    }
}
