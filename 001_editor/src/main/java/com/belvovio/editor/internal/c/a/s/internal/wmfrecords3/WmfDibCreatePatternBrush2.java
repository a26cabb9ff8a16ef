/*
 * Reads a pattern-brush record into an IntIntRefRecord built from records[0]. A 16-bit style and a
 * 16-bit color usage are each checked against their enums, and either failure returns false. The
 * two values are then normalised into first and second. The bitmap that follows is first tried as
 * an embedded object; if that throws or ends past the record, it is re-read from the same start as
 * a plain DIB.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.graphics.gdi.constants.DibColorUsage;
import com.belvovio.editor.internal.c.a.s.internal.styles.BrushStyle;
import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntIntRefRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records2.DibBitmapReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class WmfDibCreatePatternBrush2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		IntIntRefRecord intIntRecord = new IntIntRefRecord(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		int pv0 = binaryReader.readUInt16();
		if (!EnumHelper.isDefined(TypeHelper.getTypeInfo(BrushStyle.class), pv0)) {
			Debug2.writeVerbose("Invalid Style for WmfDibCreatePatternBrush");
			return false;
		}
		// Style 3 stays 3 and every other defined style becomes 6. The value of second depends on
		// this, so first must be set before it.
		intIntRecord.setFirst((pv0 & 65535) != 3 ? 6 : 3);
		int pv1 = binaryReader.readUInt16();
		if (!EnumHelper.isDefined(TypeHelper.getTypeInfo(DibColorUsage.class), pv1)) {
			Debug2.writeVerbose("Invalid ColorUsage for WmfDibCreatePatternBrush");
			return false;

		}
		// When first is 3, the color usage is dropped and 0 is stored. Otherwise the usage is
		// kept, so a usage of 1 stays 1.
		intIntRecord.setSecond(intIntRecord.getFirst() == 3 ? 0 : pv1 & 65535);
		int dibStart = (int) binaryReader.getBaseStream().getPosition();

		// The length given to the embedded reader is twice the offset less ten; an offset of 30
		// gives 50.
		int length = (int) (((intIntRecord.getOffset() & 4294967295L) * 2L & 4294967295L) - 10L);

		// the bitmap is first read as an embedded object; if that fails or overruns the record, it is re-read as a plain DIB
		DibImage dib = this.readEmbeddedDib(binaryReader, dibStart, length);
		// The embedded read is accepted only if the stream stops at or before the record end,
		// which is the position plus twice the offset. With position 100 and offset 30, that limit
		// is 160.
		if (dib != null && binaryReader.getBaseStream().getPosition() <= ((intIntRecord.getPosition() & 4294967295L)
				+ ((intIntRecord.getOffset() & 4294967295L) * 2L & 4294967295L) & 4294967295L)) {
			intIntRecord.setTarget(dib);
		} else {

			binaryReader.getBaseStream().seek(dibStart, 0);
			intIntRecord.setTarget(new DibBitmapReader().read(binaryReader));
		}
		records[0] = intIntRecord;
		return true;
	}

	// returns null and rewinds the stream when the embedded bitmap cannot be read
	private DibImage readEmbeddedDib(BinaryReader2 binaryReader, int dibStart, int length) {
		try {
			return (DibImage) new ObjectDataReader(dibStart, length).readObjectAt(binaryReader);
		} catch (RuntimeException e) {
			binaryReader.getBaseStream().seek(dibStart, 0);
			return null;
		}
	}
}
