/*
 * Reads texture brush data: 32-bit flags and a wrap mode. It then passes the flags and the
 * remaining size to ObjectListParser, which reads the optional transform and image.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformedImage;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class ObjectTableParser extends RecordReader
{
	private final int dataSize;

	public ObjectTableParser(int size)
	{
		dataSize = size;
	}

	public SizedObject read(BinaryReader2 reader)
	{
		BrushData2 data = new BrushData2();
		data.setFlags((reader.readUInt32() & 0xFFFFFFFFL));
		data.setWrapMode((reader.readInt32() & 0xFFFFFFFFL));
		// Subtracts the 8 bytes taken by flags and wrap mode, so 32 becomes 24. That value is the
		// size ObjectListParser measures against.
		int imageDataSize = dataSize - 8;
		data.setOptionalData((TransformedImage) new ObjectListParser(data.getFlags(), imageDataSize).read(reader));
		return data;
	}

}
