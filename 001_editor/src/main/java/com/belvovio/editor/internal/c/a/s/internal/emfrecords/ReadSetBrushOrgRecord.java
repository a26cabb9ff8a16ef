package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.metafile.records9.BackgroundModeRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadSetBrushOrgRecord
{
	/**
	 @param record object holder.
	 @param stream input data stream.
	 @return status, true - if read with success, otherwise - false
	 */
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		BinaryReader2 reader = new BinaryReader2(stream);

		BackgroundModeRecord backgroundModeRecord = new BackgroundModeRecord(record[0]);
		backgroundModeRecord.setBackgroundMode(reader.readUInt32() & 0xFFFFFFFFL);
		record[0] = backgroundModeRecord;

		return true;
	}
}
