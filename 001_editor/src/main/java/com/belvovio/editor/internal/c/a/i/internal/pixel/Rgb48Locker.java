/*
 * Writes pixels as three two-byte values in blue, green, red order. The packer callback reads
 * three raster elements and stores each one low byte first, while writePixel takes the 8-bit
 * channels of a packed color and writes each one through toBytes.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;
import com.belvovio.editor.internal.packing.RasterCursor;

public class Rgb48Locker extends AbstractByteConverter {

	public Rgb48Locker(Bitmap2 bitmap, DecoderOptions context) {
		super(bitmap, context);
	}

	@Override
	protected PixelRegion.PixelCallback createPacker()
	{
		return	new PixelRegion.PixelCallback()
		{
			@Override
			public void accept(RasterCursor target, PackedStream source)
			{
				// The elements are read as red, green, blue but written in reverse order, and only
				// the low 16 bits of each are kept, so r = 0x1234 is written as 0x34 then 0x12.
				int r = target.readElement(), g = target.readElement(), b = target.readElement();
				source.writeByte((byte)(b & 0xFF));
				source.writeByte((byte)((b >> 8) & 0xFF));
				source.writeByte((byte)(g & 0xFF));
				source.writeByte((byte)((g >> 8) & 0xFF));
				source.writeByte((byte)(r & 0xFF));
				source.writeByte((byte)((r >> 8) & 0xFF));
			}
		};		
	}

	@Override
	protected void writePixel(int color, PackedStream buffer)
	{
		byte r = (byte) ((color >> 16) & 0xFF);
        byte g = (byte) ((color >> 8) & 0xFF);
        byte b = (byte) (color & 0xFF);
 
        for (byte part: toBytes(b))
        {
            buffer.writeByte(part);
        }
 
        for (byte part: toBytes(g))
        {
            buffer.writeByte(part);
        }
 
        for (byte part: toBytes(r))
        {
            buffer.writeByte(part);
        }
		
	}

}
