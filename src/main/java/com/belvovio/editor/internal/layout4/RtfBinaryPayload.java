/*
 * Pairs a byte array with a validity flag, both set at construction and returned as stored.
 */
package com.belvovio.editor.internal.layout4;

final class RtfBinaryPayload
{
	RtfBinaryPayload(byte[] data, boolean valid)
	{
		this.data = data;
		this.valid = valid;
	}

	final byte[] getData()
	{
		return data;
	}

	final boolean isValid()
	{
		return valid;
	}

	private byte[] data;

	private boolean valid;

}
