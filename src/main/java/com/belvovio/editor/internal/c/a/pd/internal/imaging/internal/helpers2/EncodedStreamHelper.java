package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.ArgumentFormatException;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Represents a stream helper.
 */
public class EncodedStreamHelper
{
	/// <summary>
	/// The input parameter name.
	/// </summary>
	private static final String InputParamName = "input";

	/// <summary>
	/// The encoding.
	/// </summary>
	private final TextEncoding encoding;

	/// <summary>
	/// Initializes a new instance of the <see cref="EncodedStreamHelper"/> class.
	/// </summary>
	/// <param name="encoding">The text encoding.</param>
	public EncodedStreamHelper(TextEncoding encoding)
	{
		// The encoding is fixed for the instance. Only readString and writeString use it, and
		// every other method is static.
		if (encoding == null)
		{
			throw new ArgumentNullException("encoding");
		}

		this.encoding = encoding;
	}

	/**
	 Gets the text encoding.
	 
	 @return The text encoding.
	*/
	public TextEncoding getEncoding()
	{
		return this.encoding;
	}

	/** 
	 Reads the specified bytes from the stream.
	 
	 @param input The input stream.
	 @param bytesCount The bytes count.
	 @return Bytes array.
	*/
	public static byte[] readBytes(Stream2 input, int bytesCount)
	{
		if (input == null)
		{
			throw new ArgumentNullException(InputParamName);
		}

		// A negative count fails at allocation. A single read must return the whole count, and a
		// short read, including at end of stream, throws instead of retrying.
		byte[] bytes = new byte[bytesCount];
		if (input.read(bytes, 0, bytesCount) != bytes.length)
		{
			throw new ArgumentFormatException("Invalid bytes count.");
		}

		return bytes;
	}

	/** 
	 Reads the specified bytes from the stream.
	 
	 @param input The input stream.
	 @return Bytes array.
	*/
	public static byte readByte(Stream2 input)
	{
		if (input == null)
		{
			throw new ArgumentNullException(InputParamName);
		}

		int value = input.readByte();
		// A negative value, meaning no byte could be read, is reported as a format error.
		if (value < 0)
		{
			throw new ArgumentFormatException("Invalid bytes count.");
		}

		return (byte)value;
	}

	/** 
	 Reads the string from the stream.
	 
	 @param input The input stream.
	 @param bytesCount The bytes count.
	 @return The string.
	*/
	public String readString(Stream2 input, int bytesCount)
	{
		if (input == null)
		{
			throw new ArgumentNullException(InputParamName);
		}

		byte[] bytes = readBytes(input, bytesCount);
		return this.encoding.getString(bytes, 0, bytes.length);
	}

	/** 
	 Reads the unsigned 32 integer value from the stream as a long.
	 
	 @param input The input stream.
	 @param bytesCount The bytes count.
	 @param reverse if set to <c>true</c> reverse the bytes array.
	 @return The integer value.
	*/
	public static long readInt64(Stream2 input, int bytesCount, boolean reverse)
	{
		if (input == null)
		{
			throw new ArgumentNullException(InputParamName);
		}

		// The converter reads from index 0. After reversing, the last byte taken from the stream
		// comes first.
		byte[] bytes = readBytes(input, bytesCount);
		if (reverse)
		{
			ByteArrayUtil.reverse(bytes);
		}

		return BitConverter2.toUInt32(bytes, 0);
	}

	/** 
	 Reads the 32 signed integer value from the stream.
	 
	 @param input The input stream.
	 @param bytesCount The bytes count.
	 @param reverse if set to <c>true</c> reverse the bytes array.
	 @return The 32 signed integer value.
	*/
	public static int readInt32(Stream2 input, int bytesCount, boolean reverse)
	{
		if (input == null)
		{
			throw new ArgumentNullException(InputParamName);
		}

		byte[] bytes = readBytes(input, bytesCount);
		if (reverse)
		{
			ByteArrayUtil.reverse(bytes);
		}

		return BitConverter2.toInt32Raw(bytes, 0);
	}

