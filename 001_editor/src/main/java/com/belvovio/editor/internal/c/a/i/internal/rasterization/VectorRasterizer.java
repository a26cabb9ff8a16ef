/*
 * Turns a laid-out Page2 into pixels, either as an in-memory RasterImage or written to a stream.
 * The pixel and stream paths both go through createBitmap, which draws the page into a 96 DPI
 * Bitmap2, and then extractPixels copies its ARGB32 values into an int array. The Graphics path
 * instead draws the page straight onto a newly created RasterImage through a GraphicsRenderer.
 * rasterize picks a path from the page's rounded size in bytes and from the memory manager, and
 * falls back to Graphics when the pixel path throws. When the isCmyk flag is set, pixels equal to
 * zero are replaced with white, over the whole array or region by region through BackgroundFiller.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterization;

import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageCreateException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.licensing.metering.UsageCounter;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.painting.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.imaging.internal.raster.CachingRasterImage;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PixelDataSource;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.renderer.BitmapRenderer;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.RasterPixels;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Rendering logic for vector images. Three render
 * paths:
 * <ul>
 * <li><b>Direct pixel</b> -- renders under 256 MB rasters via
 * {@link Bitmap2} + {@link RasterPixels} and falls back to Graphics on
 * failure.</li>
 * <li><b>Graphics</b> -- used directly for very large rasters and by
 * the direct-pixel fallback.</li>
 * <li><b>Rasterize-to-stream</b> -- used when output is written directly
 * to a stream rather than returned as a {@link RasterImage}.</li>
 * </ul>
 */
public final class VectorRasterizer
{
    /**
     * Maximum pixel-buffer size handled by the direct-pixel path (256 MB).
     * At or above this threshold the Graphics path is used.
     */
    private static final long MAX_DIRECT_RASTER_BYTES = 256L * 1024 * 1024;

    /**
     * No instances; every member is static.
     */
    private VectorRasterizer() {}

    /**
     * Rasterizes a {@link Page2} and writes the output directly to a stream.
     *
     * @param vectorRef      reference handed on to the created raster image.
     * @param vectorMeter    usage counter handed on to the created raster image.
     * @param page           resolved layout page.
     * @param output         output stream for the raster image.
     * @param options        output raster options.
     * @param isCmyk         {@code true} to fill fully transparent pixels.
     */
    public static void renderToStream(Object vectorRef, UsageCounter vectorMeter,
                                     Page2 page, Stream output,
                                     ImageOptionsBase options, boolean isCmyk)
    {
        // Single-element arrays act as out-parameters, so extractPixels can return the bitmap's
        // width and height along with the pixel array.
        int[] wOut = new int[1];
        int[] hOut = new int[1];
        int[] pixels = extractPixels(page, options.getVectorRasterizationOptions(), isCmyk, wOut, hOut);
        // The width and height passed on are the bitmap's real size, which createBitmap takes from
        // the page's rounded width and height.
        saveRasterToStream(vectorRef, vectorMeter, output, options, wOut[0], hOut[0], pixels);
    }

