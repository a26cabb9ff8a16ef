/*
 * Reads a single transform through ExtPenReader into an EmptyRecord2 that wraps the holder's
 * record, stores it back and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.emf.records3.ExtPenReader;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmptyRecord2;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class ReadPolygonRecord
{
	public static boolean read(EmfRecord2[] record, SeekableStream stream)
	{
		EmptyRecord2 emptyRecord = new EmptyRecord2(record[0]);

		BinaryReader2 reader = new BinaryReader2(stream);

		// The reader's result is cast to TransformMatrix; any other type raises ClassCastException
		// before the holder is updated.
		emptyRecord.setXform((TransformMatrix) new ExtPenReader().read(reader));

		record[0] = emptyRecord;

		return true;
	}
}
