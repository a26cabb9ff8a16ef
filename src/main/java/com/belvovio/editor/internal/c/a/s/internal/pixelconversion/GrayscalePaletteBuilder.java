/*
 * Builds a 256-entry table that maps every possible packed source byte to gray output bytes. Each
 * pixel index packed in the byte is looked up in the given palette and reduced to one weighted
 * gray value, which is written three times.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Creates indexed palette for the underlying image gradually based on input palette.
 */
public class GrayscalePaletteBuilder extends IndexedConverter
{
    @Override
    protected byte[][] buildPalette(int[] palette)
    {
        byte[][] pal = new byte[256][];
        int palBytesPerSample = bytesPerSample * pixelsPerByte;
        for (int i = 0; i < 256; i++)
        {
            pal[i] = new byte[palBytesPerSample];
            int k = 0;
            for (int j = 0; j < pixelsPerByte; j++)
            {
                // Parsed as (i >> (8 - (j+1)*sourceBitDepth)) & mask, so pixels are read from the
                // high bits down. With a bit depth of 4, j = 0 reads bits 4 to 7 and j = 1 reads
                // bits 0 to 3.
                int pos = i >> 8 - (j + 1) * sourceBitDepth & mask;
                byte y = (byte) (palette[pos] >> 16 & 0xFF);
                byte cb = (byte) (palette[pos] >> 8 & 0xFF);
                byte cr = (byte) (palette[pos] & 0xFF);
                // Rec. 709 luma weights applied to bits 16-23, 8-15 and 0-7 of the palette entry.
                byte newColor = TypeHelper.toByte(Double.valueOf(0.2126 * (y & 0xFF) + 0.7152 * (cb & 0xFF) + 0.0722 * (cr & 0xFF)), 14);
                pal[i][k++] = newColor;
                pal[i][k++] = newColor;
                pal[i][k++] = newColor;
            }
        }
        return pal;
    }
}
