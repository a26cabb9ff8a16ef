/*
 * Packs four source bytes per pixel into one int, with the first byte in the low eight bits and
 * the fourth in the top eight; the writer callback and readSample both use this layout.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;
import com.belvovio.editor.internal.packing.RasterCursor;

public class Argb32Locker extends AbstractDirectConverter{

	public Argb32Locker(Bitmap2 bitmap, DecoderOptions context, BitmapData2 bmpData)
	{
		super(bitmap, context, bmpData);
	}
	@Override
	protected PixelRegion.PixelCallback createWriter()
	{
		return	new PixelRegion.PixelCallback()
		{
			@Override
			public void accept(RasterCursor target, PackedStream source)
			{
				// Example: bytes 0x0A, 0x14, 0x1E, 0x28 are written to the target as the element
				// 0x281E140A.
				int r = source.readByte() & 0xFF, g = source.readByte() & 0xFF, b = source.readByte() & 0xFF, a = source.readByte() & 0xFF;
				target.writeElement((a << 24) | (b << 16) | (g << 8) | r);
			}
		};		
    }

	@Override
	protected int readSample(PackedStream buffer)
	{
		int r = buffer.readByte() & 0xFF, g = buffer.readByte() & 0xFF, b = buffer.readByte() & 0xFF, a = buffer.readByte() & 0xFF;
		// this format has no alpha channel, force opaque
		if (this.getFormat() == 139273)
		{
			a = 0xFF;
		}
		return (a << 24) | (b << 16) | (g << 8) | r;
	}
	
	
	
}
