/*
 * Reads a stretched bitmap-transfer record into an ExtendedShortRecord built from records[0] and
 * stores it back on success. The 32-bit raster operation is validated first; a rejected value is
 * logged and the method returns false with records[0] untouched. Eight or nine signed 16-bit
 * values follow, and a bitmap comes after them when isLengthMismatch() is true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.enums.UnsignedConverter;
import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtendedShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;

public class WmfDibStretchBlt extends RecordHandler {
	@Override
	public boolean handle(RecordBase[] records, SeekableStream stream) {
		ExtendedShortRecord extendedShortRecord = new ExtendedShortRecord(records[0]);
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		long[] out0 = new long[] { 0L };
		boolean value = UnsignedConverter.tryConvert(out0, binaryReader.readUInt32());
		long rop4 = out0[0];
		if (!value) {
			Debug2.write("Invalid RasterOperation value for WmfDibStretchBlt");
			return false;
		} else {

			extendedShortRecord.setRasterOperation(rop4);
			// Stream order fills first, second, sixth and seventh, then third to fifth, eighth and
			// ninth. Moving any read shifts every value after it.
			extendedShortRecord.setFirst(binaryReader.readInt16());
			extendedShortRecord.setSecond(binaryReader.readInt16());
			extendedShortRecord.setSixth(binaryReader.readInt16());
			extendedShortRecord.setSeventh(binaryReader.readInt16());
			// third is read only for records without a length mismatch, the same test that later
			// decides whether a bitmap follows.
			if (!extendedShortRecord.isLengthMismatch()) {
				extendedShortRecord.setThird(binaryReader.readInt16());
			}
			extendedShortRecord.setFourth(binaryReader.readInt16());
			extendedShortRecord.setFifth(binaryReader.readInt16());
			extendedShortRecord.setEighth(binaryReader.readInt16());
			extendedShortRecord.setNinth(binaryReader.readInt16());
			if (extendedShortRecord.isLengthMismatch()) {
				// The read is bounded by the unsigned record position and twice the offset, as in
				// the other bitmap readers.
				extendedShortRecord.setTarget((DibImage) new ObjectDataReader(
						extendedShortRecord.getPosition() & 4294967295L,
						(int) ((extendedShortRecord.getOffset() & 4294967295L) * 2L)).readObjectAt(binaryReader));
			}
			records[0] = extendedShortRecord;
			return true;
		}
	}
}
