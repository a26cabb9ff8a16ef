/*
 * Rasterizes a DSC document in two steps: RenderingFactory builds a vector Page2 from the document
 * and image options, then PageRasterizer draws that page into a bitmap through the supplied
 * graphics object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasterization;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument.DscDocument;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering6.RenderingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PageRasterizer;

/**
 * Converts documents to raster images.
 */
public final class DocumentRasterizer {

    /**
     * Number of bits per pixel of resulting images.
     */
    public static final int BITS_PER_PIXEL = 24;

    private DocumentRasterizer() {
    }

    /**
     * Renders the document to a raster image.
     *
     * @param docInfContainer Input document
     * @return Returns RasterImage
     */
    public static RasterImage2 render(DscDocument docInfContainer, ImageOptionsBase2 settings, Object graphicsInternal) {
        // A null document is rejected before any settings are derived or any page is built, and
        // the exception names "document".
        if (docInfContainer == null) {
            throw new ArgumentNullException("document");
        }

        // The same settings object goes to both steps, so the same options govern how the page is
        // built and how it is rasterized.
        Page2 page = RenderingFactory.buildPageGraphics(docInfContainer, settings);
        return PageRasterizer.renderToBitmap(graphicsInternal, page, settings, true);
    }
}
