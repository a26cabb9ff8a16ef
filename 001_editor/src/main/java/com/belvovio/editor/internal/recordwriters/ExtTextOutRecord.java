/*
 * Writes a draw-state record in a fixed order. It writes the header, a pen rectangle, and a run of
 * integer fields. It then writes the font and brush through their own writers, followed by two
 * bitmap bodies, source before target. Both bitmap writers receive the stream position taken
 * before the header, so the record's start offset is shared between the opening and closing steps.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.metafile.records9.DrawStateRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records6.BitmapRecordWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.BrushWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class ExtTextOutRecord extends RecordVisitor
{
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// Captured before the header is written, so that both BitmapRecordWriter instances below
		// receive the position where this record starts.
		long initialPosition = writer.getOutput().getPosition();
		writeHeader(record, writer);

		DrawStateRecord drawStateRecord = (DrawStateRecord) record;

		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, drawStateRecord.getPen());

		writer.writeInt(drawStateRecord.getWidth());
		writer.writeInt(drawStateRecord.getHeight());
		writer.writeInt(drawStateRecord.getLeft());
		writer.writeInt(drawStateRecord.getTop());
		// Widening to long and masking keeps the 32 bits as an unsigned value, so a colour value
		// of -1 becomes 4294967295.
		writer.writeUInt(((long) drawStateRecord.getColor().getValue() & 0x00000000ffffffffL));

		writer.writeInt(drawStateRecord.getRop());
		writer.writeInt(drawStateRecord.getMode());

		BrushWriter winded = new BrushWriter();
		winded.write(writer, drawStateRecord.getFont());

		SizeWriter emfRopWriter = new SizeWriter();
		emfRopWriter.writeRecord(writer, drawStateRecord.getBrush());

		writer.writeUInt(((long) drawStateRecord.getStride() & 0x00000000ffffffffL));
		writer.writeUInt(((long) drawStateRecord.getFlags() & 0x00000000ffffffffL));
		writer.writeUInt(((long) drawStateRecord.getX() & 0x00000000ffffffffL));
		writer.writeUInt(((long) drawStateRecord.getY() & 0x00000000ffffffffL));
		writer.writeUInt(((long) drawStateRecord.getCx() & 0x00000000ffffffffL));
		// Cy and Count are written as signed ints, unlike the unsigned fields around them.
		writer.writeInt(drawStateRecord.getCy());
		writer.writeInt(drawStateRecord.getCount());
		writer.writeUInt(((long) drawStateRecord.getStride() & 0x00000000ffffffffL));
		writer.writeUInt(((long) drawStateRecord.getOffset15() & 0x00000000ffffffffL));
		writer.writeUInt(((long) drawStateRecord.getLength() & 0x00000000ffffffffL));
		writer.writeUInt(((long) drawStateRecord.getStop() & 0x00000000ffffffffL));
		writer.writeUInt(((long) drawStateRecord.getExtent() & 0x00000000ffffffffL));

		// The handle is masked to its low 16 bits, so 0x12345 becomes 0x2345. The first writer
		// takes the size, flags, x, y and cx fields and writes the source object.
		BitmapRecordWriter bitmapRecordWriter = new BitmapRecordWriter(initialPosition, drawStateRecord.getSize(), drawStateRecord.getFlags(), drawStateRecord.getX(), drawStateRecord.getY(), drawStateRecord.getCx(), (int) ((long) drawStateRecord.getHandle() & 0x0000_0000ffffL));
		bitmapRecordWriter.writeRecordBody(writer, (CopyableObject) drawStateRecord.getSource8());

		// The second writer uses the offset, length, stop and extent fields plus the low 16 bits
		// of the stride, and writes the target after the source.
		bitmapRecordWriter = new BitmapRecordWriter(initialPosition, drawStateRecord.getSize(), drawStateRecord.getOffset15(), drawStateRecord.getLength(), drawStateRecord.getStop(), drawStateRecord.getExtent(), (int) ((long) drawStateRecord.getStride() & 0x0000_0000_0000_ffffL));
		bitmapRecordWriter.writeRecordBody(writer, (CopyableObject) drawStateRecord.getTarget());

		return true;
	}
}
