package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;

/**
 * Defines the header of the bitmap. The data that follows this header are the raster color data for the bitmap.
 */
public class WmfBitmap16 extends MetaObject {
    /**
     * Header fields are stored as given. No setter here range-checks, so rules such as type 0 or
     * an even widthBytes are left to the caller.
     */
    private short type;
    private short width;
    private short height;
    private short widthBytes;
    private byte planes;
    private byte bitsPixel;
    private byte[] bits;

    /**
     * Gets the bitmap type. Must be 0.
     *
     * @return The bitmap type.
     */
    public short getType() {
        return this.type;
    }

    /**
     * Sets the bitmap type. Must be 0.
     *
     * @param value The bitmap type.
     */
    public void setType(short value) {
        // Any value is stored. The "must be 0" rule is not checked here.
        this.type = value;
    }

    /**
     * Gets the width of the bitmap, in pixels.
     *
     * @return The width of the bitmap, in pixels.
     */
    public short getWidth() {
        return this.width;
    }

    /**
     * Sets the width of the bitmap, in pixels.
     *
     * @param value The width of the bitmap, in pixels.
     */
    public void setWidth(short value) {
        this.width = value;
    }

    /**
     * Gets the height of the bitmap, in pixels.
     *
     * @return The height of the bitmap, in pixels.
     */
    public short getHeight() {
        return this.height;
    }

    /**
     * Sets the height of the bitmap, in pixels.
     *
     * @param value The height of the bitmap, in pixels.
     */
    public void setHeight(short value) {
        this.height = value;
    }

    /**
     * Gets the number of bytes in each raster line. This value must be an even number because the graphics device interface (GDI) assumes that the bit values of a bitmap form words. As a result, the bit
     * values are padded to the nearest 16-bit boundary.
     *
     * @return The number of bytes in each raster line.
     */
    public short getWidthBytes() {
        return this.widthBytes;
    }

    /**
     * Sets the number of bytes in each raster line. This value must be an even number because the graphics device interface (GDI) assumes that the bit values of a bitmap form words. As a result, the bit
     * values are padded to the nearest 16-bit boundary.
     *
     * @param value The number of bytes in each raster line.
     */
    public void setWidthBytes(short value) {
        // Each row is padded to a 16-bit boundary. For example, a width of 20 at 1 bit per pixel
        // is 20 bits, or 3 bytes, padded to 4. A width of 16 is exactly 2 bytes.
        this.widthBytes = value;
    }

    /**
     * Gets the number of color planes.
     *
     * @return The number of color planes.
     */
    public byte getPlanes() {
        return this.planes;
    }

    /**
     * Sets the number of color planes.
     *
     * @param value The number of color planes.
     */
    public void setPlanes(byte value) {
        this.planes = value;
    }

    /**
     * Gets the number of bits required to indicate the color of a pixel.
     *
     * @return The number of bits required to indicate the color of a pixel.
     */
    public byte getBitsPixel() {
        return this.bitsPixel;
    }

    /**
     * Sets the number of bits required to indicate the color of a pixel.
     *
     * @param value The number of bits required to indicate the color of a pixel.
     */
    public void setBitsPixel(byte value) {
        this.bitsPixel = value;
    }

    /**
     * Gets an array of bytes that contains the color data for the rows of pixels in the bitmap. The color data consists of one scan line after another, starting directly after the header structure.
     *
     * @return An array of bytes that contains the color data for the rows of pixels in the bitmap.
     */
    public byte[] getBits() {
        return this.bits;
    }

    /**
     * Sets an array of bytes that contains the color data for the rows of pixels in the bitmap. The color data consists of one scan line after another, starting directly after the header structure.
     *
     * @param value An array of bytes that contains the color data for the rows of pixels in the bitmap.
     */
    public void setBits(byte[] value) {
        // The array is kept by reference, not copied. Later writes to it by the caller change this
        // bitmap, and getBits returns the same array. null is accepted.
        this.bits = value;
    }
}
