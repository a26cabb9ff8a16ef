package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.blending.BlendMode2;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.blending.BlendModes;
import com.belvovio.editor.internal.imaging.pixels.Pair;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;

/**
 * Blending pixel loader.
 */
public class BlendingPixelLoader implements IPartialArgb32PixelLoader {
    /**
     * Blends source pixels into the destination data inside bounds, using the blend mode key and
     * alpha.
     */
    private final BlendOperation blendOperation;
    private final long key;
    private final byte alpha;
    private final Rectangle bounds = new Rectangle();
    private final IPartialArgb32PixelLoader source;
    private ArgbLoaderAdapter sourceAdapter;
    private final boolean alphaAware;
    private boolean directMode;
    private final Point offset = new Point();

    /**
     * Initializes a new instance of the {@link BlendingPixelLoader} class.
     *
     * @param source The source pixel data.
     * @param bounds The bounds.
     * @param blend  The blend mode key.
     * @param alpha  The alpha value.
     */
    public BlendingPixelLoader(IRasterImageArgb32PixelLoader source, Rectangle bounds, long blend, byte alpha) {
        this(source, bounds, blend, alpha, new Point(), true);
    }

    /**
     * Initializes a new instance of the {@link BlendingPixelLoader} class.
     *
     * @param source The source pixel data.
     * @param bounds The bounds.
     * @param blend  The blend mode key.
     * @param alpha  The alpha value.
     * @param offset The offset to be applied to source coordinates.
     */
    public BlendingPixelLoader(IRasterImageArgb32PixelLoader source, Rectangle bounds, long blend, byte alpha,
                               Point offset) {
        this(source, bounds, blend, alpha, offset, true);
    }

    /**
     * Initializes a new instance of the {@link BlendingPixelLoader} class.
     *
     * @param source The source pixel data.
     * @param bounds The bounds.
     * @param blend  The blend mode key.
     * @param alpha  The alpha value.
     * @param offset The offset to be applied to source coordinates.
     * @param alphaAware Blending mode.
     */
    public BlendingPixelLoader(IRasterImageArgb32PixelLoader source, Rectangle bounds, long blend, byte alpha,
                               Point offset, boolean alphaAware) {
        bounds.CloneTo(this.bounds);
        offset.CloneTo(this.offset);

        this.alphaAware = alphaAware;
        this.key = blend;
        this.alpha = alpha;
        // In direct mode the raster source is pulled through the adapter into a
        // PartialPixelCapture. fetchSource relies on that cast.
        this.directMode = true;
        this.source = new PartialPixelCapture();
        this.sourceAdapter = new ArgbLoaderAdapter(source, this.source);
        this.blendOperation = this.alphaAware ? alphaAwareBlend : colorOnlyBlend;
    }

    /**
     * Initializes a new instance of the {@link BlendingPixelLoader} class.
     *
     * @param source The source pixel data.
     * @param bounds The bounds.
     * @param blend  The blend mode key.
     * @param alpha  The alpha value.
     */
    public BlendingPixelLoader(IPartialArgb32PixelLoader source, Rectangle bounds, long blend, byte alpha) {
        this(source, bounds, blend, alpha, new Point(), true);
    }

    /**
     * Initializes a new instance of the {@link BlendingPixelLoader} class.
     *
     * @param source The source pixel data.
     * @param bounds The bounds.
     * @param blend  The blend mode key.
     * @param alpha  The alpha value.
     * @param offset The offset to be applied to source coordinates.
     */
    public BlendingPixelLoader(IPartialArgb32PixelLoader source, Rectangle bounds, long blend, byte alpha,
                               Point offset) {
        this(source, bounds, blend, alpha, offset, true);
    }

    /**
     * Initializes a new instance of the {@link BlendingPixelLoader} class.
     *
     * @param source The source pixel data.
     * @param bounds The bounds.
     * @param blend  The blend mode key.
     * @param alpha  The alpha value.
     * @param offset The offset to be applied to source coordinates.
     * @param alphaAware Blending mode.
     */
    public BlendingPixelLoader(IPartialArgb32PixelLoader source, Rectangle bounds, long blend, byte alpha,
                               Point offset, boolean alphaAware) {
        bounds.CloneTo(this.bounds);
        this.alphaAware = alphaAware;
        this.key = blend;
        this.blendOperation = this.alphaAware ? alphaAwareBlend : colorOnlyBlend;
        this.alpha = alpha;
        offset.CloneTo(this.offset);
        // Partial sources leave directMode false and have no adapter. They are asked for each
        // region directly.
        this.source = source;
    }

