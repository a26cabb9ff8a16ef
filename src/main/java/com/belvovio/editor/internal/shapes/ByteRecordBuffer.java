/*
 * Collects record bytes in a growable array whose write position is also the logical size.
 * Appending writes grow it through ensureCapacity and advance the position, while writeBytesAt
 * overwrites in place and insertGap opens room. toByteArray returns the written prefix.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ByteRecordBuffer
{
	byte[] buffer;
	private int position;

	ByteRecordBuffer(byte[] buffer)
	{
		this.buffer = buffer;
		// Position starts at the end, so later writes append after the existing bytes.
		this.position = buffer.length;
	}

	ByteRecordBuffer(int bufferSize)
	{
		if (bufferSize < 16)
		{
			// Sizes below 16 are doubled; 0 stays 0, and the first write then grows the array.
			bufferSize = bufferSize * 2;
		}

		buffer = new byte[bufferSize];
		position = 0;
	}

	void writeByte(byte value)
	{
		ensureCapacity(1);
		buffer[position++] = value;
	}

	void writeShort(short value)
	{
		ensureCapacity(2);
		// Little-endian, low byte first.
		buffer[position++] = ((byte)((value) & 0xff));
		buffer[position++] = ((byte)((value >> 8) & 0xff));
	}

	void writeBytes(byte buf[], int o_offset, int count)
	{
		ensureCapacity(count);
		System.arraycopy(buf, o_offset, buffer, position, count);
		position += count;
	}

	void writeBytesAt(int linearOffset, byte buf[], int o_offset, int count)
	{
		// Neither grows the array nor moves the position, so the target range must already lie
		// inside the array.
		System.arraycopy(buf, o_offset, buffer, linearOffset, count);
	}

	void insertGap(int linearOffset, int count)
	{
		ensureCapacity(count);
		// Shifts the bytes from linearOffset up to position right by count; the opened gap keeps
		// its old contents.
		System.arraycopy(buffer, linearOffset, buffer, linearOffset + count, position - linearOffset);
		position += count;
	}

	void skipBytes(int count)
	{
		ensureCapacity(count);
		position += count;
	}

	byte[] toByteArray()
	{
		if (position == buffer.length)
		{
			// When the array is exactly full, the internal array itself is returned, not a copy.
			return buffer;
		}
		byte[] temp = new byte[position];
		System.arraycopy(buffer, 0, temp, 0, position);
		return temp;
	}

	private void ensureCapacity(int addSize)
	{
		if (position + addSize > buffer.length)
		{
			// Doubles the array, or doubles the required size if that is still short; for example,
			// length 16, position 14 and add 40 give 32 < 54, so 108.
			int newCapacity = buffer.length << 1;
			if (position + addSize > newCapacity)
			{
				newCapacity = (position + addSize) << 1;
			}
			byte[] tmp = new byte[newCapacity];
			System.arraycopy(buffer, 0, tmp, 0, position);
			buffer = tmp;
		}
	}

	int size()
	{
		return position;
	}

	int writeString(String string, boolean allowCompress)
	{
		// The header is a two-byte little-endian length with allowCompress, or a one-byte length
		// without it, then one flag byte. An empty or null string writes that many zeros, and the
		// return value counts header plus data bytes.
		int lenBytes = allowCompress ? 3 : 2;
		if (StringHelper.isNullOrEmpty(string))
		{
			ensureCapacity(lenBytes);
			buffer[position] = 0;
			buffer[position + 1] = 0;
			if (allowCompress)
			{
				buffer[position + 2] = 0;
			}
			position += lenBytes;
			return lenBytes;
		}

		byte[] buf = RecordUtils.toCompressedBytes(string);
		ensureCapacity(lenBytes + buf.length);

		if (allowCompress)
		{
			buffer[position++] = ((byte)((string.length()) & 0xff));
			buffer[position++] = ((byte)((string.length() >> 8) & 0xff));
		}
		else
		{
			buffer[position++] = ((byte)(string.length()));
		}

		// The flag is 0 when the compressed form has one byte per character, and 1 otherwise.
		boolean isCompressible = buf.length == string.length();
		buffer[position++] = isCompressible ? (byte)0x00 : (byte)0x01;
		System.arraycopy(buf, 0, buffer, position, buf.length);
		position += buf.length;
		return lenBytes + buf.length;
	}

}
