/*
 * Runs a fixed sequence on each block of ARGB32 pixels loaded from a raster image. First the
 * image's shared ProcessingCache is applied. Then the text drawings that TextRenderer holds for
 * this pipeline are drawn into the pixels. Finally the result goes to the innermost processor that
 * is not itself a pipeline. The pipeline attaches to TextRenderer in its constructor and detaches
 * only when its managed resources are released.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.TextRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching.ProcessingCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * <p>
 * Performs rasters pixels pipeline processing.
 * </p>
 */
public class ProcessingPipeline extends DisposableObject2 implements ImageProcessor {
    private final ImageProcessor innerProcessor;
    private final RasterImage4 rasterImage;

    /**
     * <p>
     * Initializes a new instance of the {@link ProcessingPipeline} class.
     * </p>
     * 
     * @param rasterImage
     *            The raster image.
     * @param innerProcessor
     *            The inner processor.
     */
    public ProcessingPipeline(RasterImage4 rasterImage, ImageProcessor innerProcessor) {
        this.innerProcessor = innerProcessor;
        this.rasterImage = rasterImage;
        this.attachToCache();
    }

    public final ImageProcessor getInnerProcessor() {
        return this.innerProcessor;
    }

    public final RasterImage4 getRasterImage() {
        return this.rasterImage;
    }

    @Override
    public void process(Rectangle2 rect, int[] pixels, Point2 start, Point2 end) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }
        // Only whole-rectangle calls are accepted: start must equal the rectangle location and end
        // its right-bottom corner, e.g. rect (10, 20, 30, 5) needs start (10, 20) and end (40,
        // 25).
        if (Point2.op_Inequality(start, rect.getLocation())) {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }
        if (Point2.op_Inequality(end, new Point2(rect.getRight(), rect.getBottom()))) {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        // The array must hold at least width*height values, e.g. a 30x5 rectangle needs 150 ints;
        // longer arrays are accepted.
        int expected = rect.getWidth() * rect.getHeight();
        if (pixels.length < expected) {
            throw new ArgumentOutOfRangeException("pixels", StringUtils.concat(new String[] {"The pixels array cannot have less values than specified rectangle. Expected at least ", Integer.toString(expected), " integer values."}));
        }

        // cache results
        ProcessingCache cache = WeakRasterCache.getOrCreate(this.rasterImage, this.rasterImage.hashCode() ^ WeakRasterCache.lock.hashCode());
        // The key uses the same formula as ImageCache's CacheFilter, so both share one cache per
        // image; a null cache skips this step and is passed to the text renderer as null.
        if (cache != null) {
            cache.apply(rect, pixels);
        }

        // process text drawings
        TextRenderer.fetch(this).drawRaster(this.rasterImage, rect, pixels, this.rasterImage.getPaletteIfUsed(), cache);

        // forward to final processor
        ImageProcessor inner = this.innerProcessor;
        // Nested pipelines are unwrapped instead of called, so their own cache and text steps do
        // not run; only this pipeline's steps apply before the final processor.
        while (TypeHelper.isInstanceOf(inner, ProcessingPipeline.class)) {
            inner = (TypeHelper.as(inner, ProcessingPipeline.class)).innerProcessor;
        }
        inner.process(rect, pixels, start, end);
    }

    @Override
    protected void releaseManagedResources() {
        // Undoes the attach made in the constructor before the base class releases the rest.
        TextRenderer.detach(this);
        super.releaseManagedResources();
    }

    private void attachToCache() {
        TextRenderer.attach(this, this.rasterImage);
    }
}