    /**
     * Renders a {@link VectorImage} to a {@link RasterImage} using the specified
     * options.
     *
     * <ul>
     * <li>Direct-pixel path for buffers under {@link #MAX_DIRECT_RASTER_BYTES}.</li>
     * <li>Graphics fallback for OOM or large ({@code >= 2^31}) rasters.</li>
     * <li>Graphics path when the memory manager limits the buffer.</li>
     * </ul>
     *
     * @param vectorImage the image to rasterise.
     * @param options     output raster options.
     * @param sourceRect  source rectangle.
     * @return the rasterised {@link RasterImage}.
     */
    public static RasterImage rasterize(VectorImage vectorImage,
                                        ImageOptionsBase options,
                                        Rectangle sourceRect)
    {
        // The page is disposed in the outer finally on every exit, including each Graphics
        // fallback below.
        Page2 page = vectorImage.renderPage(options, 1, sourceRect);
        try
        {
            // An empty background colour sets isCmyk, so pixels left at zero after drawing are
            // later filled with white.
            boolean isCmyk = options.getVectorRasterizationOptions().getBackgroundColor().isEmpty();

            int roundedW = page.getRoundedWidth();
            int roundedH = page.getRoundedHeight();
            // Four bytes per ARGB32 pixel, computed in long so large pages cannot overflow. For
            // example, 30000 x 20000 x 4 = 2,400,000,000, which exceeds Integer.MAX_VALUE
            // (2,147,483,647) and forces the Graphics branch below.
            long bufferSize = (long) roundedW * roundedH * 4L;

            if (vectorImage.getMemoryManager().isBufferLimited() || bufferSize > Integer.MAX_VALUE)
            {
                // Pixel-path impossible -- always Graphics. Clone caller options before
                // mutating bufferSizeHint so the shared caller instance is never affected.
                ImageOptionsBase localOptions = options.deepClone();
                // Clamps the hint to the image's own hint when the caller's is larger or not
                // positive. For example, with an image hint of 64, a caller hint of 0 or 128
                // becomes 64, while 32 is kept.
                if (localOptions.getBufferSizeHint() > vectorImage.getBufferSizeHint() ||
                    localOptions.getBufferSizeHint() <= 0) {
                    localOptions.setBufferSizeHint(vectorImage.getBufferSizeHint());
                }
                return rasterizeWithGraphics(vectorImage.getVectorReference(), vectorImage.rasterOptions,
                                             page, localOptions, isCmyk, vectorImage.getMemoryManager());
            }

            try
            {
                // For example, a 4000 x 4000 page needs 64,000,000 bytes, below 268,435,456, and
                // takes the pixel path. A 9000 x 8000 page needs 288,000,000 bytes and is drawn
                // with Graphics.
                if (bufferSize < MAX_DIRECT_RASTER_BYTES)
                {
                    return rasterizePixels(vectorImage.getVectorReference(), vectorImage.rasterOptions,
                                         page, options, isCmyk, vectorImage.getMemoryManager());
                }
                // At or above the direct-pixel threshold, render with Graphics.
                return rasterizeWithGraphics(vectorImage.getVectorReference(), vectorImage.rasterOptions,
                                           page, options, isCmyk, vectorImage.getMemoryManager());
            }
            catch (ArgumentException ex)
            {
                // ArgumentException includes the one createBitmap throws when building or drawing
                // the Bitmap2 fails; the page is then redrawn onto a RasterImage instead.
                return rasterizeWithGraphics(vectorImage.getVectorReference(), vectorImage.rasterOptions,
                                           page, options, isCmyk, vectorImage.getMemoryManager());
            }
            catch (OutOfMemoryError ex)
            {
                // Allocating the bitmap or the w*h pixel array can exhaust the heap; the Graphics
                // path draws into a RasterImage bound to the memory manager instead of a separate
                // pixel array.
                return rasterizeWithGraphics(vectorImage.getVectorReference(), vectorImage.rasterOptions,
                                           page, options, isCmyk, vectorImage.getMemoryManager());
            }
            catch (NegativeArraySizeException ex)
            {
                // Thrown when a computed array length is negative; handled the same way as the
                // other pixel-path failures.
                return rasterizeWithGraphics(vectorImage.getVectorReference(), vectorImage.rasterOptions,
                                           page, options, isCmyk, vectorImage.getMemoryManager());
            }
        }
        finally
        {
            // The page is disposed only after every path has finished reading it.
            if (page != null)
                page.dispose();
        }
    }

    /**
     * Renders a {@link VectorImage} to a stream by rasterising into a
     * temporary {@link Bitmap2} and saving as BMP.
     *
     * @param vectorImage  the source image.
     * @param rasterOptions rasterisation options (may be {@code null}).
     * @param output       output stream.
     */
    public static void renderVectorToStream(VectorImage vectorImage,
                                             VectorRasterizationOptions rasterOptions,
                                             Stream output)
    {
        // The page is built in mode 1, as in rasterize, but without an ImageOptionsBase, so the
        // result is saved as BMP whatever output options the caller has elsewhere.
        Page2 page = vectorImage.createPageForRasterization(rasterOptions, 1, Rectangle.getEmpty());
        try
        {
            Bitmap2 bitmap = createBitmap(page, rasterOptions);
            try
            {
                // The bitmap is disposed in finally even if saving throws, and the page is
                // disposed after it.
                bitmap.save(output, ImageFormat2.getBmp());
            }
            finally
            {
                bitmap.dispose();
            }
        }
        finally
        {
            page.dispose();
        }
    }

