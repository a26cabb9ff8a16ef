package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.metafile.records9.BoxRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ApplyBoxRecord {
	/**
	 * Reads the record body from the stream and replaces the first array element with the parsed record.
	 *
	 * @param eGdiComment The record to replace.
	 * @param layout      The stream to read from.
	 */
	public static boolean apply(EmfRecord2[] eGdiComment, SeekableStream layout) {
		BinaryReader2 eGdiCommentReader = new BinaryReader2(layout);
		BoxRecord subItem = new BoxRecord(eGdiComment[0]);
		subItem.setBox(new RectangleRecordReader().readRectangle(eGdiCommentReader));
		eGdiComment[0] = subItem;
		return true;
	}
}
