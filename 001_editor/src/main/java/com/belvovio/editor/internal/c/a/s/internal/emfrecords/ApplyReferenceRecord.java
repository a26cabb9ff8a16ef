package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.emf.records3.ExtLogFontReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.Os2Metrics;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ReferenceRecord;

public class ApplyReferenceRecord {
	/**
	 * Reads the record body from the stream and replaces the first array element with the parsed record.
	 *
	 * @param name   The record to replace.
	 * @param layout The stream to read from.
	 */
	public static boolean apply(EmfRecord2[] name, SeekableStream layout) {
		ReferenceRecord subItem2 = new ReferenceRecord(name[0]);
		BinaryReader2 binaryReader = new BinaryReader2(layout);
		subItem2.setReference((Os2Metrics) new ExtLogFontReader().read(binaryReader));
		name[0] = subItem2;
		return true;
	}
}
