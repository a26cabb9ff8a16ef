/*
 * Builds a combine node from two child region nodes read in turn, left then right, with the
 * operation code set by the constructor. Each child is parsed by TypedRecordReader, which can
 * create another IndexedPairReader, so nested trees are read depth-first.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CombineOperation;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RegionNodeData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class IndexedPairReader extends RecordReader {
	private final int kind;

	public IndexedPairReader(int kind) {
		this.kind = kind;
	}

	@Override
	public SizedObject read(BinaryReader2 reader) {
		CombineOperation operation = new CombineOperation();
		// The order of these two reads must match the stream: the left child's bytes come before
		// the right child's.
		operation.setLeft((RegionNodeData) new TypedRecordReader().read(reader));
		operation.setRight((RegionNodeData) new TypedRecordReader().read(reader));
		operation.setOperation(kind);
		return operation;
	}
}
