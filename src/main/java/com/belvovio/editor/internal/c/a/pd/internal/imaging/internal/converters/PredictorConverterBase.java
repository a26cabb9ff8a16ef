/*
 * Restores predictor-coded samples as RawConverterBase hands over runs of pixels. beginRow clears
 * rowStarted; processPixels then walks each pixel's samples in layout order, leaving the first
 * pixel of a row as stored and adding each later sample to the value kept in previous for that
 * sample. Because previous and rowStarted live on the instance, a row split across several decode
 * calls continues with the right left-hand values. Subclasses only choose the layout and the byte
 * order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.converters;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Undoes the TIFF horizontal differencing predictor (predictor 2) in place: within a row, each
 * sample after the first pixel is stored as the difference to the same sample of the pixel on its
 * left, modulo 2^bits. The samples of a pixel are given as {first bit, bit count} pairs.
 */
abstract class PredictorConverterBase extends RawConverterBase
{
    /** Byte order value of little-endian ("II") TIFF files. */
    private static final int LITTLE_ENDIAN = 18761;

    private final int[][] layout;
    private final boolean swap16;
    private final long[] previous;
    private boolean rowStarted;

    protected PredictorConverterBase(int bitsPerPixel, int width, int height, Rectangle2 bounds, int[][] layout, int byteOrder)
    {
        super(bitsPerPixel, width, height, bounds);
        this.layout = layout;
        // Only the little-endian byte order makes byte-aligned 16-bit samples read low byte first;
        // any other value reads them most significant byte first.
        this.swap16 = byteOrder == LITTLE_ENDIAN;
        this.previous = new long[layout.length];
    }

    /**
     * Equal samples of the given bit count filling bitsPerPixel.
     */
    protected static int[][] uniformLayout(int bitsPerPixel, int bitsPerSample)
    {
        // At least one sample: 24 bits per pixel with 8-bit samples gives {0,8}, {8,8}, {16,8},
        // while 20 bits gives two samples and leaves the last 4 bits untouched.
        int count = Math.max(1, bitsPerPixel / bitsPerSample);
        int[][] result = new int[count][];
        for (int i = 0; i < count; i++)
        {
            result[i] = new int[] { i * bitsPerSample, bitsPerSample };
        }

        return result;
    }

    @Override
    protected void beginRow()
    {
        this.rowStarted = false;
    }

    @Override
    protected void processPixels(ByteRasterBuffer data, int byteIndex, int bitOffset, int pixels)
    {
        long pixelBit = (long) byteIndex * 8 + bitOffset;
        for (int p = 0; p < pixels; p++, pixelBit += getBitsPerPixel())
        {
            for (int s = 0; s < this.layout.length; s++)
            {
                int bits = this.layout[s][1];
                if (bits <= 0)
                {
                    continue;
                }

                long bit = pixelBit + this.layout[s][0];
                long value = readSample(data, bit, bits);
                if (this.rowStarted)
                {
                    // Modular add: with 8-bit samples, a stored 10 after a restored 250 gives 260
                    // & 255 = 4.
                    value = (value + this.previous[s]) & mask(bits);
                    writeSample(data, bit, bits, value);
                }

                // The restored value is kept, so the next pixel adds to it and not to its stored
                // difference.
                this.previous[s] = value;
            }

            // Set only after all samples of the pixel, so every sample of a row's first pixel
            // stays as stored.
            this.rowStarted = true;
        }
    }

    private static long mask(int bits)
    {
        // In Java 1L << 64 shifts by 0, so 64 bits take all ones directly.
        return bits >= 64 ? -1L : (1L << bits) - 1;
    }

    private boolean isSwapped(long bit, int bits)
    {
        return this.swap16 && bits == 16 && (bit & 7) == 0;
    }

    private long readSample(ByteRasterBuffer data, long bit, int bits)
    {
        if (isSwapped(bit, bits))
        {
            long index = bit >> 3;
            return (data.getByteAt(index) & 0xFF) | ((data.getByteAt(index + 1) & 0xFF) << 8);
        }

        long value = 0;
        // Read most significant part first in chunks of at most 16 bits; a 24-bit sample is a
        // 16-bit chunk shifted left by 8, then an 8-bit chunk.
        for (int done = 0; done < bits; done += 16)
        {
            int n = Math.min(16, bits - done);
            value = (value << n) | readBits(data, bit + done, n);
        }

        return value;
    }

    private void writeSample(ByteRasterBuffer data, long bit, int bits, long value)
    {
        if (isSwapped(bit, bits))
        {
            long index = bit >> 3;
            data.setByteAt(index, (byte) value);
            data.setByteAt(index + 1, (byte) (value >> 8));
            return;
        }

        for (int done = 0; done < bits; done += 16)
        {
            int n = Math.min(16, bits - done);
            writeBits(data, bit + done, n, (int) (value >>> (bits - done - n)));
        }
    }
}
