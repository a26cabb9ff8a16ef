/*
 * Converts packed RGB pixels into one 8-bit luminance byte each for a grayscale JPEG. The
 * constructor fills a lookup table with every R, G and B contribution premultiplied in 16.16 fixed
 * point. That leaves convert only three lookups, two additions and a shift per pixel.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.datawriters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialRawDataLoader;

public class GrayscaleWriter extends JpegDataWriter {
    private static final int BCbOff = 256 * 5;
    private static final int BCrOff = 256 * 7;
    private static final int ByOff = 256 * 2;
    private static final int CbcrOffset = 0x800000;
    private static final int GCbOff = 256 * 4;
    private static final int GCrOff = 256 * 6;
    private static final int GyOff = 256;
    private static final int Half = 0x8000;
    private static final int RCbOff = 256 * 3;
    private static final int RyOff = 0;
    private static final int Scalebits = 16;
    private static final int TableSize = 256 * 8;
    /**
     * Eight 256-entry slices, each starting at one of the *Off constants. convert reads only the Y
     * slices at RyOff, GyOff and ByOff.
     */
    private final int[] rgbYccTable;

    public GrayscaleWriter(IPartialRawDataLoader dataLoader) {
        this.dataLoader = dataLoader;
        targetPixelSettings = PixelDataFormat.getGrayscale();

        this.rgbYccTable = new int[TableSize];
        for (int i = 0; i <= 255; i++) {
            this.rgbYccTable[RyOff + i] = fix(0.299) * i;
            this.rgbYccTable[GyOff + i] = fix(0.587) * i;
            // Half (0.5 in 16.16) is added once, in the blue entry, so the final >>16 rounds the
            // sum to nearest instead of truncating.
            this.rgbYccTable[ByOff + i] = fix(0.114) * i + Half;
            this.rgbYccTable[RCbOff + i] = -fix(0.16874) * i;
            this.rgbYccTable[GCbOff + i] = -fix(0.33126) * i;
            // We use a rounding fudge - factor of 0.5 - epsilon for Cb /and/ Cr.
            // This ensures that the maximum output will round to MAXJSAMPLE, not
            // MAXJSAMPLE + 1, and thus that we don't have to range-limit.
            this.rgbYccTable[BCbOff + i] = fix(0.5) * i + CbcrOffset + Half - 1;
            this.rgbYccTable[GCrOff + i] = -fix(0.41869) * i;
            this.rgbYccTable[BCrOff + i] = -fix(0.08131) * i;
        }
    }

    @Override
    protected void convert(int[] srcData, byte[] dstData) {
        int idx = 0;

        // Writes one byte per source pixel, so dstData needs at least srcData.length entries.
        for (int i = 0; i < srcData.length; i++) {
            int c = srcData[i];
            byte r = (byte) (c >> 16 & 0xFF);
            byte g = (byte) (c >> 8 & 0xFF);
            byte b = (byte) (c & 0xFF);

            // The & 0xFF undoes the sign extension from the byte casts; without it, channel values
            // 128 to 255 would give negative indices. The weights 19595 + 38470 + 7471 sum to
            // 65536, so white gives (255 * 65536 + 32768) >> 16 = 255. The alpha bits are ignored.
            dstData[idx++] = (byte) ((
                    this.rgbYccTable[RyOff + (r & 0xFF)] +
                            this.rgbYccTable[GyOff + (g & 0xFF)] +
                            this.rgbYccTable[ByOff + (b & 0xFF)])
                    >> Scalebits);
        }
    }

    private static int fix(double x) {
        // For example, fix(0.299) = (int)(19595.26 + 0.5) = 19595.
        return (int) (x * (1L << Scalebits) + 0.5);
    }
}
