package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.PixelAccessor;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;
import com.belvovio.editor.internal.packing.RasterCursor;

/**
 * Base for lock requests that read a bitmap region into a buffer of the requested pixel format.
 * <p>
 * When the bitmap already has the requested format, the raster is read directly
 * ({@link #readImage(byte[])}; by default each pixel goes through the callback of
 * {@link #createPacker()}). Otherwise the region is read as ARGB ints and each one is mapped
 * ({@link #mapPixel(int)}) and written ({@link #writePixel(int, PackedStream)}).
 * <p>
 * Subclasses use one of two sets of names for the same steps; each pair below defaults to the
 * other, so a subclass overrides one member of a pair:
 * readImage/copyPixels, createPacker/createReader, writePixel/writeSample. The colour mapping
 * chain mapPixel, toColor, lookupColor ends at lookupColor, which returns its argument.
 */
public abstract class PixelLocker extends PixelAccessor implements LockRequest {

    protected PixelLocker(Bitmap2 bitmap, DecoderOptions options) {
        super(bitmap, options);
    }

    @Override
    public BitmapData2 toImage(boolean skipRead) {
        byte[] buffer = new byte[this.pixelBytes * this.channels];
        if (!skipRead) {
            if (this.getStride() == this.getFormat()) {
                this.readImage(buffer);
            } else {
                this.packPixels(this.getBitmap().getRGB(this.originX, this.originY, this.bitsPerPixel, this.channels,
                        (int[]) null, 0, this.bitsPerPixel), buffer);
            }
        }
        return new BitmapData2(this.bitsPerPixel, this.channels, this.getFormat(), this.pixelBytes, 0, buffer);
    }

    /**
     * Writes ARGB ints (region width per row) into the buffer in the requested format.
     */
    protected void packPixels(int[] argb, byte[] buffer) {
        PackedStream stream = this.createBuffer(buffer);
        int index = 0;
        for (int row = 0; row < this.channels; ++row) {
            for (int column = 0; column < this.bitsPerPixel; ++column) {
                this.writePixel(this.mapPixel(argb[index++]), stream);
            }
            stream.endRow();
        }
    }

    /**
     * Reads the region straight from the raster (the bitmap has the requested format).
     */
    protected void readImage(byte[] buffer) {
        this.copyPixels(buffer);
    }

    /**
     * Default direct read: hands every raster pixel of the region to the packer callback.
     */
    protected void copyPixels(byte[] buffer) {
        RasterCursor cursor = new RasterCursor(this.originX, this.originY, this.bitsPerPixel, this.channels,
                this.getBitmap());
        new PixelRegion(this.originX, this.originY, this.bitsPerPixel, this.channels, cursor,
                this.createBuffer(buffer)).forEachSample(this.createPacker());
    }

    /**
     * The callback that moves one pixel from the raster cursor to the buffer stream.
     */
    protected PixelRegion.PixelCallback createPacker() {
        return this.createReader();
    }

    /**
     * Same as {@link #createPacker()}.
     */
    protected PixelRegion.PixelCallback createReader() {
        return this.createPacker();
    }

    /**
     * Writes one pixel value to the buffer stream.
     */
    protected void writePixel(int color, PackedStream stream) {
        this.writeSample(color, stream);
    }

    /**
     * Same as {@link #writePixel(int, PackedStream)}.
     */
    protected void writeSample(int sample, PackedStream stream) {
        this.writePixel(sample, stream);
    }

    /**
     * Maps an ARGB int to the value written for the pixel.
     */
    protected int mapPixel(int pixelData) {
        return this.toColor(pixelData);
    }

    /**
     * Same as {@link #mapPixel(int)}.
     */
    protected int toColor(int word) {
        return this.lookupColor(word);
    }

    /**
     * Looks up the written value for a pixel value; the default returns it unchanged.
     */
    protected int lookupColor(int index) {
        return index;
    }
}
