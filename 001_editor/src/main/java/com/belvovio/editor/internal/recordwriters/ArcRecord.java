/*
 * Record visitor that writes the shared header, then casts the record to ReferenceRecord and
 * writes its reference through a new ExtendedInfoWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ReferenceRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.ExtendedInfoWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class ArcRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		ReferenceRecord emfImageRecord = (ReferenceRecord) record;
		ExtendedInfoWriter rectparWriter = new ExtendedInfoWriter();
		rectparWriter.write(writer, emfImageRecord.getReference());

		// True is returned whenever writing completes; no path here returns false.
		return true;
	}
}
