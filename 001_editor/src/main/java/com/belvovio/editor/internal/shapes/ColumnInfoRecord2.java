/*
 * Builds the body of an 18-byte record from a SheetView: the constructor sets the type and length
 * and allocates the buffer, then fill copies sheet values into fixed byte offsets.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ColumnInfoRecord2 extends RecordBase2
{
	ColumnInfoRecord2()
	{
		setType(574);
		setLengthInt(18);
		data = new byte[18];
	}
	
    private void setWidth(int value)
    {
    	// Clamped because only two bytes of the converted value are copied.
    	if (value > 0xFFFF)
    		value = 0xFFFF;
    	
    	System.arraycopy(ByteConverter2.toBytes(value), 0, data, 2, 2);
    }
    
    private void setOptions(int value)
    {
   		data[4] = (byte)value;
    }

	void fill(SheetView sheet)
	{
		System.arraycopy(ByteConverter2.toBytes(sheet.flags), 0, data, 0, 2);

		// Must follow the flags copy, which would otherwise overwrite this bit.
		if (sheet.isPageLayout())
			data[1] |= 8;

		setWidth(sheet.scrollRow);
		setOptions(sheet.scrollColumn);

		int zoom;

		if ((zoom = sheet.defaultColumnWidth) == -1)
		{
			// No explicit value: write the default.
			data[6] = 64;
		}
		else
			data[6] = (byte)zoom;

		System.arraycopy(ByteConverter2.toBytes(sheet.zoomLevels[1]), 0, data, 10, 2);
		System.arraycopy(ByteConverter2.toBytes(sheet.zoomLevels[0]), 0, data, 12, 2);
	}
}
