/*
 * Record visitor that writes the header, then the record's origin, cast from OriginRecord2,
 * through a new PointPairWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.OriginRecord2;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class SetPixelRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);

		OriginRecord2 moveWinded = (OriginRecord2) record;
		PointPairWriter pointPairWriter = new PointPairWriter();
		// The whole body is this one point pair; nothing is written after it.
		pointPairWriter.writeRecord(writer, moveWinded.getOrigin());

		return true;
	}
}
