/*
 * Reads one unsigned 32-bit handle into an ObjectHandleRecord2 built from the holder's record,
 * writes it back and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ObjectHandleRecord2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadSetMapperFlagsRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		ObjectHandleRecord2 emfRotation2 = new ObjectHandleRecord2(record[0]);
		// The reader is created inline because only this one value is read from the stream.
		emfRotation2.setObjectHandle(new BinaryReader2(stream).readUInt32());

		record[0] = emfRotation2;

		return true;
	}

}
