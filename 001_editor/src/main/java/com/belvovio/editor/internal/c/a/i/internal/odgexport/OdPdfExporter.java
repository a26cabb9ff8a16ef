/*
 * Writes an OpenDocument drawing to a PDF stream through a vector page pipeline. The export and
 * save entry points wrap the output stream and pick the bounds. saveImageInRect then checks that
 * the image is an OdgImage and the options are PdfOptions before writePdf runs. writePdf builds
 * one PatternRenderer over the stream and renders each page, or the single drawing, through
 * renderVectorPage, which rasterizes it with an OdVectorRasterizer into a Page2 and hands that to
 * the renderer. It then fills the document properties and calls finish. The renderer is the one
 * piece of state shared by all pages, so every page goes into the same PDF.
 */
package com.belvovio.editor.internal.c.a.i.internal.odgexport;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageExporter;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdImage;
import com.belvovio.editor.internal.c.a.i.fileformats.pdf.PdfDocumentInfo;
import com.belvovio.editor.internal.c.a.i.imageoptions.OdRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.PdfOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.odg.OdgImage;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ProductInfo;
import com.belvovio.editor.internal.c.a.i.internal.rasterization.PdfOptionsConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pdf.writer.PatternRenderer;
import com.belvovio.editor.internal.pdf.writer.PdfSaveOptions2;
import com.belvovio.editor.internal.binary.DocumentProperties;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Converts OpenDocument files to PDF.
 */
public class OdPdfExporter implements IImageExporter {

    private static void writePdf(Stream stream, OdgImage graphic, PdfOptions imgOpt, Rectangle bounds) {
        OdRasterizationOptions options = TypeHelper.tryCast(imgOpt.getVectorRasterizationOptions(), OdRasterizationOptions.class);
        // This is the third check: the vector rasterization options held inside PdfOptions must be
        // OdRasterizationOptions. If the cast yields null, ArgumentException is thrown before the
        // renderer is created, so nothing has been written to the stream yet.
        if (options == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{"Expected ", TypeHelper.typeOf(OdRasterizationOptions.class).getFullName(), " type."}));
        }

        // The PDF settings are resolved before the renderer exists, because the renderer takes
        // them at construction together with the target stream.
        PdfSaveOptions2 settings = PdfOptionsConverter.resolvePdfSettings(imgOpt);
        PatternRenderer renderer = new PatternRenderer(stream, settings);

        OdImage document = TypeHelper.tryCast(graphic, OdImage.class);

        // A multi-page OdImage renders its pages in order, and each page gets the document's
        // styles applied just before it is rendered. Any other OdgImage is rendered as one page.
        // Both branches pass the same bounds value for every page.
        if (document != null) {
            for (int i = 0; i < document.getPages().length; i++) {
                document.getPages()[i].applyStyles(document.getStyles());
                renderVectorPage((OdgImage) document.getPages()[i], options, renderer, bounds.Clone());
            }
        } else {
            renderVectorPage(graphic, options, renderer, bounds.Clone());
        }
        // Document properties are read from the renderer's stream only after all pages are
        // rendered, and they are set before finish.
        DocumentProperties docInfo = renderer.getStream().getDocumentProperties();
        PdfDocumentInfo providedDocumentInfo = imgOpt.getPdfDocumentInfo();
        docInfo.setKeywords("Example Company");
        docInfo.applyDocumentInfo(DateTimeValue.getNow());
        docInfo.setTitle(StringHelper.concat(new String[]{"Aspose.Imaging for Java", " ", ProductInfo.legacyVersionString}));
        docInfo.setCompany(providedDocumentInfo.getAuthor());
        docInfo.setComments(providedDocumentInfo.getKeywords());
        docInfo.setAuthor(providedDocumentInfo.getSubject());
        docInfo.setSubject(providedDocumentInfo.getTitle());

        // finish is the last call on the renderer, after every page and all properties.
        renderer.finish();
    }

    /**
     * Mode 0 is passed to the rasterizer, so addWatermark runs for every page rendered here. A
     * null page is skipped. Otherwise the page goes to the renderer and is then disposed. The
     * rasterizer is closed in finally even when rasterize throws.
     */
    private static void renderVectorPage(OdgImage graphic, VectorRasterizationOptions options, PatternRenderer renderer, Rectangle bounds) {
        Page2 page;
        OdVectorRasterizer rasterizer = new OdVectorRasterizer(graphic, 0);
        try {
            page = rasterizer.rasterize(options, bounds);
            if (page != null) {
                renderer.accept((VisualElement) page);
                page.dispose();
            }
        } finally {
            rasterizer.close();
        }
    }

    @Override
    public final void export(Image image, java.io.OutputStream output, ImageOptionsBase imgOpt) {
        saveImage(image, Stream.fromJava(output), imgOpt);
    }

    // Convert file and write a PDF to the stream.
    // One or more pages of files can be converted.
    public static void saveImage(Image image, Stream output, ImageOptionsBase imgOpt) {
        // When no bounds are given, Rectangle.getEmpty() is passed on as the bounds that later
        // reach applyPageTransform.
        saveImageInRect(image, output, imgOpt, Rectangle.getEmpty());
    }

    @Override
    public final void export(Image image, java.io.OutputStream output, ImageOptionsBase imgOpt, Rectangle bounds) {
        // Wraps the Java stream and forwards the caller's bounds unchanged.
        saveImageInRect(image, Stream.fromJava(output), imgOpt, bounds);
    }

    // Convert file and write a PDF to the stream.
    // One or more pages of files can be converted.
    public static void saveImageInRect(Image image, Stream output, ImageOptionsBase imgOpt, Rectangle bounds) {
        // The image type is checked before the options. A wrong image therefore raises
        // ArgumentException even when the options are also wrong; wrong options alone raise
        // NotSupportedException.
        OdgImage graphic = TypeHelper.tryCast(image, OdgImage.class);
        if (graphic == null) {
            throw new ArgumentException("Image not equal OdgImage.");
        }

        PdfOptions options = TypeHelper.tryCast(imgOpt, PdfOptions.class);
        if (options == null) {
            throw new NotSupportedException(StringHelper.concat(new String[]{"Supported only PdfOptions type at the moment."}));
        }
        writePdf(output, graphic, options, bounds);
    }
}
