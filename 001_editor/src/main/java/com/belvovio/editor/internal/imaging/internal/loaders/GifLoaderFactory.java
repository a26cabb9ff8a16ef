/*
 * Registers the GIF loader under format code 4. A stream is accepted when a probing read of the
 * screen descriptor succeeds, and each request gets a new GifImageLoader.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.shaded.core.pd.internal.imaging.internal.gifcodec.GifScreenDescriptor;

/**
 * Defines a factory class to load GIF image.
 */
public class GifLoaderFactory implements ImageLoaderFactory {
    @Override
    public long getSupportedFormat() {
        return 4L;
    }


    @Override
    public boolean canLoad(StreamContainer2 stream, ImageLoadOptions loadOptions) {
        // The probe read passes true, unlike the full read in the loader, and a null result means
        // the data is rejected.
        return GifScreenDescriptor.read(stream, true) != null;
    }


    @Override
    public ImageLoader createInstance() {
        return new GifImageLoader();
    }

}
