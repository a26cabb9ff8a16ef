package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * Loader for multi-page DjVu images
 */
public class DjvuLoader implements ImageLoader {
    @Override
    public RasterImage2 load(StreamContainer2 stream, ImageLoadOptions loadOptions) {
        // The document is read from the start of the container's stream, under its sync root.
        synchronized (stream.getSyncRoot()) {
            stream.seekBegin();
            return new DjvuImage2(stream.getBaseStream(), loadOptions);
        }
    }
}
