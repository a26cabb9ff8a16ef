package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterCachedImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.imaging.internal.cache.CachedImage;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * An offscreen 32-bit raster of a given size, blank at first, that pixels are written into (through
 * BitmapSourceAdapter or saveArgb32Pixels) and read back from (loadPartialArgb32Pixels). Its
 * pixels are held in a CachedImage, as RasterCachedImage2 holds the pixels it caches. Only the
 * size of a bounds rectangle is used: the buffer starts at the origin (callers that need absolute
 * coordinates pass a rectangle from the origin). The owner, when given, lends its palette and
 * memory manager. As an ImageProcessor it serves as a pixel source in place of the layer it was
 * filled from (MaskedRenderer, ImageBlender): process copies its pixels, from the source offset
 * on, into the given array, as ImageBlender.ChannelRenderer renders a layer's pixels into it.
 */
public class RasterBuffer extends RasterCachedImage2 implements ImageProcessor {
    private int width;
    private int height;

    public RasterBuffer(Rectangle2 bounds) {
        this(null, bounds.getWidth(), bounds.getHeight());
    }

    public RasterBuffer(RasterImage4 owner, Rectangle2 bounds) {
        this(owner, bounds.getWidth(), bounds.getHeight());
    }

    public RasterBuffer(RasterImage4 owner, int width, int height) {
        super(owner != null ? owner.getPalette() : null);
        this.width = width;
        this.height = height;
        if (owner != null) {
            this.setMemoryManager(owner.getMemoryManager());
        }
        this.setDataLoader(new CachedImage(width, height, this.getPalette(), this.getMemoryManager()).createProfile(this));
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getBitsPerPixel() {
        return 32;
    }

    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        this.width = newWidth;
        this.height = newHeight;
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        // The area is read at the source offset, with the size of the rectangle the array covers.
        int[] data = this.loadArgb32Pixels(new Rectangle2(start.getX(), start.getY(), rectangle.getWidth(), rectangle.getHeight()));
        System.arraycopy(data, 0, pixels, 0, data.length);
    }

    @Override
    protected void saveData(Stream2 stream) {
        // A buffer has no file format of its own (as multipage/SizedRaster, the other in-memory
        // raster of this model).
        throw new NotImplementedException();
    }
}
