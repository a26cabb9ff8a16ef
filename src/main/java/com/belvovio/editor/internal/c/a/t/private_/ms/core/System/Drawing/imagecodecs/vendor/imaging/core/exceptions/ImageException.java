package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions;

/**
 * Base image exception.
 * 
 */
public class ImageException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
	/**
	 * Initializes a new instance of the {@link ImageException}.
	 * 
	 * @param message
	 *            The message that describes the error.
	 */
    public ImageException(String message) {super(message);}
}
