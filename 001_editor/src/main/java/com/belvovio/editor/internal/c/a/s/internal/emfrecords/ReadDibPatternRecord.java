/*
 * Reads a 32-bit handle and then a pen object into a PenHandleRecord that wraps the holder's
 * record, stores it back and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.emf.records3.ColorSpaceReader;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PenHandleRecord;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadDibPatternRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		PenHandleRecord penHandle = new PenHandleRecord(record[0]);
		BinaryReader2 reader = new BinaryReader2(stream);

		penHandle.setHandle(reader.readUInt32());
		// The ColorSpaceReader result is cast to EmfPen, so any other type raises
		// ClassCastException before the holder is updated.
		penHandle.setPen((EmfPen) new ColorSpaceReader().read(reader));

		record[0] = penHandle;

		return true;
	}
}
