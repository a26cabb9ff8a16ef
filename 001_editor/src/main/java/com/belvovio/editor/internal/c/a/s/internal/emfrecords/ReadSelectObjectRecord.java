/*
 * Reads one rectangle into a ClipRecord that wraps the holder's record, stores it back in the
 * holder and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.metafile.records9.ClipRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadSelectObjectRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		BinaryReader2 reader = new BinaryReader2(stream);

		ClipRecord clip = new ClipRecord(record[0]);
		// RectangleRecordReader consumes the rectangle's bytes from the shared reader and leaves
		// the stream just after them.
		clip.setClip(new RectangleRecordReader().readRectangle(reader));
		record[0] = clip;

		return true;
	}
}
