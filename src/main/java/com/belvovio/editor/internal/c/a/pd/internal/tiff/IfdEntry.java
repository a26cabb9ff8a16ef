/*
 * Holds one TIFF directory entry read as tag, type, count and value-or-offset (2, 2, 4, 4 bytes),
 * from a little-endian BinaryReader2 or a BigEndianReader; every field stays -1 until readFrom
 * runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.BigEndianReader;

// IFD entry
public class IfdEntry
{
	private int tag = UNSET_TAG;
	private int type = UNSET_TAG;
	private int count = UNSET_TAG;
	private int valueOffset = UNSET_TAG;

	private static final int UNSET_TAG = -1;

	public void readFrom(BinaryReader2 reader)
	{
		tag = reader.readInt16();
		type = reader.readInt16();
		count = reader.readInt32();
		valueOffset = reader.readInt32();
	}

	public void readFrom(BigEndianReader reader)
	{
		tag = reader.readInt16();
		type = reader.readInt16();
		count = reader.readInt32();
		valueOffset = reader.readInt32();
	}

	public int getValueOffset()
	{
		return valueOffset;
	}

	public int getCount()
	{
		return count;
	}

	/**
	 * Maps tag numbers 257, 273, 278 and 279 to their TiffTag indices; every other tag gives
	 * UNKNOWN.
	 */
	public int getTagIndex()
	{
		int result;

		switch (tag)
		{
			case 257:
				result = TiffTag.IMAGE_LENGTH;
				break;
			case 273:
				result = TiffTag.STRIP_OFFSETS;
				break;
			case 278:
				result = TiffTag.ROWS_PER_STRIP;
				break;
			case 279:
				result = TiffTag.STRIP_BYTE_COUNTS;
				break;
			default:
				result = TiffTag.UNKNOWN;
				break;
		}

		return result;
	}

	/**
	 * Returns the type only within BYTE..RATIONAL (1 to 5); any other value, including the unread
	 * -1, throws ArgumentException2.
	 */
	public int getType()
	{
		if (!(type < TiffDataType2.BYTE | type > TiffDataType2.RATIONAL))
		{
			return type;
		}

		throw new ArgumentException2("");
	}
}
