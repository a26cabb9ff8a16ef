/*
 * Rasterizes a Page2 vector model into pixels by one of two paths. renderPixels draws the page
 * into a temporary 96 DPI Bitmap2 through CanvasRenderer and copies out ARGB ints, which
 * renderInto sends to a stream and renderToBitmap writes into a RasterImage4. renderFallback
 * instead draws straight into the target RasterImage4 through Graphics2 and GraphicsNodeRenderer.
 * renderPage chooses between the paths from the context settings and the byte size of the bounds,
 * and it drops to the fallback when the bitmap path throws. With a transparent background, pixels
 * equal to 0 are replaced by ArgbColors.getAllBits(). placeContent is a separate geometry helper
 * that the page renderers use to fit content into a page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pageRendering;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.ImageFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.processing.PixelSourceBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering12.GraphicsNodeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4.ImagePixels;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render3.CanvasRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UnitConverter;
import com.belvovio.editor.internal.imaging.internal.cache.CachedRasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ColorSpace2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Holds only static members and cannot be instantiated.
 */
public final class PageRasterizer {
    private PageRasterizer() {
    }

    /**
     * The one-element arrays act as out parameters that renderPixels fills with the bitmap size;
     * the starting zeros are overwritten.
     */
    public static void renderInto(Object context, Page2 page, Stream2 stream, ImageOptionsBase2 imageOptions, boolean backgroundColorIsTransparent) {
        int width = 0;
        int height = 0;
        int[] widthHolder = { width };
        int[] heightHolder = { height };

        // let's take the final temp bitmap and immediately provide the rendered data to the final Stream
        int[] pixels = renderPixels(page, imageOptions.getVectorRasterizationOptions(), backgroundColorIsTransparent, widthHolder, heightHolder);
        SetImageToStream(context, stream, imageOptions, widthHolder[0], heightHolder[0], pixels);
    }

    /**
     * The bitmap path needs bounds width times height times 4 bytes, one ARGB int per pixel.
     */
    public static RasterImage4 renderPage(RenderContext2 context, ImageOptionsBase2 options, Rectangle2 bounds) {
        Page2 page = context.createPage(options, 1, bounds);

        boolean hasTransparentBackground = options.getVectorRasterizationOptions().getBackgroundColor().isEmpty();

        // The int product can overflow: 30000 x 20000 x 4 is 2,400,000,000, which wraps to
        // -1,894,967,296 and so routes to the fallback.
        int requiredSize = bounds.getWidth() * bounds.getHeight() * 4;

        // On this path a cloned copy of the options is used, and its buffer hint is capped at the
        // context's hint. A hint of 0, or one above the context's, is replaced by the context's
        // value.
        if (context.getSettings().isDisabled() || requiredSize < 0) {
            ImageOptionsBase2 ownOptions = options.deepClone();
            if (ownOptions.getBufferSizeHint() > context.getBufferSizeHint() || ownOptions.getBufferSizeHint() <= 0) {
                ownOptions.setBufferSizeHint(context.getBufferSizeHint());
            }
            return renderFallback(context.getTarget(), page, ownOptions, hasTransparentBackground);
        }

        // createBitmap turns a Bitmap2 IllegalArgumentException into ArgumentException, so an
        // oversized page reaches the fallback below.
        try {
            // Guard against Bitmap exceptions when page is too large
            return renderToBitmap(context.getTarget(), page, options, hasTransparentBackground);
        } catch (ArgumentException ex2) {
            return renderFallback(context.getTarget(), page, options, hasTransparentBackground);
        } catch (OutOfMemoryError ex3)
        {
        } catch (NegativeArraySizeException ignored) {
            // This comes from the width times height allocation in renderPixels when the product
            // is negative. An OutOfMemoryError caught above has an empty handler and falls through
            // to the fallback after the try.
            return renderFallback(context.getTarget(), page, options, hasTransparentBackground);
        }

        // Fall back to the graphics-based renderer
        return renderFallback(context.getTarget(), page, options, hasTransparentBackground);
    }

    /**
     * Renders the whole page, with empty bounds, and writes it to the stream as BMP. The bitmap is
     * disposed even if saving fails.
     */
    public static void drawPage(RenderContext2 context, PageOptions pageOptions, Stream2 stream) {
        Page2 page = context.createPage(pageOptions, 1, Rectangle2.getEmpty());
        Bitmap2 image = createBitmap(page, pageOptions);
        try {
            image.saveToSource(stream, ImageFormat2.getBmp());
        } finally {
            image.dispose();
        }
    }

