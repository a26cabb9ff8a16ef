/*
 * Writes a stretch-mode record as the shared header followed by the mode as one unsigned 32-bit
 * value.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.StretchModeRecord;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Flag type record writer class.
 * 
 * @see RecordVisitor
 */
public class FlagRecordWriter extends RecordVisitor
{

	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		// A record of any other type fails this cast after the header has already been written.
		StretchModeRecord stretchModeRecord = (StretchModeRecord)record;

		writer.writeInt(stretchModeRecord.getMode() & 0xffffffffL);

		return true;
	}
}
