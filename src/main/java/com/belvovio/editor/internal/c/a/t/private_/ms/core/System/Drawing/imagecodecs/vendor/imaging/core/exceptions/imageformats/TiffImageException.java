package com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.imageformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.exceptions.ImageException;

/**
 * Exception related to TIFF images.
 * 
 */
public class TiffImageException extends ImageException {
	/**
	 * Initializes a new instance of the {@link TiffImageException}.
	 * 
	 * @param message
	 *            The message that describes the error.
	 */
    public TiffImageException(String message) {super(message);}
}
