package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * Reads an image from the stream using the load options.
 */
public interface IImageLoader {
    /**
        Loads the image with specified options.
        @param stream The stream.
        @param options The options.
        @return The result.
    */
    Image load(StreamContainer stream, LoadOptions options);
}
