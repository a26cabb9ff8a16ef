/*
 * Builds a 66-byte sheet protection record with id 0x0217. The first two bytes hold the password
 * hash, and writeFlags fills the permission bytes after it. Each permission owns a four-byte slot
 * starting at offset 2, and only the first byte of a slot is ever set.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class SheetProtectionRecord extends BaseRecord {
	SheetProtectionRecord(Protection sheetProtection) {
		recordId = 0x0217;
		data = new byte[66];

		System.arraycopy(ByteConverter2.toBytes(sheetProtection.getPasswordHash()), 0, data, 0, 2); // password Hash

		writeFlags(sheetProtection, data, 0);
	}

	// Set the flags controlling access to the sheet content
	static int writeFlags(Protection sheetProtection, byte[] excelStream, int index) {
		// Byte 3

		if (!sheetProtection.getAllowEditingContent())
			excelStream[2 + index] = (byte) 1;

		if (sheetProtection.getAllowEditingObject())
			excelStream[6 + index] = (byte) 1;
		if (sheetProtection.getAllowEditingScenario())
			excelStream[10 + index] = (byte) 1;
		if (sheetProtection.getAllowFormattingCell())
			excelStream[14 + index] = (byte) 1;
		if (sheetProtection.getAllowFormattingColumn())
			excelStream[18 + index] = (byte) 1;
		if (sheetProtection.getAllowFormattingRow())
			excelStream[22 + index] = (byte) 1;
		if (sheetProtection.getAllowInsertingColumn())
			excelStream[26 + index] = (byte) 1;

		if (sheetProtection.getAllowInsertingRow())
			excelStream[30 + index] = (byte) 1;
		if (sheetProtection.getAllowInsertingHyperlink())
			excelStream[34 + index] = (byte) 1;
		if (sheetProtection.getAllowDeletingColumn())
			excelStream[38 + index] = (byte) 1;

		if (sheetProtection.getAllowDeletingRow())
			excelStream[42 + index] = (byte) 1;
		if (sheetProtection.getAllowSelectingLockedCell())
			excelStream[46 + index] = (byte) 1;

		if (sheetProtection.getAllowSorting())
			excelStream[50 + index] = (byte) 1;

		if (sheetProtection.getAllowFiltering())
			excelStream[54 + index] = (byte) 1;

		if (sheetProtection.getAllowUsingPivotTable())
			excelStream[58 + index] = (byte) 1;

		if (sheetProtection.getAllowSelectingUnlockedCell())
			excelStream[62 + index] = (byte) 1;
		return 66 + index;
	}
}
