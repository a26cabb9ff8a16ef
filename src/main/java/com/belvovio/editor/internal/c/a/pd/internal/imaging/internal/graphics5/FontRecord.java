package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.util.Arrays;

/**
 * The Font Record contains font information.
 */
public final class FontRecord
{
	private static final int SHORT_NAME_LENGTH = 32;
	private static final int LONG_NAME_LENGTH = 64;

	LogFont header;
	String familyName;
	String styleName;
	String fullName;
	int ascent;
	int descent;
	int lineGap;
	int capHeight;
	int xHeight;
	byte[] panose;

	/**
	 * Initializes a new instance of the FontRecord structure.
	 */
	public FontRecord()
	{
		// No operation.
	}

	/**
	 * Initializes a new instance of the FontRecord structure.
	 *
	 * @param header The logical font.
	 */
	public FontRecord(LogFont header)
	{
		this.header = new LogFont(header);
		this.panose = new byte[10];
		this.familyName = header.faceName;
		this.styleName = "";
	}

	/**
	 * Always reads maxLength two-byte chars, then cuts at the first zero. A name with no zero
	 * keeps all maxLength chars, so callers still advance by 2 * maxLength.
	 */
	private String readString(byte[] data, int ptr, int maxLength)
	{
		char[] chars = new char[maxLength];
		for (int i = 0; i < maxLength; ++i, ptr += 2)
		{
			chars[i] = BinaryIO.readChar(data, ptr);
		}
		int count;
		for (count = 0; count < maxLength && chars[count] != 0; ++count)
		{
		}
		if (count < maxLength)
		{
			char[] result = new char[count];
			for (int i = 0; i < count; ++i)
			{
				result[i] = chars[i];
			}
			chars = result;
		}
		return new String(chars);
	}

	/**
	 * Reads the font record from provided buffer.
	 *
	 * @param data Buffer, containing font information.
	 * @param offset Offset of the vector of information.
	 * @return Number of read bytes.
	 */
	public int read(byte[] data, int offset)
	{
		int ptr = offset;

		header = new LogFont();
		ptr += header.readFrom(data, ptr);
		panose = new byte[10];

		// With more than 320 bytes left from offset, a third name is read in place of the metrics
		// and panose. The metrics are then not read and panose stays all zero.
		if (data.length - offset > 320)
		{
			familyName = readString(data, ptr, LONG_NAME_LENGTH);
			ptr += 2 * LONG_NAME_LENGTH;
			styleName = readString(data, ptr, SHORT_NAME_LENGTH);
			ptr += 2 * SHORT_NAME_LENGTH;
			fullName = readString(data, ptr, SHORT_NAME_LENGTH);
			ptr += 2 * SHORT_NAME_LENGTH;

			return ptr - offset;
		}

		familyName = readString(data, ptr, LONG_NAME_LENGTH);
		ptr += 2 * LONG_NAME_LENGTH;

		styleName = readString(data, ptr, SHORT_NAME_LENGTH);
		ptr += 2 * SHORT_NAME_LENGTH;

		ascent = BinaryIO.readInt32(data, ptr);
		ptr += 4;
		descent = BinaryIO.readInt32(data, ptr);
		ptr += 4;
		lineGap = BinaryIO.readInt32(data, ptr);
		ptr += 8;
		//also skips the 4 bytes between lineGap and capHeight
		capHeight = BinaryIO.readInt32(data, ptr);
		ptr += 4;
		xHeight = BinaryIO.readInt32(data, ptr);
		ptr += 4;

		for (int i = 0; i < 10; ++i)
		{
			panose[i] = data[ptr++];
		}

		ptr += 2; //skip 2 trailing bytes

		return ptr - offset;
	}

	/**
	 * Gets the size of font record structure.
	 *
	 * @return Size of font information record.
	 */
	public int getSize()
	{
		// (64 + 32) * 2 covers the two name fields. 2 + 4 * 8 = 34 bytes covers six int32 values
		// plus the 10 panose bytes, matching what write emits.
		return header.getSize() + (64 + 32) * 2 + 2 + 4 * 8;
	}

	/**
	 * Stores information into provided buffer, starting from specific offset.
	 *
	 * @param data Buffer, where information should be stored.
	 * @param offset Offset of stored information.
	 * @return Offset in the buffer to store next data segment.
	 */
	public int write(byte[] data, int offset)
	{

		int currentoffset = offset;
		currentoffset = header.writeTo(data, currentoffset);

		// Longer names are cut and shorter ones zero-padded, so the family field always takes 128
		// bytes and the style field 64.
		int length = (familyName.length() < 64) ? familyName.length() : 64;
		for (int i = 0; i < length; i++)
		{
			BinaryIO.writeChar(data, currentoffset, familyName.charAt(i));
			currentoffset += 2;
		}
		if (length < 64)
		{
			Arrays.fill(data, currentoffset, currentoffset + (64 - length) * 2, (byte) 0);
		}
		currentoffset += (64 - length) * 2;

		length = (styleName.length() < 32) ? styleName.length() : 32;
		for (int i = 0; i < length; i++)
		{
			BinaryIO.writeChar(data, currentoffset, styleName.charAt(i));
			currentoffset += 2;
		}
		if (length < 32)
		{
			Arrays.fill(data, currentoffset, currentoffset + (32 - length) * 2, (byte) 0);
		}
		currentoffset += (32 - length) * 2;

		BinaryIO.writeInt32(data, currentoffset, ascent);
		currentoffset += 4;
		BinaryIO.writeInt32(data, currentoffset, descent);
		currentoffset += 4;
		BinaryIO.writeInt32(data, currentoffset, lineGap);
		currentoffset += 4;
		// A zero word fills the 4 bytes that read skips between lineGap and capHeight.
		BinaryIO.writeInt32(data, currentoffset, 0);
		currentoffset += 4;
		BinaryIO.writeInt32(data, currentoffset, capHeight);
		currentoffset += 4;
		BinaryIO.writeInt32(data, currentoffset, xHeight);
		currentoffset += 4;

		// panose must hold at least 10 bytes. The no-argument constructor leaves it null until
		// read runs.
		System.arraycopy(panose, 0, data, currentoffset, 10);
		currentoffset += 10;

		return currentoffset;
	}
}
