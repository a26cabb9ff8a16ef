/*
 * Keeps raw byte records, converting strings through the default code page on add and get.
 * readFrom seeks to a position and reads a count followed by length-prefixed records, aligning
 * after each value. writeTo emits a header and the records, then reports the bytes it wrote.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class StringRecordList
{
	private ArrayList<byte[]> records = new ArrayList<byte[]>();

	final int getCount()
	{
		return records.size();
	}

	final byte[] getBytes(int index)
	{
		return records.get(index);
	}

	final String getString(int index)
	{
		byte[] rawValue = getBytes(index);
		String result = CodePage.getDefault().decode(rawValue);
		return result;
	}

	final void addString(String value)
	{
		byte[] rawValue = CodePage.getDefault().encode(value);
		addBytes(rawValue);
	}

	final void addBytes(byte[] value)
	{
		ListUtil.add(records, value);
	}

	final void readFrom(BinaryReader2 reader, int currentPos, int length) throws Exception
	{
		reader.getStream().seek(currentPos);
		reader.align();
		short count = reader.readShort();
		reader.align();

		for (int i = 0; i < count; i++)
		{
			// The length prefix counts two-byte units, so a prefix of 5 reads 10 bytes.
			byte[] rawValue = reader.readBytes(reader.readShort() << 1);
			reader.align();
			ListUtil.add(records, rawValue);
		}
	}

	final int writeTo(BinaryWriter writer) throws Exception
	{
		int count = records.size();
		// An empty list writes nothing at all, not even the header, and reports zero bytes.
		if (count == 0)
		{
			return 0;
		}
		long startPos = writer.getStream().getPosition();
		writer.writeSignedShort((short)-1);
		writer.writeShort((short)count);
		writer.writeShort((short)2);

		for (int i = 0; i < count; i++)
		{
			byte[] value = records.get(i);
			// Halving the byte length mirrors the shift in readFrom, and an odd byte count rounds
			// down.
			writer.writeShort((short)(value.length / 2));
			writer.writeBytes(value);
			writer.writeShort((short)1);
		}
		// The byte total is measured from stream positions, so it includes the header.
		int countTotal = (int)(writer.getStream().getPosition() - startPos);
		return countTotal;
	}
}
