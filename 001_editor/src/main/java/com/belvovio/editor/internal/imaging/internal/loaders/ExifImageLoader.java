/*
 * Loads a raster image from a stream container. The container's base stream goes to
 * ImageStreamReader2 while the container's sync root is held, and any data carried in the load
 * options is then attached to the image that results.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader2;

class ExifImageLoader implements ImageLoader {
    @Override
    public RasterImage2 load(StreamContainer2 streamContainer, ImageLoadOptions imageLoadOptions) {
        RasterImage2 image;
        // Reading takes place under the container's sync root, so it runs one at a time with any
        // other code that locks the same object.
        synchronized (streamContainer.getSyncRoot()) {
            final ImageStreamReader2 imageStreamReader = new ImageStreamReader2(streamContainer.getBaseStream());
            image = imageStreamReader.createReader();
        }
        // Options may be absent: null options, or options without data, leave the image exactly as
        // the reader produced it.
        if (imageLoadOptions != null && imageLoadOptions.getData() != null) {
            image.setData(imageLoadOptions.getData());
        }
        return image;
    }
}
