/*
 * Base class for converting pixels of a locked bitmap region. The constructor reads the region
 * from LockData. When the bitmap's format equals the format passed as the lock's top value and x
 * is suitably aligned, it widens the region to the full row from x 0. It then derives the row
 * stride and padding from the final width and that format's bits per pixel. Subclasses walk byte
 * buffers through createPixelIterator and createCursor, and use the raster accessors and
 * createSampleArray to read pixels.
 */
package com.belvovio.editor.internal.imaging.raster;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.pixel.PixelIterator;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public abstract class PixelDecoder {

    protected int x;
    protected int y;

    protected int width;
    protected int height;
    /**
     * pixelSize holds the stride from computeStride and rowPadding holds the value from
     * computeIndexOffset, both for the final width.
     */
    protected int pixelSize;
    protected int rowPadding;

    protected RasterBitmap image;
    protected LockData lockData;

    protected PixelDecoder(RasterBitmap image, LockData lockData) {
        this.image = image;
        this.lockData = lockData;

        x = lockData.getBitmap().getX();
        y = lockData.getBitmap().getY();

        width = lockData.getBitmap().getWidth();
        height = lockData.getBitmap().getHeight();

        // For example, equal formats, x 16 and the first aligned target give true, because 16 is a
        // multiple of 8.
        if (isDirectCopyable(getFormat(), getTop(), x)) {
            x = 0;
            width = image.getWidth32();
        }

        // This must follow the adjustment above, because both values derive from the final
        // width.
        pixelSize = RawBitmap.computeStride(width, getPixelStride());
        rowPadding = RawBitmap.computeIndexOffset(width, getPixelStride(), pixelSize);
    }

    /**
     * Returns true when the formats match and either x is 0, or the target is the first listed
     * value and x is a multiple of 8, or it is the second and x is even.
     */
    private boolean isDirectCopyable(int format, int targetFormat, int bitCount) {
        if (format == targetFormat) {
            if (bitCount == 0)
                return true;

            if ((targetFormat == 0x30101) && (bitCount % 8 == 0))
                return true;
            if ((targetFormat == 0x30402) && (bitCount % 2 == 0))
                return true;
        }

        return false;
    }

    protected int getFormat() {
        return image.getPixelFormat();
    }

    protected BufferedImage getImage() {
        return image.getBufferedImage();
    }

    protected WritableRaster getRaster() {
        return getImage().getRaster();
    }

    protected DataBuffer getDataBuffer() {
        return getImage().getRaster().getDataBuffer();
    }

    protected int getLeft() {
        return lockData.getLeft();
    }

    protected int getTop() {
        return lockData.getTop();
    }

    protected int getPixelStride() {
        // Bits per pixel come from the top value, which is used here as a pixel format.
        return ImageBase.getBitsPerPixel(getTop());
    }

    protected boolean hasAlphaBit(int pixelFormat) {
        // These test bit 0 and bit 1; for example, format 3 has both bits set.
        return (pixelFormat & 1) != 0;
    }

    protected boolean hasOrderBit(int pixelFormat) {
        return (pixelFormat & 2) != 0;
    }

    protected PixelIterator createPixelIterator(byte[] buffer) {
        return new PixelIterator(x, y, width, height, createCursor(buffer));
    }

    protected ByteCursor createCursor(byte[] buffer) {
        return new ByteCursor(width, rowPadding, buffer);
    }

    /**
     * Returns a one-pixel array matching the raster's band count and buffer type; for example, 4
     * byte bands give byte[4]. Any other type, including TYPE_SHORT, throws.
     */
    protected Object createSampleArray(Raster raster) {
        int bands = raster.getNumBands();
        int dataType = raster.getDataBuffer().getDataType();

        switch (dataType) {
            case DataBuffer.TYPE_BYTE:
                return new byte[bands];

            case DataBuffer.TYPE_DOUBLE:
                return new double[bands];

            case DataBuffer.TYPE_FLOAT:
                return new float[bands];

            case DataBuffer.TYPE_INT:
                return new int[bands];

            case DataBuffer.TYPE_USHORT:
                // Java has no unsigned short, so unsigned short samples go into a short array.
                return new short[bands];

            default:
                throw new IllegalArgumentException("Unknown data buffer type: " + dataType);
        }
    }
}
