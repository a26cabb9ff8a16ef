/*
 * Writes a handle-object record as the shared header followed by its handle as one unsigned 32-bit
 * value.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.HandleObject;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class ValueRecordWriter extends RecordVisitor 
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		// A record that is not a HandleObject throws ClassCastException here, after the header is
		// written.
		HandleObject handleObject = (HandleObject) record;

		writer.writeInt(handleObject.getHandle() & 0xffffffffL);

		return true;
	}
}
