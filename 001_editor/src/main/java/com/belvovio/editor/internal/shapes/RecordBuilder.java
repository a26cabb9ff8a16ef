/*
 * Builds drawing records in either a compact or a standard layout, asking the workbook on every
 * call which one applies. Both sheet writers are created once and reused, and serialize resets
 * their row and column bounds before each write.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.codec.ByteConverter2;

class RecordBuilder {
	RecordBuilder(final WorksheetCollection sheets) {
		_workbook = sheets.getWorkbook();
		_standardWriter = new StandardSheetWriter(sheets);
		_compactWriter = new CompactSheetWriter(sheets);
	}

	/**
	 * Each true argument sets one bit: shared 0x01, locked 0x02, duplicate 0x04. For example,
	 * shared plus duplicate gives 0x05.
	 */
	static int packFlags(final boolean shared, final boolean locked, final boolean duplicate) {
		int flags = 0;

		if (shared) {
			flags |= 0x01;
		}

		if (locked) {
			flags |= 0x02;
		}

		if (duplicate) {
			flags |= 0x04;
		}

		return flags;
	}

	byte[] serialize(final DrawingNode drawing, final WorksheetCollection sheets, final int startRow, final int endRow,
					 final int startCol, final int endCol, final int sheetIndex, final int objectIndex, final boolean copy) {
		if (_workbook.isCompactFormat()) {
			CompactSheetWriter writer = _compactWriter;
			writer.setBounds(startRow, endRow, startCol, endCol);
			return writer.write(drawing, sheetIndex, objectIndex, copy);
		} else {
			StandardSheetWriter writer = _standardWriter;
			writer.setBounds(startRow, endRow, startCol, endCol);
			return writer.write(drawing, sheetIndex, objectIndex, copy);
		}
	}

	/**
	 * A compact record is 15 bytes: 7 at 0, type at 4, four bytes of objectId from 5, and the
	 * first two converted bytes of formatHeader at 9. A standard record is 7 bytes: 5 at 0, type
	 * at 2, the first two converted bytes of objectId at 3, and formatHeader's low byte at 5.
	 * Bytes not written stay zero.
	 */
	byte[] buildRecord(final byte type, final int objectId, final int formatHeader) {
		byte[] buffer;

		if (_workbook.isCompactFormat()) {
			buffer = new byte[15];
			buffer[0] = 7;
			buffer[4] = type;
			System.arraycopy(ByteConverter2.intToBytes(objectId), 0, buffer, 5, 4);
			System.arraycopy(ByteConverter2.intToBytes(formatHeader), 0, buffer, 9, 2);
		} else {
			buffer = new byte[7];
			buffer[0] = 5;
			buffer[2] = type;
			System.arraycopy(ByteConverter2.intToBytes(objectId), 0, buffer, 3, 2);
			buffer[5] = (byte) formatHeader;
		}

		return buffer;
	}

	//////////////////////////////////// PRIVATE FIELDS ////////////////////////////////////

	private Workbook _workbook;
	private StandardSheetWriter _standardWriter;
	private CompactSheetWriter _compactWriter;
}
