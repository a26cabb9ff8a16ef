/*
 * Writes a text-style record as the header, three unsigned 32-bit fields taken from a TextRecord4
 * view of the record, and then the raw data bytes.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TextRecord4;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Bounds type record writer class.
 * 
 * @see RecordVisitor
 */
public class BoundsRecordWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		// The record is wrapped through the TextRecord4 constructor rather than cast, unlike the
		// other writers here.
		TextRecord4 textRecord = new TextRecord4(record);

		// Write the remaining record data
		writer.writeInt(textRecord.getOffset18() & 0xffffffffL);
		writer.writeInt(textRecord.getStringLength() & 0xffffffffL);
		writer.writeInt(textRecord.getBufferLength() & 0xffffffffL);

		// A null data array writes nothing after the three fields.
		if (textRecord.getData() != null)
		{
			writer.writeBytes(textRecord.getData());
		}

		return true;
	}
}
