package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.DataRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ApplyDataRecord {
	/**
	 * Reads a length-prefixed data block from the stream and replaces the first
	 * array element with the parsed record.
	 *
	 * @param dataRecords   The record to replace.
	 * @param inputSequence The stream to read from.
	 */
	public static boolean apply(EmfRecord2[] dataRecords, SeekableStream inputSequence) {
		long payloadStart = inputSequence.getPosition();
		DataRecord2 dataRecord = new DataRecord2(dataRecords[0]);
		BinaryReader2 reader = new BinaryReader2(inputSequence);
		long dataSize = reader.readUInt32();
		dataRecord.setDataId(dataSize);
		long remaining = (long) dataRecords[0].getSize() - 8 - (inputSequence.getPosition() - payloadStart);
		if ((dataSize & 0xffffffffL) > remaining) {
			throw new IllegalStateException("Data size exceeds the record size.");
		}
		if ((dataSize & 0xffffffffL) > 0) {
			dataRecord.setData(reader.readBytes((int) dataSize));
		}
		dataRecords[0] = dataRecord;
		return true;
	}
}
