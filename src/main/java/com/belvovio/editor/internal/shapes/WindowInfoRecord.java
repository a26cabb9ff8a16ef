/*
 * A fixed 12-byte record of type 2134; setWindowData fills chosen bytes with constants, a 2-byte
 * value and a flag byte.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class WindowInfoRecord extends RecordBase2
{
	WindowInfoRecord()
	{
		this.setType(2134);
		this.setLengthInt(12);
		this.data = new byte[12];
	}

	void setWindowData(int value, boolean enabled)
	{
		this.data[0] = (byte) 0x56;
		this.data[1] = (byte) 0x08;
		// Only the first two bytes of the converted int are copied, into offsets 4 and 5.
		System.arraycopy(ByteConverter2.fromInt(value), 0, this.data, 4, 2);
		this.data[6] = (byte) 0x02;
		// Byte 8 is 0xf9 when enabled and 0xf8 otherwise; the other bytes written here do not
		// depend on the arguments.
		if (enabled)
			data[8] = (byte) 0xf9;
		else
			data[8] = (byte) 0xf8;
		this.data[9] = (byte) 0x83;
	}
}
