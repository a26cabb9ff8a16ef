/*
 * Reads three 16-bit samples per pixel, in the byte order chosen at construction, and scales each
 * to 8 bits to build an opaque int pixel. Each pixel depends only on its own bytes, so no state
 * carries between calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb48Decoder extends BitmapRowConverter
 {
    private final int bytesPerPixel;
    private final boolean littleEndian;

    public Rgb48Decoder(int bitsPerPixel, int width, int stride, Rectangle region, int byteOrder)
    {
        super(bitsPerPixel, width, stride, region.Clone());

        // 18761 == 0x4949 ("II"), Intel (little-endian) byte order
        this.littleEndian = byteOrder == 18761;
        // Stride in bytes between pixels; at 64 bits per pixel the two bytes after the six sample
        // bytes are skipped.
        this.bytesPerPixel = bitsPerPixel / 8;
    }



	@Override
    protected void emitPixels( Object dstPixels,  int[] offset,  ByteSource streamSnapshot, int streamOffset, int numPixelsToCopy, int count) 
	{
        final int[] data = TypeHelper.cast(dstPixels, int[].class);
        final boolean littleEndian = this.littleEndian;

        for (int i = 0; i < count; i++) 
		{
            int r16, g16, b16;

            if (littleEndian) 
			{
                // In little-endian order the second byte of each pair is the high byte.
                r16 = (((int)streamSnapshot.getByte(streamOffset + 1) & 0xFF) << 8)| ((int)streamSnapshot.getByte(streamOffset) & 0xFF);
                g16 = (((int)streamSnapshot.getByte(streamOffset + 3) & 0xFF) << 8)| ((int)streamSnapshot.getByte(streamOffset + 2) & 0xFF);
                b16 = (((int)streamSnapshot.getByte(streamOffset + 5) & 0xFF) << 8)| ((int)streamSnapshot.getByte(streamOffset + 4) & 0xFF);
            }
			else 
			{
                r16 = (((int)streamSnapshot.getByte(streamOffset) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 1) & 0xFF);
                g16 = (((int)streamSnapshot.getByte(streamOffset + 2) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 3) & 0xFF);
                b16 = (((int)streamSnapshot.getByte(streamOffset + 4) & 0xFF) << 8) | ((int)streamSnapshot.getByte(streamOffset + 5) & 0xFF);
            }

            // Scales 0 to 65535 down to 0 to 255 with rounding. Example: 32768 gives 127.5 + 0.5 =
            // 128.0 before conversion, and 65535 gives 255.5.
            float factor = 255f / 65535f;
            int r = TypeHelper.toInt(r16 * factor + 0.5f);
            int g = TypeHelper.toInt(g16 * factor + 0.5f);
            int b = TypeHelper.toInt(b16 * factor + 0.5f);

            // Each channel is clamped to 255 in case the rounded value reaches 256; alpha is
            // always 255.
            int pixel
                = 255 << 24
                | (r > 255 ? 255 : r) << 16
                | (g > 255 ? 255 : g) << 8
                | (b > 255 ? 255 : b)
                ;

            data[offset[0]++] = pixel;

            streamOffset += bytesPerPixel;
        }
    }
}