    /**
     * Processes pixel data of the specified region. Writes the input <paramref name="data" /> directly if the specified region is
     * out of the bounds.
     *
     * @param viewPort   The destination image viewport.
     * @param data       The output pixel data.
     * @param dataOffset The pointer to the first pixel in the <paramref name="data" />.
     * @param stride     The stride. Positive or negative, depending on the scan order.
     */
    @Override
    public final void process(Rectangle viewPort, int[] data, Point dataOffset, Point stride) {

        // The source is fetched before the overlap check. When the viewport misses the bounds,
        // data is left as it was.
        Rectangle rect = Rectangle.intersect(viewPort, this.bounds);
        Pair<int[], Rectangle> source = this.fetchSource(viewPort);

        if (!rect.isEmpty()) {
            blendInto(
                    data,
                    viewPort,
                    source.getFirst(),
                    source.getSecond(),
                    this.key,
                    this.alpha,
                    this.blendOperation);
        }
    }

    /**
     * Returns the source pixels together with the destination rectangle they cover. In direct mode
     * the overlap is moved into source space. For example, bounds at (10, 20) with no offset and
     * an overlap at (15, 25) read the source from (5, 5).
     */
    private Pair<int[], Rectangle> fetchSource(Rectangle region) {
        Rectangle intersection = Rectangle.intersect(region, this.bounds);
        Rectangle sourceBounds = new Rectangle(
                intersection.getLeft() - this.bounds.getLeft() + this.offset.getX(),
                intersection.getTop() - this.bounds.getTop() + this.offset.getY(),
                intersection.getWidth(),
                intersection.getHeight());
        Rectangle resultBounds = new Rectangle(intersection.getLeft(), intersection.getTop(), intersection.getWidth(), intersection.getHeight());

        if (this.directMode) {
            RegionProcessor.process(sourceBounds, this.sourceAdapter);

            return new Pair<int[], Rectangle>(((PartialPixelCapture) this.source).getPixels(), resultBounds);
        }

        // The whole region is fetched here, so the returned rectangle is the region rather than
        // the overlap.
        int[] fetchedPixels = new int[region.getWidth() * region.getHeight()];
        this.source.process(region, fetchedPixels,
        		new Point(region.getLeft() + this.offset.getX(), region.getTop() + this.offset.getY()),
        		new Point(region.getRight() + this.offset.getX(), region.getBottom() + this.offset.getY()));

        return new Pair<int[], Rectangle>(fetchedPixels, region);
    }

    /**
     * src is row-major with blendBounds width. blendBounds must lie within destBounds, or the
     * destination index leaves dest.
     */
    private static void blendInto(int[] dest, Rectangle destBounds, int[] src, Rectangle blendBounds, long key, byte alpha, BlendOperation operation) {
        // Look up the blend mode by its key.
        BlendMode2 blendMode = BlendModes.fromKey(key);
        int right = blendBounds.getRight();
        int top = blendBounds.getTop();
        int bottom = blendBounds.getBottom();
        for (int x = blendBounds.getLeft(); x < right; x++)
        {
        	for(int y = top; y < bottom; y++)
        	{
        		// For example, destBounds at (0, 0) with width 100 and pixel (5, 3) give index
        		// 305.
        		int dstIndex = x - destBounds.getLeft() + (y - destBounds.getTop()) * destBounds.getWidth();
        		int srcIndex = x - blendBounds.getLeft() + (y - top) * blendBounds.getWidth();
        
        		dest[dstIndex] = operation.blend(blendMode, dest[dstIndex] , src[srcIndex], alpha);
        	}
        }
    }
    
    /**
     * Keeps the destination alpha byte and takes only the RGB bytes from the alpha-aware result.
     */
    private static final BlendOperation colorOnlyBlend = new BlendOperation() {        
        @Override
        public int blend(BlendMode2 blendMode, int dest, int src, byte alpha) {
            return (dest & 0xff000000 /*-16777216*/) | (alphaAwareBlend.blend(blendMode, dest, src, alpha) & 0xffffff /*16777215*/);
        }
    };

    private static final BlendOperation alphaAwareBlend = new BlendOperation() {        
        @Override
        public int blend(BlendMode2 blendMode, int desc, int src, byte alpha) {
            // A fully transparent source pixel leaves the destination untouched without calling
            // the blend mode.
            if ((src & 0xff000000 /*-16_777_216*/) == 0)
                return desc;

            return blendMode.blendPixel(desc, src, alpha);
        }
    };

    private interface BlendOperation {
        int blend(BlendMode2 blendMode, int dest, int src, byte alpha);
    }
}
