package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.imageformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.ImageException;

/**
 * Exception related to GIF images.
 * 
 */
public class GifImageException extends ImageException {
	/**
	 * Initializes a new instance of the {@link GifImageException}.
	 * 
	 * @param message
	 *            The message that describes the error.
	 */
    public GifImageException(String message) {super(message);}
}
