/*
 * Holds an in-memory 32-bit ARGB image of fixed width and height as one int per pixel, row by row,
 * and serves it through the raster and partial pixel loader interfaces. Reads go through process,
 * which copies the requested area out of the pixels field. Writes go through
 * saveArgb32PixelsInternal, which copies the caller's rectangle into that field. Both rely on
 * getBounds from the base class to place the field's array.
 */
package com.belvovio.editor.internal.imaging.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aG;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.c;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Only the size is stored: constructors taking a Rectangle keep its width and height and drop its
 * position.
 */
@Deprecated
public final class Argb32RasterImage extends RasterImage implements IPartialArgb32PixelLoader, IRasterImageArgb32PixelLoader, aG {
    /**
     * Row-major pixel data of exactly width * height entries, for example 12 ints for a 4x3 image;
     * it is public, so outside code can replace or edit it directly.
     */
    public int[] pixels;
    private final int width;
    private final int height;

    public Argb32RasterImage(Rectangle bounds) {
        this(bounds.getWidth(), bounds.getHeight());
    }

    public Argb32RasterImage(RasterImage rasterImage, Rectangle bounds) {
        this(bounds.getWidth(), bounds.getHeight());
        copyPixelsFrom(rasterImage);
    }

    public Argb32RasterImage(RasterImage rasterImage, int width, int height) {
        this(width, height);
        copyPixelsFrom(rasterImage);
    }

    /**
     * Every other constructor runs this first, so the array exists before copyPixelsFrom runs; a
     * negative size fails at the array allocation.
     */
    public Argb32RasterImage(int width, int height) {
        this.width = width;
        this.height = height;
        allocatePixels();
    }

    @Override
    public int getBitsPerPixel() {
        // Matches the one int per pixel layout of the pixels field.
        return 32;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void rotateFlip(int rotateFlipType) {
        throw new NotImplementedException();
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public void process(Rectangle rectangle, int[] pixels, Point point, Point point2) {
        // The caller's array must hold the whole requested rectangle, so a 4x3 rectangle needs
        // exactly 12 entries; otherwise an exception is thrown before anything is copied.
        if (pixels.length != rectangle.getWidth() * rectangle.getHeight()) {
            throw new c("Pixels array length must be equal to the bounds");
        }
        Rectangle bounds = getBounds();
        // Only the part of the request inside the image is read, and copyRegion places its rows
        // from the start of the caller's array using the intersection's width as the row stride.
        Rectangle intersect = Rectangle.intersect(bounds, rectangle);
        PixelOperations.copyRegion(this.pixels, bounds, pixels, intersect);
    }

    @Override
    public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader iPartialArgb32PixelLoader) {
        // Scratch buffer sized to the full request; it is filled by this class's own process and
        // then handed to the given loader together with the rectangle's corners.
        int[] colors = new int[rectangle.getWidth() * rectangle.getHeight()];
        Rectangle bounds = getBounds();
        process(rectangle, colors, new Point(bounds.getLeft(), bounds.getTop()), new Point(bounds.getRight(), bounds.getBottom()));
        iPartialArgb32PixelLoader.process(rectangle, colors, new Point(rectangle.getLeft(), rectangle.getTop()), new Point(rectangle.getRight(), rectangle.getBottom()));
    }

    @Override
    protected void saveArgb32PixelsInternal(Rectangle rect, int[] pixels) {
        // The caller's array is laid out over rect, and only the overlap with the image bounds is
        // written, so the rest of the image keeps its pixels.
        PixelOperations.copyPixels(this.pixels, getBounds(), pixels, rect);
    }

    private void allocatePixels() {
        this.pixels = new int[this.width * this.height];
    }

    private void copyPixelsFrom(RasterImage source) {
        // Replaces the array made by the delegated constructor with a fresh zero-filled one, so
        // with a null source every pixel is 0.
        this.pixels = new int[this.width * this.height];
        if (source != null) {
            a(source.j());
            a(source.i_2);
        }
    }

    @Override
    public boolean isCached() {
        // The pixel data lives only in the pixels field, so it is reported as cached.
        return true;
    }

    @Override
    public void cacheData() {
        throw new NotImplementedException();
    }

    @Override
    protected void saveData(Stream stream) {
        throw new NotImplementedException();
    }

    @Override
    public void dither(int ditheringMethod, int bitsCount, IColorPalette iColorPalette) {
        throw new NotImplementedException();
    }
}
