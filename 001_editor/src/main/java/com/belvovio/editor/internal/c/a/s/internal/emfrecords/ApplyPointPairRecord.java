package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PointPairRecord;

public class ApplyPointPairRecord {
	/**
	 * Reads the bounds and two points from the stream and replaces the first
	 * array element with the parsed record.
	 *
	 * @param str    The record to replace.
	 * @param layout The stream to read from.
	 */
	public static boolean apply(EmfRecord2[] str, SeekableStream layout) {

		BinaryReader2 reader = new BinaryReader2(layout);
		PointPairRecord subItem = new PointPairRecord(str[0]);
		subItem.setBounds((Rectangle2) new RectangleRecordReader().read(reader));
		subItem.setStartPoint((Point2) new PointRecordReader().readPoint(reader));
		subItem.setEndPoint((Point2) new PointRecordReader().readPoint(reader));
		str[0] = subItem;
		return true;
	}
}
