/*
 * Decodes rows of 8-bit-per-channel pixels whose three samples are stored as differences from the
 * previous pixel, turning them into opaque packed ARGB ints. The three running totals live in
 * fields, so emitPixels and copyPixels continue from where the previous call in the same row
 * stopped. onRowStart zeroes them, so each row's first stored samples act as absolute values.
 * emitPixels maps each rebuilt triple through the inherited lookupTable and writes one int per
 * pixel, while copyPixels only advances the totals.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffOptionsSnapshot;

public class DeltaRgb24Decoder extends YCbCrConverterBase {

    /**
     * Running sample totals for the current row, kept as bytes so they wrap modulo 256 between
     * calls.
     */
    private byte runningRed;
    private byte runningGreen;
    private byte runningBlue;
    private final int bytesPerPixel;

    /**
     * Initializes a new instance of the {@link DeltaRgb24Decoder} class.
     *  @param bitsPerPixel The number of bits per pixel.
     * @param width        The width.
     * @param height       The height.
     * @param viewRect     The region of data to be processed.
     * @param settings     The settings.
     */
    public DeltaRgb24Decoder(int bitsPerPixel, int width, int height, Rectangle viewRect, TiffOptionsSnapshot settings) {
        super(bitsPerPixel, width, height, viewRect.Clone(), settings);
        // Integer division: 24 bits give a stride of 3 and 32 give 4, but only the first three
        // bytes of each pixel are read.
        this.bytesPerPixel = bitsPerPixel / 8;
    }

    @Override
    @SuppressWarnings("MagicNumber")
    protected void emitPixels(Object outputBuffer, int[] pos, ByteSource buf, int bufPos, int count, int availInput) {
        int[] outputData = TypeHelper.<int[]>cast(outputBuffer, int[].class);
        int runningRed = this.runningRed & 0xFF;
        int runningGreen = this.runningGreen & 0xFF;
        int runningBlue = this.runningBlue & 0xFF;
        int[] lookupTable = this.lookupTable;

        for (int i = 0; i < count; i++) {
            // The cast applies to the sum, so the total wraps modulo 256: a running 200 plus a
            // stored 100 gives 300, which becomes 44.
            runningRed = (byte) ((buf.byteAt(bufPos) & 0xFF) + runningRed) & 0xFF;
            runningGreen = (byte) ((buf.byteAt(bufPos + 1) & 0xFF) + runningGreen) & 0xFF;
            runningBlue = (byte) ((buf.byteAt(bufPos + 2) & 0xFF) + runningBlue) & 0xFF;

            // Each 256-entry block of lookupTable holds one sample's share of one channel, and the
            // sums carry 16 fraction bits that the shifts below remove.
            int r = lookupTable[(runningRed & 0xFF) + 0 * 256] + lookupTable[(runningBlue & 0xFF) + 3 * 256];
            int g = lookupTable[(runningRed & 0xFF) + 1 * 256] + lookupTable[(runningGreen & 0xFF) + 4 * 256] + lookupTable[(runningBlue & 0xFF) + 5 * 256];
            int b = lookupTable[(runningRed & 0xFF) + 2 * 256] + lookupTable[(runningGreen & 0xFF) + 6 * 256];

            r = r >> 16;
            g = g >> 16;
            b = b >> 16;

            // Clamp each channel to 0..255, so a shifted sum of 300 is stored as 255 and a
            // negative one as 0.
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

            outputData[pos[0]++] = 0xFF000000 | (r << 16) | (g << 8) | b;
            bufPos += this.bytesPerPixel;
        }

        // Stored back so the next call for this row adds onto these totals.
        this.runningRed = (byte) runningRed;
        this.runningGreen = (byte) runningGreen;
        this.runningBlue = (byte) runningBlue;
    }

    @Override
    protected void copyPixels(ByteSource buf, int bufPos, int bufSize, int availInput) {
        int runningRed = this.runningRed & 0xFF;
        int runningGreen = this.runningGreen & 0xFF;
        int runningBlue = this.runningBlue & 0xFF;

        // Same accumulation as emitPixels but without output, so the totals stay right for pixels
        // emitted later in the row.
        for (int i = 0; i < bufSize; i++) {
            runningRed = (byte) ((buf.byteAt(bufPos) & 0xFF) + runningRed) & 0xFF;
            runningGreen = (byte) ((buf.byteAt(bufPos + 1) & 0xFF) + runningGreen) & 0xFF;
            runningBlue = (byte) ((buf.byteAt(bufPos + 2) & 0xFF) + runningBlue) & 0xFF;
            bufPos += this.bytesPerPixel;
        }

        this.runningRed = (byte) runningRed;
        this.runningGreen = (byte) runningGreen;
        this.runningBlue = (byte) runningBlue;
    }

    @Override
    protected void onRowStart() {
        this.runningRed = 0;
        this.runningGreen = 0;
        this.runningBlue = 0;
    }
}
