/*
 * Builds the payload of record 538 for one text cell: a 12-byte header of flags, XF index, cell
 * index and column bytes, followed by the text.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class TextCellRecord extends BaseRecord {

	TextCellRecord(CellData cellInfo)
			throws Exception {
		recordId = 538;

		// A 16-byte lead plus two bytes per character of text.
		byte[] textBytes = new byte[16 + cellInfo.text.length() * 2];
		int index = 0;

		// 0-3 -- CellDataFlags
		int cellDataFlags = cellInfo.flags & 0xFFFFF003;
		// The mask keeps bits 0-1 and 12-31 of the cell's flags, and the encoded type fills bits
		// 2-11.
		cellDataFlags |= (CellData.encodeType(cellInfo.type) << 2);
		System.arraycopy(ByteConverter2.getBytes(cellDataFlags), 0, textBytes, index, 4);
		index += 4;
		// 4-5 -- XF Index
		System.arraycopy(ByteConverter2.getBytes(cellInfo.getXfIndex()), 0, textBytes, index, 2);
		index += 2;
		// 6-9 -- Cell Index
		System.arraycopy(ByteConverter2.getBytes(cellInfo.cellIndex), 0, textBytes, index, 4);
		index += 4;
		// 10-11 -- Column Index
		textBytes[index] = (byte) cellInfo.columnLow;
		index += 1;
		textBytes[index] = (byte) cellInfo.columnHigh;
		index += 1;
		// 12... -- Text
		BinaryRecordIO.writeString(textBytes, index, cellInfo.text);

		this.data = textBytes;
	}
}
