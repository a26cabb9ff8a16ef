package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SkipRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		// Move the output past the rest of the record without writing it.
		int remainingCount = record.getSize() - 8;
		writer.getOutput().setPosition(writer.getOutput().getPosition() + remainingCount);

		return true;
	}
}
