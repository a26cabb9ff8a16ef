/*
 * Serializes a stored int as a six-byte record body: a four-byte type tag, then the value written
 * by writeUInt16 into bytes 4 and 5.
 */
package com.belvovio.editor.internal.c.a.e.internal.records2;

import com.belvovio.editor.internal.imaging.BigEndianConverter;

public class ShortValueRecord extends IntValueRecord
{
	private int value;

    public void setValue(int value)
	{
		this.value = value;
	}

	@Override
	protected byte[] toBytes()
	{
		byte[] bytes = new byte[6];
		BigEndianConverter.writeLong(0x624B4744L, bytes, 0);
		BigEndianConverter.writeUInt16(this.value, bytes, 4);
		return bytes;
	}
}
