package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

/**
 * Thrown by an element visitor to stop a traversal early. Elements that must finish their own
 * visit (Page2) catch it, complete and rethrow it; the walker that started the traversal catches
 * it and keeps what was gathered so far.
 */
public class AbortSignal extends RuntimeException {
    public AbortSignal() {
        super();
    }
}
