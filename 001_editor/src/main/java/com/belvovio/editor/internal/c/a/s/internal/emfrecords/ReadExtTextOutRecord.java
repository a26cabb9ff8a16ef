/*
 * Reads a text output record: seven 32-bit fields, an optional bounding rectangle, and then the
 * text bytes. The text is read only after its byte count is checked to fit inside the record.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TextRecord2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class ReadExtTextOutRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		// start of the record, before its 8-byte type and size header
		long recordStart = stream.getPosition() - 8;

		BinaryReader2 reader = new BinaryReader2(stream);
		TextRecord2 emfText2 = new TextRecord2(record[0]);

		emfText2.setFontSize(reader.readInt32());
		emfText2.setFontWeight(reader.readInt32());
		emfText2.setStartIndex(reader.readUInt32());
		long length = reader.readUInt32() & 0xFFFFFFFFL;
		emfText2.setLength(length);
		emfText2.setX(reader.readUInt32() & 0xFFFFFFFFL);
		emfText2.setScaleX(reader.readUInt32() & 0xFFFFFFFFL);
		emfText2.setScaleY(reader.readUInt32() & 0xFFFFFFFFL);
		// A length of exactly 256 means no rectangle follows; any other value reads one.
		if (length != 256)
		{
			emfText2.setBounds(new RectangleRecordReader().readRectangle(reader));
		}

		// two bytes per character
		long textBytes = (emfText2.getStartIndex() & 0xFFFFFFFFL) << 1;
		// The value stored by setStartIndex serves as the character count, so 5 characters give 10
		// bytes. With recordStart 100, size 60 and position 152, the read would end at 162, which
		// is past 160, so the method returns false and the holder keeps its old record.
		if (stream.getPosition() + textBytes > recordStart + (emfText2.getSize() & 0xFFFFFFFFL))
		{
			Debug2.write("Invalid text length for EmfExtTextOut");
			return false;
		}
		byte[] encoded = reader.readBytes((int) textBytes);
		String text = TextEncodings.getUnicode().getString(encoded);
		emfText2.setText(text);

		// The data field holds bytes re-encoded from the decoded string rather than the array that
		// was read.
		emfText2.setData(TextEncodings.getUnicode().getBytes(text));

		record[0] = emfText2;

		return true;
	}
}
