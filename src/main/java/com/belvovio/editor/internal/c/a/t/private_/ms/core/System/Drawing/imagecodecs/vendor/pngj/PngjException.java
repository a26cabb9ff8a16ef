/*
 * Unchecked root of these PNG exceptions, so methods need not declare it. Each constructor hands
 * its message, its cause or both to RuntimeException.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.pngj;

/**
 * Unchecked Exception.
 */
public class PngjException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	
    public PngjException(String message, Throwable cause) {super(message, cause);}
    public PngjException(String message) {super(message);}
	public PngjException(Throwable ex) {super(ex);}
}
