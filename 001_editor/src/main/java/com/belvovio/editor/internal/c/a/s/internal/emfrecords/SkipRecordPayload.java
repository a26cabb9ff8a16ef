package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class SkipRecordPayload {
	/**
	 * Skips the payload of the record, so the next record can start parsing.
	 *
	 * @param eMetafileBytes The record.
	 * @param inputSequence  The stream to advance.
	 */
	public static boolean apply(EmfRecord2[] eMetafileBytes, SeekableStream inputSequence) {
		int escape = eMetafileBytes[0].getSize() - 8;
		inputSequence.setPosition(inputSequence.getPosition() + escape);
		return true;
	}
}