    /**
     * Applies the page transform to a canvas and clips it to the border
     * area when a border is set.
     */
    public static void applyPageTransform(CanvasShape canvas,
                                          float width, float height,
                                          float borderX, float borderY, float resolution,
                                          RectangleF pageBounds,
                                          RectangleF region)
    {
        // The page size and borders are converted from pixels at the given resolution to points,
        // so they are in the same units as the scale computed below.
        float pageW = (float) UnitConverter.pixelsToPointsAt(width, resolution);
        float pageH = (float) UnitConverter.pixelsToPointsAt(height, resolution);
        float bx    = (float) UnitConverter.pixelsToPointsAt(borderX, resolution);
        float by    = (float) UnitConverter.pixelsToPointsAt(borderY, resolution);

        // The region is used only when both its width and height are positive; otherwise the whole
        // pageBounds is fitted to the page.
        boolean useRegion = region.getWidth() > 0 && region.getHeight() > 0;
        float rw = useRegion ? region.getWidth()  : pageBounds.getWidth();
        float rh = useRegion ? region.getHeight() : pageBounds.getHeight();

        // For example, a width of 960 pixels at 96 DPI gives 720 points, and with no region and a
        // pageBounds width of 1440, scaleX is 0.5.
        float scaleX  = pageW / rw;
        float scaleY  = pageH / rh;

        // Translation and scaling do not commute, so the order of these calls decides whether the
        // border offset is scaled or not.
        Matrix2 matrix = new Matrix2();
        matrix.translate(bx, by, 0);
        matrix.scale(scaleX, scaleY, 0);
        matrix.translate(-pageBounds.getX(), -pageBounds.getY(), 0);

        // The region's origin is subtracted on top of the pageBounds origin, so its offset is
        // taken relative to the bounds.
        if (useRegion)
            matrix.translate(-region.getX(), -region.getY(), 0);

        canvas.setTransform(matrix);

        // The clip rectangle is built in page coordinates and then moved by the inverse matrix
        // into the canvas's local space, because the canvas transform also applies to its clip.
        // Without a positive border, any clip is cleared.
        if (bx > 0 || by > 0)
        {
            canvas.setClip(Path2.fromRect(new RectangleF2(bx, by, pageW, pageH)));
            canvas.getClip().transform(matrix.getInverse());
        }
        else
        {
            canvas.setClip(null);
        }
    }

    /**
     * Unlike rasterize, this makes no size check. Among runtime exceptions only ArgumentException
     * switches to Graphics; any other, including NegativeArraySizeException, is rethrown.
     * OutOfMemoryError also falls back.
     */
    public static RasterImage rasterizeWithFallback(Object vectorRef, UsageCounter vectorMeter,
                                             Page2 page, ImageOptionsBase options,
                                             boolean isCmyk, MemoryManager memMgr)
    {
        try
        {
            return rasterizePixels(vectorRef, vectorMeter, page, options, isCmyk, memMgr);
        }
        catch (RuntimeException ex)
        {
            if (ex instanceof ArgumentException)
            {
                return rasterizeWithGraphics(vectorRef, vectorMeter, page, options, isCmyk, memMgr);
            }
            throw ex;
        }
        catch (OutOfMemoryError ex)
        {
            return rasterizeWithGraphics(vectorRef, vectorMeter, page, options, isCmyk, memMgr);
        }
    }

    /**
     * The image is sized from the bitmap's dimensions, and the memory manager is bound before the
     * pixels are stored into it.
     */
    public static RasterImage rasterizePixels(Object vectorRef, UsageCounter vectorMeter,
                                       Page2 page, ImageOptionsBase options,
                                       boolean isCmyk, MemoryManager memMgr)
    {
        int[] w = new int[1];
        int[] h = new int[1];
        int[] pixels = extractPixels(page, options.getVectorRasterizationOptions(), isCmyk, w, h);

        RasterImage result = createRasterImage(vectorRef, vectorMeter, options, w[0], h[0], memMgr);
        result.bindMemoryManager(memMgr, false);
        result.saveArgb32Pixels(result.getBounds(), pixels);
        return result;
    }

