package com.belvovio.editor.internal.core.imaging.emf.internal.header;

import com.belvovio.editor.internal.c.a.e.internal.io.BinaryReader2;

/**
 * 
 * Object header read from a byte array
 */
public final class ObjectHeader
{
	int version;
	int unitsPerInch;
	int headerSize;

	int left;
	int top;
	int right;
	int bottom;

	short flags;
	short reserved;
	short checksum;
	short padding;

	/**
	 * Reads the object header from a byte array
	 * 
	 * @param wmf
	 *            , the byte array of processing data
	 * @param offset
	 *            , offset in source array
	 * @return the first value of the header, at least 24
	 */
	public int readHeader(byte[] wmf, int offset)
	{
		int max = 0;

		// This reads twelve 2-byte fields, 24 bytes in all, starting at offset, so the buffer must
		// hold them. The first field is only returned, not kept.
		max = BinaryReader2.readUnsignedShort(wmf, offset);
		offset += 2;
		version = BinaryReader2.readUnsignedShort(wmf, offset);
		offset += 2;
		unitsPerInch = BinaryReader2.readUnsignedShort(wmf, offset);
		offset += 2;
		headerSize = BinaryReader2.readUnsignedShort(wmf, offset);
		offset += 2;

		left = BinaryReader2.readUnsignedShort(wmf, offset);
		offset += 2;
		top = BinaryReader2.readUnsignedShort(wmf, offset);
		offset += 2;
		right = BinaryReader2.readUnsignedShort(wmf, offset);
		offset += 2;
		bottom = BinaryReader2.readUnsignedShort(wmf, offset);
		offset += 2;

		// These four fields are read signed, so raw values above 0x7FFF come out negative.
		flags = BinaryReader2.readShort(wmf, offset);
		offset += 2;
		reserved = BinaryReader2.readShort(wmf, offset);
		offset += 2;
		checksum = BinaryReader2.readShort(wmf, offset);
		offset += 2;
		padding = BinaryReader2.readShort(wmf, offset);
		offset += 2;

		// A first value under 24, including 0, is returned as 24.
		if (max < 24)
		{
			max = 24;
		}

		return max;
	}
}
