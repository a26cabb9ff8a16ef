/*
 * Writes a transform record whose tail depends on its extent length. After the header and bounds
 * come the x and y destination and the extent length as unsigned 32-bit values, then every affine
 * transform through its own ShortRecordWriter. An extent length of 0 or 1 then adds each point via
 * PairWriter and a trailing count, 2 adds each timestamp via PointListWriter, and any other value
 * ends the record after the transforms.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TransformRecord;
import com.belvovio.editor.internal.c.a.s.internal.font3.AffineTransform2;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontTimestamp;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint2;
import com.belvovio.editor.internal.c.a.s.internal.records.PairWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.PointListWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.ShortRecordWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Palette type record writer class.
 * 
 * @see RecordVisitor
 */
public class PaletteRecordWriter extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// write the record header
		writeHeader(record, writer);

		TransformRecord transformRecord = (TransformRecord) record;

		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, transformRecord.getBounds());

		writer.writeInt(transformRecord.getXDest() & 0xffffffffL);
		writer.writeInt(transformRecord.getYDest() & 0xffffffffL);
		writer.writeInt(transformRecord.getExtentLength() & 0xffffffffL);

		// The transforms are written for every extent length, before the branch below.
		for (AffineTransform2 categoryData : transformRecord.getTransform().getTransforms())
		{
			ShortRecordWriter shortRecordWriter = new ShortRecordWriter();
			shortRecordWriter.write(writer, categoryData);
		}

		// Write the remaining record data
		if ((transformRecord.getExtentLength() == 0) || (transformRecord.getExtentLength() == 1))
		{
			for (LongPoint2 timestamp : transformRecord.getTransform().getPoints())
			{
				PairWriter pairWriter = new PairWriter();
				pairWriter.write(writer, timestamp);
			}

			// The count follows the points and is written without masking, unlike the fields
			// above.
			writer.writeInt(transformRecord.getTransform().getCount());
		}
		else
		{
			// An extent length of 3 or more, or a negative value, writes nothing further.
			if ((transformRecord.getExtentLength() == 2))
			{
				for (FontTimestamp timestamp : transformRecord.getTransform().getTimestamps())
				{
					PointListWriter pointListWriter = new PointListWriter();
					pointListWriter.write(writer, timestamp);
				}
			}
		}

		return true;
	}
}
