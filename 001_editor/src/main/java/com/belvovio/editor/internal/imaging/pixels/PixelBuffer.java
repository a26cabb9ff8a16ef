/*
 * Holds a rectangle of 32-bit ARGB pixels that keeps its position, so its array is indexed
 * relative to the rectangle's left and top. Pixels are read out through process or
 * loadPartialArgb32Pixels and written in through saveArgb32Pixels. All three copy through
 * PixelOperations using the stored bounds. Raw data is reported as unavailable, so only ARGB
 * access is offered.
 */
package com.belvovio.editor.internal.imaging.pixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IObjectWithBounds;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IRasterImageArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.aG;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.c;

public class PixelBuffer implements IObjectWithBounds, IPartialArgb32PixelLoader, IRasterImageArgb32PixelLoader, aG {
    private final Rectangle bounds;
    /**
     * Row-major, width * height entries; pixel (x, y) sits at (x - left) + (y - top) * width, so
     * (12, 7) in bounds (10, 5, 4, 3) is at index 2 + 2 * 4 = 10.
     */
    private int[] pixels;

    public PixelBuffer(Rectangle bounds) {
        this.bounds = bounds.Clone();
        allocatePixels();
    }

    @Override
    public final Size getSize() {
        return this.bounds.getSize();
    }

    @Override
    public final Rectangle getBounds() {
        return this.bounds;
    }

    /**
     * Bounds start at the origin, so array indices follow the pixel coordinates directly.
     */
    public PixelBuffer(int width, int height) {
        this.bounds = new Rectangle(0, 0, width, height);
        allocatePixels();
    }

    @Override
    public final int getWidth() {
        return this.bounds.getWidth();
    }

    @Override
    public final int getHeight() {
        return this.bounds.getHeight();
    }

    @Override
    public final void process(Rectangle rectangle, int[] pixels, Point point, Point point2) {
        // The request array must cover the whole rectangle even though only its overlap with the
        // bounds is filled.
        if (pixels.length != rectangle.getWidth() * rectangle.getHeight()) {
            throw new c("Pixels array length must be equal to the bounds");
        }
        Rectangle intersect = Rectangle.intersect(this.bounds, rectangle);
        PixelOperations.copyRegion(this.pixels, this.bounds, pixels, intersect);
    }

    @Override
    public final void saveArgb32Pixels(Rectangle rectangle, int[] pixels) {
        // The caller's array is laid out over rectangle; the overlap with the bounds is written
        // and everything else stays unchanged.
        PixelOperations.copyPixels(this.pixels, this.bounds, pixels, rectangle);
    }

    private void allocatePixels() {
        this.pixels = new int[getWidth() * getHeight()];
    }

    @Override
    public final boolean isRawDataAvailable() {
        // False here, with null settings below, tells callers to use the ARGB methods instead of
        // loadRawData.
        return false;
    }

    @Override
    public final RawDataSettings getRawDataSettings() {
        return null;
    }

    @Override
    public final void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader iPartialRawDataLoader) {
        throw new NotImplementedException();
    }

    @Override
    public final void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader iPartialArgb32PixelLoader) {
        // Reads into a buffer sized to the request through this class's own process, then passes
        // it to the other loader with the rectangle's corners.
        int[] colors = new int[rectangle.getWidth() * rectangle.getHeight()];
        process(rectangle, colors, new Point(this.bounds.getLeft(), this.bounds.getTop()), new Point(this.bounds.getRight(), this.bounds.getBottom()));
        iPartialArgb32PixelLoader.process(rectangle, colors, new Point(rectangle.getLeft(), rectangle.getTop()), new Point(rectangle.getRight(), rectangle.getBottom()));
    }
}
