package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.SaveDcRecord;

public class ApplySaveDcRecord {
	/**
	 * Reads the record body from the stream and replaces the first array element with the parsed record.
	 *
	 * @param objectid The record to replace.
	 * @param layout   The stream to read from.
	 */
	public static boolean apply(EmfRecord2[] objectid, SeekableStream layout) {
		SaveDcRecord subItem1 = new SaveDcRecord(objectid[0]);
		BinaryReader2 objectidReader = new BinaryReader2(layout);
		subItem1.setSavedDc(objectidReader.readInt32());
		objectid[0] = subItem1;
		return true;
	}
}
