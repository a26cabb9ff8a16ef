package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Swaps red and blue channels in four-byte pixels (e.g. BGRA to RGBA).
 */
public class SwapRedBlue4Converter extends PixelConverter {
    /**
     * With four bytes per pixel, each pixel is read and written as one group of four, so the
     * source and destination stay aligned pixel by pixel.
     */
    private static final int bytesPerPixel = 4;

    /**
     * Creates a converter with the given buffer layout and pixel dimensions.
     *
     * @param srcBitsPerPixel source bit depth
     * @param srcByteOffsetVal byte offset of the source region within a line
     * @param srcLineSizeVal source line size in bytes
     * @param srcImagePixelFormat source pixel format
     * @param srcRect source rectangle
     * @param destImagePixelFormat destination pixel format
     * @param destLineSizeVal destination line size in bytes
     */
    public SwapRedBlue4Converter(int srcBitsPerPixel, int srcByteOffsetVal, int srcLineSizeVal,
            PixelFormat2 srcImagePixelFormat, IntRectangle srcRect, PixelFormat2 destImagePixelFormat,
            int destLineSizeVal) {
        // Only the rectangle's width goes to the base class; the number of rows arrives later as
        // the height argument of convertLine.
        super(srcBitsPerPixel, srcByteOffsetVal, srcLineSizeVal, srcImagePixelFormat, srcRect.copy(),
                destImagePixelFormat, destLineSizeVal);
    }

    /** {@inheritDoc} */
    @Override
    protected void convertLine(byte[] src, int srcByteOffset, int byteWidth,
            int pixelWidth, int height, byte[] dest, int destByteOffset, int destLineSize) {
        for (int y = 0; y < height; y++) {
            // Source rows step by the inherited lineSize and destination rows by destLineSize, so
            // each buffer can have its own row padding.
            int srcLineStart = srcByteOffset + lineSize * y;
            int destLineStart = y * destLineSize + destByteOffset;
            int si = srcLineStart, di = destLineStart;
            for (int x = 0; x < pixelWidth; x++) {
                byte v0 = src[si++];
                byte v1 = src[si++];
                byte v2 = src[si++];
                byte v3 = src[si++];
                // Bytes 0 and 2 trade places and bytes 1 and 3 stay where they are, so B,G,R,A
                // becomes R,G,B,A.
                dest[di++] = v2;
                dest[di++] = v1;
                dest[di++] = v0;
                dest[di++] = v3;
            }
        }
    }
}
