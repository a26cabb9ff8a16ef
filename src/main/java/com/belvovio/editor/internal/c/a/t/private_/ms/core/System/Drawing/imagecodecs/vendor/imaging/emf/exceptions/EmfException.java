package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.emf.exceptions;

/**
 * Exceptions that occurs during EMF image processing.
 * 
 */
public class EmfException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
	/**
	 * Always throws a general exception carrying the given message.
	 * 
	 * @param message
	 *            The message that describes the error.
	 */
    public EmfException(String message) {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(message);
    }
}
