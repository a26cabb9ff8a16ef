/*
 * Serializes an indexed-entries record: the shared header from writeHeader, three unsigned 32-bit
 * fields (length, capacity, offset), then each color entry in array order through its own
 * QuadValueWriter. The record passed in must be an IndexedEntriesRecord, otherwise the cast throws
 * ClassCastException after the header has been written.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.IndexedEntriesRecord;
import com.belvovio.editor.internal.c.a.s.internal.font3.ColorRef;
import com.belvovio.editor.internal.c.a.s.internal.records.QuadValueWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Array type record writer class.
 * 
 * @see RecordVisitor
 */
public class ArrayRecordWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		IndexedEntriesRecord indexedEntriesRecord = (IndexedEntriesRecord) record;

		// Write the remaining record data
		writer.writeInt(indexedEntriesRecord.getLength() & 0xffffffffL);
		writer.writeInt(indexedEntriesRecord.getCapacity() & 0xffffffffL);
		writer.writeInt(indexedEntriesRecord.getOffset9() & 0xffffffffL);

		// With an empty entries array nothing follows the three fields; otherwise a fresh
		// QuadValueWriter is created for every entry.
		if (indexedEntriesRecord.getEntries().length > 0)
		{
			for (ColorRef entry : indexedEntriesRecord.getEntries())
			{
				QuadValueWriter quadRecordWriter = new QuadValueWriter();
				quadRecordWriter.write(writer, entry);
			}
		}

		return true;
	}
}
