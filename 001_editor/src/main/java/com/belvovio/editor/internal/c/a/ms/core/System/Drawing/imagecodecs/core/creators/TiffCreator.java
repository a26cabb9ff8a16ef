package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.creators;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffImage;
import com.belvovio.editor.internal.tiff6.TiffOptions2;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IImageCreator;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Builds an empty TIFF image of the given size from TIFF options.
 */
public class TiffCreator implements IImageCreator {

    /**
     * Creates the image.
     * @param stream The stream.
     * @param options The options.
     * @param width The width.
     * @param height The height.
     * @return image
     */
    @Override
    public Image create(StreamContainer stream, ImageOptionsBase options, int width, int height) {
        // Options that are not TiffOptions2, including null, give null instead of an exception. The
        // stream argument is not read here.
        TiffOptions2 tiffOptions = Operators.as(options, TiffOptions2.class);
        if (tiffOptions != null) {
            return new TiffImage(new TiffFrame(tiffOptions, width, height));
        }

        return null;
    }
}
