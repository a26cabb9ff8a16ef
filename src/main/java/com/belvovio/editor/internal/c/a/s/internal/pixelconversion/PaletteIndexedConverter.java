/*
 * prepare precomputes a 256-entry table that maps every packed source byte of palette indexes to a
 * byte of destination indexes. convertLine then replaces each source byte through that table.
 * prepare throws unless both palettes are set, and it must run before convertLine. When fillValue
 * is 2 the table comes from buildIndexMap; otherwise it comes from matching each source palette
 * color to the destination palette through a CachedColorMap.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.pixels3.CachedColorMap;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Conversion to Indexed format.
 */
public final class PaletteIndexedConverter extends ColorConverterBase
{

    /**
     * Indexed by the unsigned value of the source byte.
     */
    private byte[] packedTable;

    @Override
    protected void prepare()
    {
        if (colorTable == null)
        {
            throw new ArgumentNullException("SourcePalette");
        }

        if (destinationPalette == null)
        {
            throw new ArgumentNullException("DestinationColorPalette");
        }

        this.packedTable = new byte[256];

        // The number of entries addressable at the source bit depth. Example: a depth of 4 gives
        // 16, so indexMask is 15 and two pixels share one byte.
        int paletteCount = TypeHelper.toInt(Double.valueOf(MathHelper.pow(2.0, sourceBitDepth)), 14);
        Object localSrcPal = null;

        int pixelsPerByte = 8 / sourceBitDepth;

        final int indexMask = paletteCount - 1;
        int maxIdx = indexMask;

        if (fillValue == 2)
        {
            // map translates each source index directly to its new index.
            byte[] map = buildIndexMap(this.indexedConverter, this.sourceColorModel, this.sourceColorModel, paletteCount, paletteCount);
            for (int i = 0; i < this.packedTable.length; i++)
            {
                int shift = 8 - sourceBitDepth;

                byte val = 0;

                for (int blocks = 0; blocks < pixelsPerByte; ++blocks)
                {
                    // The shift starts at 8 - depth so the first pixel sits in the high bits, and
                    // each block moves one pixel lower.
                    val |= (byte) (((map[i >> shift & indexMask] & 0xFF) << shift) & 0xFF);
                    shift -= this.sourceBitDepth;
                }

                this.packedTable[i] = val;
            }
        }
        else
        {
            int[] srcPalette = padArray(this.colorTable, this.sourceBitDepth).getEntries();
            CachedColorMap colorMap = new CachedColorMap(this.destinationPalette);

            for (int i = 0; i < this.packedTable.length; i++)
            {
                int shift = 8 - sourceBitDepth;
                byte val = 0;

                for (int blocks = 0; blocks < pixelsPerByte; ++blocks)
                {
                    int index = colorMap.lookup(srcPalette[i >> shift & indexMask]);
                    // Destination indexes above the source mask are replaced by defaultIndex,
                    // because they cannot fit in a field of sourceBitDepth bits.
                    if (index > maxIdx)
                    {
                        index = this.defaultIndex;
                    }

                    val |= (byte) ((index << shift) & 0xFF);
                    shift -= this.sourceBitDepth;
                }

                this.packedTable[i] = val;
            }
        }
    }

    @Override
    protected void convertLine(byte[] src, int srcOffset, int srcX, int width, int height, byte[] target, int targetOffset, int targetLineSize)
    {
        // The number of source bytes the row covers. Example: srcX 0, width 3 and depth 4 give (0
        // + 12 - 1) / 8 - 0 + 1 = 2.
        int iterations = (srcX + width * sourceBitDepth - 1) / 8 - srcX / 8 + 1;

        for (int y = 0; y < height; ++y)
        {
            int src_index = srcOffset + y * this.sourceLineSize;
            int dst_index = targetOffset + y * targetLineSize;

            for (int x = 0; x < iterations; ++x)
            {
                // Each byte is converted whole, with all its packed pixels handled in one lookup.
                target[dst_index + x] = this.packedTable[src[src_index + x] & 0xFF];
            }
        }
    }

}
