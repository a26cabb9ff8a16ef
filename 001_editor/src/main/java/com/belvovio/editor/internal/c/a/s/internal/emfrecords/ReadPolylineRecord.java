/*
 * Reads one brush colour into a BrushRecord that wraps the holder's record, stores the new record
 * in the holder and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;
import com.belvovio.editor.internal.metafile.records9.BrushRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadPolylineRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		BrushRecord brushRecord = new BrushRecord(record[0]);

		BinaryReader2 reader = new BinaryReader2(stream);

		// The value from readBrush is cast to RgbQuad, and a failed cast leaves the holder's old
		// record in place.
		brushRecord.setColor((RgbQuad) new BrushRecordReader().readBrush(reader));

		record[0] = brushRecord;

		return true;
	}
}
