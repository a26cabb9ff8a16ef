/*
 * Encodes a packed RGB color as a ten-byte chunk body: a four-byte type tag followed by three
 * channels.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ColorHeaderChunk extends ChunkWriter
{
	private int value;

	public int getValue()
	{
		return value;
	}

	public void setValue(int value)
	{
		this.value = value;
	}

	@Override
	protected byte[] encode()
	{
		byte[] result = new byte[10];
		ByteWriter.writeInt32(0x624b4744L, result, 0);

		int color = getValue();

		int r = TypeHelper.toInt((color >> 16) & 0xFF, 9);
		int g = TypeHelper.toInt((color >> 8) & 0xFF, 9);
		int b = TypeHelper.toInt((color) & 0xFF, 9);

		// Each channel fills the second byte of a two-byte pair whose first byte stays zero; color
		// 0xFF8040 puts 0xFF, 0x80 and 0x40 in bytes 5, 7 and 9.
		result[5] = TypeHelper.toByte(r, 8);
		result[7] = TypeHelper.toByte(g, 8);
		result[9] = TypeHelper.toByte(b, 8);

		return result;
	}
}
