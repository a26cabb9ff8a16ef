/*
 * Holds the shared geometry for converting a rectangle of a Bitmap2 into a byte buffer: the
 * rectangle's bounds, the target format code taken from the LockedRegion, and the output row
 * layout. The constructor fixes left, width, stride and paddedStride once. Subclasses then walk
 * height rows of width pixels, using getDataOffset and getRowSkip to index the source DataBuffer.
 * After each row they add paddedStride to their output offset. Helpers expose the source image,
 * raster and buffer, and build per-band sample arrays and pixel streams over the output bytes.
 */
package com.belvovio.editor.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.LockedBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelRegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public abstract class PixelConverterBase {
    protected Bitmap2 source;

    protected LockedRegion region;

    protected int left;
    protected int top;
    protected int width;
    protected int height;
    protected int stride;
    /**
     * Subclasses add this after each row's pixel bytes to reach the start of the next output row.
     */
    protected int paddedStride;

    protected PixelConverterBase(Bitmap2 source, LockedRegion region) {
        this.source = source;
        this.region = region;

        left = region.getBitmap().getLeft();
        top = region.getBitmap().getTop();
        width = region.getBitmap().getWidth();
        height = region.getBitmap().getHeight();

        int sourceFormat = getSourceFormat();
        // getHeight15 returns the region's height field, which this class treats as the target
        // pixel format code; getBitsPerPixel is derived from the same value.
        int pixelFormat = getHeight15();
        // When the formats match and left is aligned, the region is widened to the full image
        // width from column 0, while top and height are kept.
        if (canCopyDirectly(sourceFormat, pixelFormat, left)) {
            left = 0;
            width = this.source.getWidth19();
        }

        // Computed after the widening above, so stride and paddedStride use the final width.
        stride = LockedBitmap.computeStride(width, getBitsPerPixel());
        paddedStride = LockedBitmap.computeOffset(width, getBitsPerPixel(), stride);
    }

    /**
     * Example: with both formats 196865, left = 16 passes (16 % 8 == 0) but left = 3 does not.
     * When the formats differ, the result is false for every left.
     */
    private boolean canCopyDirectly(int sourceFormat, int pixelFormat, int left) {
        if (sourceFormat == pixelFormat) {
            if (left == 0)
                return true;

            // 1 bpp indexed: the left edge must fall on a byte boundary
            if (pixelFormat == 196865 && left % 8 == 0)
                return true;

            // 4 bpp indexed: the left edge must fall on a byte boundary
            if (pixelFormat == 197634 && left % 2 == 0)
                return true;
        }

        return false;
    }

    @Deprecated
    protected int getDataOffset() {
        // Element index of the region's first pixel. With left = 2, top = 3, an image 10 wide and
        // 4 elements per pixel, it is (2 + 30) * 4 = 128.
        return (left + top * getImage().getWidth()) * getRaster4().getNumDataElements();
    }

    @Deprecated
    protected int getRowSkip() {
        // Elements between the end of one region row and the start of the next. For an image 10
        // wide, a region 6 wide and 4 elements per pixel, it is (10 - 6) * 4 = 16. It is zero once
        // the constructor has widened the region to the full image.
        return (getImage().getWidth() - width) * getRaster4().getNumDataElements();
    }

    protected int getSourceFormat() {
        return this.source.getPixelFormat();
    }

    protected BufferedImage getImage() {
        return source.getBufferedImage();
    }

    protected WritableRaster getRaster4() {
        return getImage().getRaster();
    }

    protected DataBuffer getDataBuffer5() {
        return getImage().getRaster().getDataBuffer();
    }

    protected int getWidth23() {
        return this.region.getWidth();
    }

    protected int getHeight15() {
        return this.region.getHeight();
    }

    protected int getBitsPerPixel() {
        return Image2.getHighByte(getHeight15());
    }

    protected final int getBytesPerPixel() {
        // Integer shift: 32 bits give 4 bytes, 24 give 3, and any format under 8 bits gives 0.
        return getBitsPerPixel() >> 3;
    }

    protected boolean isFlagBit1Set(int value) {
        return (value & (1 << 0)) != 0;
    }

    protected boolean isFlagBit2Set(int value) {
        return (value & (1 << 1)) != 0;
    }

    /**
     * The iterator covers the same rectangle and writes through a PixelStream built from width and
     * paddedStride.
     */
    protected PixelRegionIterator createRegion(byte[] data) {
        return new PixelRegionIterator(left, top, width, height, createBufferWriter(data));
    }

    protected PixelStream createBufferWriter(byte[] data) {
        return new PixelStream(width, paddedStride, data);
    }

    /**
     * Returns one element per band, typed to match the raster's buffer; TYPE_SHORT and
     * TYPE_UNDEFINED fall to the default and throw.
     */
    protected Object createSampleArray(Raster raster) {
        int bands = raster.getNumBands();
        int type = raster.getDataBuffer().getDataType();
        switch (type) {
            case DataBuffer.TYPE_BYTE:
                return new byte[bands];
            case DataBuffer.TYPE_USHORT:
                return new short[bands];
            case DataBuffer.TYPE_INT:
                return new int[bands];
            case DataBuffer.TYPE_FLOAT:
                return new float[bands];
            case DataBuffer.TYPE_DOUBLE:
                return new double[bands];
            default:
                throw new IllegalArgumentException("Unknown data buffer type: " + type);
        }
    }
}
