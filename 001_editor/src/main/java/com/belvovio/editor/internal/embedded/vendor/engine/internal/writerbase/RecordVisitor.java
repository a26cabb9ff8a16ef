package com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

/**
 * Base of the EMF record writers: each writes one record type, header first, to the writer's
 * output. EmfWriter picks the writer by record type and checks the position against the record's
 * offset before each call.
 */
public abstract class RecordVisitor
{
	/**
	 * Writes the record; returns true once the record is written.
	 */
	public abstract boolean visit(EmfRecord2 record, BinaryWriter writer);

	/**
	 * Writes the 8-byte record header: the record type, then the record size in bytes (header
	 * included), each as an unsigned 32-bit value.
	 */
	protected void writeHeader(EmfRecord2 record, BinaryWriter writer)
	{
		writer.writeUInt(record.getType());
		writer.writeUInt(record.getSize() & 0xffffffffL);
	}
}
