/*
 * Serializes a stored int as a five-byte record body for RecordBase.write: a four-byte type tag,
 * then the value narrowed to one byte by TypeConverter.castToByte.
 */
package com.belvovio.editor.internal.c.a.e.internal.records2;

import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

public class ByteValueRecord extends IntValueRecord
{
	private int value;

    public void setValue(int value)
	{
		this.value = value;
	}

	@Override
	protected byte[] toBytes()
	{
		byte[] bytes = new byte[5];
		BigEndianConverter.writeLong(0x624B4744L, bytes, 0);
		bytes[4] = TypeConverter.castToByte(this.value, 9);
		return bytes;
	}
}
