/*
 * Reads a bounds rectangle, a 32-bit count and that many array members into a BoundsPointsRecord,
 * then stores it in the holder and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.metafile.records9.BoundsPointsRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadTransparentBltRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		BinaryReader2 reader = new BinaryReader2(stream);
		BoundsPointsRecord polygon = new BoundsPointsRecord(record[0]);
		polygon.setBounds(new RectangleRecordReader().readRectangle(reader));
		polygon.setCount(reader.readUInt32());

		// The count must be set first, because readMemberArray gets it through getCount to decide
		// how many members to consume.
		polygon.setPoints(com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader.readMemberArray(polygon.getCount(), reader));
		record[0] = polygon;

		return true;
	}
}
