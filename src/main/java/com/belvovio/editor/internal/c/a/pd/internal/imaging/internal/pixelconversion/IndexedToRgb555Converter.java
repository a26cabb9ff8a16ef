/*
 * Builds a table that turns each possible packed source byte into 16-bit 5-5-5 pixels, two bytes
 * each, from the palette colours of the indices it holds. For every byte value, indices are read
 * high bits first. Each ARGB colour is cut to three 5-bit fields and stored low byte first, so bit
 * 15 is always zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class IndexedToRgb555Converter extends PaletteConverter {
    /**
     * Keeps the five low bits of a scaled channel; 255 scales to 31, so the mask never clips a
     * rounded value.
     */
    private static final int channelMask = 0x1F;

    public IndexedToRgb555Converter(int sourceStride, int sourceX, int sourceY, PixelFormat2 sourcePixelFormat, Rectangle2 sourceRect, PixelFormat2 destinationPixelFormat, int destinationStride, PaletteSource palette) {
        super(sourceStride,
                sourceX,
                sourceY,
                sourcePixelFormat,
                sourceRect.Clone(),
                destinationPixelFormat,
                destinationStride,
                palette);
    }

    @Override
    protected byte[][] createColorTable(final int[] palette)
    {
        // One entry per possible source byte, sized destBytesPerPixel times sourcePixelsPerByte; j
        // steps two bytes per packed pixel.
        final byte[][] colorTable =
                new byte[256][];
        for (int i = 0; i < 256; i++)
        {
            colorTable[i] = new byte[(this.destBytesPerPixel
                    * this.sourcePixelsPerByte)];
            int j = 0;
            for (int p = 0; p < this.sourcePixelsPerByte; p++)
            {
                // Index extraction works as in the gray table: high bits of i first, masked to the
                // source bit depth.
                int argbColor = palette[(i >> (8 - this.sourceBitsPerPixel * (p + 1)))
                        & this.maxSourceValue];

                int color = argbColor;
                // The lowest byte of the ARGB colour, bits 0 to 7, becomes bits 0 to 4 of the
                // result.
                color &= 0xFF;

                // Scale to 5 bit.
                color = (int) (color / 8.225806451612904 + 0.5);

                // Mask the channel.
                color &= channelMask;

                // Set the first 5 bits into 16 bit pixel.
                int rgb555Color = color;

                // Bits 8 to 15 of the colour become bits 5 to 9.
                color = (argbColor >> 8);
                color &= 0xFF;

                // Scale to 5 bit.
                color = (int) (color / 8.225806451612904 + 0.5);

                // Mask the channel.
                color &= channelMask;

                // Set the next 5 bits into 16 bit pixel.
                rgb555Color |= color << 5;

                // Bits 16 to 23 of the colour become bits 10 to 14; the alpha byte is never read.
                color = (argbColor >> 16);
                color &= 0xFF;

                // Scale to 5 bit.
                color = (int) (color / 8.225806451612904 + 0.5);

                // Mask the channel.
                color &= channelMask;

                // Set the last 5 bits into 16 bit pixel.
                rgb555Color |= color << 10;

                // Written low byte first, so white (all fields 31) gives 0x7FFF, stored as 0xFF
                // then 0x7F.
                colorTable[i][j++] = (byte) (rgb555Color & 255);
                colorTable[i][j++] = (byte) ((rgb555Color & 0x0000FF00) >> 8);
            }
        }

        return colorTable;
    }

}
