package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Writes big-endian values into a caller-supplied array. Only setPosition checks bounds; the write
 * methods do not, so writing past the end throws ArrayIndexOutOfBoundsException.
 */
class ByteWriter
{
	private byte[] buffer;

	private int position;

	/**
	 Gets or sets the index of writing position in buffer.
	 Setting a negative value or a value beyond the buffer length throws {@link ArgumentException}.
	*/
	public final int getPosition()
	{
		return this.position;
	}

	public final void setPosition(int value)
	{
		if (value < 0)
		{
			throw new ArgumentException("Position cannot be less than zero");
		}
		// A position equal to the length is allowed and marks the end of the buffer, but any write
		// from there throws.
		if (value > this.buffer.length)
		{
			throw new ArgumentException("Position is out of output bounds");
		}
		this.position = value;
	}

	/**
	 Initializes new instance of {@link ByteWriter} class.

	 @param buffer Buffer of bytes where data is written.
	*/
	public ByteWriter(byte[] buffer)
	{
		this.buffer = buffer;
	}


	/**
	 Writes 4-byte signed integer value.

	 @param value Integer value to be written into buffer.
	*/
	public final void writeInt(int value)
	{
		// The most significant byte goes first, so 0x01020304 becomes 01 02 03 04. Four bytes must
		// remain from the position.
		this.buffer[this.position] = (byte) ((value >> 24) & 0xFF);
		this.buffer[this.position + 1] = (byte) ((value >> 16) & 0xFF);
		this.buffer[this.position + 2] = (byte) ((value >> 8) & 0xFF);
		this.buffer[this.position + 3] = (byte) (value & 0xFF);
		this.position += 4;
	}

	/**************************************************************************
	 Writes 4 bytes of unsigned int value to the buffer

	*/
	public final void writeLong(long value)
	{
		// The shifts of 24, 16, 8 and 0 give the same four-byte, most-significant-first layout as
		// writeInt.
		this.buffer[this.position] = TypeHelper.toByte(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(value, 10) >> 24, 10) & 0xFF, 10), 10);
		this.buffer[this.position + 1] = TypeHelper.toByte(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(value, 10) >> 16, 10) & 0xFF, 10), 10);
		this.buffer[this.position + 2] = TypeHelper.toByte(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(value, 10) >> 8, 10) & 0xFF, 10), 10);
		this.buffer[this.position + 3] = TypeHelper.toByte(TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(value, 10) & 0xFF, 10), 10);
		this.position += 4;
	}

	/**************************************************************************
	 Writes 2 bytes of short value to the buffer

	*/
	public final void writeShort(short value)
	{
		// 0x1234 is stored as 12 34. Two bytes must remain.
		this.buffer[this.position] = (byte) ((value >> 8) & 0xFF);
		this.buffer[this.position + 1] = (byte) (value & 0xFF);
		this.position += 2;
	}

	/**
	 Writes 2 byte unsigned short value.

	 @param value Unsigned short value to be written into buffer.
	*/
	public final void writeUShort(int value)
	{
		this.buffer[this.position] = (byte) ((TypeHelper.toUnsignedInt(value, 8) >> 8) & 0xFF);
		this.buffer[this.position + 1] = (byte) (TypeHelper.toInt(value, 8) & 0xFF);
		this.position += 2;
	}

	/**
	 Writes the next single byte into the buffer.

	 @param value Byte value to be written into buffer.
	*/
	public final void writeByte(byte value)
	{
		this.buffer[this.position] = value;
		this.position++;
	}
}
