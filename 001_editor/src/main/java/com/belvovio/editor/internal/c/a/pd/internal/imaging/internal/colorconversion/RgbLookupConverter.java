/*
 * Converts three-byte pixels straight into opaque packed ARGB ints through the inherited
 * conversionTable, with no state carried between calls. Each pixel's first three bytes index
 * separate 256-entry sections of the table, and the sums are shifted down by 16 and clamped to
 * 0..255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.ColorSpaceParams;

public class RgbLookupConverter extends YCbCrConverter {

    /**
     * Bytes per pixel, bitsPerSample / 8. With 32, the fourth byte of each pixel is skipped, since
     * only three are read.
     */
    private final int pixelStride;

    public RgbLookupConverter(int bitsPerSample, int componentCount, int lookupTableLength, Rectangle2 region, ColorSpaceParams byteDecoder) {
        super(bitsPerSample, componentCount, lookupTableLength, region.Clone(), byteDecoder);
        this.pixelStride = bitsPerSample / 8;
    }

    @Override
    protected void convertRun(Object dest, int[] destOffset, ByteRasterBuffer pixelBytes, int headOffset, int colorMode, int bitsPerSample) {
        int[] rgbBytes = TypeHelper.cast(dest, int[].class);
        // The bitsPerSample parameter counts pixels here, not bits.
        for (int i = 0; i < bitsPerSample; i++) {
            byte localLum = pixelBytes.getByteAt(headOffset);
            byte localChromU = pixelBytes.getByteAt(headOffset + 1);
            byte localChromV = pixelBytes.getByteAt(headOffset + 2);
            int r = (this.conversionTable[(localLum & 255) + 0] + this.conversionTable[(localChromV & 255) + 768]) >> 16;
            int g = ((this.conversionTable[(localLum & 255) + 256] + this.conversionTable[(localChromU & 255) + 1024]) + this.conversionTable[(localChromV & 255) + 1280]) >> 16;
            int b = (this.conversionTable[(localLum & 255) + 512] + this.conversionTable[(localChromU & 255) + 1536]) >> 16;
            // Shifted sums can fall below 0 or rise above 255, so each channel is clamped before
            // packing into its 8-bit slot. An unclamped 256 would spill into the next channel.
            if (r < 0) {
                r = 0;
            } else if (r > 255) {
                r = 255;
            }
            if (g < 0) {
                g = 0;
            } else if (g > 255) {
                g = 255;
            }
            if (b < 0) {
                b = 0;
            } else if (b > 255) {
                b = 255;
            }
            rgbBytes[destOffset[0]] = -16777216 | (r << 16) | (g << 8) | b;
            destOffset[0] = destOffset[0] + 1;
            headOffset += this.pixelStride;
        }
    }
}
