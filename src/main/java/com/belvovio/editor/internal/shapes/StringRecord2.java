/*
 * Fills a type-28 record with ids, flags and a Unicode-encoded string.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class StringRecord2 extends RecordBase2
{
	StringRecord2()
	{
		setType(28);
	}

	void populate(int objectId, byte flags, int seriesId, boolean isBytes, String value)
	{
		byte[] bValue = Encoding.getUnicode().getBytes(value);

		// The length is twelve header bytes plus the encoded text. Example: if the encoding yields
		// 4 bytes, the length is 16, the text fills bytes 11 to 14 and byte 15 stays zero.
		setLength((short)(12 + bValue.length));
		this.data = new byte[getLength()];

		System.arraycopy(ByteConverter2.toBytes(objectId), 0, this.data, 0, 2);
		this.data[2] = flags;
		if (isBytes)
		{
			this.data[4] = 2;
		}
		System.arraycopy(ByteConverter2.toBytes(seriesId), 0, this.data, 6, 2);
		// Stores the character count, not the encoded byte count.
		System.arraycopy(ByteConverter2.toBytes(value.length()), 0, this.data, 8, 2);
		this.data[10] = 1;
		System.arraycopy(bValue, 0, this.data, 11, bValue.length);
	}
}
