/*
 * Factory entry that reports format code 32768. It asks ImageStreamReader2 whether a stream can be
 * loaded and creates an ExifImageLoader to perform the load.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader2;

public class TiffLoaderInfo implements ImageLoaderFactory {
    @Override
    public long getSupportedFormat() {
        return 32768L;
    }

    @Override
    public boolean canLoad(StreamContainer2 streamContainer, ImageLoadOptions imageLoadOptions) {
        // The stream is rewound before and after the probe, so the check starts at the first byte
        // and the loader that follows finds the stream at its beginning.
        streamContainer.seekBegin();
        final boolean handle = new ImageStreamReader2(streamContainer.getBaseStream()).canHandle(imageLoadOptions);
        streamContainer.seekBegin();
        return handle;
    }

    @Override
    public ImageLoader createInstance() {
        return new ExifImageLoader();
    }
}
