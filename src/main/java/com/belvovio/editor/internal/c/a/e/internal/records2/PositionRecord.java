/*
 * Serializes two offsets and a flag as a thirteen-byte record body. The type tag goes in bytes 0
 * to 3, and offsetX and offsetY, converted by castToUInt32, go in bytes 4 to 7 and 8 to 11. The
 * flags value is narrowed into byte 12, and unset fields serialize as zero.
 */
package com.belvovio.editor.internal.c.a.e.internal.records2;

import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;

public class PositionRecord extends RecordBase
{
	private int offsetX;
	private int offsetY;
    private int flags;

    public void setOffsetX(int value)
	{
		this.offsetX = value;
	}

    public void setOffsetY(int value)
	{
		this.offsetY = value;
	}

    public void setFlags(int value)
	{
		this.flags = value;
	}

	@Override
	protected byte[] toBytes()
	{
		byte[] bytes = new byte[13];
		BigEndianConverter.writeLong(0x70485973L, bytes, 0);
		BigEndianConverter.writeLong(TypeConverter.castToUInt32(this.offsetX, 9), bytes, 4);
		BigEndianConverter.writeLong(TypeConverter.castToUInt32(this.offsetY, 9), bytes, 8);
		bytes[12] = TypeConverter.castToByte(this.flags, 9);
		return bytes;
	}
}
