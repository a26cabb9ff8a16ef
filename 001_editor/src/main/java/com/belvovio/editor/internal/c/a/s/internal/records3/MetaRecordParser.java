/*
 * Reads a signed 32-bit count followed by path data from ArrayRecordReader2 and returns both in a
 * NestedRecord. The count is stored as read and is not used to limit the path read.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.NestedRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class MetaRecordParser extends RecordReader
{
	public SizedObject read(BinaryReader2 reader)
	{
		NestedRecord rec = new NestedRecord();
		rec.setCount(reader.readInt32());
		rec.setChild((PathData) new ArrayRecordReader2().read(reader));
		return rec;
	}

}
