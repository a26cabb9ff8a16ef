/*
 * Base for exporters that turn each image page into a laid-out Page2 and pass it to a subclass's
 * renderPage. exportPage first makes sure vector sources have concrete rasterization options. When
 * none are set, or only the base VectorRasterizationOptions type is set, it clones the options and
 * asks the current image, then the page image, for defaults on a white background at the page
 * size. It copies any user values into those defaults and installs them. It then notifies a
 * multipage container around building the page, clips the desired size to the image bounds,
 * renders, and disposes of the page.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterCachedMultipageImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.i.VectorMultipageImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Class which renders vector image pages to vector exporters.
 */
public abstract class VectorRasterizingExporter extends ImageExporterBase {
    /**
     * Renders page to saver.
     * @param pageExportState The page export state.
     * @param page The page.
     * @param stream The stream.
     * @param optionsBase The options base.
     * @param desiredBounds The desired bounds.
     */
    protected abstract void renderPage(ImageExporterBase.PageExportState pageExportState, Page2 page, Stream stream,
            ImageOptionsBase optionsBase, Rectangle desiredBounds);

    /**
     * Gets the page step.
     * @return The page step.
     */
    protected int getPageStep() {
        // Step passed to Image.buildPage; subclasses may override it.
        return 1;
    }

    @Override
    protected void exportPage(ImageExporterBase.PageExportState pageExportState, Image image, Stream stream,
            ImageOptionsBase optionsBase, Rectangle desiredSize, Rectangle sourceBounds) {
        ImageOptionsBase imageOptions = optionsBase;

        // Use default vector image rasterization options if not specified.
        if ((TypeHelper.isInstance(getCurrentImage(), VectorImage.class)
                || TypeHelper.isInstance(image, VectorImage.class))
                && (imageOptions.getVectorRasterizationOptions() == null
                        || ReferenceHelper.getType(imageOptions.getVectorRasterizationOptions()) == TypeHelper
                                .typeOf(VectorRasterizationOptions.class))) {
            // Deep clone, so that replacing the rasterization options below leaves the caller's
            // options object unchanged.
            imageOptions = imageOptions.deepClone();

            // The arguments are a white background and the page's width and height. If the current
            // image returns null, the page image itself is asked.
            VectorRasterizationOptions defaultRasterizationOptions = (VectorRasterizationOptions) getCurrentImage()
                    .getDefaultOptions(new Object[]{Color.getWhite(), image.getWidth(), image.getHeight()});
            if (defaultRasterizationOptions == null) {
                defaultRasterizationOptions = (VectorRasterizationOptions) image
                        .getDefaultOptions(new Object[]{Color.getWhite(), image.getWidth(), image.getHeight()});
            }

            // Values from the user's base-type options are copied into the defaults object, which
            // then replaces them.
            if (imageOptions.getVectorRasterizationOptions() != null) {
                imageOptions.getVectorRasterizationOptions().copyTo(defaultRasterizationOptions);
            }

            imageOptions.setVectorRasterizationOptions(defaultRasterizationOptions);
        }

        // The start and end notifications bracket buildPage only, not the rendering that follows.
        notifyPageStart(pageExportState, image);

        // The page is owned here and disposed of in the finally block, even if rendering throws.
        Page2 page = image.buildPage(imageOptions, getPageStep(), sourceBounds);
        try {
            notifyPageEnd(pageExportState, image);

            Rectangle imageBounds = image.getBounds();
            // A negative difference means the desired rectangle reaches past the image, and the
            // overhang is cut off. For example, image right 100 and desired right 120 give -20, so
            // a width of 120 becomes 100. Positive differences change nothing. desiredSize is
            // changed in place, so the caller's rectangle is cropped too.
            int croppingWidth = imageBounds.getRight() - desiredSize.getRight();
            int croppingHeight = imageBounds.getBottom() - desiredSize.getBottom();
            if (croppingWidth < 0) {
                desiredSize.setWidth(desiredSize.getWidth() + croppingWidth);
            }

            if (croppingHeight < 0) {
                desiredSize.setHeight(desiredSize.getHeight() + croppingHeight);
            }

            this.renderPage(pageExportState, page, stream, imageOptions, desiredSize);
        } finally {
            page.dispose();
        }
    }

    /**
     * Calls beginPageExport only for VectorMultipageImage or RasterCachedMultipageImage
     * containers; for any other container, or none, it does nothing.
     */
    protected void notifyPageStart(ImageExporterBase.PageExportState pageExportState, Image image) {
        Image container = image.getContainer();
        if (container instanceof VectorMultipageImage) {
            ((VectorMultipageImage) container).beginPageExport(pageExportState.getPageNumber(), image);
        } else if (container instanceof RasterCachedMultipageImage) {
            ((RasterCachedMultipageImage) container).beginPageExport(pageExportState.getPageNumber(), image);
        }
    }

    /**
     * Counterpart of notifyPageStart: it calls endPageExport on the same two container types, but
     * tests them with TypeHelper.isInstance.
     */
    protected static void notifyPageEnd(ImageExporterBase.PageExportState pageExportState, Image image) {
        if (TypeHelper.isInstance(image.getContainer(), VectorMultipageImage.class)) {
            ((VectorMultipageImage) image.getContainer()).endPageExport(pageExportState.getPageNumber(), image);
        } else if (TypeHelper.isInstance(image.getContainer(), RasterCachedMultipageImage.class)) {
            ((RasterCachedMultipageImage) image.getContainer()).endPageExport(pageExportState.getPageNumber(), image);
        }
    }
}
