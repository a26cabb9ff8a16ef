/*
 * Builds a JpegImage of the requested width and height from JpegOptions, working through the
 * shaded RasterImageCreator interface rather than the ImageCreator interface.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.JpegImage;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions;

public class BitmapCreator implements RasterImageCreator {
    @Override
    public RasterImage create(StreamContainer streamContainer, ImageOptionsBase options, int width, int height) {
        JpegImage image = null;
        // The stream container is never read; options for which tryCast gives null leave image
        // null, and that null is what the caller gets back.
        JpegOptions jpegOptions = TypeHelper.tryCast(options, JpegOptions.class);
        if (jpegOptions != null) {
            image = new JpegImage(jpegOptions, width, height);
        }
        return image;
    }
}
