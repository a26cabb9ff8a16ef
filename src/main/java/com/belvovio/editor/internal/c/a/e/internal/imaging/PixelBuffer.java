package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.globalization.ObjectIdentity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.PixelFormat2;

public final class PixelBuffer {
    private int width;
    private int height;
    private int pixelStride;
    private int pixelFormat;
    private int compression;
    private ObjectIdentity pixelData;

    /**
     * Leaves pixelData null until setPixelData or copyTo assigns it. readPixels needs it set.
     */
    public PixelBuffer() {
    }

    /**
     * The arguments put pixelFormat before pixelStride, unlike the field order.
     */
    public PixelBuffer(int width, int height, int pixelFormat, int pixelStride, int compression, byte[] pixelData) {
        this.height = height;
        this.width = width;
        this.pixelStride = pixelStride;
        this.pixelFormat = pixelFormat;
        this.compression = compression;
        this.pixelData = new ObjectIdentity(com.belvovio.editor.internal.c.a.e.internal.handles.Handle.of(pixelData));
    }

    /**
     * Gets the height of the image.
     */
    public int getHeight() {
        return height;
    }

    /**
     * Gets the width of the image.
     */
    public int getWidth() {
        return width;
    }

    public ObjectIdentity getPixelData() {
        return pixelData;
    }

    public void setPixelData(final ObjectIdentity pixelData) {
        this.pixelData = pixelData;
    }

    /**
     * Returns the row length in bytes, padded to a multiple of 4.
     *
     * @param width        the number of pixels in a row
     * @param bitsPerPixel the number of bits per pixel
     */
    public static int alignedRowBytes(int width, int bitsPerPixel) {
        // Example: width 10 at 24 bits is 240 bits. That is 7 whole 32-bit words (28 bytes) plus
        // 16 bits, so 32 bytes. width * bitsPerPixel must fit in an int.
        return ((width * bitsPerPixel / 32) * 4) + (width * bitsPerPixel % 32 > 0 ? 4 : 0);
    }

    /**
     * Returns the given length minus the number of bytes that x pixels take at the given bit depth.
     *
     * @param x            the number of pixels
     * @param bitsPerPixel the number of bits per pixel
     * @param length       the length to subtract from
     */
    public static int calcPaddingOffset(int x, int bitsPerPixel, int length) {
        // Below 8 bits, k pixels share a byte and a partial byte counts as a whole one. For
        // example, x = 5 at 1 bit uses 1 byte. A bitsPerPixel of 0 divides by zero here.
        if (bitsPerPixel < 8) {
            final int k = 8 / bitsPerPixel;
            return length - ((x / k) + (x % k == 0 ? 0 : 1));
        } else {
            // Example: x = 3 at 24 bits uses 9 bytes.
            return length - (x * (bitsPerPixel >> 3));
        }
    }

    public int getStride() {
        return pixelStride;
    }

    public void copyTo(final PixelBuffer target) {
        target.height = height;
        target.width = width;
        target.pixelFormat = pixelFormat;
        target.compression = compression;
        target.pixelStride = pixelStride;
        // The target gets its own ObjectIdentity around this buffer's current value.
        target.pixelData = new ObjectIdentity(this.getPixelData().getValue());
    }

    /**
     * Copies the bytes of the pixel at (x, y) into p.
     *
     * @param x the column of the pixel
     * @param y the row of the pixel
     * @param p receives the pixel bytes
     */
    public void readPixels(int x, int y, int[] p) {
        // Valid coordinates are 0 to width - 1 and 0 to height - 1.
        if ((x > (width - 1)) || (x < 0) || ((y > (height - 1)) || (y < 0))) {
            throw new ArrayIndexOutOfBoundsException("x or y out of locked area");
        }
        int bytesPerPixel = PixelFormat2.getBitsPerPixel(pixelFormat) >> 3;
        // Formats under 8 bits give 0 here, and p is left unchanged.
        if (bytesPerPixel != 0) {
            int rowBytes = pixelStride;
            byte[] data = (byte[]) pixelData.getValue().getTarget();
            // Rows are pixelStride bytes apart, not width times bytes per pixel.
            int row = y * rowBytes;
            int pos = x * bytesPerPixel + row;
            int ls = 0;
            for (int i = 0; i < bytesPerPixel; i++) {
                // p needs at least bytesPerPixel slots. Bytes are sign-extended, so 0xff arrives
                // as -1.
                p[ls++] = data[pos++];
            }
        }
    }
}
