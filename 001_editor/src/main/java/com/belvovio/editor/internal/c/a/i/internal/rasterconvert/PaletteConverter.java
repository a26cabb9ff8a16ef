/*
 * Resolves rows of palette indices into packed ARGB ints for RowConverter's default convert. Each
 * index picks an RGB entry from the metadata palette and, when transparency is present, an alpha
 * from a per-index alpha table. Indices past the end of either table fall back to black or to
 * opaque.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterconvert;

import com.belvovio.editor.internal.c.a.i.internal.pngread.FrameSource;
import com.belvovio.editor.internal.c.a.i.internal.pngread.PixelRow;
import com.belvovio.editor.internal.c.a.i.internal.pngchunk.Palette;

import java.awt.image.BufferedImage;

public class PaletteConverter extends RowConverter {
    private boolean hasTransparency;
    private int[] alphaTable;

    public PaletteConverter(FrameSource source, BufferedImage image) {
        super(source, image);
        hasTransparency = source.getMetadata().getTransparency() != null;
        if (hasTransparency)
            alphaTable = source.getMetadata().getTransparency().getPaletteAlpha();
    }

    @Override
    protected void decodeRow(PixelRow r, int[] output) {
        // Packed rows are unpacked first so that each array element holds one index.
        if (!r.unpacked) {
            r = r.unpack();
        }
        boolean isByteFormat = r.sampleType == PixelRow.SampleType.BYTE;

        Palette pt = source.getMetadata().getPalette();
        int[] rgb = new int[3];

        for (int i = 0; i < output.length; i++) {
            // Byte samples are masked with 0xFF so that index 200 is not read as -56.
            int pixelIndex = isByteFormat ? r.sampleBytes[i] & 0xFF : r.samples[i];

            // An index at or past the palette's entry count becomes black instead of failing; with
            // 16 entries, index 16 gives RGB 0,0,0.
            if (pixelIndex >= pt.getEntryCount()) {
                rgb[2] = 0;
                rgb[1] = 0;
                rgb[0] = 0;
            }
            else {
                pt.getEntryRgb(pixelIndex, rgb);
            }

            // combine color
            output[i] = (rgb[0] << 16) | (rgb[1] << 8) | rgb[2];

            if (hasTransparency) {
                int alpha = 255;
                // The alpha table may be shorter than the palette; indices past its end stay
                // opaque at 255.
                if (pixelIndex < alphaTable.length)
                    alpha = alphaTable[pixelIndex];

                // set alpha
                output[i] |= alpha << 24;
            }
            else
                output[i] |= 255 << 24;
        }
    }
}
