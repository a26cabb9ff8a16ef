/*
 * Writes one packed pixel with its channels in reverse order: the low byte (k) first, then y and m
 * through toBytes, and last the top byte (c) split into two bytes, (c << 5) % 255 and (c << 5) /
 * 255.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.packing.PackedStream;

public class Cmyk32Locker extends AbstractReorderConverter {

	public Cmyk32Locker(Bitmap2 bitmap, DecoderOptions context) {
		super(bitmap, context);
		
	}

	@Override
	protected void writePixel(int value, PackedStream buffer)
	{	
		byte c = (byte)((value >> 24) & 0xFF);
        byte m = (byte)((value >> 16) & 0xFF);
        byte y = (byte)((value >> 8) & 0xFF);
        byte k = (byte)((value >> 0) & 0xFF);
 
        writeByte(buffer, k);
        writeByte(buffer, y);
        writeByte(buffer, m);
 
        // Example: c = 0xFF gives rem 8160, which is written as 0 then 32; c = 1 gives 32 then 0.
        int rem = ((int)(c & 0xFF) << 5);
        buffer.writeByte((byte)(rem % 255));
        buffer.writeByte((byte)((rem / 255) & 0xFF));		
	}

	private void writeByte(PackedStream buffer, byte y) {
		for (byte b: toBytes(y)) 
			buffer.writeByte(b);
		
	}

}
