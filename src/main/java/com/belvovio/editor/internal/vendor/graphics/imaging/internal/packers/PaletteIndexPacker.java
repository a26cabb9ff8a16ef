package com.belvovio.editor.internal.vendor.graphics.imaging.internal.packers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.CachedColorPalette;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;

/**
 * Packer for indexed colour bitmaps.
 * <p>
 * Writes ARGB pixels according to the nearest color palette entry.
 */
public class PaletteIndexPacker implements RowWriter {
    /**
     * Built once from the palette and used for every pixel lookup.
     */
    private final CachedColorPalette colorMatcher;

    /**
     * Packs the row of pixels to the palette index.
     *
     * @param palette The palette to use to find the nearest color index.
     */
    public PaletteIndexPacker(IColorPalette palette) {
        // A null palette is rejected here, so writeRow never needs to check colorMatcher.
        if (palette == null) {
            throw new ArgumentNullException("colorPalette");
        }

        colorMatcher = new CachedColorPalette(palette);
    }

    /**
     * Writes portion of the row of pixels to the specified byte array
     *
     * @param channel     The channel the row corresponds to.
     * @param sourceArray The array containing the row of pixels in ARGB format.
     * @param sourceIndex The index of the first pixel in <paramref name="sourceArray"/> to write.
     * @param count       The number of pixels to write.
     * @param destArray   The array to write the pixels to.
     * @param destIndex   The index of the byte array to write the pixels to.
     * @param destOffset  Unused.
     */
    @Override
    public void writeRow(int channel, int[] sourceArray, int sourceIndex, int count,
                         byte[] destArray, int destIndex, int destOffset) {
        // Writes exactly one byte per pixel. The cast keeps only the low 8 bits of the index, so
        // an index above 255 does not fit. channel and destOffset are ignored.
        for (int i = 0; i < count; i++) {
            int pixel = sourceArray[sourceIndex++];
            byte b = (byte) colorMatcher.getNearestColorIndex(pixel);
            destArray[destIndex++] = b;
        }
    }
}