	/** 
	 Reads the unsigned integer value from the stream.
	 
	 @param input The input stream.
	 @param bytesCount The bytes count.
	 @param reverse if set to <c>true</c> reverse the bytes array.
	 @return The unsigned integer value.
	*/
	public static int readUInt32(Stream2 input, int bytesCount, boolean reverse)
	{
		if (input == null)
		{
			throw new ArgumentNullException(InputParamName);
		}

		byte[] bytes = readBytes(input, bytesCount);
		if (reverse)
		{
			ByteArrayUtil.reverse(bytes);
		}

		return BitConverter2.toUInt16(bytes, 0);
	}

	/** 
	 Writes the 32 signed integer value to the stream.
	 
	 @param output The output stream.
	 @param value The 32 signed integer value.
	 @param reverse if set to <c>true</c> the bytes array should be reserved before writing.
	*/
	public static void writeInt32(Stream2 output, int value, boolean reverse)
	{
		if (output == null)
		{
			throw new ArgumentNullException(InputParamName);
		}

		// The bytes from getBytes are written as produced unless reverse flips their order first.
		byte[] bytes = BitConverter2.getBytes(value);
		if (reverse)
		{
			ByteArrayUtil.reverse(bytes);
		}

		writeBytes(output, bytes);
	}

	/** 
	 Writes the bytes values to the stream.
	 
	 @param output The output stream.
	 @param bytes The bytes values.
	*/
	public static void writeBytes(Stream2 output, byte[] bytes)
	{
		if (output == null)
		{
			throw new ArgumentNullException(InputParamName);
		}

		output.write(bytes, 0, bytes.length);
	}

	/** 
	 Inserts the bytes to the stream.
	 
	 @param output The output stream.
	 @param startOfStream The start of stream.
	 @param bytes The bytes.
	*/
	public static void insertBytes(Stream2 output, long startOfStream, byte[] bytes)
	{
		if (output == null)
		{
			throw new ArgumentNullException(InputParamName);
		}

		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		// The tail from startOfStream to the end is saved, then the stream is rewound to write the
		// new bytes followed by the saved tail. For example, with 10 bytes, start 4 and 3 inserted
		// bytes, the stream becomes 13 bytes with the old tail at 7 to 12. The tail length is cast
		// to int, so it must fit in an int.
		output.seek(startOfStream, 0);
		byte[] endOfStream = readBytes(output, (int)(output.getLength() - startOfStream));
		output.seek(startOfStream, 0);

		writeBytes(output, bytes);
		writeBytes(output, endOfStream);
	}

	/** 
	 Writes the string to the stream.
	 
	 @param output The output stream.
	 @param data The string data.
	*/
	public void writeString(Stream2 output, String data)
	{
		if (output == null)
		{
			throw new ArgumentNullException(InputParamName);
		}

		writeBytes(output, this.encoding.getBytes(data));
	}

	/** 
	 Removes the bytes from stream.
	 
	 @param input The input stream.
	 @param startOfStream The start of stream.
	 @param bytesCount The bytes count.
	 @return Copy of stream without removed bytes.
	*/
	public static Stream2 removeBytes(Stream2 input, long startOfStream, int bytesCount)
	{
		if (input == null)
		{
			throw new ArgumentNullException(InputParamName);
		}

		// The input is read from its start whatever its current position, and it is left at its
		// end. The input itself is never modified.
		Stream2 output = new MemoryStream2();

		input.seek(0L, 0);
		while (input.getPosition() < input.getLength())
		{
			// A byte at position p is dropped when startOfStream < p <= startOfStream +
			// bytesCount. For example, start 2 with count 3 drops positions 3, 4 and 5.
			boolean skipByte = input.getPosition() > startOfStream && input.getPosition() <= (startOfStream + bytesCount);

			byte b = (byte)input.readByte();
			if (!skipByte)
			{
				output.writeByte(b);
			}
		}

		return output;
	}

	/** 
	 Compares two bytes array.
	 
	 @param first The first bytes array.
	 @param second The second bytes array.
	 @return <c>true</c> if bytes arrays are equal.
	*/
	public static boolean bytesEqual(byte[] first, byte[] second)
	{
		// Null arrays throw rather than comparing. Two empty arrays are equal.
		if (first == null)
		{
			throw new ArgumentNullException("first");
		}

		if (second == null)
		{
			throw new ArgumentNullException("second");
		}

		if (first.length != second.length)
		{
			return false;
		}

		for (int i = 0; i < first.length; i++)
		{
			if (((int)first[i] & 0xFF) != ((int)second[i] & 0xFF))
			{
				return false;
			}
		}

		return true;
	}
}
