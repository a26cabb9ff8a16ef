/*
 * Reads three 32-bit values into a TextRecord, then a byte block whose length is the sum of two of
 * them.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TextRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadRectangleRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		TextRecord emfText = new TextRecord(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		emfText.setOffset16(reader.readUInt32());

		emfText.setSize(reader.readUInt32());

		emfText.setLength(reader.readUInt32());

		// Adds the values from getSize18 and getLength: 12 and 20 read 32 bytes, while a sum of
		// zero skips the read and leaves the encoded bytes unset.
		long bytes = ((long) emfText.getSize18() & 0xFFFFFFFFL) + ((long) emfText.getLength() & 0xFFFFFFFFL);
		bytes = bytes & 0xFFFFFFFFL;
		if ((bytes & 0xFFFFFFFFL) > 0)
		{
			byte[] encoded = reader.readBytes((int) bytes);
			emfText.setEncoded(encoded);
		}

		record[0] = emfText;

		return true;
	}
}
