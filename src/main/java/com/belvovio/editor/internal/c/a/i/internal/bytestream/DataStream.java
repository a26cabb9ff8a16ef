/*
 * Reads and writes unsigned integers in a caller-owned byte array at one shared cursor that starts
 * at zero and only moves forward, so bytes land in the array in call order.
 */
package com.belvovio.editor.internal.c.a.i.internal.bytestream;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;

public class DataStream
{
	private final byte[] data;
	private int position;

	public DataStream(byte[] data)
	{
		if (data == null)
			throw new ArgumentNullException("data");
		this.data = data;
	}

	public final int readUInt16()
	{
		int value = BitConverter.toUInt16(data, position);
		position += 2;
		return value;
	}

	public final int readUInt32()
	{
		// The cast keeps the 32-bit pattern, so values of 2^31 and above come back negative.
		int value = (int) BitConverter.toUInt32(data, position);
		position += 4;
		return value;
	}

	public final void writeUInt16(int value)
	{
		writeBytes(BitConverter.getBytesUInt16(value));
	}

	public final void writeUInt32(int value)
	{
		writeBytes(BitConverter.getBytesInt32(value));
	}

	private void writeBytes(byte[] bytes)
	{
		// Throws IndexOutOfBoundsException when the array is too short for the bytes at the
		// cursor.
		System.arraycopy(bytes, 0, data, position, bytes.length);
		position += bytes.length;
	}
}
