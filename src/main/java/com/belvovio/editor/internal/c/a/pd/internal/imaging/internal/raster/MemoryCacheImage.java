package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.CacheImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ColorTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.DisposableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * In-memory cache image of the palette image family: holds width x height ARGB32 pixels, row by
 * row, and serves them back as a CacheImage2. CachedRasterImage writes into it and makes it the
 * image's cache once the pixels are complete.
 */
public class MemoryCacheImage extends DisposableBase implements CacheImage2 {
    private final int width;
    private final int height;
    private int[] pixels;
    private PaletteSource colorModel;

    public MemoryCacheImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public PaletteSource getColorModel() {
        return this.colorModel;
    }

    public void setColorModel(PaletteSource value) {
        this.colorModel = value;
    }

    /**
     * The pixels are always held, so reading never decodes again.
     */
    @Override
    public boolean isCached() {
        return true;
    }

    /**
     * The held data is 32-bit RGB, four bytes per pixel per row.
     */
    @Override
    public ColorTransform getSettings() {
        ColorTransform settings = new ColorTransform();
        settings.setPixelFormat(PixelFormat2.rgb32());
        settings.setStride(this.width * 4);
        settings.setPalette(this.colorModel);
        return settings;
    }

    /**
     * Stores the pixels of bounds; pixels holds them row by row with the width of bounds. The part
     * of bounds outside the image is skipped.
     */
    public void writePixels(Rectangle2 bounds, int[] pixels) {
        this.checkNotDisposed();
        Rectangle2 area = this.clip(bounds);
        int srcWidth = bounds.getWidth();
        for (int y = area.getTop(); y < area.getBottom(); y++) {
            int srcOffset = (y - bounds.getTop()) * srcWidth + (area.getLeft() - bounds.getLeft());
            System.arraycopy(pixels, srcOffset, this.pixels, y * this.width + area.getLeft(), area.getWidth());
        }
    }

    /**
     * Hands the pixels of the region (clipped to the image) to the writer in one piece.
     */
    @Override
    public void readPixels(Rectangle2 region, PixelWriter writer) {
        this.checkNotDisposed();
        Rectangle2 area = this.clip(region);
        int[] result = new int[area.getWidth() * area.getHeight()];
        for (int y = 0; y < area.getHeight(); y++) {
            System.arraycopy(this.pixels, (y + area.getTop()) * this.width + area.getLeft(), result, y * area.getWidth(), area.getWidth());
        }
        writer.write(area.copy(), result, new Point2(area.getLeft(), area.getTop()), new Point2(area.getRight(), area.getBottom()));
    }

    /**
     * Hands the region as raw data laid out by settings: 32 bits per pixel, each ARGB value stored
     * low byte first (blue, green, red, alpha), rows settings.getStride() bytes apart.
     */
    @Override
    public void readRawData(Rectangle2 region, ColorTransform settings, ByteRasterSink sink) {
        this.checkNotDisposed();
        if (settings.getPixelFormat().getBitsPerPixel() != 32) {
            throw new ArgumentOutOfRangeException("settings", StringUtils.concat(new String[]{
                    "The in-memory cache holds 32 bits per pixel only. Requested: ",
                    String.valueOf(settings.getPixelFormat().getBitsPerPixel())}));
        }
        Rectangle2 area = this.clip(region);
        int stride = settings.getStride();
        byte[] data = new byte[stride * area.getHeight()];
        for (int y = 0; y < area.getHeight(); y++) {
            int src = (y + area.getTop()) * this.width + area.getLeft();
            int dst = y * stride;
            for (int x = 0; x < area.getWidth(); x++) {
                int argb = this.pixels[src + x];
                data[dst++] = (byte) argb;
                data[dst++] = (byte) (argb >> 8);
                data[dst++] = (byte) (argb >> 16);
                data[dst++] = (byte) (argb >>> 24);
            }
        }
        sink.write(area.copy(), data, new Point2(area.getLeft(), area.getTop()), new Point2(area.getRight(), area.getBottom()));
    }

    @Override
    protected void releaseResources() {
        this.pixels = null;
        this.colorModel = null;
        super.releaseResources();
    }

    private Rectangle2 clip(Rectangle2 bounds) {
        // No overlap gives an empty rectangle, so nothing is copied.
        return Rectangle2.intersect(bounds, new Rectangle2(0, 0, this.width, this.height));
    }
}
