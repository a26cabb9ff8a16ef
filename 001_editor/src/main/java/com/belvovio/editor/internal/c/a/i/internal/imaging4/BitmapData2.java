/*
 * Describes a locked block of pixel bytes: width, height, row stride, pixel format, a start offset
 * and a LongHandle that holds the byte array. The full constructor wraps the given array through
 * FutureWrapper and LongHandle, and readPixels later unwraps it with getValue().getObject() and
 * casts it back to byte[], so any buffer given through setBuffer must hold a byte array for reads
 * to work. The static helpers size rows without needing an instance, and copy builds a new
 * instance field by field through copyTo.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.i.internal.memory.FutureWrapper;
import com.belvovio.editor.internal.c.a.i.internal.core.LongHandle;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;

public final class BitmapData2 {
    private int width;
    private int height;
    private int stride;
    private int pixelFormat;
    private LongHandle buffer;
    private int offset;

    public BitmapData2() {
    }

    public BitmapData2(int width, int height, int pixelFormat, int stride, int offset, byte[] data) {
        this.height = height;
        this.width = width;
        this.stride = stride;
        this.pixelFormat = pixelFormat;
        this.offset = offset;
        this.buffer = new LongHandle(FutureWrapper.wrap(data));
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    public void setPixelFormat(int value) {
        pixelFormat = value;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }

    public LongHandle getBuffer() {
        return buffer;
    }

    public void setBuffer(LongHandle value) {
        buffer = value;
    }

    // Row size in bytes, padded to a multiple of 4.
    public static int computeStride(int w, int bitsPerPixel) {
        // Whole 32-bit words come first, then one more word for any leftover bits; for w = 10 at
        // 24 bits, 240 / 32 gives 7 words or 28 bytes, 240 % 32 leaves 16, so the result is 32.
        int stride = w * bitsPerPixel / 32 * 4;
        stride += (w * bitsPerPixel % 32 > 0) ? 4 : 0;
        return stride;
    }

    // Number of unused bytes at the end of each row.
    public static int computePadding(int width, int bitsPerPixel, int stride) {
        // Below 8 bits several pixels share a byte, so the used bytes are width divided by pixels
        // per byte, rounded up; for width 10 at 4 bits that is 5 bytes, and with a stride of 8 the
        // padding is 3.
        if (bitsPerPixel < 8) {
            int pixelPerByte = 8 / bitsPerPixel;
            return stride - ((width / pixelPerByte) + (width % pixelPerByte == 0 ? 0 : 1));
        } else {
            // At 8 bits or more each pixel takes bitsPerPixel / 8 bytes; for width 10 at 24 bits
            // with stride 32, 30 bytes are used and 2 are padding.
            return stride - (width * (bitsPerPixel >> 3));
        }
    }

    public int getStride() {
        return stride;
    }

    public void setStride(int value) {
        stride = value;
    }

    public BitmapData2 copy() {
        BitmapData2 n = new BitmapData2();
        copyTo(n);
        return n;
    }

    public void copyTo(BitmapData2 bdOut) {
        bdOut.height = height;
        bdOut.width = width;
        bdOut.pixelFormat = pixelFormat;
        bdOut.offset = offset;
        bdOut.stride = stride;
        // A new LongHandle is built from this object's handle value, so a later setBuffer on
        // either object replaces only that object's handle.
        bdOut.buffer = new LongHandle(getBuffer().getValue());
    }

    /**
     * Copies one pixel's bytes into colorComponents, which must have at least bytesPerPixel slots;
     * coordinates outside 0..width-1 or 0..height-1 throw ArrayIndexOutOfBoundsException.
     */
    public void readPixels(int x, int y, int[] colorComponents) {
        if (x >= 0 && x <= width - 1 && y >= 0 && y <= height - 1) {
            int bytesPerPixel = BaseImage.getBitsPerPixel(pixelFormat) >> 3;
            // Formats whose bit count is below 8 give 0 here and leave colorComponents untouched.
            if (bytesPerPixel != 0)
            {
                int stride = this.stride;
                byte[] data = (byte[]) buffer.getValue().getObject();

                // Position counts whole rows by stride and then pixels within the row; at 24 bits
                // with stride 32, pixel (2, 1) starts at 6 + 32 = 38 and reads bytes 38 to 40.
                int position = (x * bytesPerPixel) + (y * stride);
                for (int i=0; i<bytesPerPixel; i++)
                {
                    // Java bytes are signed, so component values from 128 up are stored as
                    // negative ints.
                    colorComponents[i] = data[position++];
                }
            }
        } else {
            throw new ArrayIndexOutOfBoundsException("x or y out of locked area");
        }
    }
}
