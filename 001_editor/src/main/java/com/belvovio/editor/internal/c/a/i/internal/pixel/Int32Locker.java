/*
 * Reads each raster element as one int and writes it to the packed stream as four bytes, low byte
 * first; toColor passes stored words through unchanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;
import com.belvovio.editor.internal.packing.RasterCursor;

public class Int32Locker extends PixelLocker {
 	public Int32Locker(Bitmap2 bitmap, DecoderOptions context)
	{
		super(bitmap, context);
	}

	@Override
	protected PixelRegion.PixelCallback createPacker()
	{	
		return new PixelRegion.PixelCallback()
		{
			@Override
			public void accept(RasterCursor target, PackedStream source)
			{
				final int pixel = target.readElement();
				writePixel(pixel, source);
			}
		};		
	}

	@Override
	protected void writePixel(int color, PackedStream buffer)
	{
 
		byte b3 = (byte)((color >> 24) & 0xFF);
        byte b2 = (byte)((color >> 16) & 0xFF);
        byte b1 = (byte)((color >> 8) & 0xFF);
        byte b0 = (byte)((color >> 0) & 0xFF);
 
        // Example: 0x11223344 is written as 0x44, 0x33, 0x22, 0x11, so whatever reads this stream
        // must put the bytes together in the same little-endian order.
        buffer.writeByte(b0);
        buffer.writeByte(b1);
        buffer.writeByte(b2);
        buffer.writeByte(b3); 
	}

	@Override
	protected int toColor(int word)
	{
		return word;
	}

}
