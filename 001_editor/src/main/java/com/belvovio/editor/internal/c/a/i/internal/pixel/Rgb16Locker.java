/*
 * Writes a packed pixel as three two-byte words and then two bytes taken from the color's top
 * byte. Each word is looked up in the table from JavaImageHelper.getMap8to64p, with the channel
 * byte as the high byte of the index and the color's top byte as the low byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.packing.PackedStream;

public class Rgb16Locker extends AbstractReorderConverter {

	public Rgb16Locker(Bitmap2 bitmap, DecoderOptions context) {
		super(bitmap, context);
	}

	@Override
	protected void writePixel(int color, PackedStream buffer)
	{
		int b3 = (color >> 24) & 0xFF;

        int b2 = (color >> 16) & 0xFF;

        int b1 = (color >> 8) & 0xFF;

        int b0 = (color >> 0) & 0xFF;
 
        writeWord(buffer, b0, b3);
        writeWord(buffer, b1, b3);
        writeWord(buffer, b2, b3);

        int rem = ((b3 & 0xFF) << 5);
        buffer.writeByte((byte)(rem % 255));
        buffer.writeByte((byte)((rem / 255) & 0xFF));	
	}

	private void writeWord(PackedStream buffer, int b0, int b3) {
		// Example: channel 0x12 with top byte 0xFF reads table index 0x12FF, and the word found
		// there is written high byte first.
		int word = JavaImageHelper.getMap8to64p()[((b0 << 8) | b3) & 0xFFFF];
        buffer.writeByte((byte)((word >> 8) & 0xFF));
        buffer.writeByte((byte)(word & 0xFF));		
	}

}
