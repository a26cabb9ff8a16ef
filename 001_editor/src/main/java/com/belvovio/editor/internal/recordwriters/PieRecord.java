/*
 * Record visitor that writes the header, the poly-region box, an unsigned 32-bit count and, when
 * that count is non-zero, the region array through ArrayWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PolyRegionRecord;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.c.a.s.internal.writer.ArrayWriter;

public class PieRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		writeHeader(record, writer);
		PolyRegionRecord polyRegionRecord = (PolyRegionRecord) record;

		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, polyRegionRecord.getBox());
		writer.writeUInt(((long) polyRegionRecord.getCount() & 0x00000000ffffffffL));
		// The masked count is compared, so any non-zero int qualifies, including negatives: -1
		// becomes 4294967295. A zero count writes only the count field.
		if (((long) polyRegionRecord.getCount() & 0x00000000ffffffffL) > 0)
		{
			ArrayWriter.writeRecords(writer, polyRegionRecord.getRegions());
		}

		return true;
	}
}
