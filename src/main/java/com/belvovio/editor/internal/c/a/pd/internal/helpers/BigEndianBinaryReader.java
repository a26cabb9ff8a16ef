package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents Big endian Binary reader.
 */
public class BigEndianBinaryReader
{
	/**
	 * Wrapped reader.
	 */
	private com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader;

	private BigEndianBinaryReader()
	{
	}

	/**
	 * Initializes a new instance of the BigEndianBinaryReader class based on
	 * the supplied stream.
	 * 
	 * @param stream input stream.
	 */
	public BigEndianBinaryReader(Stream stream)
	{
		this.reader = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2(stream);
	}

	/**
	 * Gets the base stream from the binary reader.
	 * 
	 * @return Retrieves underlying stream.
	 */
	public Stream getBaseStream()
	{
		return this.reader.getBaseStream();
	}

	/**
	 * Reads a 32-bit signed integer (as big-endian) from this stream and
	 * advances the stream 4 bytes.
	 * 
	 * @return read integer
	 */
	public int readInt32()
	{
		return BitOperations.reverseBytes(this.reader.readInt32());
	}

	/**
	 * Reads a 64-bit signed integer (as big-endian) from this stream and
	 * advances the stream 8 bytes.
	 * 
	 * @return read 64-bit integer.
	 */
	@ClsCompliant(value = false)
	public long readInt64()
	{
		return BitOperations.reverseBytesLong(this.reader.readInt64());
	}

	/**
	 * Reads a 16-bit signed integer (as big-endian) from this stream and
	 * advances the stream 2 bytes.
	 * 
	 * @return value
	 */
	public short readInt16()
	{
		return BitOperations.reverseBytesShort(this.reader.readInt16());
	}

	/**
	 * Reads a 16-bit unsigned integer (as big-endian) from this stream and
	 * advances the stream 2 bytes.
	 * 
	 * @return value, 0..0xffff
	 */
	@ClsCompliant(value = false)
	public int readUInt16()
	{
		return BitOperations.reverseBytes16(this.reader.readUInt16());
	}

	/**
	 * Reads a 32-bit unsigned integer (as big-endian) from this stream and
	 * advances the stream 4 bytes.
	 * 
	 * @return value
	 */

	@ClsCompliant(value = false)
	public int readUInt32()
	{
		return (int)BitOperations.reverseBytesLong(this.reader.readUInt32());
	}

	/**
	 * Reads a 4-byte floating point value (as big-endian) from this stream and
	 * advances the stream 4 bytes.
	 * 
	 * @return read value
	 */

	public float readSingle()
	{
		byte[] arr = this.readBytes(4);
		Array2.reverse(Array2.wrap(arr));
		return BitConverter2.toSingle(arr, 0);
	}

	/**
	 * Reads a Boolean from this stream and advances the current position of the
	 * stream by one byte.
	 * 
	 * @return boolean value
	 */
	public boolean readBoolean()
	{
		return this.reader.readBoolean();
	}

	/**
	 * Reads a two-byte character (as big-endian) from the current stream and
	 * advances the stream 2 bytes.
	 * 
	 * @return next character
	 */
	public char readChar()
	{
		byte[] arr = readBytes(2);
		Array2.reverse(Array2.wrap(arr));
		return BitConverter2.toChar(arr, 0);
	}

	/**
	 * Reads the specified number of Unicode characters from the current stream,
	 * and returns the data in a character array.
	 * 
	 * @param count The number of characters to read
	 * @return A character array containing the data read from the underlying
	 *         stream.
	 */
	public char[] readChars(int count)
	{
		return this.reader.readChars(count);
	}

	/**
	 * Reads a byte from this stream and advances the current position of the
	 * stream by one byte.
	 * 
	 * @return next byte
	 */
	public byte readByte()
	{
		return this.reader.readByte();
	}

	/**
	 * Reads the specified number of bytes from the stream.
	 * 
	 * @param count The number of bytes to read
	 * @return byte array
	 */

	public byte[] readBytes(int count)
	{
		return this.reader.readBytes(count);
	}

	/**
	 * Reads the specified number of bytes from the stream, starting from a
	 * specified point in the byte array.
	 * 
	 * @param buffer The buffer to read data into
	 * @param offset The starting offset
	 * @param count The number of bytes to read
	 * @return value
	 */

	public int readInto(byte[] buffer, int offset, int count)
	{
		return this.reader.read(buffer, offset, count);
	}

	/**
	 * Reads a byte array as chars
	 * 
	 * @param count Count bytes to read
	 * @return Byte array as chars.
	 */
	public char[] readByteChars(int count)
	{
		char[] array = new char[count];
		for (int i = 0; i < array.length; i++)
		{
			array[i] = (char) (this.reader.readByte() & 255);
		}

		return array;
	}
}
