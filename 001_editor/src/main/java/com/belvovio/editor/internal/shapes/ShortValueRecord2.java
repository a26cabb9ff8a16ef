/*
 * Record with a fixed two-byte payload; setColor writes the first two bytes of the converted color
 * value into it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

/** 
 Short value record.
*/
class ShortValueRecord2 extends RecordBase2
{
	ShortValueRecord2()
	{
		setType(0x100B);
		setLengthInt(2);
		data = new byte[2];
	}

	void setColor(ColorValue color)
	{
		System.arraycopy(ByteConverter2.getBytes(color.getValue()), 0, data, 0, 2);
	}
}
