package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions;

/**
 * Exceptions that occurs during image saving.
 * 
 */
public class ImageSaveException extends ImageException {
	/**
	 * Initializes a new instance of the {@link ImageSaveException}.
	 * 
	 * @param message
	 *            The description of the error.
	 */
    public ImageSaveException(String message) {super(message);}
}
