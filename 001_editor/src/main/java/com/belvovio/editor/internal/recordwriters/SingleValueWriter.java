/*
 * Writes a map-mode record as the shared header followed by the map mode as a single unsigned
 * 32-bit value.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.MapModeRecord;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The SingleValue type record writer class.
 * 
 * @see RecordVisitor
 */
public class SingleValueWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		MapModeRecord mapModeRecord = (MapModeRecord) record;

		// Masking keeps the low 32 bits, so a map mode of -1 is passed on as 4294967295.
		writer.writeInt(mapModeRecord.getMapMode() & 0xffffffffL);

		return true;
	}
}
