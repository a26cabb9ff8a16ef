/*
 * Converts rows of three-byte pixels into Y, Cb and Cr bytes using 16.16 fixed-point lookup
 * tables. onInitialized builds the tables once; convertLine then sums three table entries per
 * channel and shifts away the fraction. The tables must be built before any conversion.
 */
package com.belvovio.editor.internal.components.graphics.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.i.internal.pixelconvert.PixelRowConverter;

class RgbToYCbCrConverter extends PixelRowConverter
{
    @Override
    protected void onInitialized()
    {
        // Eight 256-entry blocks hold the coefficient × value products. The 1280 block, holding
        // 0.5 plus chroma offset and rounding, is shared by Cb's third-byte term and Cr's
        // first-byte term.
        tabtab = new int[2048];
        for (int i = 0; i <= 255; i++)
        {
            // y
            tabtab[i + 0] = toFracInt(0.299) * i;
            tabtab[i + 256] = toFracInt(0.587) * i;
            // The rounding half is stored in the third-byte block, so each luma sum carries it
            // exactly once.
            tabtab[i + 512] = toFracInt(0.114) * i + tabtab_BAIS;

            // Cb
            tabtab[i + 768] = -toFracInt(0.16874) * i;
            tabtab[i + 1024] = -toFracInt(0.33126) * i;
            // The -1 stops the maximum from reaching 256: 32768 × 255 + 8388608 + 32768 - 1 =
            // 16777215, which shifts down to 255.
            tabtab[i + 1280] = toFracInt(0.5) * i + tabtab_CR_cB_bias + tabtab_BAIS - 1;

            // Cr
            tabtab[i + 1536] = -toFracInt(0.41869) * i;
            tabtab[i + 1792] = -toFracInt(0.08131) * i;
        }
    }

    @Override
    protected void convertLine(byte[] source, int promisedReadCursor, int recordCount, int width, int height, byte[] bufferData, int bufferStartIndex, int bufferStride)
    {
        for(int y = 0; y < height; y++)
        {
            int originalByteCursor = promisedReadCursor + y * sourceLineSize;
            int bufferCursor = bufferStartIndex + y * bufferStride;
            int rowByteCursor = originalByteCursor;

            for(int x = 0; x < width; x++)
            {
                int r = (int)source[rowByteCursor++] & 0xff;
                int g = (int)source[rowByteCursor++] &0xff;
                int b = (int)source[rowByteCursor++] & 0xff;

                // Adding 0.5 in fixed point before the shift rounds to nearest; with bytes
                // 255,255,255 the sum is 255 × 65536 + 32768, which gives 255.
                int y1 = (tabtab[r + 0] + tabtab[g + 256] + tabtab[b + 512]) >> tabtab_shift;
                int cb = (tabtab[r + 768] + tabtab[g + 1024] + tabtab[b + 1280]) >> tabtab_shift;
                // The first byte's 0.5 Cr term comes from the shared 1280 block, so its chroma
                // offset and rounding are included.
                int cr = (tabtab[r + 1280] + tabtab[g + 1536] + tabtab[b + 1792]) >> tabtab_shift;

                bufferData[bufferCursor++] = (byte)y1;
                bufferData[bufferCursor++] = (byte)cb;
                bufferData[bufferCursor++] = (byte)cr;
            }
        }
    }

    private static int toFracInt(double v) {
        // Scales by 65536 and rounds half up, so 0.5 becomes 32768.
        return (int)(v * (1 << tabtab_shift) + 0.5);
    }

    private int[] tabtab;

    private static final int tabtab_shift = 16;
    /**
     * Half of one fixed-point unit (32768), added so the right shift rounds instead of truncating.
     */
    private static final int tabtab_BAIS = (1 << tabtab_shift) / 2;
    /**
     * Chroma offset of 128 in fixed point, centering Cb and Cr so that neutral colors land at 128.
     */
    private static final int tabtab_CR_cB_bias = 128 << tabtab_shift;
}
