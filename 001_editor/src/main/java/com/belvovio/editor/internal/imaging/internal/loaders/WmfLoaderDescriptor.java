/*
 * Factory that accepts a stream when RawImage.isRaw does and creates a WmfLoader, whose load reads
 * the image through RawImage.loadRaw. Detection and loading therefore go through the same class.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.rawimage.RawImage;

/**
 * Creates loaders for WMF images
 */
public class WmfLoaderDescriptor implements ImageLoaderFactory {
    @Override
    public long getSupportedFormat() {
        return 65536L;
    }

    @Override
    public boolean canLoad(StreamContainer2 stream, ImageLoadOptions options) {
        return RawImage.isRaw(stream, options);
    }

    @Override
    public ImageLoader createInstance() {
        // A new instance per call; WmfLoader has no fields, so nothing carries over between loads.
        return new WmfLoader();
    }
}
