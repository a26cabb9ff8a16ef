/*
 * Factory that accepts a stream when a BoxReader over it reports canHandle for the options, and
 * supplies an EmfLoader to read it.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.BoxReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;

/**
 * Creates loaders for EMF images
 */
public class EmfLoaderDescriptor implements ImageLoaderFactory {
    @Override
    public long getSupportedFormat() {
        return 4096L;
    }

    @Override
    public boolean canLoad(StreamContainer2 stream, ImageLoadOptions options) {
        boolean result = false;

        try {
            // Rewinds first so the check reads from the start, wherever earlier probes left the
            // position.
            stream.seekBegin();
            result = new BoxReader(stream).canHandle(options);
        } catch (RuntimeException ex) {
            // A RuntimeException during probing is logged and counts as not loadable instead of
            // propagating.
            Diagnostics.log(StringUtils.concat(new String[]{"Exception on EmfLoaderDescriptor.CanLoad: ", ex.toString()}));
        }

        // Rewinds again after a normal return or a caught exception, so the next probe or loader
        // starts at offset zero.
        stream.seekBegin();
        return result;
    }

    @Override
    public ImageLoader createInstance() {
        return new EmfLoader();
    }
}
