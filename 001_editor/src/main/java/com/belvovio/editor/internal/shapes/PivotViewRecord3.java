/*
 * Builds a pivot view record with ID 0x0426 and a 21-byte payload: byte 4 holds option flags from
 * the table, and bytes 9 to 20 are set to 0xFF.
 */
package com.belvovio.editor.internal.shapes;

/// Pivot view record
class PivotViewRecord3 extends BaseRecord
{

	PivotViewRecord3(PivotTable source) 
	{
		recordId = 0x0426;
		int dataLen = 9;
		dataLen += 12;
		data = new byte[dataLen];
		byte flags = 0;
		if (!source.viewFlag)
			flags |= 0x10;
		if (source.getEnableDataValueEditing())
			flags |= 0x4;
		if (source.viewItems != null && source.viewItems.size() > 0)
			flags |= 0x20;
		data[4] = flags;
		for (int i = 9; i < dataLen; i++)
			data[i] = -1;

	}

}
