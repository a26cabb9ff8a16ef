/*
 * Converts rows of three 8-bit samples per pixel into opaque packed ARGB ints by summing
 * per-sample contributions from the inherited lookupTable, keeping no state between pixels or
 * calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffOptionsSnapshot;

public class Rgb24Decoder extends YCbCrConverterBase {

    private final int bytesPerPixel;

    /**
     * Initializes a new instance of the {@link Rgb24Decoder} class.
     *  @param bitsPerPixel The number of bits per pixel.
     * @param width        The width.
     * @param height       The height.
     * @param viewRect     The region of data to be processed.
     * @param settings     The settings.
     */
    public Rgb24Decoder(int bitsPerPixel, int width, int height, Rectangle viewRect, TiffOptionsSnapshot settings) {
        super(bitsPerPixel, width, height, viewRect.Clone(), settings);
        // Stride in bytes; with 32 bits per pixel it is 4 and the fourth byte of each pixel is
        // skipped.
        this.bytesPerPixel = bitsPerPixel / 8;
    }

    @Override
    @SuppressWarnings("MagicNumber")
    protected void emitPixels(Object outputBuffer, int[] pos, ByteSource buf, int bufPos, int count, int availInput) {
        int[] outputData = TypeHelper.<int[]>cast(outputBuffer, int[].class);
        for (int i = 0; i < count; i++) {
            byte y0 = buf.byteAt(bufPos);
            byte c0 = buf.byteAt(bufPos + 1);
            byte c1 = buf.byteAt(bufPos + 2);

            // The first sample feeds all three channels, the second feeds green and blue, the
            // third feeds red and green; each table block is 256 entries wide.
            int r = lookupTable[(y0 & 0xFF)] + lookupTable[(c1 & 0xFF) + 3 * 256];
            int g = lookupTable[(y0 & 0xFF) + 256] + lookupTable[(c0 & 0xFF) + 4 * 256] + lookupTable[(c1 & 0xFF) + 5 * 256];
            int b = lookupTable[(y0 & 0xFF) + 2 * 256] + lookupTable[(c0 & 0xFF) + 6 * 256];

            // The sums carry 16 fraction bits; after the shift, values outside 0..255 are clamped,
            // so a result of 260 is stored as 255.
            r = r >> 16;
            g = g >> 16;
            b = b >> 16;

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

            // Alpha is always 0xFF; red, green and blue fill bits 16-23, 8-15 and 0-7.
            outputData[pos[0]++] = 0xFF000000 | (r << 16) | (g << 8) | b;
            bufPos += this.bytesPerPixel;
        }
    }
}
