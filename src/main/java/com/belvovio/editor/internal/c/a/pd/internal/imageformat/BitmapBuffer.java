/*
 * Holds the layout of an uncompressed pixel buffer: width, height, bits per pixel, bytes per row
 * and channel count, together with a Handle to its bytes. It also offers static helpers for
 * row-length arithmetic. The byte-array constructor wraps the array through Segment.of. readPixels
 * reads back through the handle's identity and casts its data to byte[]. Offsets are x times bytes
 * per pixel plus y times stride, so stride must already hold the padded row length, for example
 * from computeStride.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.c.a.pd.internal.memory.Segment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format.PixelFormat2;
import com.belvovio.editor.internal.dotnet.System.Handle;

public final class BitmapBuffer {
    private int width;
    private int height;
    private int stride;
    private int bitsPerPixel;
    private int channelCount;
    private Handle buffer;
    private int flags;
    private Handle lockedData;
    private int scanLineLength;
    private ColorPalette2 palette;
    private float horizontalResolution;
    private float verticalResolution;
    private int bandCount;
    private int tileWidth;
    private int tileHeight;
    private int tileCount;
    private int colorType;

    public BitmapBuffer() {
    }

    /**
     * Values are stored as given: stride is not checked against width and bitsPerPixel, and the
     * data length is not checked against stride * height.
     */
    public BitmapBuffer(int width, int height, int bitsPerPixel, int stride, int channelCount, byte[] data) {
        this.height = height;
        this.width = width;
        this.stride = stride;
        this.bitsPerPixel = bitsPerPixel;
        this.channelCount = channelCount;
        this.buffer = new Handle(Segment.of(data));
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getBitsPerPixel() {
        return this.bitsPerPixel;
    }

    public void setBitsPerPixel(int value) {
        this.bitsPerPixel = value;
    }

    public int getChannelCount() {
        return this.channelCount;
    }

    public void setChannelCount(int value) {
        this.channelCount = value;
    }

    public Handle getBuffer() {
        return this.buffer;
    }

    public void setBuffer(Handle value) {
        this.buffer = value;
    }

    // Row length in bytes, padded up to a 32-bit boundary.
    public static int computeStride(int width, int bitsPerPixel) {
        // Whole 32-bit words are counted, then one more word is added for any leftover bits. For
        // width 10 at 24 bpp, 240 bits give 7 words (28 bytes), and the 16 leftover bits add 4, so
        // the result is 32. The product is an int, so width * bitsPerPixel above Integer.MAX_VALUE
        // wraps.
        int stride = width * bitsPerPixel / 32 * 4 + (width * bitsPerPixel % 32 > 0 ? 4 : 0);
        return stride;
    }

    /**
     * Returns the bytes left in a row of length stride after the first xDst pixels. Below 8 bpp a
     * partly used byte counts as used: 4 bpp, xDst 5 and stride 8 give 2 pixels per byte, 3 bytes
     * used and a result of 5. From 8 bpp up it is stride minus xDst whole pixels: 24 bpp, xDst 3
     * and stride 12 give 3. A bitsPerPixel of 0 makes 8 / bitsPerPixel throw ArithmeticException.
     */
    public static int computeRowOffset(int xDst, int bitsPerPixel, int stride) {
        if (bitsPerPixel < 8) {
            int pixelsPerByte = 8 / bitsPerPixel;
            xDst = stride - (xDst / pixelsPerByte + (xDst % pixelsPerByte == 0 ? 0 : 1));
        } else {
            xDst = stride - xDst * (bitsPerPixel >> 3);
        }
        return xDst;
    }

    public int getStride() {
        return this.stride;
    }

    public void setStride(int value) {
        this.stride = value;
    }

    public BitmapBuffer copy() {
        BitmapBuffer result = new BitmapBuffer();
        this.copyTo(result);
        return result;
    }

    /**
     * Copies only size, depth, channel count and stride, so palette, resolutions, flags and tile
     * fields keep their defaults in the target. The new Handle is built on the same identity
     * object as this buffer's Handle, not on a new array, and a null buffer throws
     * NullPointerException.
     */
    public void copyTo(BitmapBuffer result) {
        result.height = this.height;
        result.width = this.width;
        result.bitsPerPixel = this.bitsPerPixel;
        result.channelCount = this.channelCount;
        result.stride = this.stride;
        result.buffer = new Handle(this.getBuffer().getIdentity());
    }

    /**
     * Reads one pixel's bytes into pixel, which needs a slot for each byte of the pixel. With
     * 3-byte pixels and stride 12, (2, 1) starts at 2 * 3 + 1 * 12 = 18 and reads bytes 18 to 20.
     * Java bytes are signed, so values above 127 arrive as negative ints. A bytes-per-pixel of 0
     * reads nothing and leaves pixel unchanged.
     */
    public void readPixels(int xData, int yData, int[] pixel) {
        if (xData >= 0 && xData <= this.width - 1 && yData >= 0 && yData <= this.height - 1) {
            int pixelSize = PixelFormat2.getBitsPerPixel(this.bitsPerPixel) >> 3;
            if (pixelSize != 0) {
                int stride = this.stride;
                byte[] buffer = (byte[]) this.buffer.getIdentity().getData();
                int pointer = xData * pixelSize + yData * stride;
                for (int k = 0; k < pixelSize; ++k) {
                    pixel[k] = buffer[pointer++];
                }
            }
        } else {
            throw new ArrayIndexOutOfBoundsException("x or y out of locked area");
        }
    }

}
