/*
 * Saves a rasterized page as JPEG: the inherited rasterizing flow hands a RasterImage to
 * writeRaster, which passes it to the JPEG encoder with the JFIF, EXIF and XMP data held in the
 * options. canExportDirectly answers false for any image and options, and the exporter reports
 * itself as single-page only.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.jpeg.JpegImage;
import com.belvovio.editor.internal.c.a.i.imageoptions.JpegOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents exporter for the JPEG format.
 */
public class JpegExporter extends RasterizingSaverBase {
    @Override
    protected String getExporterName() {
        return "Jpeg";
    }

    @Override
    protected boolean canExportDirectly(Image image, ImageOptionsBase optionsBase) {
        return false;
    }

    @Override
    protected boolean isSinglePageOnly() {
        return true;
    }

    @Override
    protected void exportDirect(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle pageSize) {
        throw new NotImplementedException();
    }

    @Override
    protected void writeRaster(PageExportState state, RasterImage image, Stream stream, ImageOptionsBase optionsBase, Rectangle pageSize) {
        // The cast assumes the caller supplied JpegOptions; any other options type fails here with
        // a ClassCastException before anything is written to the stream.
        JpegOptions jpegOptions = (JpegOptions)optionsBase;
        // One argument slot is passed as null, and pageSize is forwarded so the encoder receives
        // the same page bounds the raster was produced for.
        JpegImage.a(image, stream, jpegOptions.getJfif(), jpegOptions.getExifData(),
                jpegOptions.getXmpData(), null, jpegOptions, pageSize);
    }
}