    /**
     * Pixel arguments are converted to points at the given dpi. The matrix translates by the
     * origin, scales by target over source, then translates by minus the source position. When the
     * crop box is used it also translates by minus the crop position and supplies the size for the
     * scale.
     */
    public static void placeContent(CanvasElement container, float target_w, float target_h, float origin_x, float origin_y, float dpi, RectangleF2 source, RectangleF2 cropBox) {
        // Convert from pixels to internal points
        float target_wpt = (float) UnitConverter.pixelsToPointsAtDpi(target_w, dpi);
        float target_hpt = (float) UnitConverter.pixelsToPointsAtDpi(target_h, dpi);

        float origin_xpt = (float) UnitConverter.pixelsToPointsAtDpi(origin_x, dpi);
        float origin_ypt = (float) UnitConverter.pixelsToPointsAtDpi(origin_y, dpi);

        // A crop box counts only when both its width and height are positive, so an empty
        // rectangle means the whole source.
        boolean cropFilterUsed = cropBox.getWidth() > 0 && cropBox.getHeight() > 0;

        float sourceW = cropFilterUsed ? cropBox.getWidth() : source.getWidth();
        float sourceH = cropFilterUsed ? cropBox.getHeight() : source.getHeight();

        // Apply scaling to target size
        float scale_x = target_wpt / sourceW;
        // If the target is 600 by 400 points and the source is 1200 by 800, the scale is 0.5 on
        // both axes. A zero source dimension gives an infinite or NaN float, since float division
        // does not throw.
        float scale_y = target_hpt / sourceH;

        Matrix2 matrix = new Matrix2();
        matrix.translate(origin_xpt, origin_ypt, 0);
        matrix.scale(scale_x, scale_y, 0);
        matrix.translate(-source.getX(), -source.getY(), 0);

        // Apply cropping filter
        if (cropFilterUsed) {
            matrix.translate(-cropBox.getX(), -cropBox.getY(), 0);
        }

        container.setTransform(matrix);

        // A clip is set only when there is a border; otherwise it is cleared, so a clip from an
        // earlier call on the same container does not remain.
        if (origin_xpt > 0 || origin_ypt > 0) {
            container.setClip(PathShape.fromRectangle(new com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2(origin_xpt, origin_ypt, target_wpt, target_hpt)));
            // the clip gets a copy of the full matrix as its transform
            container.getClip().setTransform(matrix.copy());
        } else {
            container.setClip(null);
        }
    }

    /**
     * Goes through the temporary bitmap, so the result has the bitmap's size and not the page's
     * raw point size.
     */
    public static RasterImage4 renderToBitmap(Object context, Page2 page, ImageOptionsBase2 imageOptions, boolean backgroundColorIsTransparent) {
        int width = 0;
        int height = 0;
        int[] widthHolder = { width };
        int[] heightHolder = { height };

        // let's take the final temp bitmap and immediately provide the rendered data to the image
        int[] pixels = renderPixels(page, imageOptions.getVectorRasterizationOptions(), backgroundColorIsTransparent, widthHolder, heightHolder);
        RasterImage4 image = createImage(context, imageOptions, widthHolder[0], heightHolder[0]);
        // The pixel array is row-major and has width times height entries, which match the new
        // image's bounds.
        image.saveArgb32Pixels(image.getBounds(), pixels);
        return image;
    }

    /**
     * Uses no intermediate bitmap, so the pixel array that renderPixels allocates is never built.
     * The image takes the page's rounded size.
     */
    private static RasterImage4 renderFallback(Object context, Page2 page, ImageOptionsBase2 options, boolean backgroundColorIsTransparent) {
        RasterImage4 image = createImage(context, options, page.getRoundedX(), page.getRoundedY());
        Graphics2 g = new Graphics2(image);
        g.setPageUnit(3);
        g.setTextRenderingHint(options.getVectorRasterizationOptions().getTextRenderingHint());
        g.setSmoothingMode(options.getVectorRasterizationOptions().getSmoothingMode());
        new GraphicsNodeRenderer(g).render(page, new SizeF2(page.getX(), page.getY()), 0f, 0f, (float) UnitConverter.pointsToPixels(page.getX()), (float) UnitConverter.pointsToPixels(page.getY()));

        // Replace fully transparent pixels with the fill value
        if (backgroundColorIsTransparent) {
            // The image is processed region by region through BackgroundFillFilter, not as one
            // array.
            Argb32Loader.applyFilter(image.getBounds(), new BackgroundFillFilter(image), image);
        }

        return image;
    }

