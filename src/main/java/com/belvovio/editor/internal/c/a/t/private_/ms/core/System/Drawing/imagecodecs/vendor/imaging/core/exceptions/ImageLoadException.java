package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions;

/**
 * Exceptions that occurs during image loading.
 * 
 */
public class ImageLoadException extends ImageException {
	/**
	 * Initializes a new instance of the {@link ImageLoadException} class.
	 * 
	 * @param message
	 *            The message that describes the error.
	 */
    public ImageLoadException(String message) {super(message);}
}
