/*
 * Exception type that passes its message to the library's base Exception class.
 */
package com.belvovio.editor.internal.svgdom;

/**
 * SVG style exceptions class.
 */
public class SvgStyleException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    public SvgStyleException(String message) {
        super(message);
    }
}
