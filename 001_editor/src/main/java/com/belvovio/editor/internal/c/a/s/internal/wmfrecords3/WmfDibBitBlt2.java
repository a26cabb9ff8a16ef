/*
 * Reads the parameters of one bitmap-transfer record into a TextRunRecord built from records[0]
 * and, on success, puts it back in records[0]. A 32-bit raster operation comes first. If
 * UnsignedConverter rejects it, the method logs and returns false, and records[0] is left as it
 * was. Six or seven signed 16-bit values follow, and a bitmap ends the record only when
 * isMalformed() is true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.enums.UnsignedConverter;
import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TextRunRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;

public class WmfDibBitBlt2 extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		TextRunRecord textRunRecord = new TextRunRecord(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		// One-element array that tryConvert fills as an out parameter.
		long[] out0 = new long[] { 0L };
		boolean value = UnsignedConverter.tryConvert(out0, binaryReader.readUInt32());
		long rop4 = out0[0];
		if (!value) {
			Debug2.write("Invalid RasterOperation value for WmfDibBitBlt");
			return false;
		} else {

			textRunRecord.setRasterOperation(rop4);
			textRunRecord.scale(binaryReader.readInt16());
			textRunRecord.rotation(binaryReader.readInt16());
			// The extra short here and the bitmap read below depend on opposite results of
			// isMalformed().
			if (!textRunRecord.isMalformed()) {
				textRunRecord.setScale(binaryReader.readInt16());
			}
			textRunRecord.setRotation(binaryReader.readInt16());
			textRunRecord.setOpacity(binaryReader.readInt16());
			textRunRecord.opacity(binaryReader.readInt16());
			textRunRecord.font(binaryReader.readInt16());
			if (textRunRecord.isMalformed()) {
				// The bitmap reader is bounded by the record position and twice the offset, both
				// taken as unsigned 32-bit values; an offset of 20 gives a length of 40.
				textRunRecord.setFont((DibImage) new ObjectDataReader(
						textRunRecord.getPosition() & 4294967295L,
						(int) ((textRunRecord.getOffset() & 4294967295L) * 2L)).readObjectAt(binaryReader));
			}
			records[0] = textRunRecord;
			return true;
		}
	}
}
