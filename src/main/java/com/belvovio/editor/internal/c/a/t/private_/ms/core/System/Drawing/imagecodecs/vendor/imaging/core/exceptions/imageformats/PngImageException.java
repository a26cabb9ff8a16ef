package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.imageformats;

/**
 * Exception related to PNG images.
 * 
 */
public class PngImageException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception {
	/**
	 * Initializes a new instance of the {@link PngImageException}.
	 * 
	 * @param message
	 *            The message that describes the error.
	 */
    public PngImageException(String message) {super(message);}

	/**
	 * Initializes a new instance of the {@link PngImageException}.
	 * 
	 * @param message
	 *            The message that describes the error.
	 * @param innerException
	 *            The inner exception.
	 */
    public PngImageException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException) {super(message, innerException);}
}
