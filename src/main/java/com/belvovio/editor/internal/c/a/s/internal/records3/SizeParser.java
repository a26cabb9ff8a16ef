/*
 * Reads two consecutive floats as the X and Y of a PointRecord. BitmapInfoParser uses it for its
 * two hot-spot points.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class SizeParser extends RecordReader
{
	public SizedObject read(BinaryReader2 reader)
	{
		PointRecord p = new PointRecord();
		p.setX(reader.readFloat());
		p.setY(reader.readFloat());
		return p;
	}

}
