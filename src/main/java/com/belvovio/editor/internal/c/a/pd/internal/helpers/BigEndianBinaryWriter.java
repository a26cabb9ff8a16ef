package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents Big endian Binary writer.
 */
public class BigEndianBinaryWriter
{
	/**
	 * Wrapped writer.
	 */
	private final com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter writer;

	/**
	 * Initializes a new instance of the BigEndianBinaryWriter class that writes
	 * to a stream.
	 * 
	 * @param stream Input stream.
	 */
	public BigEndianBinaryWriter(Stream stream)
	{
		this.writer = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter(stream);
	}

	/**
	 * Gets the underlying stream of the writer.
	 * 
	 * @return underlying stream
	 */
	public Stream getBaseStream()
	{
		return this.writer.getBaseStream();
	}

	/**
	 * Writes a four-byte signed integer to the current stream (as big-endian)
	 * and advances the stream position by four bytes.
	 * 
	 * @param value value to write
	 */
	public void writeInt32(int value)
	{
		this.writer.writeInt32(BitOperations.reverseBytes(value));
	}

	/**
	 * Reverses the byte order of the value and writes it to the current stream
	 * as a four-byte integer.
	 * 
	 * @param value value to write
	 */

	@ClsCompliant(value = false)
	public void writeInt64(long value)
	{
		this.writer.writeInt32((int) BitOperations.reverseBytesLong(value));
	}

	/**
	 * Writes a 2-byte signed integer (as big-endian) to the current stream
	 * 
	 * @param value value to write
	 */
	public void writeInt16(int value)
	{
		this.writer.writeInt16(BitOperations.reverseBytesShort((short) value));
	}

	/**
	 * Writes a 2-byte unsigned integer (as big-endian) to the current stream;
	 * only the low 16 bits of value are written.
	 * 
	 * @param value value to write
	 */
	public void writeUInt16(int value)
	{
		this.writer.writeInt16(BitOperations.reverseBytesShort((short) value));
	}

	/**
	 * Writes a 4-byte unsigned integer (as big-endian) to the current stream;
	 * only the low 32 bits of value are written.
	 * 
	 * @param value value to write
	 */
	public void writeUInt32(long value)
	{
		this.writer.writeInt32(BitOperations.reverseBytes((int) value));
	}

	/**
	 * Writes a byte to the current stream and advances the stream position by
	 * one byte.
	 * 
	 * @param value the byte to write
	 */
	public void writeByte(byte value)
	{
		this.writer.writeByte(value);
	}

	/**
	 * Writes a region of a byte array to the current stream.
	 * 
	 * @param buffer buffer to write to the stream.
	 * @param index index that will be used as the origin in buffer.
	 * @param count maximum number of bytes to write.
	 */
	public void writeBytes(byte[] buffer, int index, int count)
	{
		this.writer.write(buffer, index, count);
	}

	/**
	 * Clears all buffers for the current writer and causes any buffered data to
	 * be written to the underlying device.
	 */
	public void flush()
	{
		this.writer.flush();
	}
}
