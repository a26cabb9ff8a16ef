/*
 * Builds a record body made of a 4-byte field count, then one 4-byte base index per pivot field in
 * list order.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

import java.util.ArrayList;

//  
//    Record holding the field count and the base index of each pivot field.
//  
class PivotFieldIndexRecord extends BaseRecord
{
	PivotFieldIndexRecord(int id ,PivotFieldCollection fields)
	{
		this.recordId = id;

		this.data = new byte[4 + fields.getCount() * 4];

		byte[] bh = ByteConverter2.toBytes(fields.getCount());
		System.arraycopy(bh, 0, this.data, 0, 4);

		int pos = 4;
		for (PivotField fld : (ArrayList<PivotField>) fields.items)
		{
			bh = ByteConverter2.toBytes(fld.getBaseIndex());
			System.arraycopy(bh, 0, this.data, pos, 4);
			// For base index 0xfffe, the last two bytes of that field's slot are forced to 0xFF.
			if (fld.getBaseIndex() == 0xfffe)
			{
				this.data[pos + 2] = (byte) 0xff;
				this.data[pos + 3] = (byte) 0xff;
			}
			pos += 4;
		}
	}
}
