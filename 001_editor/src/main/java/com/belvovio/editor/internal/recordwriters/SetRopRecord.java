/*
 * Record visitor that writes the header, then the mode value as an unsigned field.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.Rop2Record;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SetRopRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		Rop2Record selectPaletteRecord = (Rop2Record) record;
		// Masking with 0xffff keeps only the low 16 bits, so 0x10005 is written as 5.
		writer.writeUInt((long) (selectPaletteRecord.getRop2Mode() & 0xffff));

		return true;
	}
}
