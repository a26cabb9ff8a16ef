/*
 * Decodes 8-bit differences. The first three bytes of each pixel are added to running sums modulo
 * 256 and packed into an opaque int pixel. The sums persist in byte fields across emitPixels and
 * copyPixels calls. copyPixels advances them over skipped pixels without writing output, and
 * onRowStart zeroes them.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RgbDifferenceDecoder extends BitmapRowConverter
 {
    private final int bytesPerPixel;
    private byte b;
    private byte g;
    /**
     * Running sums stored as bytes; they are read back with & 0xFF because a Java byte is signed.
     */
    private byte r;

    public RgbDifferenceDecoder(int bitsPerPixel, int width, int stride, Rectangle region)
    {
        super(bitsPerPixel, width, stride, region.Clone());

        this.bytesPerPixel = bitsPerPixel / 8;
    }

	@Override
    protected void emitPixels( Object dstPixels,  int[] offset,  ByteSource streamSnapshot, int streamOffset, int numPixelsToCopy, int count)
	{
        int[] data = TypeHelper.cast(dstPixels, int[].class);

        int b = this.b & 0xFF;
        int g = this.g & 0xFF;
        int r = this.r & 0xFF;

        final int bytesPerPixel = this.bytesPerPixel;

        for (int i = 0; i < count; i++) 
		{
            // Wraps modulo 256. Example: 250 plus 10 is 260, which the byte cast turns into 4.
            b = (byte)(b + (((int)streamSnapshot.getByte(streamOffset) & 0xFF))) & 0xFF;
            g = (byte)(g + (((int)streamSnapshot.getByte(streamOffset + 1) & 0xFF))) & 0xFF;
            r = (byte)(r + (((int)streamSnapshot.getByte(streamOffset + 2) & 0xFF))) & 0xFF;

            // The running sum of each pixel's first byte goes to bits 16 to 23, and the sum of its
            // third byte goes to bits 0 to 7.
            int pixel
				= 255 << 24
				| (b) << 16
				| (g) << 8
				| r;

            data[offset[0]++] = pixel;

            streamOffset += bytesPerPixel;
        }

        this.b = (byte)b;
        this.g = (byte)g;
        this.r = (byte)r;
    }

    @Override
    protected void copyPixels( ByteSource streamSnapshot, int streamOffset, int numPixelsSkipped, int count) 
	{
        int b = this.b & 0xFF;
        int g = this.g & 0xFF;
        int r = this.r & 0xFF;

        final int bytesPerPixel = this.bytesPerPixel;

        for (int i = 0; i < count; i++)
		{
            // Uses the same wrapping as emitPixels, so pixels after a skip start from the right
            // sums.
            b = (byte)(b + (((int)streamSnapshot.getByte(streamOffset) & 0xFF))) & 0xFF;
            g = (byte)(g + (((int)streamSnapshot.getByte(streamOffset + 1) & 0xFF))) & 0xFF;
            r = (byte)(r + (((int)streamSnapshot.getByte(streamOffset + 2) & 0xFF))) & 0xFF;

            streamOffset += bytesPerPixel;
        }

        this.b = (byte)b;
        this.g = (byte)g;
        this.r = (byte)r;
    }

    @Override
    protected void onRowStart()
    {
        b = g = r = 0;
    }
}
