/*
 * Builds a 1-bit-per-pixel buffer for a rectangular region of the bitmap. fillBuffer copies whole
 * packed bytes when originX falls on a byte boundary. Otherwise it reads band 0 of each pixel from
 * the raster and writes it through a BitPackedStream sized by bitsPerPixel and rowStride. mapColor
 * turns an RGB color into 0 or 1 from its average brightness and a dark-range test.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.packing.BitPackedStream;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.RegionIterator;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

/**
 * Converts images to bilevel (monochrome).
 */
public class BilevelConverter extends AbstractIndexedConverter {

    /**
     * Zero bit.
     */
    private static final byte ZERO_BIT = 0;

    /**
     * One bit.
     */
    private static final byte ONE_BIT = 1;

    // Threshold value (for color to grayscale conversion)
    private static final int THRESHOLD = 127;

    private final double LUMA_RED = 0.212655;
    private final double LUMA_GREEN = 0.715158;
    private final double LUMA_BLUE = 0.072187;

    public BilevelConverter(Bitmap2 bitmap, DecoderOptions options) {
        super(bitmap, options);
    }

    @Override
    protected void fillBuffer(final byte[] buffer) {
        // With originX a multiple of 8, the region starts on a source byte boundary, so bytes can
        // be copied without shifting bits.
        if (originX % 8 == 0) {
            // Buffer rows are compatible to image rows
            copyPackedRows(buffer, originX, originY, bitsPerPixel, channels);
        } else {
            final WritableRaster raster = getRaster3();
            createScanline(buffer).forEachPixel(new RegionIterator.PixelVisitor() {
                @Override
                public void visit(int column, int row, int x, int y, PackedStream stream) {
                    // Reads band 0 at absolute image coordinates x, y, while the stream position
                    // follows the region's own column and row.
                    int sample = raster.getSample(x, y, 0);
                    writeSample(sample, stream);
                }
            });
        }
    }

    private void copyPackedRows(byte[] buffer, int x, int y, int width, int height) {
        byte[] data = ((DataBufferByte) getDataBuffer4()).getData();
        // Packed rows are rounded up to whole bytes: a 10-pixel-wide image uses ceil(10/8) = 2
        // bytes per row.
        int srcRowBytes = (int) Math.ceil(getBitmap().getWidth() / 8f);
        int dstRowBytes = (int) Math.ceil(width / 8f);
        // Number of valid bits in the last byte of each region row; 0 means the row fills whole
        // bytes.
        int bitOffset = width % 8;

        // Source start: byte x/8 of row y, which is exact because the caller only comes here when
        // x is a multiple of 8.
        int srcOffset = x / 8 + y * srcRowBytes;
        int dstOffset = 0;

        for (int row = 0; row < height; ++row) {
            if (bitOffset == 0) {
                System.arraycopy(data, srcOffset, buffer, dstOffset, dstRowBytes);
            } else {
                System.arraycopy(data, srcOffset, buffer, dstOffset, dstRowBytes - 1);
                // Keeps only the leading bitOffset bits of the last byte, so pixels beyond the
                // region read as 0. For width 10, bitOffset is 2 and the mask is 0xff << 6 & 0xff
                // = 0xC0.
                buffer[dstOffset + dstRowBytes - 1] = (byte)(data[srcOffset + dstRowBytes - 1] & (0xff << (8 - bitOffset) & 0xff));
            }

            srcOffset += srcRowBytes;
            // Destination rows are dstRowBytes long, followed by rowStride extra bytes.
            dstOffset += rowStride + dstRowBytes;
        }
    }

    @Override
    protected PackedStream createBuffer(final byte[] buffer) {
        return new BitPackedStream(bitsPerPixel, rowStride, buffer);
    }

    @Override
    protected void writeSample(int sample, PackedStream stream) {
        // Place 1 pixel
        stream.write((byte) sample);
    }

    /**
     * Checks if an ARGB color falls into the dark color ranges.
     *
     * @param v ARGB color value
     * @return True if color is dark.
     */
    private boolean isDarkPixel(int v) {
        final int r = (v >> 16) & 0xff;
        final int g = (v >> 8) & 0xff;
        final int b = v & 0xff;
        return isSkippable(r, g, b);
    }

    /**
     * True when the three channels can be matched, in some order, to limits below 176, 128 and 96.
     * Such colors count as dark even when their average passes the threshold.
     */
    private boolean isSkippable(final int r, final int g, final int b) {
        return (r < 176 && g < 128 && b < 96) ||
                (r < 176 && g < 96 && b < 128) ||
                (b < 176 && g < 128 && r < 96) ||
                (b < 176 && g < 96 && r < 128) ||
                (g < 176 && r < 128 && b < 96) ||
                (g < 176 && r < 96 && b < 128);
    }

    /**
     * Get brightness level.
     *
     * @param colorValue ARGB color value
     * @return Brightness level.
     */
    private float brightness(int colorValue) {
        final int r = (colorValue >> 16) & 0xff;
        final int g = (colorValue >> 8) & 0xff;
        final int b = colorValue & 0xff;
        return average(r, g, b);
    }

    private float average(final int r, final int g, final int b) {
        // Use simple arithmetic average
        return (r + g + b) / 3f;
    }

    @Override
    protected int mapColor(int colorValue) {
        final int r = (colorValue >> 16) & 0xff;
        final int g = (colorValue >> 8) & 0xff;
        final int b = colorValue & 0xff;

        // A pixel becomes 1 only when its average exceeds 127 and it is not in a dark range. For
        // example r 170, g 120, b 95 averages about 128.3, but r<176, g<128, b<96 holds, so it
        // maps to 0.
        boolean v = average(r, g, b) > THRESHOLD && !isSkippable(r, g, b);

        return v ? ONE_BIT : ZERO_BIT;
    }

    /**
     * Converts gamma corrected 8-bit samples to linear values.
     */
    private double toLinear(int d) {
        final double dn = d / 255d;

        if (dn <= 0.04045) {
            return dn / 12.92;
        } else {
            return Math.pow((dn + 0.055) / 1.055, 2.4);
        }
    }

    /**
     * Converts linear values to gamma corrected 8-bit samples.
     */
    private int fromLinear(final double l) {
        final double ln;

        if (l <= 0.0031308) {
            ln = l * 12.92;
        } else {
            ln = 1.055 * Math.pow(l, 1d / 2.4) - 0.055;
        }

        return (int) (ln * 255 + 0.5);
    }

    private int linearLuminance(int r, int g, int b) {
        double r_ = toLinear(r);
        double g_ = toLinear(g);
        double b_ = toLinear(b);

        return fromLinear(LUMA_RED * r_ + LUMA_GREEN * g_ + LUMA_BLUE * b_);
    }
}
