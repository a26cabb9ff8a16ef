/*
 * Produces PDF save options from image settings, either by copying values onto a new options
 * object or by taking options already attached to raster options.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter.PdfSaveOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.options.JpegSettings;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RasterOptions;

public final class SettingsConverter {
    public static PdfSaveOptions2 convert(JpegSettings jpegSettings) {
        PdfSaveOptions2 options = new PdfSaveOptions2();

        options.setImageQuality(jpegSettings.getQuality());
        options.setXResolution(jpegSettings.getRestartInterval());
        options.setYResolution(jpegSettings.getSubsampling());
        options.setImageDepth(jpegSettings.getThreshold());
        options.setCompliance(jpegSettings.getProgressive());

        return options;
    }

    public static PdfSaveOptions2 convert(RasterOptions options) {
        // The XMP setup is converted when present. Otherwise the colour space options are returned
        // as they are, and a new default object is made only when both are null.
        if (options.getXmpSetup() != null)
            return convert(options.getXmpSetup());

        return options.getColorSpace() == null ? new PdfSaveOptions2() : options.getColorSpace();
    }

    private SettingsConverter() {
    }
}
