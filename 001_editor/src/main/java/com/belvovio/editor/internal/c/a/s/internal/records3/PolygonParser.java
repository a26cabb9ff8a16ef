/*
 * Reads a signed 32-bit length and then path data from ArrayRecordReader2 into a RegionNodePath.
 * The length is stored as read and does not bound the path read, unlike the size check in
 * ObjectRecordParser.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RegionNodePath;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class PolygonParser extends RecordReader
{
	public SizedObject read(BinaryReader2 reader)
	{
		RegionNodePath poly = new RegionNodePath();
		poly.setLength(reader.readInt32());
		poly.setPath((PathData) new ArrayRecordReader2().read(reader));
		return poly;
	}

}
