/*
 * Plain holder for a bitmap's width, height, depth and pixel bytes, built only inside this package
 * through the package-private constructor. Nothing ties the pixelData length to the other fields,
 * and getPixelData returns the stored array itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

public final class RawBitmap {
    private int width;
    private int height;
    private short depth;
    private byte[] pixelData;

    RawBitmap() {
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public short getDepth() {
        return this.depth;
    }

    public void setDepth(short value) {
        this.depth = value;
    }

    public byte[] getPixelData() {
        return this.pixelData;
    }

    public void setPixelData(byte[] value) {
        this.pixelData = value;
    }

}