    /**
     * Uses a fixed 96 DPI, and with null options the hint and smoothing settings are left unset.
     * An IllegalArgumentException is rethrown as ArgumentException carrying the requested size,
     * which renderPage catches.
     */
    private static Bitmap2 createBitmap(Page2 page, PageOptions pageOptions) {
        CanvasRenderer renderer = new CanvasRenderer();

        try {
            Bitmap2 image = new Bitmap2(page.getRoundedX(), page.getRoundedY());
            // Fixed 96 DPI resolution
            image.setResolution(96f, 96f);

            GraphicsContext2 g = GraphicsContext2.forPage(image);
            try {
                g.setPageUnit(3);

                if (pageOptions != null) {
                    g.setTextAntialiasMode(pageOptions.getTextRenderingHint());
                    g.setSmoothingMode(pageOptions.getSmoothingMode());
                }

                renderer.setCanvas(image);
                renderer.renderPage(page, page.getPosition(), g,
                        0f, 0f, page.getPosition().getWidth(), page.getPosition().getHeight());
            } finally {
                // The graphics context is disposed even if rendering throws.
                g.dispose();
            }

            return image;
        } catch (IllegalArgumentException e) {
            throw new ArgumentException(StringUtils.format("new Bitmap({0}, {1}) caused {2}",
                    new Object[] { page.getRoundedX(), page.getRoundedY(), e.getMessage() }), e);
        }
    }

    /**
     * Writes the bitmap size into width[0] and height[0]. The temporary bitmap is disposed once
     * its pixels are copied, and the transparent fill runs on the copy afterwards.
     */
    private static int[] renderPixels(Page2 page, PageOptions options, boolean backgroundIsTransparent, int[] width, int[] height) {
        Bitmap2 temp;
        temp = createBitmap(page, options);

        int[] pixels;
        try {
            width[0] = temp.getWidth();
            height[0] = temp.getHeight();

            // A product past the int range goes negative and throws NegativeArraySizeException,
            // which renderPage handles.
            pixels = new int[width[0] * height[0]];
            ImagePixels.readPixels(temp, pixels);
        } finally {
            temp.dispose();
        }

        if (backgroundIsTransparent) {
            fillTransparentPixels(pixels);
        }

        return pixels;
    }

    /**
     * Works on a deep clone, so the caller's options are not changed. The clone takes the stream
     * as its source and is disposed in the outer finally. The image is closed after the pixels are
     * saved, the image is locked, and loadFromStream is called.
     */
    private static void SetImageToStream(Object context, Stream2 stream, ImageOptionsBase2 imageOptions, int width, int height, int[] pixels) {
        ImageOptionsBase2 options = imageOptions.deepClone();
        try {
            // Ensure that the stream makes it all the way through to the final create operation
            options.setSource(new StreamHolder(stream, false));

            options.setClipped(true);
            RasterImage4 image = (RasterImage4) RasterImage2.create(options, width, height);
            try {
                image.setContext(context);
                image.saveArgb32Pixels(image.getBounds(), pixels);

                image.setLocked(true);

                // Write to the stream
                image.loadFromStream(stream, options, Rectangle2.getEmpty());
            } finally {
                image.close();
            }
        } finally {
            if (options != null)
                options.dispose();
        }
    }

    /**
     * The options clone gets an empty StreamHolder source and is closed right after the image is
     * created. A ColorSpace2 exception falls back to a CachedRasterImage of the same size. Both
     * paths set the context and lock the image.
     */
    private static RasterImage4 createImage(Object context, ImageOptionsBase2 imageOptions, int width, int height) {
        RasterImage4 image;
        try {
            ImageOptionsBase2 options = imageOptions.deepClone();
            try {
                options.setSource(new StreamHolder());

                options.setClipped(true);
                image = (RasterImage4) RasterImage2.create(options, width, height);
            } finally {
                options.close();
            }
        } catch (ColorSpace2 ex6) {
            image = new CachedRasterImage(null, width, height);
        }
        image.setContext(context);
        image.setLocked(true);

        return image;
    }

    /**
     * Only pixels exactly equal to 0 are replaced; a pixel with zero alpha but non-zero colour
     * bits stays as it is.
     */
    private static void fillTransparentPixels(int[] pixels) {
        int wb = ArgbColors.getAllBits();
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == 0) {
                pixels[i] = wb;
            }
        }
    }

    /**
     * This filter replaces fully transparent pixels with an opaque fill value.
     */
    private static class BackgroundFillFilter 
        extends PixelSourceBase
    {
        /**
         * The same image is both read from and written to.
         */
        private final RasterImage4 filter;

        public BackgroundFillFilter(RasterImage4 image) {
            super(image.getMemoryManager());
            this.filter = image;
        }

        @Override
        public void handleRegion(Rectangle2 loadingRectangle)
        {
            // Each region is loaded, filled and saved back in place.
            int[] pixels = filter.loadArgb32Pixels(loadingRectangle);
            fillTransparentPixels(pixels);
            filter.saveArgb32Pixels(loadingRectangle, pixels);
        }

        @Override
        public long getBytesPerPixel()
        {
            // Four bytes per pixel, matching the ARGB32 ints that handleRegion loads and saves.
            return 4;
        }
    }
}
