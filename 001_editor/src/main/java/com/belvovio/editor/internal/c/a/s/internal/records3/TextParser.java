/*
 * Reads an image record: a header through ArrayReaders, 32-bit flags, then exactly one region node
 * from TypedRecordReader, stored in a one-element array.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RegionNodeData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;

public class TextParser extends RecordReader
{
	public SizedObject read(BinaryReader2 reader)
	{
		ImageRecord2 img = new ImageRecord2();
		img.setHeader(ArrayReaders.readHeader(reader));
		img.setFlags(reader.readUInt32());

		// The array always holds one node, whatever flags were read above.
		RegionNodeData[] regionNodes = new RegionNodeData[1];
		regionNodes[0] = (RegionNodeData) new TypedRecordReader().read(reader);
		img.setNodes(regionNodes);

		return img;
	}

}
