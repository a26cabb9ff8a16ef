/*
 * Builds a seven-byte record with id 586 from a target's row and column, copying the first two
 * bytes of each converted value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class CoordinateRecord extends BaseRecord {
	CoordinateRecord(CellValue2 addr, BinaryBlock trg) {
		recordId = 586;
		data = new byte[7];
		// Type 0 writes the row at offset 0 and the column at offset 2; every other type writes
		// only the row and sets byte 6 to 1.
		if (addr.getType() == 0) {
			System.arraycopy(ByteConverter2.toBytes(trg.getRow()), 0, data, 0, 2);
			System.arraycopy(ByteConverter2.toBytes(trg.getColumn()), 0, data, 2, 2);
		} else if(addr.getType() == 4) {
			System.arraycopy(ByteConverter2.toBytes(trg.getRow()), 0, data, 0, 2);
			data[6] = 1;
		} else {
			System.arraycopy(ByteConverter2.toBytes(trg.getRow()), 0, data, 0, 2);
			data[6] = 1;
		}
	}
}
