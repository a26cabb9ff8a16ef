/*
 * Base for exporters that turn an image into a page object and hand it to a format-specific
 * renderPage. exportPage first makes sure render-context images carry page rasterization options.
 * It then brackets page creation with container notifications, trims the clip to the image bounds,
 * and calls renderPage with the options, which may be a clone. beforeRender and afterRender are
 * static helpers that subclasses can share.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage5;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class RasterHandler extends ImageExporterBase {
    protected abstract void renderPage(ExportPageState state,
                                       Page2 page,
                                       Stream2 stream,
                                       ImageOptionsBase2 options,
                                       Rectangle2 clip);

    /**
     * Page count passed to createPage; subclasses may override the default of one.
     */
    protected int getPageCount() {
        return 1;
    }

    @Override
    protected void exportPage(ExportPageState state,
                              RasterImage2 image,
                              Stream2 stream,
                              ImageOptionsBase2 baseOptions,
                              Rectangle2 clip,
                              Rectangle2 optimalBounds) {

        // Options are replaced only when a render-context image is involved and the rasterization
        // options are absent or exactly PageOptions. A subclass of PageOptions fails the exact
        // type comparison and is left untouched.
        if ((TypeHelper.isOfType(this.getImage(), RenderContext2.class)
                || TypeHelper.isOfType(image, RenderContext2.class))
                && (baseOptions.getVectorRasterizationOptions() == null
                || TypeResolver.getTypeOf(baseOptions.getVectorRasterizationOptions()) == TypeHelper.getType(PageOptions.class))) {

            // Cloning keeps the caller's options object unchanged by the replacement below.
            baseOptions = baseOptions.deepClone();

            PageOptions options = (PageOptions)
                    this.getImage().getDefaultOptions(new Object[]{ Color2.getWhite(), image.getWidth(), image.getHeight() });

            // Falls back to the passed image's own defaults when the exporter's image supplies
            // none; both are built with a white background and the image's width and height.
            if (options == null) {
                options = (PageOptions)
                        image.getDefaultOptions(new Object[]{ Color2.getWhite(), image.getWidth(), image.getHeight() });
            }

            if (baseOptions.getVectorRasterizationOptions() != null) {
                // Existing settings are copied onto the new defaults, so values the caller set are
                // kept.
                baseOptions.getVectorRasterizationOptions().copyTo(options);
            }

            baseOptions.setVectorRasterizationOptions(options);
        }

        beforeRender(state, image);
        Page2 page = image.createPage(baseOptions, this.getPageCount(), optimalBounds);
        afterRender(state, image);

        Rectangle2 bounds = image.getBounds();
        // Only the right and bottom edges are trimmed, and the clip object is changed in place.
        // Example: image bounds right 100 and clip right 120 give deltaRight -20, so a clip width
        // of 50 becomes 30.
        int deltaRight = bounds.getRight() - clip.getRight();
        int deltaBottom = bounds.getBottom() - clip.getBottom();

        if (deltaRight < 0) {
            clip.setWidth(clip.getWidth() + deltaRight);
        }
        if (deltaBottom < 0) {
            clip.setHeight(clip.getHeight() + deltaBottom);
        }

        this.renderPage(state, page, stream, baseOptions, clip);
    }

    protected static void beforeRender(ExportPageState state,
                                       RasterImage2 frame) {
        // Tells the container that a page is about to be exported, checking RasterImage5 before
        // RasterImage3; any other container gets no call.
        if (TypeHelper.isOfType(frame.getContainer(), RasterImage5.class)) {
            ((RasterImage5) frame.getContainer()).onPageExporting(state.getPageIndex(), frame);
        } else if (TypeHelper.isOfType(frame.getContainer(), RasterImage3.class)) {
            ((RasterImage3) frame.getContainer()).onPageExporting(state.getPageIndex(), frame);
        }
    }

    protected static void afterRender(ExportPageState state, RasterImage2 frame) {
        if (TypeHelper.isOfType(frame.getContainer(), RasterImage5.class)) {
            ((RasterImage5) frame.getContainer()).disposeExportedPage(state.getPageIndex(), frame);
        } else if (TypeHelper.isOfType(frame.getContainer(), RasterImage3.class)) {
            ((RasterImage3) frame.getContainer()).disposeExportedPage(state.getPageIndex(), frame);
        }
    }
}
