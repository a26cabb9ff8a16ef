/*
 * Unpacks pixels that share bytes, several per byte when bitsPerPixel is below 8, and maps a
 * running sum of their values through a lookup table to int pixels. The sum wraps at mask + 1, so
 * with 2 bits per pixel the values add modulo 4. emitPixels and copyPixels walk the stream the
 * same way, but copyPixels only updates the accumulator. onRowStart zeroes the accumulator.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BitPackedDecoder extends BitmapRowConverter
 {
    /**
     * Has the low bitsPerPixel bits set, for example 0b11 for 2 bits per pixel; it both extracts
     * one value and wraps the sum.
     */
    private final byte mask;
    private final int[] table;
    private byte accumulator;    

    public BitPackedDecoder(int bitsPerPixel, int width, int stride, int[] table, Rectangle region)
    {
        super(bitsPerPixel, width, stride, region.Clone());

        this.mask = (byte)((int) (1 << bitsPerPixel) - 1);
        this.table = table;
    }



	@Override
    protected void emitPixels( Object dstPixels,  int[] offset,  ByteSource streamSnapshot, int streamOffset, int numPixelsToCopy, int count) 
	{
        int[] data = TypeHelper.tryCast(dstPixels, int[].class);

        // Step in bytes added to streamOffset each time all the bits of the current byte have been
        // used.
        final int bytesPerStride = getBytePosition();
        final int bitsPerPixel = getBitsPerPixel();
        // At least 8, so sub-byte depths still consume whole bytes.
        final int bitsPerStride = Math.max(bitsPerPixel, 8);
        final byte mask = this.mask;

        byte sum = accumulator;
        final int[] table = this.table;

        while (count > 0)
        {
            // numPixelsToCopy is used here as a bit offset within the current byte, not as a pixel
            // count. Example: with 2 bits per pixel and offset 4, (8 - 4) / 2 = 2 pixels remain in
            // this byte.
            final int pixelsInStride = MathUtils.min(count, (bitsPerStride - numPixelsToCopy) / bitsPerPixel);
            final byte snapshot = streamSnapshot.getByte(streamOffset);

            for (int i = 1; i <= pixelsInStride; i++) 
			{
                // Pixels are taken starting from the most significant bits. With 2 bits per pixel
                // and offset 4, the shifts are 2 and then 0.
                byte value = (byte)(((((int) snapshot & 0xFF) >> (bitsPerStride - numPixelsToCopy - i * bitsPerPixel)) & ((int)mask & 0xFF)) & 0xFF);
                // Example with mask 3: sum 3 plus value 2 gives 5, which masks to 1.
                sum = (byte)((((int)sum & 0xFF) + (((int)value) & 0xFF)) & ((int) mask & 0xFF));

                data[offset[0]++] = table[(int) sum & 0xFF];
            }

            numPixelsToCopy += pixelsInStride * bitsPerPixel;

            // The offset resets and the stream advances only when all bits of the byte have been
            // used. A partly used byte stays current for the next turn of the loop.
            if (numPixelsToCopy == bitsPerStride) 
			{
                numPixelsToCopy = 0;
                streamOffset += bytesPerStride;
            }

            count -= pixelsInStride;
        }

        accumulator = sum;
    }

    @Override
    protected void onRowStart()
    {
        accumulator = 0;
    }

    @Override
    protected void copyPixels( ByteSource streamSnapshot, int streamOffset, int numPixelsSkipped, int count)
    {
        final int bytesPerStride = getBytePosition();
        final int bitsPerPixel = getBitsPerPixel();
        final int bitsPerStride = Math.max(bitsPerPixel, 8);
        final byte mask = this.mask;

        byte sum = accumulator;

        while (count > 0)
        {
            // Uses the same bit-offset stepping as emitPixels, so a skip leaves the accumulator
            // where emitting those pixels would have left it.
            final int pixelsInStride = MathUtils.min(count, (bitsPerStride - numPixelsSkipped) / bitsPerPixel);
            final byte snapshot = streamSnapshot.getByte(streamOffset);

            for (int i = 1; i <= pixelsInStride; i++) 
			{
                byte value = (byte)(((((int)snapshot & 0xFF) >> (bitsPerStride - numPixelsSkipped - i * bitsPerPixel)) & ((int)mask & 0xFF)) & 0xFF);
                sum = (byte)(((((int)sum & 0xFF) + (((int)value) & 0xFF)) & ((int)mask & 0xFF)));
            }

            numPixelsSkipped += pixelsInStride * bitsPerPixel;

            if (numPixelsSkipped == bitsPerStride) 
			{
                numPixelsSkipped = 0;
                streamOffset += bytesPerStride;
            }

            count -= pixelsInStride;
        }

        accumulator = sum;
    }
}
