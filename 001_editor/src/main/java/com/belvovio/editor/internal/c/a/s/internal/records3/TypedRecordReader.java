/*
 * Reads a region node type and parses its body by that code. Rectangle and path codes are leaf
 * nodes. Codes 1 to 5 become combine nodes whose children are read recursively.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CombineOperation;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RegionNodePath;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RegionNodeData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class TypedRecordReader extends RecordReader {
	@Override
	public SizedObject read(BinaryReader2 reader) {
		RegionNodeData record = new RegionNodeData();
		record.setType(reader.readUInt32() & 0xffffffffL);
		RecordBase data = null;
		switch ((int) record.getType()) {
			// Codes 0x10000000 and 0x10000001 are the two leaf forms.
			case 0x10000000:
				data = (FloatRectangle) new FloatRectangleReader().read(reader);
				break;
			case 0x10000001:
				data = (RegionNodePath) new PolygonParser().read(reader);
				break;
			case 1:
				// Each code from 1 to 5 maps to an operation one lower. For example, code 3
				// creates IndexedPairReader(2).
				data = (CombineOperation) new IndexedPairReader(0).read(reader);
				break;
			case 2:
				data = (CombineOperation) new IndexedPairReader(1).read(reader);
				break;
			case 3:
				data = (CombineOperation) new IndexedPairReader(2).read(reader);
				break;
			case 4:
				data = (CombineOperation) new IndexedPairReader(3).read(reader);
				break;
			case 5:
				data = (CombineOperation) new IndexedPairReader(4).read(reader);
				break;
		}

		// Any code not listed consumes nothing more, and the node keeps a null body.
		record.setData(data);
		return record;
	}
}
