/*
 * Decodes 16-bit-per-channel differences. Each pixel's three samples are added to running red,
 * green and blue sums modulo 65536, and the sums are scaled to 8 bits to form an opaque int pixel.
 * The sums live in fields, so a row can be processed across several emitPixels and copyPixels
 * calls. copyPixels updates the sums over skipped pixels without writing output, and onRowStart
 * zeroes them.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb48DifferenceDecoder extends BitmapRowConverter
 {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    /**
     * Running 16-bit sums, each kept in 0 to 65535 by masking after every addition.
     */
    private int b;
    private int g;
    private int r;

    public Rgb48DifferenceDecoder(int bitsPerPixel, int width, int stride, Rectangle region, int byteOrder)
    {
        super(bitsPerPixel, width, stride, region.Clone());

        this.bytesPerPixel = bitsPerPixel / 8;
        // 18761 == 0x4949 ("II"), Intel (little-endian) byte order
        this.littleEndian = byteOrder == 18761;
    }

	@Override
    protected void emitPixels( Object dstPixels,  int[] offset,  ByteSource streamSnapshot, int streamOffset, int numPixelsToCopy, int count) 
	{
        int[] data = TypeHelper.cast(dstPixels, int[].class);

        // The sums are copied to locals for the loop and written back at the end, so the next call
        // continues from the last pixel.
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
				// In little-endian order the higher-addressed byte of each pair is the high byte.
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

            // Wraps modulo 65536. Example: r 0xFFF0 plus 0x0020 gives 0x10010, which masks to
            // 0x0010.
            r = (r + r16) & 0xFFFF;
            g = (g + g16) & 0xFFFF;
            b = (b + b16) & 0xFFFF;

            // A sum of 65535 gives 255.5 before conversion; it is clamped to 255 below.
            float factor = 255f / 65535f;
            int r3 = TypeHelper.toInt(r * factor + 0.5f);
            int g3 = TypeHelper.toInt(g * factor + 0.5f);
            int b3 = TypeHelper.toInt(b * factor + 0.5f);

            int pixel
                = 255 << 24
                | (r3 > 255 ? 255 : r3) << 16
                | (g3 > 255 ? 255 : g3) << 8
                | (b3 > 255 ? 255 : b3)
                ;

            data[offset[0]++] = pixel;

            // bytesPerPixel may exceed 6, in which case the bytes after the three samples are
            // skipped.
            streamOffset += bytesPerPixel;
        }

        // Writing the sums back is what lets copyPixels and later emitPixels calls build on them.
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

            // This must match the arithmetic in emitPixels exactly, or pixels after a skip decode
            // from the wrong sums.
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
        // With the sums at zero, the first pixel's samples become its own values.
        r = g = b = 0;
    }
}
