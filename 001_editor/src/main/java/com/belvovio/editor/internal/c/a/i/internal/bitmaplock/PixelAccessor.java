package com.belvovio.editor.internal.c.a.i.internal.bitmaplock;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.RegionIterator;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Base class for pixel access to a locked region of a bitmap.
 */
public abstract class PixelAccessor {
    protected DecoderOptions descriptor;
    /**
     * The source bitmap.
     */
    protected Bitmap2 bitmap;
    /**
     * The image stride. Stride can be different from image width.
     */
    protected int rowStride;
    /**
     * The lock view size in bytes.
     */
    protected int pixelBytes;
    /**
     * The image view start in x.
     */
    protected int originX;
    /**
     * The image view start in y.
     */
    protected int originY;
    /**
     * The image width.
     */
    protected int bitsPerPixel;
    protected int channels;

    /**
     * Class constructor.
     *
     * @param bitmap Source bitmap
     * @param descriptor Region descriptor
     */
    protected PixelAccessor(Bitmap2 bitmap, DecoderOptions descriptor) {
        this.bitmap = bitmap;
        this.descriptor = descriptor;
        originX = this.descriptor.getRegion().getX();
        originY = this.descriptor.getRegion().getY();
        bitsPerPixel = this.descriptor.getRegion().getWidth();
        channels = this.descriptor.getRegion().getHeight();
        // The whole bitmap width is used when the view starts on a byte boundary of the same format
        if (isSkippable(getStride(), getFormat(), originX)) {
            originX = 0;
            // bitsPerPixel holds the view width here (see its field comment), so resetting it
            // makes the view span the full bitmap width starting at column 0.
            bitsPerPixel = bitmap.getWidth11();
        }

        // Runs after the possible reset, so both sizes use the full width whenever the view was
        // widened.
        pixelBytes = BitmapData2.computeStride(bitsPerPixel, getBitsPerPixel());
        rowStride = BitmapData2.computePadding(bitsPerPixel, getBitsPerPixel(), pixelBytes);
    }

    private boolean isSkippable(int stride, int format, int originX) {
        // For format 196865 the origin must be a multiple of 8, and for 197634 a multiple of 2.
        // Any other format only qualifies at origin 0.
        return stride == format
                && (originX == 0
                || (format == 196865 && originX % 8 == 0)
                || (format == 197634 && originX % 2 == 0));
    }

    /**
     * Calculate the offset of the starting position of the temp buffer.
     *
     * @return Desfase de píxeles
     */
    @Deprecated
    protected int getPixelOffset() {
        // Example: origin (3, 2), bitmap width 10, 4 data elements per pixel gives (3 + 2*10) * 4
        // = 92.
        return (originX + originY * getBitmap().getWidth()) * getRaster3().getNumDataElements();
    }

    /**
     * Calculate skip in each row between bitmap width and region width.
     * Return 0 if the region width is bitmap width.
     *
     * @return Row skip
     */
    @Deprecated
    protected int getRowSkip() {
        // Example: bitmap width 10, bitsPerPixel 6, 4 data elements gives (10 - 6) * 4 = 16. It is
        // 0 when bitsPerPixel equals the width.
        return (getBitmap().getWidth() - bitsPerPixel) * getRaster3().getNumDataElements();
    }

    /**
     * Gets the pixel format of the source bitmap (compared with the requested format).
     *
     * @return Source pixel format
     */
    protected int getStride() {
        return bitmap.getPixelFormat();
    }

    /**
     * Gets the image of the source bitmap.
     *
     * @return Image
     */
    protected BufferedImage getBitmap() {
        return bitmap.getSupportedFormats();
    }

    /**
     * Gets the raster of the bitmap image.
     *
     * @return Raster escribible
     */
    protected WritableRaster getRaster3() {
        return getBitmap().getRaster();
    }

    /**
     * Gets the data buffer of the bitmap raster.
     *
     * @return Data Buffer
     */
    protected DataBuffer getDataBuffer4() {
        return getBitmap().getRaster().getDataBuffer();
    }

    /**
     * Pixel Format determines the source format.
     *
     * @return Source Format
     */
    protected int getSourceFormat() {
        // The lock mode: bit 1 read, bit 2 write, 4 a user buffer.
        return descriptor.getLockMode();
    }

    /**
     * Pixel Format determines the target format.
     *
     * @return Format
     */
    protected int getFormat() {
        return descriptor.getPixelFormat();
    }

    /**
     * Bits per pixel of the target format.
     *
     * @return Bits por pixel
     */
    protected int getBitsPerPixel() {
        return BaseImage.getBitsPerPixel(getFormat());
    }

    /**
     * Bytes per pixel of the target format.
     *
     * @return Bytes por pixel
     */
    protected final int getBytesPerPixel() {
        // Integer division by 8, so 24 bits gives 3 and any format below 8 bits gives 0.
        return getBitsPerPixel() >> 3;
    }


    /**
     * Check if the color type uses a palette.
     *
     * @param colorType Color type to test
     * @return Whether the color type uses a palette
     */
    protected boolean hasPalette(int colorType) {
        // Tests bit value 1 only; other bits of the color type are ignored.
        return (colorType & 1) != 0;
    }

    /**
     * Check if the color type uses a color, like RGB or RGBA.
     *
     * @param colorType Color type to test
     * @return Whether the color type uses a color
     */
    protected boolean hasColor(int colorType) {

        // Tests bit value 2 only, independent of the palette bit.
        return (colorType & 2) != 0;
    }

    /**
     * Creates a region iterator over the scanline data.
     *
     * @param scanline Binary data with padding
     * @return New region iterator
     */
    protected RegionIterator createScanline(byte[] scanline) {
        // Uses the origin and width after the constructor's possible adjustment, so the iterator
        // may start at column 0.
        return new RegionIterator(originX, originY, bitsPerPixel, channels, createBuffer(scanline));
    }

    protected PackedStream createBuffer(byte[] scanline) {
        return new PackedStream(bitsPerPixel, rowStride, scanline);
    }

    /**
     * Creates a view pixel array. This array is allocated using the raster
     * elements size.
     *
     * @param raster Raster
     * @return Objeto empleado para crear la matriz de pixeles
     */
    protected Object createPixelArray(Raster raster) {
        int numbands = raster.getNumBands();
        int type = raster.getDataBuffer().getDataType();

        // One element per band, typed to match the buffer, so the array can be passed to the
        // raster's per-pixel get and set calls. Types not listed, such as TYPE_SHORT, are
        // rejected.
        switch (type) {
            case DataBuffer.TYPE_BYTE:
                return new byte[numbands];
            case DataBuffer.TYPE_USHORT:
                return new short[numbands];
            case DataBuffer.TYPE_INT:
                return new int[numbands];
            case DataBuffer.TYPE_FLOAT:
                return new float[numbands];
            case DataBuffer.TYPE_DOUBLE:
                return new double[numbands];
            default:
                throw new IllegalArgumentException("Unknown data buffer type: " + type);
        }
    }
}
