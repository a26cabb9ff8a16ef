/*
 * Decodes a 16.16 fixed-point number from four bytes of the given long into a float.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

public class Fixed32Value
{
	private final float value;
	private final short integerPart; // short
	private final int fractionPart; // int

	public Fixed32Value(long data)
	{
		byte[] bytedata = ByteConverter2.getBytes(data);
		// Bytes 1 and 0 form the fraction, and bytes 3 and 2 form a signed 16-bit integer part.
		// The value is the integer part plus fraction / 65536, so an integer part of -1 with
		// fraction 0x4000 gives -0.75.
		this.fractionPart = (int) TypeHelper.toUInt32(Integer.valueOf((TypeHelper.toInt32(Byte.valueOf(bytedata[1]), 6) << 8) + TypeHelper.toInt32(Byte.valueOf(bytedata[0]), 6)), 9);
		this.integerPart = TypeHelper.toInt16(Integer.valueOf((TypeHelper.toInt32(Byte.valueOf(bytedata[3]), 6) << 8) + TypeHelper.toInt32(Byte.valueOf(bytedata[2]), 6)), 9);
		this.value = this.integerPart + TypeHelper.toFloat(this.fractionPart, 8) / 65536f;
	}

	public float getValue()
	{
		return this.value;
	}
}
