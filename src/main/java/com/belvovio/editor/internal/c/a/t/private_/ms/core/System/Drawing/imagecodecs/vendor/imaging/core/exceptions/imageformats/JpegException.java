package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.imageformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.ImageException;

/**
 * Exception related to JPEG images.
 * 
 */
public class JpegException extends ImageException {
	/**
	 * Initializes a new instance of the {@link JpegException}.
	 * 
	 * @param message
	 *            The message that describes the error.
	 */
    public JpegException(String message) {super(message);}
}
