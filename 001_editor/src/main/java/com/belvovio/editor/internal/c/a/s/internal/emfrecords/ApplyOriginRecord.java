package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.OriginRecord2;

public class ApplyOriginRecord {
	/**
	 * Reads the record body from the stream and replaces the first array element with the parsed record.
	 *
	 * @param brushHeader The record to replace.
	 * @param layout      The stream to read from.
	 */
	public static boolean apply(EmfRecord2[] brushHeader, SeekableStream layout) {
		OriginRecord2 subItem = new OriginRecord2(brushHeader[0]);
		BinaryReader2 brushHeaderReader = new BinaryReader2(layout);
		subItem.setOrigin((Point2) new PointRecordReader().readPoint(brushHeaderReader));
		brushHeader[0] = subItem;
		return true;
	}
}
