package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Copies the first byte of each three-byte source pixel.
 */
public class FirstChannelExtractor extends PixelConverter {
    /**
     * Creates a converter that copies the first channel.
     *
     * @param srcBitsPerPixel source bit depth
     * @param srcByteOffsetVal byte offset of the source region within a line
     * @param srcLineSizeVal source line size in bytes
     * @param srcImagePixelFormat source pixel format
     * @param srcRect source rectangle
     * @param destImagePixelFormat destination pixel format
     * @param destLineSizeVal destination line size in bytes
     */
    public FirstChannelExtractor(int srcBitsPerPixel, int srcByteOffsetVal, int srcLineSizeVal,
            PixelFormat2 srcImagePixelFormat, IntRectangle srcRect, PixelFormat2 destImagePixelFormat,
            int destLineSizeVal) {
        super(srcBitsPerPixel, srcByteOffsetVal, srcLineSizeVal, srcImagePixelFormat, srcRect.copy(),
                destImagePixelFormat, destLineSizeVal);
    }

    /** {@inheritDoc} */
    @Override
    protected void convertLine(byte[] src, int srcByteOffset, int byteWidth,
            int pixelWidth, int height, byte[] dest, int destByteOffset, int destLineSize) {
        // The whole src array is walked from index 0 in steps of 3, and the first byte of each
        // group is written to consecutive dest bytes from index 0. Offsets, row sizes and height
        // are ignored, so dest needs ceil(src.length / 3) bytes.
        int pixelCount = 0;
        for (int i = 0; i < src.length; i += 3) {
            dest[pixelCount++] = src[i];
        }
    }
}
