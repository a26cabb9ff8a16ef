/*
 * Keeps the single byte found at the given offset in the data.
 */
package com.belvovio.editor.internal.mail;

@SuppressWarnings("unused")
class HeaderByteRecord
{

	private final byte headerByte;

	public HeaderByteRecord(byte[] data, int offset)
	{
		int pos = 0 + offset;
		this.headerByte = data[pos];
	}
}
