package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.png.PngImage;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PngOptions;

/**
 * Package-private and reached through Format16Factory. Builds a PngImage from PngOptions. Other
 * options yield null, and the stream container is unused.
 */
class DataImageCreator implements RasterImageCreator {
    @Override
    public RasterImage create(StreamContainer streamContainer, ImageOptionsBase options, int width, int height) {
        PngImage image = null;
        PngOptions pngOptions = TypeHelper.tryCast(options, PngOptions.class);
        if (pngOptions != null) {
            image = new PngImage(pngOptions, width, height);
        }
        return image;
    }
}
