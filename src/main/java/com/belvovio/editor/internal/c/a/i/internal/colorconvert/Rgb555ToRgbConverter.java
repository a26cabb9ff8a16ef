package com.belvovio.editor.internal.c.a.i.internal.colorconvert;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Pixel converter that converts from PixelFormats.Format16bppRgb555 to non
 * -palettized pixels with three bytes per pixel.
 */
public class Rgb555ToRgbConverter extends PixelConverter {
    /**
     * This is the number of bytes per source pixel, and the read offset advances by it.
     */
    private static final int pixelBytes = 2;

    /**
     * Initializes a new instance of the Rgb555ToRgbConverter class.
     *
     * @param width
     *            The width of the source image.
     * @param height
     *            The height of the source image.
     * @param lineSize
     *            The line size of the input image.
     * @param srcFormat
     *            The source pixel format.
     * @param sourceRect
     *            The bounding box of the portion of the image being converted.
     * @param destFormat
     *            The destination pixel format.
     * @param destBitsPerPixel
     *            The number of bits per pixel in the destination image.
     */
    public Rgb555ToRgbConverter(int width, int height, int lineSize, PixelFormat2 srcFormat,
            IntRectangle sourceRect, PixelFormat2 destFormat, int destBitsPerPixel) {
        super(width, height, lineSize, srcFormat, sourceRect.copy(), destFormat,
                destBitsPerPixel);
    }

    /**
     * Converts a line of pixels to the output format.
     *
     * @param pixels
     *            Pointers to the source bitmap pixels.
     * @param pixelsPerSlice
     *            The offset in elements of <paramref name="pixels"/> to the first
     *            source pixel.
     * @param left
     *            The horizontal position of the left edge of the source line.
     * @param count
     *            The number of pixels per scan line.
     * @param lines
     *            The number of lines to process.
     * @param result
     *            Pointer to the destination buffer.
     * @param dest2
     *            The offset in elements of <paramref name="result"/> to the
     *            first destination pixel.
     * @param stride
     *            The offset in elements between adjacent lines in <paramref
     *            name="result"/>.
     */
    @Override
    protected void convertLine(byte[] pixels, int pixelsPerSlice, int left, int count, int lines,
            byte[] result, int dest2, int stride) {
        for (int y = 0; y < lines; ++y) {
            int i0 = (pixelsPerSlice + (this.lineSize * y));
            int i1 = ((stride * y) + dest2);
            int i = 0;
            for (int x = 0; x < count; ++x) {
                // The value is little-endian: low byte first. Bit 15 is never read.
                int rawValue = pixels[i0 + i] & 0xFF | ((pixels[i0 + i + 1] & 0xFF) << 8);
                // The mask for 5 bits is 31.
                int mask = 31;
                // Rescale each 5-bit value to 0..255, adding 0.5 to round to the
                // nearest integer.
                byte r = ((byte)(((((rawValue & 0x7C00) >> 10)) * (8.225806451612904)) + 0.5));
                // 8.2258 is 255/31. For example 31 becomes 255 and 16 becomes 132.
                byte g = ((byte)(((((rawValue & 0x3E0) >> 5)) * (8.225806451612904)) + 0.5));
                byte b = ((byte)((((rawValue & mask)) * (8.225806451612904)) + 0.5));
                // The value is rewritten as c, m, y and k values. The name y2 avoids clashing with
                // the row counter y.
                double c = 1f - ((r & 255) / 255.0);
                double m = 1f - ((g & 255) / 255.0);
                double y2 = 1f - ((b & 255) / 255.0);
                double k = MathUtils.min(MathUtils.min(MathUtils.min(1.0, c), m), y2);
                // Black gives k = 1, which would divide by zero below, so the other components are
                // zeroed.
                if ((MathUtils.abs(k - 1f) < 0.001)) {
                    m = 0;
                    c = 0;
                    y2 = 0;
                } else {
                    c = ((c - k) / (1.0 - k));
                    m = ((m - k) / (1.0 - k));
                    y2 = ((y2 - k) / (1.0 - k));
                }
                // Algebraically (1 - c') * (1 - k) equals 1 - c, so each output is the rescaled
                // input value. The cast truncates any floating-point remainder. Output order is R,
                // G, B.
                result[i1++] = ((byte)MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1.0 - c) * (1.0 - k))));
                result[i1++] = ((byte)MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1.0 - m) * (1.0 - k))));
                result[i1++] = ((byte)MathUtils.max(0.0, MathUtils.min(255.0, 255 * (1.0 - y2) * (1.0 - k))));
                i = i + (pixelBytes);
            }
        }
    }

}
