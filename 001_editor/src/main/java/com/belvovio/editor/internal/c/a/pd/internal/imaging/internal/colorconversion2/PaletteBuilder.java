package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Base of the converters from palette indices of 1 to 8 bits to direct colors: a table built
 * from the source palette gives, for each possible source byte, the destination bytes of all the
 * pixels packed in it.
 */
abstract class PaletteBuilder extends ColorConverterBase {
    /**
     * The number of destination bytes of one pixel.
     */
    protected int bytesPerPixel;

    /**
     * The number of source pixels packed in one byte.
     */
    protected int pixelsPerByte;

    /**
     * The mask of one source index.
     */
    protected int indexMask;

    /**
     * For each source byte value, the destination bytes of its pixels, the first pixel first.
     */
    private byte[][] lut;

    @Override
    protected void onInitialized() {
        super.onInitialized();
        if (sourcePalette == null) {
            throw new ArgumentNullException("SourceColorPalette");
        }

        bytesPerPixel = destinationBitsPerPixel / 8;
        pixelsPerByte = 8 / sourceBitsPerPixel;
        indexMask = (1 << sourceBitsPerPixel) - 1;
        lut = buildPalette(expandPalette(sourcePalette, sourceBitsPerPixel).getArgb32Entries());
    }

    @Override
    protected void convertLine(byte[] source, int sourceOffset, int sourcePosition, int width, int height,
                               byte[] destination, int destinationOffset, int destinationStride) {
        // The first pixel may sit inside its source byte.
        int firstPixel = (sourcePosition % 8) / sourceBitsPerPixel;
        for (int y = 0; y < height; y++) {
            int src = sourceOffset + y * sourceLineSize;
            int dst = destinationOffset + y * destinationStride;
            int pixel = firstPixel;
            int remaining = width;
            while (remaining > 0) {
                byte[] colors = lut[source[src++] & 0xff];
                int count = Math.min(pixelsPerByte - pixel, remaining);
                System.arraycopy(colors, pixel * bytesPerPixel, destination, dst, count * bytesPerPixel);
                dst += count * bytesPerPixel;
                remaining -= count;
                pixel = 0;
            }
        }
    }

    /**
     * Builds the 256-entry table from the ARGB entries of the source palette.
     */
    protected abstract byte[][] buildPalette(int[] argbPalette);
}
