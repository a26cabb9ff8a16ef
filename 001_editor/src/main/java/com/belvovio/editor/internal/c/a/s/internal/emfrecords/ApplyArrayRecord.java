package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.metafile.records9.ArrayRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ApplyArrayRecord {
	/**
	 * Reads the record body from the stream and replaces the first array element with the parsed record.
	 *
	 * @param name   The record to replace.
	 * @param layout The stream to read from.
	 */
	public static boolean apply(EmfRecord2[] name, SeekableStream layout) {
		BinaryReader2 nameReader = new BinaryReader2(layout);
		ArrayRecord subItem = new ArrayRecord(name[0]);
		subItem.setBounds(new RectangleRecordReader().readRectangle(nameReader));
		subItem.setCount(nameReader.readUInt32());
		subItem.setPoints(ArrayReader.readPropertyArray(subItem.getCount(), nameReader));
		name[0] = subItem;
		return true;
	}
}
