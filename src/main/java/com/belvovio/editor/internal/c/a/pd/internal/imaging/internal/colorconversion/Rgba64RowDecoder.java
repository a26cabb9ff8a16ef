/*
 * Reads 16-bit-per-channel RGBA samples and writes each one as a packed long, with the color
 * channels divided by alpha and capped at 65535. Unlike the delta decoders it keeps no state
 * between pixels or calls. Byte order is fixed in the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class Rgba64RowDecoder extends PixelStreamBase {
    private final boolean littleEndian;
    /**
     * Bytes to advance per pixel, bitsPerPixel / 8; the loop always reads offsets 0 through 7,
     * whatever this value is.
     */
    private final int bytesPerPixel;
    
    public Rgba64RowDecoder(int bitsPerPixel, int width, int height, Rectangle2 destinationRectangle, int dwImagePixelBo) {
        super(bitsPerPixel, width, height, destinationRectangle.Clone());
        bytesPerPixel = bitsPerPixel / 8;
        // 0x4949 is the "II" (little-endian) byte order mark
        this.littleEndian = (dwImagePixelBo == 0x4949);
    }

    @Override
    protected void convertRun(Object dstBuffer, int[] dstidx, ByteRasterBuffer src, int srcidx, int srcstrideBytes, int lengthInPixels)
    {
        // dstidx[0] is the write cursor into this long buffer, advanced per pixel so the caller
        // sees where writing stopped.
        long[] destBufferLocal = TypeHelper.cast(dstBuffer, long[].class);            
        boolean littleEndianLocal = this.littleEndian; // using local variables instead of fields
        for (int x = 0; x < lengthInPixels; x++)
        {
            int r16;
            int g16;
            int b16;
            int a16;

            // Offsets 0, 2, 4 and 6 hold red, green, blue and alpha; little-endian order puts the
            // low byte first in each pair.
            if (littleEndianLocal)
            {
                r16 = ((src.getByteAt(srcidx + 1) & 0xFF) << 8) | (src.getByteAt(srcidx) & 0xFF);
                g16 = ((src.getByteAt(srcidx + 3) & 0xFF) << 8) | (src.getByteAt(srcidx + 2) & 0xFF);
                b16 = ((src.getByteAt(srcidx + 5) & 0xFF) << 8) | (src.getByteAt(srcidx + 4) & 0xFF);
                a16 = ((src.getByteAt(srcidx + 7) & 0xFF) << 8) | (src.getByteAt(srcidx + 6) & 0xFF);
            }
            else
            {
                r16 = ((src.getByteAt(srcidx) & 0xFF) << 8) | (src.getByteAt(srcidx + 1) & 0xFF);
                g16 = ((src.getByteAt(srcidx + 2) & 0xFF) << 8) | (src.getByteAt(srcidx + 3) & 0xFF);
                b16 = ((src.getByteAt(srcidx + 4) & 0xFF) << 8) | (src.getByteAt(srcidx + 5) & 0xFF);
                a16 = ((src.getByteAt(srcidx + 6) & 0xFF) << 8) | (src.getByteAt(srcidx + 7) & 0xFF);
            }
            
            int un_r16;
            int un_g16;
            int un_b16;

            // unmultiplication (demultiplication)
            if (a16 != 0)
            {
                // Example: alpha 16384 gives a coefficient of about 4.0, so a red of 20000 scales
                // to about 80000, which the clamp below cuts to 65535.
                float difCoef = ((float)65535 / (float)a16);
                un_r16 = TypeHelper.round((r16 * difCoef) + 0.5);
                un_g16 = TypeHelper.round((g16 * difCoef) + 0.5);
                un_b16 = TypeHelper.round((b16 * difCoef) + 0.5);
            }
            else
            {
                // Zero alpha leaves the color samples unscaled.
                un_r16 = r16;
                un_g16 = g16;
                un_b16 = b16;
            }

            // The clamps run after both branches, but only scaled values can exceed 65535, since
            // raw samples are at most 65535.
            if (un_r16 > 65535)
            {
                un_r16 = 65535;
            }

            if (un_g16 > 65535)
            {
                un_g16 = 65535;
            }

            if (un_b16 > 65535)
            {
                un_b16 = 65535;
            }

            // Alpha goes unchanged into bits 48-63, followed by red, green and blue in 16-bit
            // fields.
            destBufferLocal[dstidx[0]++] = ((long)a16 << 48) | ((long)un_r16 << 32) | ((long)un_g16 << 16) | (long)un_b16;

            srcidx += bytesPerPixel;
        }
    }
}
