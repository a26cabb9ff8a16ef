/*
 * Writes images as TIFF by rasterizing each page and passing it to TiffFrame.writeFrame with one
 * shared stream writer. beginExport checks that the options are TiffOptions and copies the source
 * background color into them. It then wraps the output stream in a StreamContainer, gets a writer
 * for the requested byte order and writes the TIFF header. writeRaster writes each page, carries
 * EXIF and XMP data over only when the page is a TiffFrame, and flags the last page by comparing
 * the export index with the page count. endExport closes the container.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.bundled.graphics.imaging.exif.ExifData;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamFactory;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.tiff.filemanagement.TiffStreamWriter;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.i.xmp.XmpPacketWrapper;

/**
 * Saver for TIFF images.
 */
public class TiffImageExporter extends RasterizingSaverBase {
    /**
     * Wraps the output stream for the writer; it is created in beginExport and closed in
     * endExport.
     */
    private StreamContainer streamContainer;
    /**
     * Shared by all pages; the header is written once, in beginExport, before any frame.
     */
    private TiffStreamWriter tiffWriter;

    @Override
    protected String getExporterName() {
        return "Tiff";
    }

    @Override
    protected boolean canExportDirectly(Image image, ImageOptionsBase optionsBase) {
        return false;
    }

    @Override
    protected boolean isSinglePageOnly() {
        return false;
    }

    @Override
    protected void exportDirect(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle desiredSize) {
        throw new NotImplementedException();
    }

    @Override
    protected void writeRaster(PageExportState pageExportState, RasterImage rasterImage, Stream stream,
            ImageOptionsBase optionsBase, Rectangle desiredSize) {
        // Metadata stays null for pages that are not TiffFrame, so only frames read from a TIFF
        // keep their EXIF and XMP.
        ExifData exifData = null;
        XmpPacketWrapper xmpData = null;
        if (TypeHelper.isInstance(rasterImage, TiffFrame.class)) {
            exifData = ((TiffFrame) rasterImage).getExifData();
            xmpData = rasterImage.getXmpData();
        }

        // The flag is true only on the last page: with 3 exported pages, only export index 2
        // equals 3 - 1. The unchecked options cast relies on beginExport having accepted them as
        // TiffOptions.
        TiffFrame.writeFrame(rasterImage, tiffWriter,
                pageExportState.getExportIndex() == pageExportState.getExportedPages() - 1, (TiffOptions) optionsBase,
                exifData, xmpData, desiredSize);
    }

    @Override
    protected void beginExport(Image image, Stream stream, ImageOptionsBase optionsBase,
            PageExportState pageExportState, Rectangle desiredSize, boolean rasterizedImage) {
        TiffOptions tiffOptions = TypeHelper.tryCast(optionsBase, TiffOptions.class);
        if (tiffOptions == null) {
            throw new ArgumentException("Expected TiffOptions.", "optionsBase");
        }

        // This sets the background color on the caller's options object itself, so it stays set
        // after the export.
        tiffOptions.setImageBackgroundColor(image.getBackgroundColor());

        streamContainer = new StreamContainer(stream);
        // True when the options object is a subclass of TiffOptions rather than exactly
        // TiffOptions; this exact-type test is passed to the factory as keepSourceByteOrder.
        boolean keepSourceByteOrder = ReferenceHelper.getType(tiffOptions) != TypeHelper.typeOf(TiffOptions.class);
        tiffWriter = TiffStreamFactory.getTiffWriter(streamContainer, tiffOptions.getByteOrder(), keepSourceByteOrder);

        tiffWriter.writeHeader();
    }

    @Override
    protected void endExport(boolean succeed, PageExportState pageExportState) {
        // Closes the container whatever the value of succeed.
        streamContainer.close();
    }
}
