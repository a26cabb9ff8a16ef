/*
 * Reads a source rectangle and a 32-bit byte count into a BitmapDataRecord, then reads that many
 * bitmap bytes once the count is checked to fit inside the record.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.metafile.records9.BitmapDataRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadSetDibitsRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		// start of the record, before its 8-byte type and size header
		long recordStart = stream.getPosition() - 8;

		BitmapDataRecord bitmapData = new BitmapDataRecord(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		bitmapData.setSource(new RectangleRecordReader().readRectangle(reader));

		long offset4 = reader.readUInt32();
		bitmapData.setOffsetValue(offset4);

		// A count of zero skips the bitmap read, so the data stays unset but the method still
		// returns true.
		if((offset4 & 0xFFFFFFFFL) > 0)
		{
			// The record ends at recordStart plus the size from getSize. With recordStart 0, size
			// 100 and position 40, at most 60 bytes fit; a larger count logs a message and returns
			// false with the holder unchanged.
			if (stream.getPosition() + (offset4 & 0xFFFFFFFFL) > recordStart + (bitmapData.getSize() & 0xFFFFFFFFL))
			{
				Debug2.write("Invalid bitmap data size for EmfSetDiBitsToDevice");
				return false;
			}

			byte[] bmp = reader.readBytes((int) offset4);

			bitmapData.setData(bmp);
		}

		record[0] = bitmapData;

		return true;
	}
}
