/*
 * Record visitor that writes the header, a handle as an unsigned 32-bit value, and then the
 * record's target through a new HeaderRecordWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.LongRefRecord;
import com.belvovio.editor.internal.metafile.records6.HeaderRecordWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SetTextAlignRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		LongRefRecord deleteObjectRecord = (LongRefRecord) record;
		// The mask 0x00FFFFFFFFL equals 0xFFFFFFFFL, so this is the usual 32-bit unsigned mask: -1
		// becomes 4294967295.
		writer.writeUInt(((long) deleteObjectRecord.getHandle() & 0x00FFFFFFFFL));
		HeaderRecordWriter boundsRecordWriter = new HeaderRecordWriter();
		boundsRecordWriter.writeRecord(writer, deleteObjectRecord.getTarget());

		return true;
	}
}
