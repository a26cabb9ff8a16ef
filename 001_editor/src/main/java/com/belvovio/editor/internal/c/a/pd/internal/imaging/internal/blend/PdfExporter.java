/*
 * Builds a PDF document from an image, one page per exported frame. beginExport validates the
 * options and opens an EncryptionFilter over the output stream. Each exportPage call either draws
 * a raster frame directly with BitmapRasterizer or defers to RasterHandler. endExport writes the
 * document information, flushes, and disposes the temporary frames it collected. The fields are
 * set in beginExport and read by the later hooks, so they describe only the export in progress.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.BitmapRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.SettingsConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter.EncryptionFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter.PdfSaveOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.VersionInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ApngFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;
import com.belvovio.editor.internal.c.a.pd.internal.options.TextProperties;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RasterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Iterator;

public class PdfExporter extends RasterHandler
{
    /**
     * Full-frame images created during export. They are disposed, and the list is cleared, in
     * endExport.
     */
    private final ObjectList<Disposable> pdfLoader = new ObjectList<>();

    private EncryptionFilter pdfDocument;
    private RasterOptions pdfOptions;
    private boolean useFullFrame;
    private int resolution;
    private BitmapRasterizer frameWriter;

    @Override
    protected boolean supportsBatchExport()
    {
        // Makes exportCore throw NotSupportedException for multi-page images with a page exporting
        // action.
        return false;
    }

    @Override
    protected String getFormatName()
    {
        return "Pdf";
    }

    @Override
    protected int getPageCount()
    {
        return 0;
    }

    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 optionsBase)
    {
        return false;
    }

    @Override
    protected boolean shouldStop()
    {
        // Never stops early, so every selected page is written.
        return false;
    }

    @Override
    protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 bounds)
    {
        throw new NotSupportedException();
    }

    @Override
    protected void beginExport(RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase, ExportPageState pageState, Rectangle2 bounds, boolean singlePass)
    {
        // exportCore calls endExport only after beginExport returns, so when validation fails
        // here, endExport never runs against an unopened document.
        if (!TypeHelper.isInstanceOf(optionsBase, RasterOptions.class))
        {
            throw new ArgumentOutOfRangeException("optionsBase", "optionsBase is not PdfOptions");
        }

        pdfOptions = (RasterOptions) optionsBase;
        PdfSaveOptions2 saveOptions = SettingsConverter.toPdfSaveOptions(pdfOptions);
        pdfDocument = new EncryptionFilter(stream, saveOptions);
        // Direct frame drawing applies only to RasterImage4 images whose file format code is not
        // 64; other images go through the base class path.
        useFullFrame = TypeHelper.isInstanceOf(image, RasterImage4.class) && image.getFileFormat() != 64;
        // The XMP setup resolution is used when present; otherwise the image quality from the
        // converted save options serves as the drawing resolution.
        resolution = pdfOptions.getXmpSetup() != null
                ? pdfOptions.getXmpSetup().getResolution()
                : saveOptions.getImageQuality();

        frameWriter = new BitmapRasterizer();
    }

    @Override
    protected void endExport(boolean singlePass, ExportPageState pageState)
    {
        // Document information is filled from the page setup after every page has been written and
        // just before the flush.
        ElementStyle documentInfo = pdfDocument.getWriter().getDocumentInfo();
        TextProperties properties = pdfOptions.getPageSetup();
        documentInfo.setType("Example Software Inc.");
        documentInfo.applySecondaryBrush(DateTimeValue.getDefault());
        documentInfo.setName(StringUtils.concat(new String[]{"Aspose.Imaging for Java", " ", VersionInfo.VERSION}));
        documentInfo.setUnit(properties.getDescription());
        documentInfo.setStyle(properties.getLabel());
        documentInfo.setKey(properties.getValue());
        documentInfo.setTitle(properties.getName());
        pdfDocument.flush();

        // Disposes every collected frame. The iterator is also disposed if it supports that, even
        // when a frame's dispose throws.
        Iterator iterator = pdfLoader.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((Disposable) iterator.next()).dispose();
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // Cleared so a later export with the same exporter starts with an empty list.
        pdfLoader.clear();
    }

    @Override
    protected void exportPage(ExportPageState pageState, RasterImage2 image, Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 bounds, Rectangle2 fullBounds)
    {
        if (useFullFrame)
        {
            RasterImage4 baseImage;
            // With full-frame output, an animation frame is replaced by its composed full frame;
            // otherwise the image itself is drawn and must be a RasterImage4.
            if (optionsBase.getFullFrame()
                    && (image instanceof ApngFrame2))
            {
                baseImage = ((ApngFrame2) image).getFullFrame();
            }
            else
            {
                baseImage = (RasterImage4) image;
            }

            SizeF2 pageSize = SizeF2.getEmpty();
            SizeF2 configuredSize = pdfOptions.getResolution();
            // An empty configured size means the page size is derived from the image pixels and
            // resolution; otherwise the configured size is copied in.
            if (SizeF2.op_Equality(configuredSize, SizeF2.getEmpty()))
            {
                pageSize = computePageSize(baseImage);
            }
            else
            {
                configuredSize.CloneTo(pageSize);
            }

            frameWriter.drawTo(baseImage, pdfDocument.getWriter(), pageSize, resolution);
            // Only frames created here are collected for disposal; the caller's own image is not
            // added.
            if (baseImage != image)
            {
                pdfLoader.addItem(baseImage);
            }
        }
        else
        {
            // Images that are not drawn directly go through RasterHandler's page export.
            super.exportPage(pageState, image, stream, optionsBase, bounds, fullBounds);
        }
    }

    private SizeF2 computePageSize(RasterImage4 image)
    {
        // Scales pixel size by 72 over the resolution. When antialiased and the configured
        // resolution is unset or 72, the image's own resolution is used instead. For example,
        // width 300 at resolution 150 gives 300 * 72 / 150 = 144. A resolution that rounds to 72,
        // or is zero or negative, keeps the pixel width.
        boolean antialiased = pdfOptions.isAntialiased();
        ResolutionSetting resolutionSettings = pdfOptions.getResolutionSettings();
        double horizontalResolution = resolutionSettings.getHorizontalResolution();
        if (antialiased
                && (horizontalResolution <= 0 || horizontalResolution == 72))
        {
            horizontalResolution = image.getHorizontalResolution();
        }

        double verticalResolution = resolutionSettings.getVerticalResolution();
        if (antialiased
                && (verticalResolution <= 0 || verticalResolution == 72))
        {
            verticalResolution = image.getVerticalResolution();
        }

        float width = Math.round(horizontalResolution) != 72 && !(horizontalResolution <= 0)
                ? (float) (image.getWidth() * 72.0F / horizontalResolution)
                : image.getWidth();
        float height = Math.round(verticalResolution) != 72 && !(verticalResolution <= 0)
                ? (float) (image.getHeight() * 72.0F / verticalResolution)
                : image.getHeight();
        return new SizeF2(width, height);
    }

    @Override
    protected void renderPage(ExportPageState pageState, Page2 page, Stream2 stream, ImageOptionsBase2 optionsBase, Rectangle2 bounds)
    {
        // Null pages are ignored; all others are added to the document.
        if (page != null)
        {
            pdfDocument.accept(page);
        }
    }
}
