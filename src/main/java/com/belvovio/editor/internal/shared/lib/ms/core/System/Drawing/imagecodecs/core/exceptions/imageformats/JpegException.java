package com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

// Represents errors that occur during image manipulation.
public class JpegException extends ImageException {
    /// <summary>
    /// Initializes a new instance of the <see cref="JpegException"/> class.
    /// </summary>
    /// <param name="message">The message that describes the error.</param>
    public JpegException(String message) {
        // Jpeg2000Exception is a sibling of this class, not a subclass, so catching JpegException
        // does not catch JPEG 2000 errors.
        super(message);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="JpegException"/> class.
    /// </summary>
    /// <param name="message">The message that describes the error.</param>
    /// <param name="inner">The inner.</param>
    public JpegException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception inner) {
        // The cause goes unchanged to ImageException. Catch ImageException instead of this class
        // to cover every image format at once.
        super(message, inner);
    }
}
