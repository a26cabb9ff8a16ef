package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.bmp2.LongSize;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.PointReader;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ExtentRecord2;

public class ApplyExtentRecord {

	/**
	 * Reads the record body from the stream and replaces the first array element with the parsed record.
	 *
	 * @param palettecount The record to replace.
	 * @param layout       The stream to read from.
	 */
	public static boolean apply(EmfRecord2[] palettecount, SeekableStream layout) {
		ExtentRecord2 subItem = new ExtentRecord2(palettecount[0]);
		BinaryReader2 paletteReader = new BinaryReader2(layout);
		subItem.setExtent((LongSize) new PointReader().read(paletteReader));
		palettecount[0] = subItem;
		return true;
	}
}
