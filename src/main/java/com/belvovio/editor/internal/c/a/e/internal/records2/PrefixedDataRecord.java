/*
 * Builds a record body by writing a four-byte type tag and then the bytes from setData into a
 * MemoryStream, returning its contents; setData must be called before toBytes.
 */
package com.belvovio.editor.internal.c.a.e.internal.records2;

import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class PrefixedDataRecord extends RecordBase
{
	private byte[] data;

    public void setData(byte[] value)
	{
		this.data = value;
	}

	@Override
	protected byte[] toBytes()
	{
		byte[] bytes = new byte[4];
		BigEndianConverter.writeLong(0x49444154L, bytes, 0);

		MemoryStream ms = new MemoryStream();
		ms.write(bytes, 0, bytes.length);
        ms.write(this.data, 0, this.data.length);

		return ms.toArray();
	}
}
