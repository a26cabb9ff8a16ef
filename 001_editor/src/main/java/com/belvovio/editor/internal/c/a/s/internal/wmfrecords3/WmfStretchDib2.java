/*
 * Reads a stretch-bitmap record into a TextStyleRecord built from records[0]. A 32-bit raster
 * operation is checked through UnsignedConverter, and a 16-bit color usage is checked against
 * DibColorUsage. Either failure logs a message and returns false without replacing records[0].
 * Eight signed 16-bit values follow, and then a bitmap is always read, bounded by the record
 * position and twice its offset.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.enums.UnsignedConverter;
import com.belvovio.editor.internal.graphics.gdi.constants.DibColorUsage;
import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TextStyleRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class WmfStretchDib2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		TextStyleRecord textRecord = new TextStyleRecord(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		long[] out0 = new long[] { 0L };
		boolean value = UnsignedConverter.tryConvert(out0, binaryReader.readUInt32());
		long rop3 = out0[0];
		if (!value) {
			Debug2.write("Invalid RasterOperation value for WmfStretchDib");
			return false;
		} else {

			textRecord.setRasterOperation(rop3);
			int pv = binaryReader.readUInt16();
			if (!EnumHelper.isDefined(TypeHelper.getTypeInfo(DibColorUsage.class), pv)) {
				Debug2.writeLine("Invalid ColorUsage value for WmfStretchDib");
				return false;
			}
			// The validated color usage, masked to 0–65535, is passed to setFontSize.
			textRecord.setFontSize(pv & 65535);
			// The eight shorts go, in stream order, to set-prefixed and unprefixed calls in turn.
			// Each read must stay beside its call, since the order alone decides which value lands
			// where.
			textRecord.setLineSpacing(binaryReader.readInt16());
			textRecord.setLeftIndent(binaryReader.readInt16());
			textRecord.fontSize(binaryReader.readInt16());
			textRecord.lineSpacing(binaryReader.readInt16());
			textRecord.setRightIndent(binaryReader.readInt16());
			textRecord.setFirstLineIndent(binaryReader.readInt16());
			textRecord.leftIndent(binaryReader.readInt16());
			textRecord.rightIndent(binaryReader.readInt16());
			// Unlike the bitmap reads in the other raster-operation records here, this one has no
			// condition.
			textRecord.setFontInfo((DibImage) new ObjectDataReader(
					textRecord.getPosition() & 4294967295L,
					(int) ((textRecord.getOffset() & 4294967295L) * 2L)).readObjectAt(binaryReader));
			records[0] = textRecord;
			return true;
		}
	}
}
