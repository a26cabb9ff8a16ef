/*
 * Wraps an indexed-image processor for 64-bit pixel blocks. Each block is validated against its
 * rectangle, stored in the image's raster cache when one exists, and drawn with the image's
 * palette through the renderer attached at construction. It is then handed to the innermost
 * wrapped processor. The 32-bit entry point always throws, and the attachment made in the
 * constructor is undone in releaseManagedResources.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.caching.ProcessingCache;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.TextRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.IndexedImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

public class SunEntity extends DisposableObject2 implements IndexedImage {

    private final IndexedImage innerProcessor;
    private final RasterImage4 image;

    public SunEntity(RasterImage4 images, IndexedImage imageProcessor) {
        this.innerProcessor = imageProcessor;
        this.image = images;
        this.attach();
    }

    /**
     * 32-bit pixel data is always rejected; callers must use process64.
     */
    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        throw new NotSupportedException(StringUtils.concat(new String[]{"The processor ", TypeResolver.getTypeOf(this).getName(), " doesn't work with 32-bit data."}));
    }

    @Override
    public void process64(Rectangle2 rectangle, long[] pixels, Point2 start, Point2 end) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }

        // As in the raw-data path, only a block covering the whole rectangle from its top-left to
        // its right/bottom corner is accepted.
        if (Point2.op_Inequality(start, rectangle.getLocation())) {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }

        if (Point2.op_Inequality(end, new Point2(rectangle.getRight(), rectangle.getBottom()))) {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }

        // One long per pixel: a 4x3 rectangle needs at least 12 entries, and longer arrays are
        // allowed.
        final int MIN_IMAGE_SIZE = rectangle.getWidth() * rectangle.getHeight();
        if (pixels.length < MIN_IMAGE_SIZE) {
            throw new ArgumentOutOfRangeException("pixels", StringUtils.concat(new String[]{"The pixels array cannot have less values than specified rectangle. Expected at least ", IntUtils.formatInt(MIN_IMAGE_SIZE), " integer values."}));
        }

        // The cache may be null, in which case the pixels are drawn without being cached; when
        // present it is filled before drawing.
        ProcessingCache rasterCache = WeakRasterCache.getOrCreate(this.image, this.image.hashCode() ^ WeakRasterCache.lock.hashCode());
        if (rasterCache != null) {
            rasterCache.cachePixels(rectangle, pixels);
        }

        TextRenderer.fetch(this).drawLongs(this.image, rectangle, pixels, this.image.getPalette(), rasterCache);
        // Walks past any nested SunEntity wrappers so that only the first non-SunEntity processor
        // receives the block, and the wrappers do not draw it twice.
        IndexedImage currentProcessor = this.innerProcessor;
        while (TypeHelper.isOfType(currentProcessor, SunEntity.class)) {
            currentProcessor = ((SunEntity) TypeHelper.castTo(currentProcessor, SunEntity.class)).innerProcessor;
        }

        currentProcessor.process64(rectangle, pixels, start, end);
    }

    /**
     * Detaches from the renderer before the base release, pairing with the attach in the
     * constructor.
     */
    @Override
    protected void releaseManagedResources() {
        TextRenderer.detach(this);
        super.releaseManagedResources();
    }

    private void attach() {
        TextRenderer.attach(this, this.image);
    }

}
