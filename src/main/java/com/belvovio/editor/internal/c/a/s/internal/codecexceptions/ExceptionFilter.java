/*
 * Predicate deciding whether a given CodecException meets a caller-defined condition.
 */
package com.belvovio.editor.internal.c.a.s.internal.codecexceptions;

public interface ExceptionFilter {
    boolean matches(CodecException codecException);
}
