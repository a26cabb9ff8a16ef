/*
 * Factory that uses DjvuImage2.checkHeader, called with its flag set to false, as the stream test,
 * and creates a DjvuLoader for streams that pass.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * Creates loaders for multi-page images (DjVu)
 */
public class CodecLoaderDescriptor implements ImageLoaderFactory {
    @Override
    public long getSupportedFormat() {
        return 1024L;
    }

    @Override
    public boolean canLoad(StreamContainer2 stream, ImageLoadOptions options) {
        // The header check alone decides acceptance; the options are not consulted.
        return DjvuImage2.checkHeader(stream, false);
    }

    @Override
    public ImageLoader createInstance() {
        // Each call builds a separate DjvuLoader.
        return new DjvuLoader();
    }
}
