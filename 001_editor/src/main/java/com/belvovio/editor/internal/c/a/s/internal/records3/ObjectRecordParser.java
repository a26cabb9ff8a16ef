/*
 * Reads a boundary path: a declared signed 32-bit size, then path data through ArrayRecordReader2.
 * The record is rejected if the path took more bytes than declared.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BoundaryPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;

public class ObjectRecordParser extends RecordReader
{
	public SizedObject read(BinaryReader2 reader)
	{
		BoundaryPathRecord path = new BoundaryPathRecord();
		path.setSize(reader.readInt32());
		// The position is taken after the size field, so the declared size covers only the path
		// data.
		long startPos = reader.getStream().getPosition();

		path.setData((PathData) new ArrayRecordReader2().read(reader));

		// Reading fewer bytes than declared is accepted; only an overrun throws.
		if ((int) (reader.getStream().getPosition() - startPos) > path.getSize())
		{
			throw new WmfStructureException("Stream position is out of object bounds.");
		}

		return path;
	}

}
