package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.ht.BlockDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.tiff.converters.TiffOptionsSnapshot;

/**
 * Decodes pixels through a BlockDecoder and maps three bytes of each block to an opaque ARGB int
 * through the inherited lookupTable. That table must hold at least seven sections of 256 entries.
 */
public class ColorTableDecoder extends YCbCrConverterBase {

    private final BlockDecoder decoder;

    /**
     * Initializes a new instance of the {@link ColorTableDecoder} class.
     *  @param bitsPerPixel The number of bits per pixel.
     * @param width        The width.
     * @param height       The height.
     * @param viewRect     The region of data to be processed.
     * @param settings     The settings.
     * @param decoder      The decoder.
     */
    public ColorTableDecoder(int bitsPerPixel, int width, int height, Rectangle viewRect, TiffOptionsSnapshot settings, BlockDecoder decoder) {
        super(bitsPerPixel, width, height, viewRect.Clone(), settings);
        this.decoder = decoder;
    }

    @Override
    @SuppressWarnings("MagicNumber")
    protected void emitPixels(Object outputBuffer, int[] pos, ByteSource buf, int bufPos, int count, int availInput) {
        int[] outputData = TypeHelper.<int[]>cast(outputBuffer, int[].class);
        int[] lookupTable = this.lookupTable;
        // Wrapped in a one-element array so decode can move the read position. This method
        // never advances it itself.
        int[] currentInput = new int[] { bufPos };
        for (int i = 0; i < count; i++) {
            byte[] pixel = this.decoder.decode(buf, currentInput);
            byte y0 = pixel[0];
            byte y1 = pixel[1];
            byte c0 = pixel[2];
            // The first byte feeds sections 0 to 2, the second feeds sections 4 and 6, and the
            // third feeds sections 3 and 5.
            int r = lookupTable[(y0 & 0xFF)] + lookupTable[(c0 & 0xFF) + 3 * 256];
            int g = lookupTable[(y0 & 0xFF) + 256] + lookupTable[(y1 & 0xFF) + 4 * 256] + lookupTable[(c0 & 0xFF) + 5 * 256];
            int b = lookupTable[(y0 & 0xFF) + 2 * 256] + lookupTable[(y1 & 0xFF) + 6 * 256];

            // Drops 16 low bits. The arithmetic shift keeps negative sums negative, so the clamp
            // maps them to 0.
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

            // Alpha is always fully opaque.
            outputData[pos[0]++] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
    }

    /**
     * The block decoder's state restarts at each row.
     */
    @Override
    protected void onRowStart() {
        decoder.reset();
    }

    /**
     * Skipping is delegated so the decoder's position and state stay in step with the row.
     */
    @Override
    protected void copyPixels(ByteSource buf, int bufPos, int bufSize, int availInput) {
        decoder.seek(buf, bufPos, bufSize, availInput);
    }
}
