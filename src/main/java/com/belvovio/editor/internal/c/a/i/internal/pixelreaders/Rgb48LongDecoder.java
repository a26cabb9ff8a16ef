/*
 * Copies three 16-bit samples per pixel, in the byte order chosen at construction, into 64-bit
 * pixels at full precision with alpha 0xFFFF. There is no scaling and no running state, so each
 * pixel depends only on its own bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb48LongDecoder extends BitmapRowConverter
 {
    private final int bytesPerPixel;
    private final boolean littleEndian;

    public Rgb48LongDecoder(int bitsPerPixel, int width, int stride, Rectangle region, int byteOrder)
    {
        super(bitsPerPixel, width, stride, region.Clone());

        // Stride in bytes between pixels; any bytes after the sixth byte of a pixel are skipped.
        this.bytesPerPixel = bitsPerPixel / 8;
        // 18761 == 0x4949 ("II"), Intel (little-endian) byte order
        this.littleEndian = byteOrder == 18761;
    }



	@Override
    protected void emitPixels( Object dstPixels,  int[] offset,  ByteSource streamSnapshot, int streamOffset, int numPixelsToCopy, int count) 
	{
        final long data[] = TypeHelper.cast(dstPixels, long[].class);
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

            // Alpha 0xFFFF fills bits 48 to 63, followed by red, green and blue in 16-bit fields.
            // Widening to long before shifting keeps shifts of 32 and 48 from wrapping. Example:
            // r16 0x1234 lands as 0x1234 in bits 32 to 47.
            long pixel
                = 65535L << 48
                | ((long)r16 << 32)
                | ((long)g16 << 16)
                | ((long)b16)
                ;

            data[offset[0]++] = pixel;

            streamOffset += bytesPerPixel;
        }
    }
}
