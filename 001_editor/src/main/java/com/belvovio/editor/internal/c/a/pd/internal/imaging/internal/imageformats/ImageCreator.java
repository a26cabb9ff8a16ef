package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.apng2.ApngImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ApngOptions;

/**
 * Builds an ApngImage from ApngOptions and returns null otherwise. create is final, so subclasses
 * cannot change this.
 */
public class ImageCreator implements RasterImageCreator {

    @Override
    public final RasterImage create(StreamContainer streamContainer, ImageOptionsBase options, int width, int height) {
        ApngImage image = null;
        ApngOptions pngOptions = TypeHelper.tryCast(options, ApngOptions.class);
        if (pngOptions != null) {
            image = new ApngImage(pngOptions, width, height);
        }
        return image;
    }
}
