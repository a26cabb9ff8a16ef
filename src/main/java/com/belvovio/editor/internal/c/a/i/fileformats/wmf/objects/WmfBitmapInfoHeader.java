package com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Determines the size and colors of a device-independent bitmap (DIB).
 */
public class WmfBitmapInfoHeader extends WmfBitmapBaseHeader {
    /**
     * 40 = 4 (size) + 4 (width) + 4 (height) + 2 (planes) + 2 (bit count) + 6 × 4 for compression
     * through colorImportant, matching what writeTo emits.
     */
    public static final int STRUCTURE_SIZE = 40;
    /**
     * Width and height are ints here, unlike the short fields of the core header. All fields stay
     * 0 until set.
     */
    private int width;
    private int height;
    private int compression;
    private int imageSize;
    private int xPelsPerMeter;
    private int yPelsPerMeter;
    private int colorUsed;
    private int colorImportant;

    /**
     * Gets the width of the bitmap, in pixels.
     *
     * @return The width of the bitmap, in pixels.
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Sets the width of the bitmap, in pixels.
     *
     * @param value The width of the bitmap, in pixels.
     */
    public void setWidth(int value) {
        this.width = value;
    }

    /**
     * Gets the height of the bitmap.
     *
     * @return The height of the bitmap.
     */
    public int getHeight() {
        return this.height;
    }

    /**
     * Sets the height of the bitmap.
     *
     * @param value The height of the bitmap.
     */
    public void setHeight(int value) {
        // Any int is stored, including negative values. No check is made here.
        this.height = value;
    }

    /**
     * Gets the type of compression for a compressed bottom-up bitmap (top-down DIBs cannot be compressed).
     *
     * @return The type of compression for a compressed bottom-up bitmap (top-down DIBs cannot be compressed).
     */
    public int getCompression() {
        return this.compression;
    }

    /**
     * Sets the type of compression for a compressed bottom-up bitmap (top-down DIBs cannot be compressed).
     *
     * @param value The type of compression for a compressed bottom-up bitmap (top-down DIBs cannot be compressed).
     */
    public void setCompression(int value) {
        this.compression = value;
    }

    /**
     * Gets the size, in bytes, of the image.
     *
     * @return The size, in bytes, of the image.
     */
    public int getImageSize() {
        return this.imageSize;
    }

    /**
     * Sets the size, in bytes, of the image.
     *
     * @param value The size, in bytes, of the image.
     */
    public void setImageSize(int value) {
        this.imageSize = value;
    }

    /**
     * Gets the horizontal resolution, in pixels-per-meter, of the target device for the bitmap.
     *
     * @return The horizontal resolution, in pixels-per-meter, of the target device for the bitmap.
     */
    public int getXPelsPerMeter() {
        return this.xPelsPerMeter;
    }

    /**
     * Sets the horizontal resolution, in pixels-per-meter, of the target device for the bitmap.
     *
     * @param value The horizontal resolution, in pixels-per-meter, of the target device for the bitmap.
     */
    public void setXPelsPerMeter(int value) {
        this.xPelsPerMeter = value;
    }

    /**
     * Gets the vertical resolution, in pixels-per-meter, of the target device for the bitmap.
     *
     * @return The vertical resolution, in pixels-per-meter, of the target device for the bitmap.
     */
    public int getYPelsPerMeter() {
        return this.yPelsPerMeter;
    }

    /**
     * Sets the vertical resolution, in pixels-per-meter, of the target device for the bitmap.
     *
     * @param value The vertical resolution, in pixels-per-meter, of the target device for the bitmap.
     */
    public void setYPelsPerMeter(int value) {
        this.yPelsPerMeter = value;
    }

    /**
     * Gets the number of color indexes in the color table that are actually used by the bitmap.
     *
     * @return The number of color indexes in the color table that are actually used by the bitmap.
     */
    public int getColorUsed() {
        return this.colorUsed;
    }

    /**
     * Sets the number of color indexes in the color table that are actually used by the bitmap.
     *
     * @param value The number of color indexes in the color table that are actually used by the bitmap.
     */
    public void setColorUsed(int value) {
        this.colorUsed = value;
    }

    /**
     * Gets the number of color indexes that are required for displaying the bitmap. If this value is zero, all colors are required.
     *
     * @return The number of color indexes that are required for displaying the bitmap. If this value is zero, all colors are required.
     */
    public int getColorImportant() {
        return this.colorImportant;
    }

    /**
     * Sets the number of color indexes that are required for displaying the bitmap. If this value is zero, all colors are required.
     *
     * @param value The number of color indexes that are required for displaying the bitmap. If this value is zero, all colors are required.
     */
    public void setColorImportant(int value) {
        this.colorImportant = value;
    }

    /**
     * Writes the info header fields to the given writer.
     */
    @Override
    public void writeTo(BinaryWriter writer) {
        // Writes getHeaderSize(), not STRUCTURE_SIZE. The caller must set the header size, or 0 is
        // written.
        writer.writeInt(this.getHeaderSize());
        writer.writeInt(this.width);
        writer.writeInt(this.height);
        // Planes and bit count are the only 2-byte fields. This order must stay in step with
        // STRUCTURE_SIZE.
        writer.writeShort(this.getPlanes());
        writer.writeShort(this.getBitCount());
        writer.writeInt(this.compression);
        writer.writeInt(this.imageSize);
        writer.writeInt(this.xPelsPerMeter);
        writer.writeInt(this.yPelsPerMeter);
        writer.writeInt(this.colorUsed);
        writer.writeInt(this.colorImportant);
    }
}
