package com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats;

import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;

/**
 Gif part of image manipulation exception
*/
public class GifImageException extends ImageException {
/**
 Initializes a new instance of the <see cref="GifImageException" /> class.
 @param message The message that describes the error.
*/

    public GifImageException(String message) {
        // Only the message is given here. The class type alone marks the failure as coming from
        // GIF handling.
        super(message);
    }

    /**
     Initializes a new instance of the <see cref="GifImageException" /> class.
     @param message The message that describes the error.
     @param inner The inner.
    */

    public GifImageException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception inner) {
        // The cause is forwarded unchanged to ImageException, which lets a caller catch any
        // image-format error through that one base type.
        super(message, inner);
    }
}
