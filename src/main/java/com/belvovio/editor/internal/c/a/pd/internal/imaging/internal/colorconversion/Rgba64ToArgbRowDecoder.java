/*
 * Reads 16-bit-per-channel RGBA samples, divides color by alpha at 16-bit precision, then reduces
 * all four channels to 8 bits and writes packed ARGB ints. It keeps no state between pixels or
 * calls. Byte order is chosen once in the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class Rgba64ToArgbRowDecoder extends PixelStreamBase {
    private final boolean littleEndian;
    private final int bytesPerPixel;
    
    public Rgba64ToArgbRowDecoder(int bitsPerPixel, int width, int height, Rectangle2 destinationRectangle, int dwImagePixelBo) {
        super(bitsPerPixel, width, height, destinationRectangle.Clone());
        // 0x4949 is the "II" (little-endian) byte order mark
        this.littleEndian = (dwImagePixelBo == 0x4949);
        // Bytes advanced per pixel; the loop reads eight bytes per pixel regardless.
        bytesPerPixel = bitsPerPixel / 8;
    }

    @Override
    protected void convertRun(Object dstBuffer, int[] dstidx, ByteRasterBuffer src, int srcidx, int srcstrideBytes, int lengthInPixels)
    {
        // dstidx[0] is the write cursor into this int buffer, advanced per pixel.
        int[] destBufferLocal =  TypeHelper.cast(dstBuffer, int[].class);            
        boolean littleEndianLocal = this.littleEndian; // using local variables instead of fields
        // Maps 0..65535 onto 0..255: 65535 times coef is 255, and 32768 gives about 127.5 before
        // the 0.5 offset.
        float coef = 255.0f / 65535.0f;
        for (int x = 0; x < lengthInPixels; x++)
        {
            int r16;
            int g16;
            int b16;
            int a16;

            // Offsets 0, 2, 4 and 6 hold red, green, blue and alpha; the flag decides which byte
            // of each pair is high.
            if (littleEndianLocal)
            {
                r16 = ((src.getByteAt(srcidx + 1) & 0xFF)<< 8) | (src.getByteAt(srcidx) & 0xFF);
                g16 = ((src.getByteAt(srcidx + 3) & 0xFF)<< 8) | (src.getByteAt(srcidx + 2) & 0xFF);
                b16 = ((src.getByteAt(srcidx + 5) & 0xFF)<< 8) | (src.getByteAt(srcidx + 4) & 0xFF);
                a16 = ((src.getByteAt(srcidx + 7) & 0xFF)<< 8) | (src.getByteAt(srcidx + 6) & 0xFF);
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
                // The division happens before the reduction to 8 bits, so the color keeps 16-bit
                // precision; a color above alpha can pass 65535, and no 16-bit clamp applies, so
                // only the 8-bit clamps below bound the result.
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

            // scale 16-bit channels down to 8 bits and clamp to 255
            int r8 = TypeHelper.round((un_r16 * coef) + 0.5f);
            int g8 = TypeHelper.round((un_g16 * coef) + 0.5f);
            int b8 = TypeHelper.round((un_b16 * coef) + 0.5f);
            // Alpha is reduced from the raw sample, not from a divided value.
            int a8 = TypeHelper.round((a16 * coef) + 0.5f);

            // Caps each channel at 255 so it fits its 8-bit field in the packed int.
            if (a8 > 255)
            {
                a8 = 255;
            }

            if (r8 > 255)
            {
                r8 = 255;
            }

            if (g8 > 255)
            {
                g8 = 255;
            }

            if (b8 > 255)
            {
                b8 = 255;
            }

            // Alpha goes in bits 24-31, red in 16-23, green in 8-15 and blue in 0-7.
            destBufferLocal[dstidx[0]++] = (a8 << 24) | (r8 << 16) | (g8 << 8) | b8;

            srcidx += bytesPerPixel;
        }
    }
}
