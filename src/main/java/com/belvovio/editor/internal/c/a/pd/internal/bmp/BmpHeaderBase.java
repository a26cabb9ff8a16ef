package com.belvovio.editor.internal.c.a.pd.internal.bmp;

/**
 * Represents BmpHeaderBase structure
 */
public abstract class BmpHeaderBase {
    /**
     * The header size for Bitmap core header
     */
    public static final int coreHeaderSize = 12;

    /**
     * The header size for the 16-byte OS/2 2.x header
     */
    public static final int os22xHeaderSize = 16;

    /**
     * The header size for the 64-byte OS/2 2.x header
     */
    public static final int os22xV2HeaderSize = 64;

    /**
     * The header size for info header
     */
    public static final int infoHeaderSize = 40;

    /**
     * The header size for bmpV2Header
     */
    public static final int v2HeaderSize = 52;

    /**
     * The header size for bmpV3Header
     */
    public static final int v3HeaderSize = 56;

    /**
     * The header size for V4 header
     */
    public static final int v4HeaderSize = 108;

    /**
     * The header size for V5 header
     */
    public static final int v5HeaderSize = 124;

    /**
     * Kept as long to hold the unsigned 32-bit size. Its value identifies the header variant, for
     * example 40 for an info header or 124 for V5.
     */
    private long headerSize;
    private int width;
    /**
     * Signed: a negative height marks rows stored top-down.
     */
    private int height;
    private int planes;
    /**
     * Holds an unsigned 16-bit value. None of the setters validate their input.
     */
    private int bitsPerPixel;

    /**
     * Gets UInt32 value that defines size of info header structure
     *
     * @return UInt32 value that defines size of info header structure
     */
    public long getHeaderSize() {
        return headerSize;
    }

    /**
     * Sets UInt32 value that defines size of info header structure
     *
     * @param value UInt32 value that defines size of info header structure
     */
    public void setHeaderSize(long value) {
        headerSize = value;
    }

    /**
     * Gets image's width
     *
     * @return Image's width
     */
    public int getWidth() {
        return width;
    }

    /**
     * Sets image's width
     *
     * @param value The Image's width
     */
    public void setWidth(int value) {
        width = value;
    }

    /**
     * Gets Int32 value that defines the image height
     *
     * @return Int32 value that defines the image height
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets Int32 value that defines the image height
     *
     * @param value Int32 value that defines the image height
     */
    public void setHeight(int value) {
        height = value;
    }

    /**
     * Gets Int16 value that defines the number of planes. Should be 1
     *
     * @return Int16 value that defines the number of planes. Should be 1
     */
    public int getPlanes() {
        return planes;
    }

    /**
     * Sets Int16 value that defines the number of planes. Should be 1
     *
     * @param value Int16 value that defines the number of planes. Should be 1
     */
    public void setPlanes(int value) {
        planes = value;
    }

    /**
     * Gets Int16 value that defines the number of bits per pixel
     *
     * @return Int16 value that defines the number of bits per pixel
     */
    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    /**
     * Sets Int16 value that defines the number of bits per pixel
     *
     * @param value Int16 value that defines the number of bits per pixel
     */
    public void setBitsPerPixel(int value) {
        bitsPerPixel = value;
    }
}
