package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.boxes.BoxReader;
import com.belvovio.editor.internal.c.a.pd.internal.vector.VectorImage2;

/**
 * Loader for EMF images
 */
public class EmfLoader implements ImageLoader {
    @Override
    public RasterImage2 load(StreamContainer2 stream, ImageLoadOptions loadOptions) {
        VectorImage2 emf;
        // The reads stay under the stream's sync root so no other user can move the shared
        // position mid-load; the image keeps the container and reads its records from it later.
        synchronized (stream.getSyncRoot()) {
            stream.seekBegin();
            emf = new BoxReader(stream).createReader();
        }
        if (loadOptions != null && loadOptions.getData() != null) {
            emf.setData(loadOptions.getData());
        }
        return emf;
    }
}
