/*
 * Produces a record body of just a four-byte type tag, which RecordBase.write frames with a length
 * of zero.
 */
package com.belvovio.editor.internal.c.a.e.internal.records2;

import com.belvovio.editor.internal.imaging.BigEndianConverter;

public class HeaderRecord extends RecordBase
{
	@Override
    protected byte[] toBytes()
	{
		byte[] bytes = new byte[4];
		BigEndianConverter.writeLong(0x49454E44L, bytes, 0);
		return bytes;
	}
}
