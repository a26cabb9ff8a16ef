/*
 * Decodes 16-bit-per-channel differences into 64-bit pixels. Each pixel's three samples are added
 * to running sums modulo 65536, and the sums are stored at full 16-bit precision with alpha
 * 0xFFFF. The sums persist in fields across emitPixels and copyPixels calls. copyPixels advances
 * them over skipped pixels without writing output, and onRowStart zeroes them.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb48DifferenceLongDecoder extends BitmapRowConverter
 {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    private int b;
    private int g;
    /**
     * Running sums; each stays in 0 to 65535 because every update masks with 0xFFFF.
     */
    private int r;

    public Rgb48DifferenceLongDecoder(int bitsPerPixel, int width, int stride, Rectangle region, int byteOrder)
    {
        super(bitsPerPixel, width, stride, region.Clone());

        this.bytesPerPixel = bitsPerPixel / 8;
        // 18761 == 0x4949 ("II"), Intel (little-endian) byte order
        this.littleEndian = byteOrder == 18761;
    }

	@Override
    protected void emitPixels( Object dstPixels,  int[] offset,  ByteSource streamSnapshot, int streamOffset, int numPixelsToCopy, int count) 
	{
        long[] data = TypeHelper.cast(dstPixels, long[].class);

        // The sums are loaded into locals and stored back after the loop, so later calls continue
        // them.
        int r = this.r;
        int g = this.g;
        int b = this.b;

        final int bytesPerPixel = this.bytesPerPixel;
        final boolean littleEndian = this.littleEndian;

        for (int i = 0; i < count; i++)
		{
            int r16, g16, b16;

            if (littleEndian) 
			{
				// In little-endian order the second byte of each pair is the high byte.
				r16 = (((int)streamSnapshot.getByte(streamOffset + 1) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset) & 0xFF);
				g16 = (((int)streamSnapshot.getByte(streamOffset + 3) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 2) & 0xFF);
				b16 = (((int)streamSnapshot.getByte(streamOffset + 5) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 4) & 0xFF);
			}
            else 
			{
                r16 = (((int)streamSnapshot.getByte(streamOffset) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 1) & 0xFF);
                g16 = (((int)streamSnapshot.getByte(streamOffset + 2) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 3) & 0xFF);
                b16 = (((int)streamSnapshot.getByte(streamOffset + 4) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 5) & 0xFF);
            }

            // Example: g 0x8000 plus 0x9000 gives 0x11000, which masks to 0x1000.
            r = (r + r16) & 0xFFFF;
            g = (g + g16) & 0xFFFF;
            b = (b + b16) & 0xFFFF;

            // From the top, alpha 0xFFFF fills bits 48 to 63, followed by red, green and blue in
            // 16-bit fields. The values are widened to long before shifting because Java masks an
            // int shift distance to 5 bits, so shifting an int by 32 or 48 would not move it.
            long pixel
                = 65535L << 48
                | ((long)r << 32)
                | ((long)g << 16)
                | (long)b
                ;

            data[offset[0]++] = pixel;

            streamOffset += bytesPerPixel;
        }

        this.r = r;
        this.g = g;
        this.b = b;
    }

    @Override
    protected void copyPixels( ByteSource streamSnapshot, int streamOffset, int numPixelsSkipped, int count) 
	{
        final boolean littleEndian = this.littleEndian;

        int r = this.r;
        int g = this.g;
        int b = this.b;

        final int bytesPerPixel = this.bytesPerPixel;

        for (int i = 0; i < count; i++) 
		{
            int r16, g16, b16;

            if (littleEndian) 
			{
				r16 = ((int)(streamSnapshot.getByte(streamOffset + 1) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset) & 0xFF);
				g16 = ((int)(streamSnapshot.getByte(streamOffset + 3) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 2) & 0xFF);
				b16 = ((int)(streamSnapshot.getByte(streamOffset + 5) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 4) & 0xFF);
			}
            else 
			{
				r16 = ((int)(streamSnapshot.getByte(streamOffset) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 1) & 0xFF);
				g16 = ((int)(streamSnapshot.getByte(streamOffset + 2) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 3) & 0xFF);
				b16 = ((int)(streamSnapshot.getByte(streamOffset + 4) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 5) & 0xFF);
            }

            // Uses the same wrapping sums as emitPixels, so pixels after a skip decode as if the
            // skipped pixels had been emitted.
            r = (r + r16) & 0xFFFF;
            g = (g + g16) & 0xFFFF;
            b = (b + b16) & 0xFFFF;

            streamOffset += bytesPerPixel;
        }

        this.r = r;
        this.g = g;
        this.b = b;
    }

    @Override
    protected void onRowStart()
    {
        // Resets all three sums to zero.
        r = g = b = 0;
    }
}