    /**
     * The result is sized to the page's rounded dimensions. The failed flag closes it if anything
     * throws before the return; otherwise the caller owns it.
     */
    public static RasterImage rasterizeWithGraphics(Object vectorRef, UsageCounter vectorMeter,
                                             Page2 page, ImageOptionsBase options,
                                             boolean isCmyk, MemoryManager memMgr)
    {
        RasterImage result = createRasterImage(vectorRef, vectorMeter, options,
                                              page.getRoundedWidth(), page.getRoundedHeight(), memMgr);
        boolean failed = true;
        try
        {
            result.bindMemoryManager(memMgr, false);
            Graphics g = new Graphics(result);
            try
            {
                g.setPageUnit(2);
                g.setTextRenderingHint(options.getVectorRasterizationOptions().getTextRenderingHint());
                g.setSmoothingMode(options.getVectorRasterizationOptions().getSmoothingMode());
                // beginUpdate is paired with endUpdate in the finally below, so the update is
                // ended even when rendering throws.
                g.beginUpdate();
                GraphicsRenderer renderer = new GraphicsRenderer(g);
                // Draws the page at its float size into the rounded pixel rectangle that starts at
                // 0,0.
                renderer.renderScaled(page, new SizeF(page.getWidth(), page.getHeight()),
                                      0, 0, page.getRoundedWidth(), page.getRoundedHeight());
            }
            finally
            {
                g.endUpdate();
            }

            if (isCmyk)
            {
                // Fills zero pixels after drawing, region by region through BackgroundFiller,
                // rather than through one array covering the whole image.
                RegionProcessor.processWithProgress(
                    result.getBounds(), new BackgroundFiller(result), result);
            }

            failed = false;
            return result;
        }
        finally
        {
            if (failed)
                result.close();
        }
    }

    /**
     * Creates a {@link Bitmap2} from a {@link Page2} at 96 DPI.
     */
    public static Bitmap2 createBitmap(Page2 page, VectorRasterizationOptions rasterOptions)
    {
        // The bitmap matches the page's rounded size; the caller owns the returned bitmap and must
        // dispose it, as renderVectorToStream and extractPixels do.
        BitmapRenderer renderer = new BitmapRenderer();
        try
        {
            Bitmap2 bitmap = new Bitmap2(page.getRoundedWidth(), page.getRoundedHeight());
            bitmap.setResolution(96.0f, 96.0f);

            Rasterizer ctx = Rasterizer.createContext(bitmap);
            try
            {
                ctx.setPageUnit(3);
                // A null rasterOptions leaves the context's own text and smoothing modes in place.
                if (rasterOptions != null)
                {
                    ctx.setTextAntialiasMode(rasterOptions.getTextRenderingHint());
                    ctx.setSmoothingMode(rasterOptions.getSmoothingMode());
                }
                renderer.setCanvas(bitmap);
                SizeF2 pageSize = page.getSize();
                // Draws the page into a rectangle of its own float size at the origin.
                renderer.drawNodeInRect(page, pageSize, ctx, 0, 0, pageSize.getWidth(), pageSize.getHeight());
            }
            finally
            {
                // The context is disposed before the bitmap is returned, so the bitmap holds the
                // finished drawing.
                ctx.dispose();
            }

            return bitmap;
        }
        catch (IllegalArgumentException ex)
        {
            // Any IllegalArgumentException in the try is rewrapped as ArgumentException naming the
            // requested size, which is the type rasterize and rasterizeWithFallback catch to
            // switch to Graphics.
            throw new ArgumentException(
                StringHelper.format("new Bitmap({0}, {1}) caused {2}",
                    new Object[]{Integer.valueOf(page.getRoundedWidth()),
                        Integer.valueOf(page.getRoundedHeight()), ex.getMessage()}), ex);
        }
    }

