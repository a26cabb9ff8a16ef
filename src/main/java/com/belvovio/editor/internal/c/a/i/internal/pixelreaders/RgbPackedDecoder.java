/*
 * Packs the first three bytes of each pixel into an opaque int pixel, with the first byte in bits
 * 16 to 23 and the third in bits 0 to 7. No state carries between calls, so a pixel depends only
 * on its own bytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RgbPackedDecoder extends BitmapRowConverter
 {
    private final int bytesPerPixel;

    public RgbPackedDecoder(int bitsPerPixel, int width, int stride, Rectangle region)
    {
        super(bitsPerPixel, width, stride, region.Clone());

        // Stride in bytes; at 32 bits per pixel the fourth byte of each pixel is skipped.
        this.bytesPerPixel = bitsPerPixel / 8;
    }

	@Override
    protected void emitPixels( Object dstPixels,  int[] offset,  ByteSource streamSnapshot, int streamOffset, int numPixelsToCopy, int count) 
	{
        int[] data = TypeHelper.cast(dstPixels, int[].class);

        for (int i = 0; i < count; i++) 
		{
            int pixel = 255 << 24
						| (((int) streamSnapshot.getByte(streamOffset) & 0xFF) << 16)
						| (((int) streamSnapshot.getByte(streamOffset + 1) & 0xFF) << 8)
						| ((int) streamSnapshot.getByte(streamOffset + 2) & 0xFF);

            data[offset[0]++] = pixel;

            streamOffset += this.bytesPerPixel;
        }
    }
}
