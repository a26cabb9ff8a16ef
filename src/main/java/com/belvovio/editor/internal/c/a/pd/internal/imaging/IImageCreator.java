package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * Makes a new image of the given width and height from options. A matching IImageCreatorDescriptor
 * supplies the creator.
 */
public interface IImageCreator {
    /**
        Creates the image.
        @param stream Input stream.
        @param options Image create options.
        @param width Target image width.
        @param height Target image height.
        @return The result.
    */
    Image create(StreamContainer stream, ImageOptionsBase options, int width, int height);
}
