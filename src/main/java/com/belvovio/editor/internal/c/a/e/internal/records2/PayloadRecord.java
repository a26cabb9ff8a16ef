/*
 * Builds a record body from a four-byte type tag followed by a copy of the array given to
 * setPayload; toBytes throws NullPointerException if none was set.
 */
package com.belvovio.editor.internal.c.a.e.internal.records2;

import com.belvovio.editor.internal.imaging.BigEndianConverter;

public class PayloadRecord extends RecordBase
{
	private byte[] payload;

    public void setPayload(byte[] value)
	{
		this.payload = value;
	}

	@Override
    protected byte[] toBytes()
	{
		byte[] bytes = new byte[4 + this.payload.length];
		BigEndianConverter.writeLong(0x74524E53L, bytes, 0);
		System.arraycopy(this.payload, 0, bytes, 4, this.payload.length);
		return bytes;
	}
}
