/*
 * Reports a CRC mismatch while reading. Because it sits under PngjInputException, it is unchecked
 * and can be caught as an input failure.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.pngj;

/**
 * CRC Error in Input Stream.
 */
public class PngjBadCrcException extends PngjInputException {
	private static final long serialVersionUID = 1L;
    public PngjBadCrcException(String message) {super(message);}
}
