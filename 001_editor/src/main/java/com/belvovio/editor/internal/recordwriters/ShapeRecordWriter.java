/*
 * Writes a BitBltRecord3 in two phases: the fixed fields (header, bounds, destination rectangle,
 * raster operation, source origin, XformSrc via BrushWriter, BkColorSrc via SizeWriter, and the
 * usage, offset and size fields), then the source bitmap through BitmapRecordWriter. The output
 * position captured before the header goes to the bitmap writer along with the offset and size
 * fields, tying the bitmap body to this record's start. Unlike ExtendedShapeWriter, no source
 * extent follows the size fields.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.common.graphics.metafiles.internal.converters.UnsignedConverter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BitmapRecordWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;
import com.belvovio.editor.internal.metafile.records9.BitBltRecord3;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records.BrushWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

/**
 * The Shape type record writer class.
 * 
 * @see RecordVisitor
 */
public class ShapeRecordWriter extends RecordVisitor
{
	/**
	 * The start position must be read before writeHeader runs, because the header write moves the
	 * stream past the point the bitmap writer is given.
	 */
	@Override
	public boolean visit(EmfRecord2 record, BinaryWriter writer)
	{
		// remember the record start position for the bitmap writer
		long recordStartPos = writer.getOutput().getPosition();

		// write the record header
		writeHeader(record, writer);

		BitBltRecord3 bitmapRecord = (BitBltRecord3)record;

		BoundsRectWriter boundsRectWriter = new BoundsRectWriter();
		boundsRectWriter.writeRecord(writer, bitmapRecord.getBounds());

		writer.writeSignedInt(bitmapRecord.getXDest());
		writer.writeSignedInt(bitmapRecord.getYDest());
		writer.writeSignedInt(bitmapRecord.getCxDest());
		writer.writeSignedInt(bitmapRecord.getCyDest());

		// The raster operation is first converted with UnsignedConverter.toUnsignedInt and then
		// masked to 32 bits before being written.
		int raster = UnsignedConverter.toUnsignedInt(bitmapRecord.getRasterOperation());

		writer.writeInt(raster & 0xffffffffL);
		writer.writeSignedInt(bitmapRecord.getXSrc());
		writer.writeSignedInt(bitmapRecord.getYSrc());

		BrushWriter brushWriter = new BrushWriter();
		brushWriter.write(writer, bitmapRecord.getXformSrc());

		SizeWriter sizeRecordWriter = new SizeWriter();
		sizeRecordWriter.writeRecord(writer, bitmapRecord.getBkColorSrc());

		writer.writeInt(bitmapRecord.getUsageSrc() & 0xffffffffL);
		writer.writeInt(bitmapRecord.getOffBmiSrc() & 0xffffffffL);
		writer.writeInt(bitmapRecord.getCbBmiSrc() & 0xffffffffL);
		writer.writeInt(bitmapRecord.getOffBitsSrc() & 0xffffffffL);
		writer.writeInt(bitmapRecord.getCbBitsSrc() & 0xffffffffL);

		// Write the remaining record data
        BitmapRecordWriter bitmapRecordWriter = new BitmapRecordWriter(
        		recordStartPos,
        		bitmapRecord.getSize(),
        		bitmapRecord.getOffBmiSrc(),
        		bitmapRecord.getCbBmiSrc(),
        		bitmapRecord.getOffBitsSrc(),
        		bitmapRecord.getCbBitsSrc(),
        		(int) (bitmapRecord.getUsageSrc() & 0xffff)
        		);

        // The usage handed over above keeps only its low 16 bits, e.g. 0x00020001 becomes 1;
        // getSourceBitmap is cast to Bitmap.
        bitmapRecordWriter.writeRecordBody(writer, (Bitmap) bitmapRecord.getSourceBitmap());

		return true;
	}
}
