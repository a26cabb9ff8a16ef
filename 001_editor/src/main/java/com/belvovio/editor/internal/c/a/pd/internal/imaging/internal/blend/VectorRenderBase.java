/*
 * Base for exporters that hand each page or frame, as a raster, to a subclass's renderCore.
 * exportPage first settles the raster. A RenderContext2 page is rasterized through PageRasterizer
 * with PageOptions filled in, with page start and end notifications around that step. Any other
 * image is used directly, or its full frame for APNG. It then brackets renderCore with frame
 * notifications and closes the raster only if it created a new one. Each notification goes to the
 * image's container and only fires if that container has the matching type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering.PageRasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ApngFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage5;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class VectorRenderBase extends ImageExporterBase {
    /**
     * Receives the frame raster and the export rectangle, which exportPage has already replaced
     * with the raster's own bounds when it was left at the exporter's bounds.
     */
    protected abstract void renderCore(ImageExporterBase.ExportPageState exportPageState, RasterImage4 rasterImage4, Stream2 stream2, ImageOptionsBase2 imageOptionsBase2, Rectangle2 rectangle2);

    @Override
    protected void exportPage(ImageExporterBase.ExportPageState exportPageState, RasterImage2 rasterImage2, Stream2 stream2, ImageOptionsBase2 imageOptionsBase2, Rectangle2 rectangle2, Rectangle2 rectangle22) {
        RasterImage4 renderPage;
        if (rasterImage2 instanceof RenderContext2) {
            // Options are replaced when there are no rasterization options or their runtime type
            // is exactly PageOptions; subclasses of PageOptions keep their own options.
            if (imageOptionsBase2.getVectorRasterizationOptions() == null || TypeResolver.getTypeOf(imageOptionsBase2.getVectorRasterizationOptions()) == TypeHelper.typeOf(PageOptions.class)) {
                // The options are deep-cloned first, so the caller's object is never modified.
                imageOptionsBase2 = imageOptionsBase2.deepClone();
                // Defaults come from the exporter's image, with a white background and the page's
                // size. If that yields null, the page's own defaults are used instead.
                PageOptions pageOptions = (PageOptions) getImage().getDefaultOptions(new Object[]{Color2.getWhite(), rasterImage2.getWidth(), rasterImage2.getHeight()});
                if (pageOptions == null) {
                    pageOptions = (PageOptions) rasterImage2.getDefaultOptions(new Object[]{Color2.getWhite(), rasterImage2.getWidth(), rasterImage2.getHeight()});
                }
                if (imageOptionsBase2.getVectorRasterizationOptions() != null) {
                    // Copies the existing settings onto the new defaults, so user choices override
                    // the defaults rather than being lost.
                    imageOptionsBase2.getVectorRasterizationOptions().copyTo(pageOptions);
                }
                imageOptionsBase2.setVectorRasterizationOptions(pageOptions);
            }
            RenderContext2 renderContext2 = (RenderContext2) rasterImage2;
            notifyPageStart(exportPageState, renderContext2);
            renderPage = PageRasterizer.renderPage(renderContext2, imageOptionsBase2, rectangle22);
            notifyPageEnd(exportPageState, renderContext2);
        } else {
            // For an ApngFrame2 with full-frame output requested, the complete frame is rendered
            // instead of the frame's own raster.
            renderPage = (imageOptionsBase2.getFullFrame() && (rasterImage2 instanceof ApngFrame2)) ? ((ApngFrame2) rasterImage2).getFullFrame() : (RasterImage4) rasterImage2;
        }
        try {
            notifyFrameStart(exportPageState, renderPage);
            // An export rectangle equal to the exporter's bounds means the whole area, so it is
            // replaced by the bounds of the raster actually being rendered.
            if (Rectangle2.op_Equality(rectangle2, getBounds())) {
                rectangle2 = renderPage.getBounds();
            }
            renderCore(exportPageState, renderPage, stream2, imageOptionsBase2, rectangle2);
            notifyFrameEnd(exportPageState, renderPage);
        } finally {
            // Only a raster made here, by the page rasterizer or as an APNG full frame, is closed;
            // the caller's own image is left open.
            if (renderPage != rasterImage2) {
                renderPage.close();
            }
        }
    }

    private static void notifyPageStart(ImageExporterBase.ExportPageState exportPageState, RenderContext2 renderContext2) {
        // Does nothing unless the page's container is a RasterImage5; the same rule holds for each
        // of the other three notifications with their own types.
        RasterImage5 rasterImage5 = TypeHelper.as(renderContext2.getContainer(), RasterImage5.class);
        if (rasterImage5 != null) {
            rasterImage5.onPageExporting(exportPageState.getPageIndex(), renderContext2);
        }
    }

    private static void notifyPageEnd(ImageExporterBase.ExportPageState exportPageState, RenderContext2 renderContext2) {
        RasterImage5 rasterImage5 = TypeHelper.as(renderContext2.getContainer(), RasterImage5.class);
        if (rasterImage5 != null) {
            rasterImage5.disposeExportedPage(exportPageState.getPageIndex(), renderContext2);
        }
    }

    private static void notifyFrameStart(ImageExporterBase.ExportPageState exportPageState, RasterImage4 rasterImage4) {
        // Frame notifications use the raster's container and RasterImage3, which differs from the
        // container and type used by the page notifications.
        RasterImage3 rasterImage3 = TypeHelper.as(rasterImage4.getContainer(), RasterImage3.class);
        if (rasterImage3 != null) {
            rasterImage3.onPageExporting(exportPageState.getPageIndex(), rasterImage4);
        }
    }

    private static void notifyFrameEnd(ImageExporterBase.ExportPageState exportPageState, RasterImage4 rasterImage4) {
        RasterImage3 rasterImage3 = TypeHelper.as(rasterImage4.getContainer(), RasterImage3.class);
        if (rasterImage3 != null) {
            rasterImage3.disposeExportedPage(exportPageState.getPageIndex(), rasterImage4);
        }
    }
}
