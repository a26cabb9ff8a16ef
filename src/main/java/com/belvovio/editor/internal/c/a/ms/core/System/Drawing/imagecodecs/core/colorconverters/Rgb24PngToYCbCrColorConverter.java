/*
 * Converts three-byte source pixels to three output bytes using fixed-point integers. The
 * constructor fills a table once with eight 256-entry segments, each holding a coefficient times a
 * value, scaled by 65536. Each output byte then takes three lookups, two additions and a 16-bit
 * right shift.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgb24PngToYCbCrColorConverter extends ColorConverter {
    private static final int Scalebits = 16;
    private static final int RyOff = 0;
    /**
     * BCbOff equals RCrOff, so the blue term of the second output byte reads the same 0.5-weighted
     * entries, offset included, as the red term of the third.
     */
    private static final int RCbOff = 768;
    private static final int RCrOff = 1280;
    private static final int GyOff = 256;
    private static final int GCbOff = 1024;
    private static final int GCrOff = 1536;
    private static final int ByOff = 512;
    private static final int BCbOff = 1280;
    private static final int BCrOff = 1792;
    private static final int TableSize = 2048;
    /**
     * Half adds 0.5 in the fixed-point scale so that the final shift rounds; CbcrOffset is 128 in
     * that scale.
     */
    private static final int Half = 0x8000;
    private static final int CbcrOffset = 0x800000;
    private final int[] rgbYccTable = new int[TableSize];

    public Rgb24PngToYCbCrColorConverter(int sourceX, int sourceY, int sourceStride, PixelDataFormat sourceFormat,
            Rectangle area, PixelDataFormat destFormat, int destStride) {
        super(sourceX, sourceY, sourceStride, sourceFormat, area.Clone(), destFormat, destStride);
        for (int i = 0; i <= 0xff; i++) {
            rgbYccTable[i + RyOff] = (fix(0.29900) * i);
            rgbYccTable[i + GyOff] = (fix(0.58700) * i);
            rgbYccTable[i + ByOff] = (fix(0.11400) * i + Half);
            rgbYccTable[i + RCbOff] = (-fix(0.16874) * i);
            rgbYccTable[i + GCbOff] = (-fix(0.33126) * i);
            // The -1 keeps the sum below 256. For red 255 alone, 8355840 + 8388608 + 32767 =
            // 16777215, which shifts to 255 rather than 256.
            rgbYccTable[i + RCrOff] = (fix(0.50000) * i + CbcrOffset + Half - 1);
            rgbYccTable[i + GCrOff] = (-fix(0.41869) * i);
            rgbYccTable[i + BCrOff] = (-fix(0.08131) * i);
        }
    }

    @Override
    protected void convert(byte[] sourceArray, int startIndex, int x, int y, int height, byte[] destArray,
            int startDestinationIndex, int destStride) {
        int sourceIndex;
        int offset;
        int destinationIndex;
        byte red;
        byte green;
        byte blue;

        for (int i = 0; i < height; i++) {
            sourceIndex = startIndex + LineSize * i;
            offset = i * destStride + startDestinationIndex;
            destinationIndex = sourceIndex;

            for (int j = 0; j < y; j++) {
                red = sourceArray[destinationIndex++];
                green = sourceArray[destinationIndex++];
                blue = sourceArray[destinationIndex++];
                // The three weights are 19595, 38470 and 7471, which sum to 65536. So 255, 255,
                // 255 gives (16711680 + 32768) >> 16 = 255.
                destArray[offset++] = ((byte) ((rgbYccTable[(red & 255)] + rgbYccTable[(green & 255) + GyOff] + rgbYccTable[(blue & 255) + ByOff]) >> Scalebits));
                // For any input with three equal bytes, the weights here and in the next output
                // cancel, so both bytes come out as 128 from CbcrOffset.
                destArray[offset++] = ((byte) ((rgbYccTable[(red & 255) + RCbOff]
                        + rgbYccTable[(green & 255) + GCbOff]
                        + rgbYccTable[(blue & 255) + BCbOff]) >> Scalebits));
                destArray[offset++] = ((byte) ((rgbYccTable[(red & 255) + RCrOff]
                        + rgbYccTable[(green & 255) + GCrOff]
                        + rgbYccTable[(blue & 255) + BCrOff]) >> Scalebits));
            }
        }
    }

    /**
     * Scales x to 16-bit fixed point with rounding; for example, 0.299 becomes 19595.
     */
    private static int fix(double x) {
        return (int) (x * (1L << 16) + 0.5D);
    }
}
