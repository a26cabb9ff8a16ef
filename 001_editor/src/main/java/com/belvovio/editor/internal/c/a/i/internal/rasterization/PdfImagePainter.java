package com.belvovio.editor.internal.c.a.i.internal.rasterization;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.pdf.PdfCoreOptions;
import com.belvovio.editor.internal.c.a.i.imageoptions.PdfOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.pdf.writer.PdfWriter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ImageAdapter;

/**
 * Renders a {@link RasterImage} to a PDF page.
 */
public final class PdfImagePainter
{
    /**
     * Draws a {@link RasterImage} as a PDF page.
     *
     * <p>When {@code targetPageSize} is non-empty, the page is sized to
     * it instead of the image natural size.</p>
     *
     * @param image          source image.
     * @param writer         PDF writer to draw onto.
     * @param targetPageSize target page size ({@link SizeF#isEmpty()}
     *                       uses the image size).
     * @param pdfOptions     PDF-specific image options (may be {@code null}).
     * @param uncompressed   flag passed to the image adapter.
     */
    public void drawImage(RasterImage image, PdfWriter writer,
                          SizeF targetPageSize, PdfOptions pdfOptions,
                          boolean uncompressed)
    {
        // The page defaults to the image's pixel size. A non-empty target is copied over it with
        // CloneTo.
        SizeF pageSize = Size.to_SizeF(image.getSize());
        if (!targetPageSize.isEmpty())
        {
            targetPageSize.CloneTo(pageSize);
        }

        // Compression stays 0 when pdfOptions or its core options are null.
        int compression = 0;
        if (pdfOptions != null)
        {
            PdfCoreOptions core = pdfOptions.getPdfCoreOptions();
            if (core != null)
                compression = core.getCompression();
        }

        writer.beginPage(pageSize.getWidth(), pageSize.getHeight());
        ImageAdapter source = new ImageAdapter(image, uncompressed);
        // The node sits at the origin and spans the whole page, so the image is stretched to the
        // page size.
        RasterImage2 node = new RasterImage2(
            new PointF2(0, 0),
            new SizeF2(pageSize.getWidth(), pageSize.getHeight()), null);
        node.setCompression(compression);
        writer.getCurrentPage().drawImage(node, source);
        writer.endPage();
    }
}
