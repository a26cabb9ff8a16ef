/*
 * Turns a stream of 16-bit differences into table-mapped int pixels. Each pixel adds its two-byte
 * value to a running sum modulo 65536, and that sum indexes the lookup table. runningSum carries
 * the sum between calls, copyPixels advances it over skipped pixels without writing output, and
 * onRowStart sets it back to zero.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BitDepthDecoder extends BitmapRowConverter
 {
    private final long bitDepth;
    private final int[] table;
    /**
     * Running 16-bit sum kept between emitPixels and copyPixels calls; it stays in 0 to 65535
     * because every update masks with 0xFFFF.
     */
    private int runningSum;    

    public BitDepthDecoder(int bitsPerPixel, long bitDepth, int width, int stride, int[] table, Rectangle region)
    {
        super(bitsPerPixel, width, stride, region);

        this.bitDepth = bitDepth;
        this.table = table;
    }



	@Override
    protected void emitPixels( Object dstPixels,  int[] offset,  ByteSource streamSnapshot, int streamOffset, int numPixelsToCopy, int count) 
	{
        int[] data = TypeHelper.cast(dstPixels, int[].class);

        final int[] table = this.table;
        int sum = runningSum;

        for (int i = 0; i < count; i++) 
		{
			// When the low 32 bits of bitDepth equal 1, only the first byte is read and it is
			// shifted into the high half; otherwise the two bytes form a little-endian value.
			// Example: sum 0xFFFF plus 0x0002 gives 0x10001, which masks to 1.
			sum = ((bitDepth & 0xFFFFFFFFL) == 1) 
				  ? (((sum & 0xFFFF) + (((int) streamSnapshot.getByte(streamOffset) & 0xFF) << 8)) & 0xFFFF) 
				  : (((sum & 0xFFFF) + (((int) streamSnapshot.getByte(streamOffset) & 0xFF) 
										| (((int) streamSnapshot.getByte(streamOffset + 1) & 0xFF) << 8)
										)
					  ) & 0xFFFF
					 );

            // The table needs 65536 entries for every possible sum to be a valid index.
            data[offset[0]++] = table[sum & 0xFFFF];

            // The stream advances two bytes per pixel in both branches.
            streamOffset += 2;
        }

        runningSum = sum;
    }

    @Override
    protected void onRowStart()
    {
        runningSum = 0;
    }

    @Override
    protected void copyPixels( ByteSource streamSnapshot, int streamOffset, int numPixelsSkipped, int count) 
	{
        int sum = runningSum;

        for (int i = 0; i < count; i++)
		{
			// Reads both bytes little-endian whatever bitDepth is; because + binds tighter than &,
			// the mask applies to the whole sum.
			sum = (sum & 0xFFFF) + (((int) streamSnapshot.getByte(streamOffset) & 0xFF) | (((int) streamSnapshot.getByte(streamOffset + 1) & 0xFF) << 8)) & 0xFFFF;
            streamOffset += 2;
        }

        runningSum = sum;
    }
}
