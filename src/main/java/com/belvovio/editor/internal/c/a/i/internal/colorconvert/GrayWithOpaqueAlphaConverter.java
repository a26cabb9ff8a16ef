package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Copies the first byte of each three-byte source pixel and adds an opaque alpha byte.
 */
public class GrayWithOpaqueAlphaConverter extends PixelConverter {
    /**
     * Creates a converter that writes the first channel followed by an opaque alpha byte.
     *
     * @param srcBitsPerPixel   bits per pixel in source data
     * @param srcByteOffsetVal  byte offset into source scan lines
     * @param srcLineSizeVal    source scan-line size in bytes
     * @param srcImagePixelFormat source pixel format
     * @param srcRect           source rectangle to convert
     * @param destImagePixelFormat destination pixel format
     * @param destLineSizeVal   destination scan-line size in bytes
     */
    public GrayWithOpaqueAlphaConverter(int srcBitsPerPixel, int srcByteOffsetVal, int srcLineSizeVal,
            PixelFormat2 srcImagePixelFormat, IntRectangle srcRect, PixelFormat2 destImagePixelFormat,
            int destLineSizeVal) {
        super(srcBitsPerPixel, srcByteOffsetVal, srcLineSizeVal, srcImagePixelFormat, srcRect.copy(),
                destImagePixelFormat, destLineSizeVal);
    }

    /** {@inheritDoc} */
    @Override
    protected void convertLine(byte[] src, int srcByteOffset, int byteWidth,
            int pixelWidth, int height, byte[] dest, int destByteOffset, int destLineSize) {
        // The whole src array is walked from index 0 in steps of 3, and output starts at dest[0].
        // Offsets, widths, height and line sizes are ignored. dest must hold two bytes for every
        // started group of three.
        int di = 0;
        for (int si = 0; si < src.length; si += 3) {
            dest[di] = src[si];
            // Every output pixel gets alpha 0xff, which is fully opaque.
            dest[di + 1] = (byte) 0xff;
            di += 2;
        }
    }
}
