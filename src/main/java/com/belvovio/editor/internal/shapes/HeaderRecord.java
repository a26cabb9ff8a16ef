/*
 * Builds the 29-byte payload of record 158 from sheet defaults: seven 4-byte fields followed by
 * one flag byte.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class HeaderRecord extends BaseRecord {

	HeaderRecord() {
		recordId = 158;
	}

	void fillData(SheetDefaults sheetDefaults) {
		data = new byte[29];
		// 0-3 Margin top
		System.arraycopy(ByteConverter2.getBytes(sheetDefaults.marginTop), 0, data, 0, 4);
		// 4-7 Margin left
		System.arraycopy(ByteConverter2.getBytes(sheetDefaults.marginLeft), 0, data, 4, 4);
		// 8-11 Default row height
		System.arraycopy(ByteConverter2.getBytes(sheetDefaults.defaultHeight), 0, data, 8, 4);
		// 12-15 Default column width
		System.arraycopy(ByteConverter2.getBytes(sheetDefaults.defaultWidth), 0, data, 12, 4);
		// 16-19 Print scale
		System.arraycopy(ByteConverter2.getBytes(sheetDefaults.printScale), 0, data, 16, 4);
		// 20-23 Index
		System.arraycopy(ByteConverter2.getBytes(sheetDefaults.index), 0, data, 20, 4);
		// 24-27 Start column
		System.arraycopy(ByteConverter2.getBytes(sheetDefaults.startColumn), 0, data, 24, 4);
		// 28 Flags
		int num = 64;
		// Bit 6 is always set, and the other bits follow the settings. Example: startRow 1 with
		// gridlines shown and nothing else gives 64 | 1 | 32 = 97.
		if (sheetDefaults.startRow == 1)
			num |= 1;
		if (sheetDefaults.hidden)
			num |= 4;
		if (sheetDefaults.visible)
			num |= 8;
		if (sheetDefaults.enabled)
			num |= 16;
		if (sheetDefaults.showGridlines)
			num |= 32;
		// The largest possible value, 125, fits in the single byte.
		data[28] = (byte) num;
	}
}
