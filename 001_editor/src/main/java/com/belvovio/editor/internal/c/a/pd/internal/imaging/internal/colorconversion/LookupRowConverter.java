/*
 * Turns runs of pixels whose three bytes come out of a ByteBlockDecoder into opaque packed ARGB
 * ints, mapping the bytes through the inherited conversionTable. convertRun pulls one decoded
 * block per pixel. writeBits and onPendingFlush only forward to that same decoder, so the
 * decoder's state is what the three overrides share.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2.ByteBlockDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff.ColorSpaceParams;

public class LookupRowConverter extends YCbCrConverter {

    private final ByteBlockDecoder rowDecoder;

    public LookupRowConverter(int bitsPerSample, int componentCount, int lookupTableLength, Rectangle2 region, ColorSpaceParams byteDecoder, ByteBlockDecoder colorMode2) {
        super(bitsPerSample, componentCount, lookupTableLength, region.Clone(), byteDecoder);
        this.rowDecoder = colorMode2;
    }

    @Override
    protected void convertRun(Object dest, int[] destOffset, ByteRasterBuffer pixelBytes, int headOffset, int colorMode, int bitsPerSample) {
        int[] rgbBytes = TypeHelper.cast(dest, int[].class);
        int[] luminanceArray = this.conversionTable;
        // The bitsPerSample parameter is used as the pixel count here, and one ARGB int is written
        // per iteration.
        for (int i = 0; i < bitsPerSample; i++) {
            // The offset goes in a one-element array so decodeBlock can report where it stopped,
            // and headOffset picks that up before the next pixel.
            int[] iArr = new int[1];
            iArr[0] = headOffset;
            byte[] decoded = this.rowDecoder.decodeBlock(pixelBytes, iArr);
            headOffset = iArr[0];
            byte localLum = decoded[0];
            byte localChromU = decoded[1];
            byte localChromV = decoded[2];
            // The table is read as seven 256-entry sections at offsets 0 to 1536. Each channel
            // sums two or three entries and shifts right by 16, so a sum of 0x7F8000 gives 127
            // before clamping.
            int r = (luminanceArray[(localLum & 255) + 0] + luminanceArray[(localChromV & 255) + 768]) >> 16;
            int g = ((luminanceArray[(localLum & 255) + 256] + luminanceArray[(localChromU & 255) + 1024]) + luminanceArray[(localChromV & 255) + 1280]) >> 16;
            int b = (luminanceArray[(localLum & 255) + 512] + luminanceArray[(localChromU & 255) + 1536]) >> 16;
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
            // -16777216 is 0xFF000000, a fixed alpha of 255. destOffset is a one-element array so
            // the caller sees the advanced write position.
            rgbBytes[destOffset[0]] = -16777216 | (r << 16) | (g << 8) | b;
            destOffset[0] = destOffset[0] + 1;
        }
    }

    @Override
    protected void onPendingFlush() {
        this.rowDecoder.reset();
    }

    @Override
    protected void writeBits(ByteRasterBuffer writeBuffer, int pixelsWidth, int writePixelCount, int row) {
        this.rowDecoder.writeBits(writeBuffer, pixelsWidth, writePixelCount, row);
    }
}
