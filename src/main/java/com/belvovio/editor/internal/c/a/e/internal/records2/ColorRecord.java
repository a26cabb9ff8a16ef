/*
 * Serializes an RGB color held in an int as a ten-byte record body: a four-byte type tag, then
 * red, green and blue in two-byte slots at bytes 4, 6 and 8.
 */
package com.belvovio.editor.internal.c.a.e.internal.records2;

import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

public class ColorRecord extends IntValueRecord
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
	protected byte[] toBytes()
	{
		byte[] bytes = new byte[10];
		BigEndianConverter.writeLong(0x624B4744L, bytes, 0);

		int rgb = getValue();

		final int div8 = 0x000000ff;

		// Example: 0x00A01F7C gives r 0xA0, g 0x1F and b 0x7C, and any bits above the low 24 are
		// masked away.
		int r = TypeConverter.castToUInt16((rgb >> 16 & div8), 9);
		int g = TypeConverter.castToUInt16((rgb >> 8 & div8), 9);
		int b = TypeConverter.castToUInt16((rgb & div8), 9);

		// each channel goes into the low byte of its two-byte sample
		bytes[5] = TypeConverter.castToByte(r, 8);
		bytes[7] = TypeConverter.castToByte(g, 8);
		bytes[9] = TypeConverter.castToByte(b, 8);

		return bytes;
	}
}
