/*
 * Reads a block of private bytes into a PrivateDataRecord that wraps the holder's record and
 * stores it back in the holder.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.metafile.records9.PrivateDataRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadPixelFormatRecord
{
	public final boolean read(EmfCommentRecord[] record, SeekableStream stream)
	{
		BinaryReader2 reader = new BinaryReader2(stream);

		PrivateDataRecord privatePlusRecord = new PrivateDataRecord(record[0]);

		// The byte count comes from getDataSize on the wrapped record and is narrowed to int, so
		// the size must already be set in the record passed in.
		privatePlusRecord.setPrivateData(reader.readBytes((int) privatePlusRecord.getDataSize()));
		record[0] = privatePlusRecord;

		return true;
	}
}
