/*
 * Writes images as JPEG through JpegImage2, taking JFIF, EXIF and XMP data from JpegOptions2.
 * Single pass is never used, and because shouldStop returns true, a multi-page export writes one
 * selected page or makes a single call for the whole image.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.jpeg.JpegImage2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class JpegExporter extends VectorRenderBase
{
    @Override
    protected String getFormatName()
    {
        return "Jpeg";
    }

    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 optionsBase)
    {
        return false;
    }

    @Override
    protected boolean shouldStop()
    {
        // Ends the indexed page loop after its first page and sends the all-pages case to one call
        // for the whole image.
        return true;
    }

    @Override
    protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 bounds)
    {
        throw new NotImplementedException();
    }

    @Override
    protected void renderCore(ExportPageState pageState, RasterImage4 image, Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 bounds)
    {
        // The options must be JpegOptions2; any other type fails at this cast with a
        // ClassCastException.
        JpegOptions2 options = (JpegOptions2) optionsBase;
        JpegImage2.writeImage(image, stream, options.getJfif(), options.getExifData(), options.getXmpData(), null, options, bounds);
    }
}
