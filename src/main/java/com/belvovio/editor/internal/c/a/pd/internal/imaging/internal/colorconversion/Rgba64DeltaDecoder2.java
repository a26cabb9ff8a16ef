/*
 * Undoes differencing between consecutive 16-bit-per-channel RGBA samples and emits each pixel as
 * a packed long with the color channels divided by alpha. Byte order is fixed once in the
 * constructor. Running 16-bit sums for the four channels live in fields across calls: convertRun
 * updates them and writes output, writeBits updates them over pixels it does not write, and
 * onPendingFlush clears them to zero before a new sequence of differences.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

public class Rgba64DeltaDecoder2 extends PixelStreamBase
{
    /**
     * Running sums, each kept within 0..65535 by masking after every addition.
     */
    private int sum0;
    private int sum1;
    private int sum2;
    private int sumAlpha;
    private final boolean littleEndian;
    /**
     * Source step per pixel, bitsPerPixel / 8, which is 8 for 64 bits per pixel and matches the
     * eight bytes read per pixel.
     */
    private final int bytesPerPixel;
    
    public Rgba64DeltaDecoder2(int bitsPerPixel, int width, int height, Rectangle2 destinationRectangle, int dwImagePixelBo)
    {
        super(bitsPerPixel, width, height, destinationRectangle.Clone());
        bytesPerPixel = bitsPerPixel / 8;
        // 0x4949 is the "II" (little-endian) byte order mark
        this.littleEndian = (dwImagePixelBo == 0x4949);
    }

    @Override
    protected void convertRun(Object dstBuffer, int[] dstidx, ByteRasterBuffer src, int srcidx, int srcstrideBytes, int lengthInPixels)
    {
        // dstidx is a one-element cursor into this long buffer, advanced once per pixel so the
        // caller sees where writing stopped.
        long[] destBufferLocal = TypeHelper.cast(dstBuffer, long[].class);                        
        int sum0 = this.sum0;
        int sum1 = this.sum1;
        int sum2 = this.sum2;
        int sumAlpha = this.sumAlpha;
        boolean littleEndianLocal = this.littleEndian; // using local variables instead of fields

        for (int x = 0; x < lengthInPixels; x++)
        {
            int r16;
            int g16;
            int b16;
            int a16;

            // Red, green, blue and alpha sit at byte offsets 0, 2, 4 and 6; the flag only decides
            // which byte of each pair is the high one.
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

            // Each sum wraps modulo 65536, so a sum of 65530 plus a delta of 10 becomes 4.
            sum0 = (sum0 + r16) & 0xFFFF;
            sum1 = (sum1 + g16) & 0xFFFF;
            sum2 = (sum2 + b16) & 0xFFFF;
            sumAlpha = (sumAlpha + a16) & 0xFFFF;

            // unmultiplication (demultiplication)
            if (sumAlpha != 0)
            {
                // Example: alpha 32768 gives a coefficient near 2.0, so a red sum of 16384 becomes
                // about 32767.5 before the offset; a color sum above alpha overshoots 65535, which
                // the clamps cap.
                float difCoef = ((float)65535 / (float)sumAlpha);
                un_r16 = TypeHelper.round((sum0 * difCoef) + 0.5);
                un_g16 = TypeHelper.round((sum1 * difCoef) + 0.5);
                un_b16 = TypeHelper.round((sum2 * difCoef) + 0.5);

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
            }
            else
            {
                // With zero alpha the raw sums pass through unscaled.
                un_r16 = sum0;
                un_g16 = sum1;
                un_b16 = sum2;
            }

            // Alpha goes in bits 48-63, red in 32-47, green in 16-31 and blue in 0-15; the long
            // casts keep the shifts from overflowing an int.
            destBufferLocal[dstidx[0]++] = ((long)sumAlpha << 48) | ((long)un_r16 << 32) | ((long)un_g16 << 16) | (long)un_b16;

            srcidx += bytesPerPixel;
        }

        this.sum0 = sum0;
        this.sum1 = sum1;
        this.sum2 = sum2;
        this.sumAlpha = sumAlpha;
    }

    @Override
    protected void writeBits(ByteRasterBuffer src, int srcidx, int srcrempixels, int len) {
        
        boolean littleEndianLocal = this.littleEndian; // using local variables instead of fields
        int sum0 = this.sum0;
        int sum1 = this.sum1;
        int sum2 = this.sum2;
        int sumAlpha = this.sumAlpha;

        // Mirrors convertRun's reading and summing without writing output, so later pixels decode
        // against correct sums.
        for (int x = 0; x < len; x++)
        {
            // Samples are held as signed shorts, so values above 32767 turn negative; after the &
            // 0xFFFF mask the sums still match convertRun's, since the two differ by a multiple of
            // 65536.
            short r16;
            short g16;
            short b16;
            short a16;

            if (littleEndianLocal)
            {
                r16 = (short) (((src.getByteAt(srcidx + 1) & 0xFF) << 8) | (src.getByteAt(srcidx) & 0xFF));
                g16 = (short) (((src.getByteAt(srcidx + 3) & 0xFF) << 8) | (src.getByteAt(srcidx + 2) & 0xFF));
                b16 = (short) (((src.getByteAt(srcidx + 5) & 0xFF)<< 8) | (src.getByteAt(srcidx + 4) & 0xFF));
                a16 = (short) (((src.getByteAt(srcidx + 7) & 0xFF)<< 8) | (src.getByteAt(srcidx + 6) & 0xFF));
            }
            else
            {
                r16 = (short) (((src.getByteAt(srcidx) & 0xFF) << 8) | (src.getByteAt(srcidx + 1) & 0xFF));
                g16 = (short) (((src.getByteAt(srcidx + 2) & 0xFF) << 8) | (src.getByteAt(srcidx + 3) & 0xFF));
                b16 = (short) (((src.getByteAt(srcidx + 4) & 0xFF) << 8) | (src.getByteAt(srcidx + 5) & 0xFF));
                a16 = (short) (((src.getByteAt(srcidx + 6) & 0xFF) << 8) | (src.getByteAt(srcidx + 7) & 0xFF));
            }
            
            sum0 = (sum0 + r16) & 0xFFFF;
            sum1 = (sum1 + g16) & 0xFFFF;
            sum2 = (sum2 + b16) & 0xFFFF;
            sumAlpha = (sumAlpha + a16) & 0xFFFF;

            srcidx = srcidx + bytesPerPixel;
        }

        this.sum0 = sum0;
        this.sum1 = sum1;
        this.sum2 = sum2;
        this.sumAlpha = sumAlpha;
    }

    @Override
    protected void onPendingFlush()
    {
        // Zeroes the sums so the next differences accumulate from zero.
        this.sum0 = 0;
        this.sum1 = 0;
        this.sum2 = 0;
        this.sumAlpha = 0;
    }
}
