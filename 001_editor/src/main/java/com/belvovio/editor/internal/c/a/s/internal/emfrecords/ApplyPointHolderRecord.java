package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PointHolderRecord;

public class ApplyPointHolderRecord {
	/**
	 * Reads the record body from the stream and replaces the first array element with the parsed record.
	 *
	 * @param figure The record to replace.
	 * @param layout The stream to read from.
	 */
	public static boolean apply(EmfRecord2[] figure, SeekableStream layout) {
		BinaryReader2 figurereader = new BinaryReader2(layout);
		PointHolderRecord subItem = new PointHolderRecord(figure[0]);
		subItem.getPoint().setX(figurereader.readInt32());
		subItem.getPoint().setY(figurereader.readInt32());
		figure[0] = subItem;
		return true;
	}
}
