/*
 * Factory entry that reports format code 2048. It decides whether a stream can be loaded by
 * checking its header with WebpFrameReader, and it hands out a WebpImageLoader to do the actual
 * load.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.WebpFrameReader;

public class ExifLoaderInfo implements ImageLoaderFactory {
    @Override
    public long getSupportedFormat() {
        return 2048L;
    }

    @Override
    public boolean canLoad(StreamContainer2 streamContainer, ImageLoadOptions imageLoadOptions) {
        final WebpFrameReader webpFrameReader = new WebpFrameReader(streamContainer.getBaseStream(), imageLoadOptions);
        // The frame reader is disposed in finally, so it is released whether the header check
        // returns normally or throws.
        try {
            return webpFrameReader.isValidHeader();
        } finally {
            webpFrameReader.dispose();
        }
    }

    @Override
    public ImageLoader createInstance() {
        return new WebpImageLoader();
    }
}
