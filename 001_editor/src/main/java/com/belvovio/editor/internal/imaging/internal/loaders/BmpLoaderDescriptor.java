/*
 * Factory that claims a stream when BitmapHeader.isBitmap accepts it and then hands out a
 * BmpLoader to decode it.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitmapdecoding.BitmapHeader;

/**
 * Creates loader for BMP images
 */
public class BmpLoaderDescriptor implements ImageLoaderFactory {
    @Override
    public long getSupportedFormat() {
        return 2L;
    }

    @Override
    public boolean canLoad(StreamContainer2 stream, ImageLoadOptions options) {
        return BitmapHeader.isBitmap(stream);
    }

    @Override
    public ImageLoader createInstance() {
        // A new loader per call; BmpLoader has no fields, so nothing carries over between loads.
        return new BmpLoader();
    }
}
