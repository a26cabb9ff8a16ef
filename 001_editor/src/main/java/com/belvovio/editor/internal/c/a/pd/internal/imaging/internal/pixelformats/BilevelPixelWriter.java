/*
 * Produces one-bit-per-pixel rows for a locked region of the image. When the region's left edge
 * lies on a byte boundary, fillRows copies packed bytes straight from the image's byte buffer and
 * masks the partial last byte of each row. Otherwise it visits each pixel, reads band 0 of the
 * raster and writes it as a single bit through a BitPixelStream. toPixelValue picks the bit for an
 * RGB color: 1 for bright colors, and 0 for dark ones or ones that canCopyDirectly matches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.BitPixelStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelRegionIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class BilevelPixelWriter extends PixelSource {

    private static final byte ZERO_BIT = 0;
    private static final byte ONE_BIT = 1;

    private static final int GRAY_THRESHOLD = 127;

    private final double RED_COEFF = 0.212655D;
    private final double GREEN_COEFF = 0.715158D;
    private final double BLUE_COEFF = 0.072187D;

    public BilevelPixelWriter(Bitmap2 image, LockedRegion area) {
        super(image, area);
    }

    @Override
    protected void fillRows(final byte[] buffer) {
        // With left a multiple of 8, each source row's bits line up with the destination bits, so
        // whole bytes can be copied.
        if ((left % 8) == 0) {
            copyBitRegion(buffer, left, top, width, height);
        } else {
            final WritableRaster raster = getRaster4();
            createRegion(buffer).forEachPixel(new PixelRegionIterator.PixelCallback() {
                @Override
                public void accept(int dx, int dy, int sx, int sy, PixelStream ps) {
                    int pixel = raster.getSample(sx, sy, 0);

                    writePixel(pixel, ps);
                }
            });
        }
    }

    @Override
    protected PixelStream createBufferWriter(byte[] buffer) {
        // The stream gets paddedStride as its row stride, so it skips the same padding after each
        // row that copyBitRegion leaves between rows.
        return new BitPixelStream(width, paddedStride, buffer);
    }

    @Override
    protected void writePixel(int pixel, PixelStream stream) {
        stream.writeByte((byte) pixel);
    }

    private void copyBitRegion(byte[] buffer, int left, int top, int width, int height) {
        byte[] bitData = ((DataBufferByte) getDataBuffer5()).getData();

        // Bytes per image row at one bit per pixel, rounded up: a 20-pixel-wide image gives
        // ceil(2.5) = 3.
        int dataScan = (int) Math.ceil((getImage().getWidth()) / 8f);
        int targetScan = (int) Math.ceil((width) / 8f);

        int restWidth = width % 8;

        int srcPtr = left / 8 + top * dataScan;
        int destPtr = 0;

        for (int i = 0; i < height; i++) {
            if (restWidth == 0) {
                System.arraycopy(bitData, srcPtr, buffer, destPtr, targetScan);
            } else {
                // Example: region width 10 gives targetScan 2 and restWidth 2, so the last byte is
                // masked with (0xFF << 6) & 0xFF = 0xC0, which keeps its two leading bits.
                System.arraycopy(bitData, srcPtr, buffer, destPtr, targetScan - 1);
                // keep only the bits of the last byte that lie inside the region
                buffer[destPtr + targetScan - 1] = (byte)
                        (bitData[srcPtr + targetScan - 1] & ((0xFF << (8 - restWidth)) & 0xFF));
            }

            srcPtr += dataScan;
            destPtr += paddedStride + targetScan;
        }
    }

    private boolean isDarkPixel(int pixel) {
        int r = (pixel >> 16) & 0xFF;
        int g = (pixel >> 8) & 0xFF;
        int b = pixel & 0xFF;

        return canCopyDirectly(r, g, b);
    }

    /**
     * True when the three channels, in any of the six orders, fall below 176, 128 and 96
     * respectively.
     */
    private boolean canCopyDirectly(int r, int g, int b) {
        return (r < 176 && g < 128 && b < 96) ||
                (r < 176 && g < 96 && b < 128) ||
                (b < 176 && g < 128 && r < 96) ||
                (b < 176 && g < 96 && r < 128) ||
                (g < 176 && r < 128 && b < 96) ||
                (g < 176 && r < 96 && b < 128);
    }

    private float averageBrightness(int pixel) {
        int r = (pixel >> 16) & 0xFF;
        int g = (pixel >> 8) & 0xFF;
        int b = pixel & 0xFF;

        return averageOfChannels(r, g, b);
    }

    private float averageOfChannels(int r, int g, int b) {
        return (r + g + b) / 3F;
    }

    @Override
    protected int toPixelValue(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color) & 0xFF;

        // Example: (175, 127, 95) averages 132.3, which is above 127, but it matches
        // canCopyDirectly and becomes 0. (200, 200, 200) matches no order and becomes 1.
        boolean isDarkPixel = canCopyDirectly(r, g, b);
        boolean isBright = averageOfChannels(r, g, b) > GRAY_THRESHOLD;

        return (isBright && !isDarkPixel) ? ONE_BIT : ZERO_BIT;
    }

    /**
     * Piecewise sRGB decoding of a 0–255 channel to linear 0–1. It uses a linear segment at or
     * below 0.04045 and the 2.4 power curve above that.
     */
    private double srgbToLinear(int value) {
        double transformed = value / 255D;

        if (transformed <= 0.04045D) {
            return transformed / 12.92D;
        }

        return Math.pow((transformed + 0.055D) / 1.055D, 2.4D);
    }

    /**
     * Inverse of srgbToLinear, scaled to 0–255 and rounded by adding 0.5 before truncation.
     */
    private int linearToSrgbByte(double value) {
        double transformed;

        if (value <= 0.0031308D) {
            transformed = 12.92D * value;
        } else {
            transformed = 1.055D * Math.pow(value, 0.4166666666666667D) - 0.055D;
        }

        return (int) (transformed * 255D + 0.5D);
    }

    private int luminanceByte(int r, int g, int b) {
        double lin_r = srgbToLinear(r);
        double lin_g = srgbToLinear(g);
        double lin_b = srgbToLinear(b);

        // The three weights sum to 1.0, so white (255, 255, 255) maps to linear 1.0 and back to
        // 255.
        double lum = RED_COEFF * lin_r + GREEN_COEFF * lin_g + BLUE_COEFF * lin_b;

        return linearToSrgbByte(lum);
    }
}
