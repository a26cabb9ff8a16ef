/*
 * Writes images as WMF, optionally zipped. Sources that are already WmfImage or MetaImage go to
 * exportDirect. There a WmfImage is written by WmfWriter, while a MetaImage is replayed through
 * EmfTreeRenderer onto a WMF recording graphics and the recording is saved. Other sources go
 * through the inherited page pipeline to renderPage, which records the laid-out page the same way.
 * When compression is on, both paths write to a temporary file, zip it into the caller's stream as
 * image.wmf, and delete the file. beginExport only stores the image, whose drawing context
 * renderPage uses.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaImage;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.WmfImage;
import com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.wmf.graphics.WmfRecorderGraphics2D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.MetafileRasterizationOptions;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.compression.CompressibleOptions;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.drawing.VectorCanvas;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.fileio.FileHelper;
import com.belvovio.editor.internal.bundled.graphics.imaging.internal.fileio.PathHelper;
import com.belvovio.editor.internal.c.a.i.internal.helpers.WmfWriter;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.metafile.render.EmfTreeRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.archive.StreamUtil2;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * WMF saver.
 */
public class WmfImageExporter extends VectorRasterizingExporter {
    /**
     * Set in beginExport; renderPage takes the drawing context from it.
     */
    private Image image;

    @Override
    protected String getExporterName() {
        return "Wmf";
    }

    @Override
    protected boolean canExportDirectly(Image image, ImageOptionsBase optionsBase) {
        // True for WmfImage and MetaImage sources, which are written without building a Page2.
        return TypeHelper.isInstance(image, WmfImage.class) || TypeHelper.isInstance(image, MetaImage.class);
    }

    @Override
    protected boolean isSinglePageOnly() {
        // Reports single-page output to the base class.
        return true;
    }

    @Override
    protected void exportDirect(Image image, Stream stream, ImageOptionsBase optionsBase, Rectangle desiredSize) {
        Stream exportStream = stream;
        String tempFileName = StringHelper.EMPTY;
        boolean zipFile = false;
        // The options are cast to CompressibleOptions without a check. With compression on, output
        // goes to a new temporary file with a random name instead of the caller's stream.
        if (((CompressibleOptions) optionsBase).getCompress()) {
            tempFileName = PathHelper.combine(PathHelper.getTempPath(), PathHelper.getRandomFileName());
            zipFile = true;
            exportStream = new FileStream(tempFileName, 2);
        }

        try {
            if (TypeHelper.isInstance(image, WmfImage.class)) {
                // The container is closed in the finally block even if writing fails.
                StreamContainer cont = new StreamContainer(exportStream);
                try {
                    WmfWriter wmfWriter = new WmfWriter(cont);
                    wmfWriter.write((WmfImage) image);
                } finally {
                    cont.close();
                }
            } else if (TypeHelper.isInstance(image, MetaImage.class)) {
                // Metafile sources are always recorded at 96 dpi, whereas renderPage may use 72.
                int dpi = TypeHelper.castToInt(MathUtils.round(96.0));

                WmfRecorderGraphics2D graphics = new WmfRecorderGraphics2D(image.getBounds(), dpi);
                graphics.setDrawingContext(image.getDrawingContext());

                // Rasterization options that are not MetafileRasterizationOptions become null
                // through tryCast before they reach createCanvas.
                VectorCanvas canvas = TypeHelper.tryCast(image, MetaImage.class)
                        .createCanvas(TypeHelper.tryCast(optionsBase.getVectorRasterizationOptions(),
                                MetafileRasterizationOptions.class));
                EmfTreeRenderer renderer = new EmfTreeRenderer(canvas, graphics);

                renderer.render();
                // The recorded metafile is closed and the canvas disposed of even if saving
                // throws.
                MetaImage saveImage = graphics.endRecording();
                try {
                    saveImage.saveToStream(exportStream);
                } finally {
                    saveImage.close();
                    canvas.dispose();
                }
            }

            // The temporary file is rewound so the whole recording is zipped into the caller's
            // stream under the entry name image.wmf.
            if (zipFile) {
                exportStream.setPosition(0L);
                StreamUtil2.zipToStream(exportStream, stream, "image.wmf");
            }
        } finally {
            try {
                // Only a temporary stream differs from the caller's stream. It is released,
                // disposed of and its file deleted, and any failure here is swallowed so it cannot
                // replace an exception already in flight.
                if (exportStream != stream) {
                    StreamUtil2.releaseStream(exportStream);
                    exportStream.dispose();
                    FileHelper.delete(tempFileName);
                }
            } catch (Throwable ex) {
                // ignore
            }
        }
    }

    @Override
    protected void beginExport(Image image, Stream stream, ImageOptionsBase optionsBase,
            PageExportState pageExportState, Rectangle desiredSize, boolean rasterizedImage) {
        this.image = image;
    }

    @Override
    protected void renderPage(PageExportState pageExportState, Page2 page, Stream stream, ImageOptionsBase optionsBase,
            Rectangle desiredBounds) {
        Stream exportStream = stream;
        String tempFileName = StringHelper.EMPTY;
        boolean zipFile = false;
        if (((CompressibleOptions) optionsBase).getCompress()) {
            tempFileName = PathHelper.combine(PathHelper.getTempPath(), PathHelper.getRandomFileName());
            zipFile = true;
            exportStream = new FileStream(tempFileName, 2);
        }

        try {
            // The dpi is 96 when the current image is raster or has format code 262144, and 96 ×
            // 0.75 = 72 otherwise.
            int dpi = TypeHelper.castToInt(
                    MathUtils.round(96.0F * (TypeHelper.isInstance(getCurrentImage(), RasterImage.class)
                            || getCurrentImage().getFileFormat() == 262144L ? 1.0F : 0.75F)));

            // The recording covers the page's rounded size at the origin; desiredBounds is not
            // used here.
            Rectangle newBounds = new Rectangle(0, 0, page.getRoundedWidth(), page.getRoundedHeight());

            WmfRecorderGraphics2D graphics = new WmfRecorderGraphics2D(newBounds, dpi);
            graphics.setDrawingContext(this.image.getDrawingContext());

            // Renders the laid-out page itself rather than a canvas created from the source.
            EmfTreeRenderer renderer = new EmfTreeRenderer(page, graphics);

            renderer.render();
            MetaImage saveImage = graphics.endRecording();
            try {
                saveImage.saveToStream(exportStream);
            } finally {
                saveImage.close();
            }

            // Zips the temporary file into the caller's stream, as exportDirect does.
            if (zipFile) {
                exportStream.setPosition(0L);
                StreamUtil2.zipToStream(exportStream, stream, "image.wmf");
            }
        } finally {
            try {
                if (exportStream != stream) {
                    StreamUtil2.releaseStream(exportStream);
                    exportStream.dispose();
                    FileHelper.delete(tempFileName);
                }
            } catch (Throwable ex) {
                // ignore
            }
        }
    }
}
