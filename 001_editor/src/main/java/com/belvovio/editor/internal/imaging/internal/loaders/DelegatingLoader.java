/*
 * Loader that does no parsing of its own and passes the stream container and options straight to
 * DicomImage2.create, returning the image that call builds.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformats.DicomImage2;

/**
 * Loads DICOM images
 */
public class DelegatingLoader implements ImageLoader {
    @Override
    public RasterImage2 load(StreamContainer2 stream, ImageLoadOptions options) {
        // No seeking or locking happens here; positioning the stream is left to
        // DicomImage2.create.
        return DicomImage2.create(stream, options);
    }
}
