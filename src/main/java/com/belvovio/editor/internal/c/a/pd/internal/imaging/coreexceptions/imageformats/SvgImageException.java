/*
 * Extends the internal Exceptions.Exception directly; both constructors only forward the message
 * and optional cause.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats;

public class SvgImageException
        extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception {
    public SvgImageException(String message) {
        super(message);
    }
    public SvgImageException(String message, Throwable cause) {
        super(message, cause);
    }
}
