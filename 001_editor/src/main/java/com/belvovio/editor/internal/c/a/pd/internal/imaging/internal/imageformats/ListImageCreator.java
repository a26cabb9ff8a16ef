/*
 * Builds in two steps: the frame is constructed first from the options and size, then the image is
 * constructed around that frame; the stream container is ignored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

/**
 * Package-private and created by Format32Factory. Wraps one TiffFrame2, built from ImageInfo at the
 * given size, into a TiffImage2. Other options yield null.
 */
class ListImageCreator implements ImageCreator {

    @Override
    public RasterImage2 create(StreamContainer2 streamContainer, ImageOptionsBase2 options, int width, int height) {
        TiffImage2 tiffImage = null;
        ImageInfo tiffOptions = TypeHelper.tryCast(options, ImageInfo.class);
        if (tiffOptions != null) {
            // The frame carries the options and dimensions, while TiffImage2 receives only the
            // frame, so all sizing reaches the image through it.
            TiffFrame2 tif = new TiffFrame2(tiffOptions, width, height);
            tiffImage = new TiffImage2(tif);
        }
        return tiffImage;
    }
}
