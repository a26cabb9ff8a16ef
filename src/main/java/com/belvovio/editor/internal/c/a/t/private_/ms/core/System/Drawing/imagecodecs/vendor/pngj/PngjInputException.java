/*
 * Groups read failures under PngjException, so callers can catch input errors apart from other PNG
 * errors. Both constructors forward their arguments unchanged.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.pngj;

/**
 * Common subclass for input (read) exceptions.
 */
public class PngjInputException extends PngjException {
	private static final long serialVersionUID = 1L;
    public PngjInputException(String message, Throwable cause) {super(message, cause);}
    public PngjInputException(String message) {super(message);}
}
