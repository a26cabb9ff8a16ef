/*
 * Compiled expression exposing an int value, evaluated against an XsltCompiler.
 */
package com.belvovio.editor.internal.c.a.s.internal.xslt;

public interface Evaluator {
    int getValue();
    Object evaluate(XsltCompiler context);
}
