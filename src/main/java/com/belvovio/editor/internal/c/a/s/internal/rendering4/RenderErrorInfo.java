package com.belvovio.editor.internal.c.a.s.internal.rendering4;

/**
 * Exposes the error information.
 */
public interface RenderErrorInfo extends Diagnosable {
}
