package com.belvovio.editor.internal.dicom.io;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Provides API for reading primitive values using big-endian byte order.
 */
public class BigEndianReader implements EndianReader
{
	//region Fields

	private final Stream stream;

	//endregion

	//region Constructors

	/**
	 * Initializes the reader.
	 *
	 * @param stream the input stream.
	 */
	public BigEndianReader(Stream stream)
	{
		// The reader does not own the stream and never closes it; each read advances the shared
		// stream position.
		this.stream = stream;
	}

	//endregion

	//region Properties

	/**
	 * Gets a value indicating whether the reader is using little-endian byte order.
	 */
	@Override
	public final boolean isLittleEndian()
	{
		return false;
	}

	//endregion

	//region Public Methods

	/**
	 * Reads a byte.
	 *
	 * @return the value read.
	 */
	@Override
	public final byte readByte()
	{
		// Values 128 to 255 come back negative because of the cast to byte.
		return (byte) this.stream.readByte();
	}

	/**
	 * Reads a ushort value.
	 *
	 * @return the value read.
	 */
	@Override
	public final int readUInt16()
	{
		byte[] input = new byte[2];
		this.stream.read(input, 0, 2);

		// The first byte is the high byte, so bytes 0x12 0x34 give 0x1234.
		return (((int) input[0] & 0xFF) << 8) + ((int) input[1] & 0xFF);
	}

	/**
	 * Reads a uint value.
	 *
	 * @return the value read.
	 */
	@Override
	public final int readUInt32()
	{
		byte[] input = new byte[4];
		this.stream.read(input, 0, 4);

		// The result is a signed int, so bytes FF FF FF FF give -1 rather than 4294967295.
		return (((int) input[0] & 0xFF) << 24) + (((int) input[1] & 0xFF) << 16) + (((int) input[2] & 0xFF) << 8) + ((int) input[3] & 0xFF);
	}

	/**
	 * Reads an unsigned value from the buffer: a ushort from bytes 2 and 3 when the offset is 2, otherwise a uint.
	 *
	 * @param buffer The buffer to read the value from.
	 * @param offset The position to read the value from.
	 * @return the value read.
	 */
	@Override
	public final int readUInt(byte[] buffer, int offset)
	{
		// Only an offset of exactly 2 selects the 16-bit form; any other offset reads a 32-bit
		// value from bytes 0 to 3.
		return offset == 2
			? (((int) buffer[2] & 0xFF) << 8) + ((int) buffer[3] & 0xFF)
			: (((int) buffer[0] & 0xFF) << 24) + (((int) buffer[1] & 0xFF) << 16) + (((int) buffer[2] & 0xFF) << 8) + ((int) buffer[3] & 0xFF);
	}

	/**
	 * Reads a string and removes NULL characters from it.
	 *
	 * @param length the length of the value.
	 * @return the value read.
	 */
	@Override
	public final String readString(int length)
	{
		// The length is checked before allocating, so a negative length or one beyond the
		// remaining data throws instead of allocating a large buffer.
		byte[] buffer = new byte[this.checkLength(length)];

		this.stream.read(buffer, 0, length);

		String str = TextEncodings.getDefault().getString(buffer, 0, buffer.length);
		// Every NUL character is removed, including ones in the middle of the text, not only
		// trailing padding.
		return StringHelper.replace(str, "\0", StringHelper.EMPTY);
	}

	/**
	 * Reads bytes.
	 *
	 * @param count The number of bytes to read.
	 * @return the value read.
	 */
	@Override
	public final byte[] readBytes(int count)
	{
		byte[] result = new byte[this.checkLength(count)];
		this.stream.read(result, 0, count);
		return result;
	}

	/**
	 * Reads words.
	 *
	 * @param count The number of bytes to read.
	 * @return the value read.
	 */
	@Override
	public final byte[] readWords(int count)
	{
		// Odd-length values are consumed as a string and discarded
		if ((count & 1) != 0)
		{
			this.readString(count);
			return null;
		}

		// Each word is two bytes, so a count of 8 yields 4 entries.
		int uiCount = this.checkLength(count) / 2;
		byte[] words = new byte[uiCount];
		for (int i = 0; i < uiCount; i++)
		{
			// Only the high byte of each word is kept, which is the first byte of the pair in
			// big-endian order: 0x12 0x34 keeps 0x12.
			words[i] = (byte)(this.readUInt16() >> 8);
		}
		return words;
	}

	private int checkLength(int length)
	{
		// A zero length passes and yields an empty result.
		if (length < 0 || length > this.stream.getLength() - this.stream.getPosition())
		{
			throw new ArgumentOutOfRangeException("length", "The length exceeds the remaining stream data");
		}
		return length;
	}

	//endregion
}
