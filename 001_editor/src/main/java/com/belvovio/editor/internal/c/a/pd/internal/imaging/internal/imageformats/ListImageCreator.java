package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffImage;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * Package-private and created by Format32Factory. Wraps one TiffFrame, built from ImageInfo at the
 * given size, into a TiffImage. Other options yield null.
 */
class ListImageCreator implements RasterImageCreator {

    @Override
    public RasterImage create(StreamContainer streamContainer, ImageOptionsBase options, int width, int height) {
        TiffImage tiffImage = null;
        ImageInfo tiffOptions = TypeHelper.tryCast(options, ImageInfo.class);
        if (tiffOptions != null) {
            TiffFrame tif = new TiffFrame(tiffOptions, width, height);
            tiffImage = new TiffImage(tif);
        }
        return tiffImage;
    }
}
