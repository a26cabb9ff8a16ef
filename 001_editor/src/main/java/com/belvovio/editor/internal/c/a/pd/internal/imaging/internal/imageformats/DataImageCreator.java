/*
 * Serves the format code 16 descriptor, whose canCreate tests for the same PngOptions2 type that
 * create casts to, so options that descriptor accepts reach the PngImage2 constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.png.PngImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions2;

/**
 * Package-private and reached through Format16Factory. Builds a PngImage2 from PngOptions2. Other
 * options yield null, and the stream container is unused.
 */
class DataImageCreator implements ImageCreator {
    @Override
    public RasterImage2 create(StreamContainer2 streamContainer, ImageOptionsBase2 options, int width, int height) {
        PngImage2 image = null;
        // tryCast is the only guard: a null here skips construction, so the method returns null
        // and the caller has to handle the missing image.
        PngOptions2 pngOptions = TypeHelper.tryCast(options, PngOptions2.class);
        if (pngOptions != null) {
            image = new PngImage2(pngOptions, width, height);
        }
        return image;
    }
}