    /**
     * Renders the page into an ARGB32 pixel array and optionally fills
     * fully transparent pixels.
     */
    private static int[] extractPixels(Page2 page,
                                       VectorRasterizationOptions rasterOptions,
                                       boolean isCmyk, int[] widthOut, int[] heightOut)
    {
        Bitmap2 bitmap = createBitmap(page, rasterOptions);
        int[] pixels;
        try
        {
            widthOut[0]  = bitmap.getWidth();
            heightOut[0] = bitmap.getHeight();
            // The pixels are copied out before the bitmap is disposed in finally.
            pixels = new int[widthOut[0] * heightOut[0]];
            RasterPixels.getPixels(bitmap, pixels);
        }
        finally
        {
            bitmap.dispose();
        }

        // Filling works on the copied array, after the bitmap is gone.
        if (isCmyk)
            fillBackgroundPixels(pixels);

        return pixels;
    }

    private static void saveRasterToStream(Object vectorRef, UsageCounter vectorMeter,
                                           Stream output, ImageOptionsBase options,
                                           int w, int h, int[] pixels)
    {
        // Works on a deep clone, so the new source and internal mode never reach the caller's
        // options; the clone is disposed in finally.
        ImageOptionsBase clone = options.deepClone();
        try
        {
            clone.setSource(new StreamSource(output, false));
            clone.setInternalMode(true);

            // The image is created at the bitmap's size, filled with the pixels and then written
            // to output. It is closed in finally even if saving fails.
            RasterImage image = (RasterImage) Image.create(clone, w, h);
            try
            {
                image.setVectorReference(vectorRef);
                image.setUsageCounter(vectorMeter);
                image.saveArgb32Pixels(image.getBounds(), pixels);
                image.setInternalUse(true);
                image.saveInternal(output, clone, Rectangle.getEmpty());
            }
            finally
            {
                image.close();
            }
        }
        finally
        {
            if (clone != null) clone.dispose();
        }
    }

    private static RasterImage createRasterImage(Object vectorRef, UsageCounter vectorMeter,
                                                  ImageOptionsBase options, int w, int h,
                                                  MemoryManager memMgr)
    {
        RasterImage result;
        try
        {
            // The options are cloned so that the empty StreamSource, internal mode and memory
            // manager are set only for this creation; the clone is closed once the image exists.
            ImageOptionsBase cloned = options.deepClone();
            try
            {
                cloned.setSource(new StreamSource());
                cloned.setInternalMode(true);
                cloned.setMemoryManager(memMgr);
                result = (RasterImage) Image.create(cloned, w, h);
            }
            finally
            {
                cloned.close();
            }
        }
        catch (ImageCreateException ex)
        {
            // If creation fails, a CachingRasterImage is used instead, and its memory limit is
            // copied from memMgr, or set to 0 when memMgr is null.
            result = new CachingRasterImage(null, w, h);
            result.getMemoryManager().setLimit(
                memMgr != null ? memMgr.getLimit() : 0);
        }

        // Both kinds of result get the vector reference, usage counter and internal-use flag.
        result.setVectorReference(vectorRef);
        result.setUsageCounter(vectorMeter);
        result.setInternalUse(true);
        return result;
    }

    // Replaces fully transparent pixels with the fill colour.
    private static void fillBackgroundPixels(int[] pixels)
    {
        // Only exact zero values are replaced. A transparent pixel that has colour bits, such as
        // 0x00FFFFFF, is left unchanged.
        int white = ArgbColorUtils.getWhite();
        for (int i = 0; i < pixels.length; i++)
        {
            if (pixels[i] == 0)
                pixels[i] = white;
        }
    }

    /**
     * A PixelDataSource that, for each region it is given, loads that region's ARGB32 pixels,
     * fills the zero ones with white and stores them back, reporting 4 bytes per pixel.
     */
    private static class BackgroundFiller extends PixelDataSource
    {
        private final RasterImage image;

        public BackgroundFiller(RasterImage image)
        {
            super(image.getMemoryManager());
            this.image = image;
        }

        @Override
        public void fillRegion(Rectangle region)
        {
            int[] pixels = image.loadArgb32Pixels(region);
            fillBackgroundPixels(pixels);
            image.saveArgb32Pixels(region, pixels);
        }

        @Override
        public long getBytesPerPixel() { return 4L; }
    }
}
