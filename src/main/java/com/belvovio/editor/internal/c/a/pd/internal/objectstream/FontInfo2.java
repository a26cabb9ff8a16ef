/*
 * Holds the header values recorded by TrueTypeWriter.buildFont and writes them back in field order
 * through a BinaryWriter, each field going to the write overload for its Java type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.objectstream;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class FontInfo2
{
	public long totalSize;
	public long dataSize;
	public long versionCode;
	public long flagsValue;

	public byte[] headerBytes;
	public byte formatType;
	public byte formatFlag;
	public long timestamp;
	public int glyphCount;
	public int locaFormat;
	public long[] tableOffsets;
	public long[] tableLengths;

	public long checksumAdjust;
	public long[] reserved;

	public int nameCount;
	public int nameLength;
	public byte[] nameBytes;

	public int stringOffset;
	public int postLength;
	public byte[] postBytes;

	public int cmapCount;
	public int cmapLength;
	public byte[] cmapBytes;

	public int hmtxCount;
	public int hmtxLength;
	public byte[] hmtxBytes;

	public int maxpCount;
	public int maxpLength;

	/**
	 * Header bytes, offsets, lengths and reserved values are written unconditionally, so
	 * headerBytes, tableOffsets, tableLengths and reserved must be non-null.
	 */
	public void writeTo(BinaryWriter writer)
	{
		writer.write(totalSize);
		writer.write(dataSize);
		writer.write(versionCode);
		writer.write(flagsValue);
		writer.write(headerBytes);
		writer.write(formatType);
		writer.write(formatFlag);
		writer.write(timestamp);
		writer.write(glyphCount);
		writer.write(locaFormat);
		// Offsets then lengths are written in array order, with no count before either array.
		for (long table : tableOffsets)
		{
			writer.write(table);
		}

		for (long table : tableLengths)
		{
			writer.write(table);
		}

		writer.write(checksumAdjust);
		for (long r : reserved)
		{
			writer.write(r);
		}


		writer.write(nameCount);
		writer.write(nameLength);

		// Each byte-array field is written only when the low 16 bits of its paired length are
		// nonzero, so with a zero length the array may be null.
		if ((nameLength & 0xFFFF) != 0)
		{
			writer.write(nameBytes);
		}


		writer.write(stringOffset);
		writer.write(postLength);

		if ((postLength & 0xFFFF) != 0)
		{
			writer.write(postBytes);
		}


		writer.write(cmapCount);
		writer.write(cmapLength);

		if ((cmapLength & 0xFFFF) != 0)
		{
			writer.write(cmapBytes);
		}


		writer.write(hmtxCount);
		writer.write(hmtxLength);

		if ((hmtxLength & 0xFFFF) != 0)
		{
			writer.write(hmtxBytes);
		}

		// The record ends with these two values; no trailing font data is written here.
		writer.write(maxpCount);
		writer.write(maxpLength);


	}
}
