/*
 * Turns one page of an image into a raster and hands it to the subclass's writeRaster. exportPage
 * gets the raster in one of three ways. A vector image is rasterized with filled-in rasterization
 * options. An animation frame is swapped for its full frame when the options ask for it. Any other
 * image is cast to RasterImage as it is. The vector and raster steps are each bracketed by
 * begin/end calls to the image's multipage container, when it has one, and a raster created here
 * is closed after writing while the caller's image is left open.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.IAnimationFrame;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterCachedMultipageImage;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.i.VectorMultipageImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rasterization.VectorRasterizer;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public abstract class RasterizingSaverBase extends ImageExporterBase
{
    /**
     * Gets a raster that exportPage may close as soon as this call returns, so an implementation
     * must not hold on to it. bounds is either the requested region or, when the whole source was
     * requested, the raster's own bounds.
     */
    protected abstract void writeRaster(ImageExporterBase.PageExportState state, RasterImage image, Stream target,
                                        ImageOptionsBase options, Rectangle bounds);

    @Override
    protected void exportPage(ImageExporterBase.PageExportState state, Image image,
                              Stream target, ImageOptionsBase options, Rectangle bounds,
                              Rectangle pageBounds)
    {
        final RasterImage raster;
        if (image instanceof VectorImage)
        {
            // Rasterization options are missing or of the base type: use the exporter's default options.
            if ((options.getVectorRasterizationOptions() == null) ||
                (ReferenceHelper.getType(options.getVectorRasterizationOptions()) ==
                 TypeHelper.typeOf(VectorRasterizationOptions.class)))
            {
                // The options are cloned so that only the copy gets the new rasterization options
                // and the caller's object stays unchanged. Options of a subclass type skip this
                // block and are used as given.
                options = options.deepClone();

                // The current exporter image is asked first, with a white background and the page
                // image's width and height as arguments.
                final VectorRasterizationOptions opt = (VectorRasterizationOptions) this.getCurrentImage().
                        getDefaultOptions(new Object[] { Color.getWhite(), image.getWidth(), image.getHeight() });
                // Fall back to the image's own default options.
                final VectorRasterizationOptions iopt = (opt != null) ? opt
                                                                      :
                                                                      (VectorRasterizationOptions) image.
                                                                              getDefaultOptions(new Object[] {
                                                                                      Color.getWhite(),
                                                                                      image.getWidth(),
                                                                                      image.getHeight() });

                // Settings from the caller's base-type options are copied onto the chosen defaults
                // with copyTo, so they take precedence while the fields specific to the defaults'
                // type remain. When there were no caller options, the defaults are used untouched.
                if (options.getVectorRasterizationOptions() != null)
                {
                    options.getVectorRasterizationOptions().copyTo(iopt);
                }

                options.setVectorRasterizationOptions(iopt);
            }

            VectorImage vectorImage = (VectorImage) image;

            // The container is told the page is in use before rasterizing and told again right
            // after, so the two calls pair up around rasterizeVector.
            beginVectorPage(state, vectorImage);
            raster = rasterizeVector(options, pageBounds, vectorImage);
            endVectorPage(state, vectorImage);
        }
        else if (options.getFullFrame() && image instanceof IAnimationFrame)
        {
            raster = ((IAnimationFrame) image).getFullFrame();
        }
        else
        {
            raster = (RasterImage) image;
        }
        try
        {
            beginRasterPage(state, raster);

            // When the whole image was requested, pass the bounds of the rasterized image.
            if (Rectangle.op_Equality(bounds, this.getImageBounds()))
            {
                bounds = raster.getBounds();
            }

            writeRaster(state, raster, target, options, bounds);
            endRasterPage(state, raster);
        }
        finally
        {
            // Only a raster produced here, either a rasterized vector page or a distinct full
            // frame, is closed, because the passed-in image belongs to the caller. The close runs
            // even if writing throws.
            if (raster != image)
            {
                raster.close();
            }
        }
    }

    /**
     * Overridable hook. The default hands the prepared options and the page bounds to
     * VectorRasterizer.
     */
    protected RasterImage rasterizeVector(final ImageOptionsBase options, final Rectangle pageBounds,
                                          final VectorImage vectorImage)
    {
        return VectorRasterizer.rasterize(vectorImage, options, pageBounds);
    }

    /**
     * Acts only when TypeHelper.as yields a VectorMultipageImage for the image's container. The
     * page number comes from the shared export state.
     */
    private static void beginVectorPage(final ImageExporterBase.PageExportState state, final VectorImage image)
    {
        VectorMultipageImage multipageImage = TypeHelper.as(image.getContainer(), VectorMultipageImage.class);

        if (multipageImage != null)
        {
            multipageImage.beginPageExport(state.getPageNumber(), image);
        }
    }

    /**
     * Counterpart of beginVectorPage, called with the same page number and image.
     */
    private static void endVectorPage(final ImageExporterBase.PageExportState state, final VectorImage image)
    {
        VectorMultipageImage multipageImage = TypeHelper.as(image.getContainer(), VectorMultipageImage.class);

        if (multipageImage != null)
        {
            multipageImage.endPageExport(state.getPageNumber(), image);
        }
    }

    /**
     * Same pattern as beginVectorPage, but for RasterCachedMultipageImage containers. Any other
     * container, or none, is skipped.
     */
    private static void beginRasterPage(final ImageExporterBase.PageExportState state, final RasterImage image)
    {
        RasterCachedMultipageImage multipageImage = TypeHelper.as(image.getContainer(),
                RasterCachedMultipageImage.class);

        if (multipageImage != null)
        {
            multipageImage.beginPageExport(state.getPageNumber(), image);
        }
    }

    /**
     * Reached only after writeRaster has returned, and uses the same page number as
     * beginRasterPage.
     */
    private static void endRasterPage(final ImageExporterBase.PageExportState state, final RasterImage image)
    {
        RasterCachedMultipageImage multipageImage = TypeHelper.as(image.getContainer(),
                RasterCachedMultipageImage.class);

        if (multipageImage != null)
        {
            multipageImage.endPageExport(state.getPageNumber(), image);
        }
    }
}
