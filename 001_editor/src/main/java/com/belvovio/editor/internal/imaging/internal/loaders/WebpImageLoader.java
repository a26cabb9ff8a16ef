/*
 * Loads a WebP image by rewinding the container and building the image from its stream while
 * holding the container's sync root.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.webp2.WebPImage2;

/**
 * Loader for WebP images
 */
public class WebpImageLoader implements ImageLoader {
    @Override
    public RasterImage2 load(StreamContainer2 stream, ImageLoadOptions loadOptions) {
        // The frames are read from the start of the container's stream.
        synchronized (stream.getSyncRoot()) {
            // Rewinding first lets the image reader start at the file header, whatever position
            // earlier reads left.
            stream.seekBegin();
            // The image is built inside the lock, so no other user moves the shared position
            // meanwhile. It gets the container's stream rather than its base stream.
            return new WebPImage2(stream.getStream(), loadOptions);
        }
    }
}
